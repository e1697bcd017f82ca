/*
 * Form for creating or editing one delivery address. The int under "C_FLAG" picks the mode: 1
 * means add, and any other value means edit, where the AddressBean under "C_FLAG2" fills the
 * fields and supplies the id to update. Tapping the area text opens the AddressUtils region
 * picker, which reports back through getAddress. Tapping save runs requestData, which checks the
 * fields and posts to the add or edit endpoint. Either success returns RESULT_OK and closes, so
 * the launching list can reload.
 */
package com.hl.yingtongquan_shop.Activity.Address;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Bean.Address.AddressBean;
import com.hl.yingtongquan_shop.Common.BaseActivity;
import com.hl.yingtongquan_shop.Util.AddressUtils.AddressUtils;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;
import com.yolanda.nohttp.NoHttp;

@SuppressLint("Registered")
public class AddressAddActivity extends BaseActivity implements AddressUtils.GetCityListener {
    private EditText editname;
    private EditText editcontact;
    private EditText editaddressdetail;
    private TextView txt_area;
    /**
     * Id of the address being edited. It stays "" in add mode, and also in edit mode when no bean
     * was passed, in which case an empty aid is posted.
     */
    private String aid = "";
    private AddressUtils utils;
    private int flag;
    private AddressBean bean;
    @Override
    public int initLayoutId() {
        return R.layout.act_addressadd;
    }

    @Override
    public void initView() {
        bean = (AddressBean) getBundle().getParcelable("C_FLAG2");
        flag = getBundle().getInt("C_FLAG");
        txt_area = getViewAndClick(R.id.txt_area);
        editname = getView(R.id.edit_enter);
        editcontact = getView(R.id.edit_tel);
        editaddressdetail = getView(R.id.edit_detail);
        // Bundle.getInt yields 0 when "C_FLAG" is absent, so a missing flag falls into edit mode.
        if (flag==1){
            initHeaderBack(R.string.title_addaddress, 0);
        }else {
            initHeaderBack(R.string.title_changeaddress, 0);
            if (bean!=null){
                aid = bean.getAddress_id();
                // updateUI reads bean directly, so it is only called inside this null check.
                updateUI();
            }
        }
        setOnClickListener(R.id.settings_btnSave);

        //地址工具类初始化
        utils = new AddressUtils(this, true, true);
        // Registering this activity as the listener is what routes the picker's selection into
        // getAddress.
        utils.setListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {

        String name = editname.getText().toString();
        // Fields are checked in a fixed order: name, contact, detail, then area. The first one
        // HyUtil reports empty shows its toast and returns, so no request is sent.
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
        // The token is added only when one is stored, so a request can be posted without it.
        if (HyUtil.isNoEmpty(ComUtil.getUserToken(NoHttp.getContext())))
            params.put("token", ComUtil.getUserToken(NoHttp.getContext()));
        params.put("consignee", name);
        // "address" carries the picked region text from txt_area, while "address_name" carries the
        // typed street detail.
        params.put("address", address);
        params.put("address_name", detailaddress);
        params.put("tel", contact);
        getClient().setShowDialog(true);
        if (flag==1){
            getClient().post(R.string.ADDADDRESS, params, String.class);
        }else {
            // Only the edit request carries "aid", which tells the server which existing address
            // to change.
            params.put("aid",aid);
            getClient().post(R.string.EDITADDRESS, params, String.class);
        }

    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        // The base handler runs first, then the request code selects the message. Both outcomes
        // set RESULT_OK, which the manager screen matches to reload its list.
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.ADDADDRESS:
                MyToast.show(context, "添加成功");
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
        // When a bean field is null, a fallback string is put in its place as the field's text.
        txt_area.setText(bean.getAddress()!=null?bean.getAddress():"请选择所在地区");
        editname.setText(bean.getConsignee()!=null?bean.getConsignee():"未知用户");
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
    public void getAddress(String province,@Nullable String city, @Nullable String area) {
        // The three parts are joined with no separator; for example "A" + "B" + "C" shows "ABC".
        txt_area.setText(province + city + area);
    }
}
