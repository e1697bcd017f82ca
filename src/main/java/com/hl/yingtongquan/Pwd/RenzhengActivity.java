/*
 * Collects a shop certification form: shop name, manager name and phone, shop phone, address and
 * trade, with the region chosen through an AddressUtils picker. initView binds the fields and
 * registers this activity as the picker's listener. A tap on the address text opens the picker,
 * and getAddress writes the chosen region back into that text, which requestData later reads.
 * requestData runs the ComUtil_user checks and toasts for an empty address or trade but posts
 * nothing, and the empty initData and updateUI leave all state in the views.
 */
package com.hl.yingtongquan.Pwd;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.AddressUtils.AddressUtils;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;

public class RenzhengActivity extends BaseActivity implements AddressUtils.GetCityListener {
    private EditText edit_shopname, edit_maname, edit_matel, edit_shopaddrdetail, edit_shoptel, edit_remark;
    private TextView txt_shopaddr, txt_worktype;
    private AddressUtils utils;


    @Override
    public int initLayoutId() {
        return R.layout.act_renzheng;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_shoprenzheng, 0);
        edit_shopname = getView(R.id.edit_shopname);
        edit_maname = getView(R.id.edit_maname);
        edit_matel = getView(R.id.edit_matel);
        edit_shoptel = getView(R.id.edit_shoptel);
        edit_remark = getView(R.id.edit_remark);

        edit_shopaddrdetail = getView(R.id.edit_shopaddrdetail);
        txt_shopaddr = getViewAndClick(R.id.txt_shopaddr);

        txt_worktype = getViewAndClick(R.id.txt_worktype);
        // The listener must be set before the picker is shown, because getAddress is the only path
        // by which a selection reaches txt_shopaddr.
        utils = new AddressUtils(this, true, true);
        utils.setListener(this);

    }

    @Override
    public void initData() {
    }

    @Override
    public void requestData() {
        ComUtil_user.checkEditEmpty(context, edit_shopname);
        ComUtil_user.checkEditEmpty(context, edit_maname);
        ComUtil_user.checkPhone(context, edit_shoptel.getText().toString());
        ComUtil_user.checkEditEmpty(context, edit_shopaddrdetail);
        edit_shopname.getText().toString();
        edit_maname.getText().toString();
        String matel = edit_matel.getText().toString();
        ComUtil_user.checkPhone(context, matel);
        String shoptel = edit_shoptel.getText().toString();
        ComUtil_user.checkPhone(context, shoptel);
        edit_remark.getText().toString();
        // The address text is filled only by getAddress, so an empty value means no region was
        // confirmed in the picker.
        String addr = txt_shopaddr.getText().toString();
        if (HyUtil.isEmpty(addr)) {
            MyToast.show(context, "请选择店铺地址");
        }
        String hangye = txt_worktype.getText().toString();
        if (HyUtil.isEmpty(hangye)){
            MyToast.show(context,"请选择行业");
        }


    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        // Only the address text has a case here; txt_worktype is registered for clicks but no case
        // handles it, so its text is not changed by this switch.
        switch (v.getId()) {
            case R.id.txt_shopaddr:
                utils.showpvOptions();
                break;

        }
    }

    @Override
    public void getAddress(String province, @Nullable String city, @Nullable String area) {
        // City, province and area are joined with no separator, e.g. "A"+"B"+"C" gives "ABC". A
        // null city or area is appended as the text "null" under Java string concatenation.
        txt_shopaddr.setText(province+city+area);
    }
}
