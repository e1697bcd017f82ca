/*
 * Registers a shop account. The screen collects phone, a verification code, shop name, manager
 * name, password, trade, shop selection, region and street address. requestData validates these in
 * that order and then posts to REGISTER. Taps on the picker fields send GETSHOP or TRADE requests;
 * onRequestSuccess handles each reply by request code and opens a dialog that writes the chosen
 * names and ids back into fields. AddressUtils supplies the region through getAddress, and
 * RequestGetcode builds the code locally and keeps it in code for requestData to compare.
 */
package com.hl.yingtongquan.Pwd;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.HangYeBean;
import com.hl.yingtongquan.Bean.ShopRegisterBean;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.Dialog.RegisterDilaog;
import com.hl.yingtongquan.Dialog.SelectDialog;
import com.hl.yingtongquan.Dialog.SelectGoodDialg;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.AddressUtils.AddressUtils;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.TimerButton;
import com.hy.http.AjaxParams;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity  implements AddressUtils.GetCityListener{

    private EditText edit_phone, regist_editCode;
    private EditText txt_shopname;
    private EditText edit_namaname;
    private EditText edit_pwd;
    private TextView txt_worktype;
    private TextView txt_goodname;
    /**
     * Set from SelectGoodDialg when a PRODUCT reply is handled; it isn't sent in the registration
     * request.
     */
    private String ids;
    private TextView txt_area;
    private EditText edit_detail;
    /**
     * Set by the RegisterDilaog picker after a GETSHOP reply and sent as "shopid"; it stays null
     * if no shop was picked.
     */
    private String shopids;
    private TimerButton timebtn;
    private AddressUtils utils;
    @Override
    public int initLayoutId() {
        return R.layout.act_register;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.register, 0);
        edit_phone = getView(R.id.edit_phone);
        regist_editCode = getView(R.id.regist_editCode);
        txt_shopname = getViewAndClick(R.id.txt_shopname);
        edit_namaname = getView(R.id.edit_namaname);
        edit_pwd = getView(R.id.edit_pwd);
        txt_worktype = getViewAndClick(R.id.edit_worktype);
        txt_goodname = getViewAndClick(R.id.edit_goodname);
        txt_area = getViewAndClick(R.id.txt_area);
        edit_detail = getView(R.id.edit_detail);
        timebtn = getViewAndClick(R.id.regist_btnGetCode);
        setOnClickListener(R.id.settings_btnLogin);

        // This activity is registered as the listener, so the region chosen in showpvOptions
        // arrives through getAddress.
        utils = new AddressUtils(this, true, true);
        utils.setListener(this);

    }

    @Override
    public void requestData() {

        String phone = edit_phone.getText().toString();
        // The phone number is checked inline with HyUtil, so an empty number and a malformed one
        // get different messages.
        if (HyUtil.isEmpty(phone)) {
            MyToast.show(context, "请输入电话号码");
        } else if(!HyUtil.isMobile(phone)){
            MyToast.show(context, "请输入正确的电话号码");
        }else {
            String codes = regist_editCode.getText().toString();
            if (HyUtil.isEmpty(codes)) {
                MyToast.show(context, "请输入验证码");
            } else if (!code.equals(codes)) {
                MyToast.show(context, "验证码错误，请重新输入");
                regist_editCode.setText("");
            } else {
                // Each check stops at the first empty or invalid field, so only one message shows
                // per tap.
                String shopname = txt_shopname.getText().toString();
                if (HyUtil.isEmpty(shopname)) {
                    MyToast.show(context, "请选择店铺");
                } else {
                    String mananame = edit_namaname.getText().toString();
                    if (HyUtil.isEmpty(mananame)) {
                        MyToast.show(context, "请输入管理员名称");
                    } else {
                        String pwd = edit_pwd.getText().toString();
                        if (ComUtil_user.checkUserPwd(context, pwd)) {
                            String worktype = txt_worktype.getText().toString();
                            if (HyUtil.isEmpty(worktype)) {
                                MyToast.show(context, "请选择行业");
                            } else {
                                String area=txt_area.getText().toString();
                                if(HyUtil.isEmpty(area)){
                                    MyToast.show(context, "请选择所在地区");
                                }else {
                                    String detail=edit_detail.getText().toString();
                                    if(HyUtil.isEmpty(detail)){
                                        MyToast.show(context, "请输入详细地址");
                                    }else {
                                        AjaxParams params = new AjaxParams();
                                        params.put("tel", phone);
                                        params.put("shopname", shopname);
                                        params.put("contact", mananame);
                                        params.put("password", pwd);
                                        params.put("trade", worktype);
                                        // shopids comes from the shop picker, while txt_goodname
                                        // only shows the matching names.
                                        params.put("shopid", shopids);
                                        params.put("address", area);
                                        params.put("address_detail", detail);
                                        getClient().setShowDialog(true);
                                        // The full URL joins API_HOST2 and the REGISTER path,
                                        // while R.string.REGISTER is also the request code that
                                        // onRequestSuccess matches.
                                        getClient().post(R.string.REGISTER, getString(R.string.API_HOST2) + getString(R.string.REGISTER), params, String.class, false);
                                    }
                                }

                            }
                        }
                    }
                }
            }

        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_area:
                utils.showpvOptions();
                break;
            case R.id.regist_btnGetCode:
                RequestGetcode();
                break;
            case R.id.settings_btnLogin:
                requestData();
                break;
            case R.id.edit_worktype:
                requestWorkType();
                break;
            case R.id.edit_goodname:
                getUserShop();
                break;
        }

    }

    private void getUserShop() {
        // Sends no parameters; the ShopRegisterBean list that comes back is handled under GETSHOP.
        getClient().post(R.string.GETSHOP, getString(R.string.API_HOST2) + getString(R.string.GETSHOP), null, ShopRegisterBean.class, true);
    }

    /**
     * Holds the latest TRADE or PRODUCT reply; updateHangYe reads it to build the list of trade
     * names.
     */
    private List<HangYeBean> hangyedatas = new ArrayList<>();

    private void requestWorkType() {
        getClient().setShowDialog(true);
        getClient().post(R.string.TRADE, getString(R.string.API_HOST2) + getString(R.string.TRADE), null, HangYeBean.class, true);
    }

    private void requestGoodName() {
        AjaxParams params=new AjaxParams();
        params.put("shopids", shopids);
        getClient().setShowDialog(true);
        getClient().post(R.string.PRODUCT,  getString(R.string.API_HOST2) +getString(R.string.PRODUCT), params,HangYeBean.class, true);
    }

    /**
     * Shared by RequestGetcode and requestData; once it has six digits it never changes while the
     * activity lives, so every send resends the same code.
     */
    private String code = "";

    private void RequestGetcode() {
        SecureRandom random = new SecureRandom();
        // Adds one random digit 0-9 until there are six characters, e.g. draws 5,0,3,8,1,6 give
        // "503816".
        while (code.length() < 6) {
            code += random.nextInt(10);
        }
        String phone = edit_phone.getText().toString();
        if (ComUtil_user.checkPhone(context, phone)) {
            getClient().setShowDialog(true);
            AjaxParams params = new AjaxParams();
            params.put("tel", phone);
            params.put("code", code);
            getClient().post(R.string.GETCODE, params, String.class);
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.GETCODE:
                MyToast.show(context, "获取成功");
                // The 60-second countdown starts only when the server accepts the code request.
                timebtn.start(60);
                break;
            case R.string.GETSHOP:
                if (result.getObj() != null) {
                    List<ShopRegisterBean> datas = (List<ShopRegisterBean>) result.getObj();
                    // An empty shop list opens no dialog and leaves the field unchanged.
                    if (HyUtil.isNoEmpty(datas)) {
                        updateDialog(datas);
                    }
                }
                break;
            case R.string.PRODUCT:
                if (result.getObj() != null) {
                    // Replaces hangyedatas, the same list that the TRADE reply fills.
                    hangyedatas = (List<HangYeBean>) result.getObj();
                    SelectGoodDialg dialg=new SelectGoodDialg(context);
                    dialg.setDatas(hangyedatas);
                    dialg.setListener(new SelectGoodDialg.EnsureListener() {
                        @Override
                        public void Ensure(String id, String name) {
                            ids=id;
                            txt_goodname.setText(name);
                        }
                    });
                    dialg.show();
                }
                break;
            case R.string.REGISTER:
                // A successful registration only closes the screen; no login is stored here.
                finish();
                break;
            case R.string.TRADE:
                if (result.getObj() != null) {
                    hangyedatas = (List<HangYeBean>) result.getObj();
                    // An empty trade list opens no picker.
                    if (HyUtil.isNoEmpty(hangyedatas)) {
                        updateHangYe();
                    }
                }
                break;
        }
    }

    private void updateDialog(List<ShopRegisterBean> datas) {
        RegisterDilaog dilaog=new RegisterDilaog(context, datas, new RegisterDilaog.EnsureListener() {
            @Override
            public void Enusre(String names, String ids) {
                // The picker returns names and ids together: ids go to shopids for the request,
                // and names go into txt_goodname for display.
                shopids=ids;
                txt_goodname.setText(names);
            }
        });
        dilaog.show();
    }

    private void updateHangYe() {
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < hangyedatas.size(); i++) {
            // Null names are skipped, so picker positions index datas, not hangyedatas; e.g. with
            // names [A, null, B], position 1 is B.
            if (hangyedatas.get(i).getName() != null)
                datas.add(hangyedatas.get(i).getName());
        }
        SelectDialog dialog = new SelectDialog(context);
        dialog.setDatas(datas);
        dialog.setListener(new SelectDialog.EnsureListener() {
            @Override
            public void Ensure(int position) {
                // position comes from SelectDialog and is read from the filtered datas list.
                txt_worktype.setText(datas.get(position));
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void getAddress(String province, @Nullable String city, @Nullable String area) {
        // The parts are joined with no separator, e.g. province "X", city "Y" and area "Z" show as
        // "XYZ".
        txt_area.setText(province+city+area);
    }
}
