/*
 * Collects the details for a red-packet claim and checks a verification password generated on the
 * device. On start it loads the shop list (REDBAGSHOP) into datas, which the shop picker dialog
 * reads to fill shop_id. The get-code button checks the shop, product number and salesperson name,
 * builds a six-digit code and posts it with them as REDBAGSWNDMSG; the returned id is kept. Commit
 * compares the typed password with that code and opens HongbaoListActivity with the id.
 */
package com.hl.yingtongquan.UI;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.RedBagShopBean;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.Dialog.RedSelectDialog;
import com.hl.yingtongquan.R;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.TimerButton;
import com.hy.http.AjaxParams;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class HongbaoActivity extends BaseActivity {

    private EditText edit_shouhuoyuan, edit_code, edit_pwd;
    private TextView edit_shop;
    private ImageView img_hongbao;
    /**
     * Screen width in pixels. The banner image is sized to the full width and half that height, so
     * a width of 1080 gives a height of 540.
     */
    private int width;
    /**
     * Starts empty so the picker dialog has a list to show before the shop reply arrives.
     */
    private List<RedBagShopBean> datas = new ArrayList<>();
    private String shop_id = "";
    private TimerButton timebtn;
    private String id = "";

    @Override
    public int initLayoutId() {
        return R.layout.act_hongbao;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_hongbao, 0);

        img_hongbao = getView(R.id.img_hongbao);
        width = getResources().getDisplayMetrics().widthPixels;
        img_hongbao.getLayoutParams().width = width;
        img_hongbao.getLayoutParams().height = width / 2;
        edit_shop = getViewAndClick(R.id.edit_shop);
        edit_shouhuoyuan = getView(R.id.edit_shouhuoyuan);

        edit_code = getView(R.id.edit_code);
        edit_pwd = getView(R.id.edit_pwd);
        timebtn = getViewAndClick(R.id.regist_btnGetCode);

        setOnClickListener(R.id.btn_Commit);



    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        getClient().setShowDialog(true);
        // Posts with no parameters; onRequestSuccess casts the reply to a list of RedBagShopBean.
        getClient().post(R.string.REDBAGSHOP, params, RedBagShopBean.class, true);
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);

    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.REDBAGSHOP:
                if (result.getObj() != null) {
                    datas = (List<RedBagShopBean>) result.getObj();
                }
                break;
            case R.string.REDBAGSWNDMSG:
                MyToast.show(context,"获取成功");
                // The 60-second countdown on the get-code button starts as soon as the send
                // succeeds, before the reply object is checked.
                timebtn.start(60);
                if (result.getObj()!=null){
                    // The returned id is what Commit later passes to HongbaoListActivity.
                    id=(String) result.getObj();

                }else {
                    MyToast.show(context,"提交失败，请重新提交");
                }
                break;
        }
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

        switch (v.getId()) {
            case R.id.edit_shop:
                // The dialog reports only a position, which indexes the same datas list to fill
                // the shop name and shop_id.
                RedSelectDialog dialog = new RedSelectDialog(context, datas, new RedSelectDialog.getShopnameListener() {

                    @Override
                    public void getString(int position) {
                        edit_shop.setText(datas.get(position).getShopname());
                        shop_id = datas.get(position).getShop_id();
                    }
                });
                dialog.show();
                break;
            case R.id.regist_btnGetCode:
                // Checks run in the order shop, product number, salesperson; the first missing
                // value shows its toast and stops the request.
                if (HyUtil.isEmpty(shop_id)) {
                    MyToast.show(context, "请选择店铺");
                    return;
                }
                String good_sn = edit_code.getText().toString();
                if (HyUtil.isEmpty(good_sn)) {
                    MyToast.show(context, "请输入产品货号");
                    return;
                }
                String shouhuoyuan = edit_shouhuoyuan.getText().toString();
                if (HyUtil.isEmpty(shouhuoyuan)) {
                    MyToast.show(context, "请输入售货员名称");
                    return;
                }
                RequestGetcode(shop_id, good_sn, shouhuoyuan);

                break;
            case R.id.btn_Commit:
                String s = edit_pwd.getText().toString();
                if (HyUtil.isEmpty(s)) {
                    MyToast.show(context, "请输入核销密码");
                    return;
                }
                // code stays empty until RequestGetcode runs, so a non-empty entry cannot match
                // before a code has been requested.
                if (!s.equals(code)) {
                    MyToast.show(context, "请输入正确的核销密码");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString(C_FLAG, id);
                startAct(HongbaoListActivity.class, bundle);

                break;
        }
    }

    /**
     * Six-digit password built by RequestGetcode and compared in the Commit branch; the field
     * keeps its value for the life of the activity.
     */
    String code = "";

    private final SecureRandom random = new SecureRandom();

    /**
     * The loop appends one random digit from 0 to 9 per pass until there are six characters, so
     * leading zeros are kept, as in "047193". Because code is never cleared, later calls skip the
     * loop and send the same six digits again.
     */
    private void RequestGetcode(String shop_id, String good_sn, String shouhuoyuan) {

        // 生成6位数字核销密码
        while (code.length()<6){
            code=code+random.nextInt(10);
        }
        getClient().setShowDialog(true);
        AjaxParams params = new AjaxParams();
        params.put("shop_id", shop_id);
        params.put("name", shouhuoyuan);
        params.put("goods_sn", good_sn);
        params.put("code", code);
        getClient().post(R.string.REDBAGSWNDMSG,params,String.class);

    }
}
