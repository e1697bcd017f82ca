/*
 * Adds a new delivery address or edits an existing one, selected by the int C_FLAG in the
 * launching bundle. A value of 1 means add; any other value means edit the AddressBean passed as
 * C_FLAG2. In edit mode, initView keeps the bean's address id and fills the form through updateUI.
 * The region text is filled by the AddressUtils picker through getAddress. Tapping save runs
 * requestData, which validates the four fields in order and posts either ADDADDRESS, or
 * EDITADDRESS with the id appended. On success it sets RESULT_OK and finishes so the caller can
 * reload its list.
 */
package com.hl.yingtongquan.UI;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.AddressBean;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.AddressUtils.AddressUtils;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;
import com.yolanda.nohttp.NoHttp;

public class AddressAddActivity extends BaseActivity implements AddressUtils.GetCityListener {
    private TextView txt_area;
    private EditText editname, editcontact, editaddressdetail;
    private AddressUtils utils;
    /**
     * 1 selects add; anything else selects edit, and AddressManagerActivity passes 2.
     */
    private int flag;
    private AddressBean bean;
    /**
     * Sent as aid only when editing; stays empty when adding or when no bean was passed.
     */
    private String aid = "";

    @Override
    public int initLayoutId() {
        return R.layout.act_addressadd;
    }

    @Override
    public void initView() {
        bean = getBundle().getParcelable("C_FLAG2");
        flag = getBundle().getInt("C_FLAG");
        txt_area = getViewAndClick(R.id.txt_area);
        editname = getView(R.id.edit_enter);
        editcontact = getView(R.id.edit_tel);
        editaddressdetail = getView(R.id.edit_detail);

        if (flag == 1) {
            initHeaderBack(R.string.addaddress, 0);
        } else {
            initHeaderBack(R.string.changeaddress, 0);
            if (bean != null) {
                aid = bean.getAddress_id();
                // updateUI dereferences bean directly, so it is called only inside this null
                // check. The views it writes are already bound above; utils is created later, but
                // updateUI does not use it.
                updateUI();

            }

        }

        setOnClickListener(R.id.settings_btnSave);

        utils = new AddressUtils(this, true, true);
        utils.setListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {
        String name = editname.getText().toString();
        // Checks run in form order and stop at the first empty field, so one tap shows at most one
        // toast.
        if (HyUtil.isEmpty(name)) {
            MyToast.show(context, "请输入姓名");
            return;

        }
        String contact = editcontact.getText().toString();
        if (HyUtil.isEmpty(contact)) {
            MyToast.show(context, "请输入联系方式");
            return;

        }
        String detailaddress = editaddressdetail.getText().toString();
        if (HyUtil.isEmpty(detailaddress)) {
            MyToast.show(context, "请输入详细地址");
            return;

        }

        String address = txt_area.getText().toString();
        if (HyUtil.isEmpty(address)) {
            MyToast.show(context, "请选择地址");
            return;

        }


        AjaxParams params = new AjaxParams();

        // The token is added only when one is stored; otherwise the request goes out without it.
        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(NoHttp.getContext()))) {

            params.put("token", ComUtil_user.getUserToken(NoHttp.getContext()));
        }


        params.put("consignee", name);
        // The picked region is sent as address and the typed street detail as address_name,
        // matching the bean fields that updateUI reads back.
        params.put("address", address);
        params.put("address_name", detailaddress);
        params.put("tel", contact);
        getClient().setShowDialog(true);


        if (flag == 1) {

            getClient().post(R.string.ADDADDRESS, params, String.class);


        } else {
            params.put("aid", aid);
            getClient().post(R.string.EDITADDRESS, params, String.class);
        }


    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);

        switch (result.getRequestCode()) {
            case R.string.ADDADDRESS:
                MyToast.show(context, "添加成功");
                // RESULT_OK is what makes the caller reload; leaving by back keeps the default
                // result.
                setResult(RESULT_OK);
                finish();
                break;
            case R.string.EDITADDRESS:
                MyToast.show(context, "修改成功");

                setResult(RESULT_OK);
                finish();

                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void updateUI() {
        // Null bean fields are replaced by literal placeholder text set as the views' content
        // rather than as hints. That text therefore passes the emptiness checks in requestData.
        txt_area.setText(bean.getAddress() != null ? bean.getAddress() : "请选择所在地区");
        editname.setText(bean.getConsignee() != null ? bean.getConsignee() : "未知用户");
        editcontact.setText(bean.getTel()!=null?bean.getTel():"未知电话号码");
        editaddressdetail.setText(bean.getAddress_name()!=null?bean.getAddress_name():"请输入详细地址");
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_area:
                utils.showpvOptions();
                break;

            case R.id.settings_btnSave:
                requestData();
                break;
        }
    }

    @Override
    public void getAddress(String province, @Nullable String city, @Nullable String area) {
        // The parts are joined with no separator, as in the picker callback of the certification
        // form; a null city or area becomes the text "null".
        txt_area.setText(province + city + area);
    }
}
