/*
 * Fetches the seller record for the stored user token and shows the first seller's logo, name,
 * address, distance, phone and description. requestData posts without a progress dialog.
 * onRequestSuccess passes the first non-null entry to updateShop, which writes straight into the
 * views found in initView.
 */
package com.hl.yingtongquan_shop.Activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Bean.ShopBean;
import com.hl.yingtongquan_shop.Bean.ShopSellerBean;
import com.hl.yingtongquan_shop.Common.BaseActivity;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.KeyValueView;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class ShopdetailActivity extends BaseActivity {

  private ImageView img_back;
  private TextView txt_shopname;
  private KeyValueView kv_address;
  private KeyValueView kv_tel;
  private TextView txt_content;

  private int width;

  @Override
  public int initLayoutId() {
    return R.layout.shop_act_shopdetail;
  }

  @Override
  public void initView() {
    initHeaderBack(R.string.title_shopdetail, 0);
    // The banner spans the screen width at half that height, a 2:1 box; a 1080 px wide screen
    // gives 1080 by 540.
    width = context.getResources().getDisplayMetrics().widthPixels;
    img_back = getView(R.id.img_back);
    img_back.getLayoutParams().width = width;
    img_back.getLayoutParams().height = width / 2;

    txt_shopname = getView(R.id.txt_shopname);
    kv_address = getView(R.id.kv_address);
    kv_tel = getView(R.id.kv_tel);
    txt_content = getView(R.id.txt_content);
  }

  @Override
  public void initData() {
    requestData();
  }

  @Override
  public void requestData() {
    AjaxParams params = new AjaxParams();
    params.put("token", ComUtil.getUserToken(context));
    getClient().setShowDialog(false);
    getClient().post(R.string.GETSELLER, params, ShopSellerBean.class);
  }

  @Override
  public void onRequestSuccess(ResultInfo result) {
    super.onRequestSuccess(result);
    switch (result.getRequestCode()) {
      case R.string.GETSELLER:
        List<ShopBean> datas = new ArrayList<>();
        if (result.getObj() != null) {
          ShopSellerBean beans = (ShopSellerBean) result.getObj();
          if (beans.getSeller() != null) {
            datas = beans.getSeller();
            // Only the first seller is shown. An empty list, a null entry or a null response
            // leaves the views as laid out.
            if (datas.size() > 0 && datas.get(0) != null) {
              updateShop(datas.get(0));
            }
          }
        }
        break;
    }
  }

  private void updateShop(ShopBean bean) {
    ComUtil.displayImage(context, img_back, bean.getLogo());
    txt_shopname.setText(HyUtil.isNoEmpty(bean.getShopname()) ? bean.getShopname() : "");
    // The address goes into the key side unchecked, while the value side holds the distance with
    // its prefix or "".
    kv_address.getTxtKey().setText(bean.getAddress());
    kv_address.getTxtValue().setText(HyUtil.isNoEmpty(bean.getDistance()) ? "距离:" + bean.getDistance() : "");
    kv_tel.getTxtValue().setText(HyUtil.isNoEmpty(bean.getTel()) ? bean.getTel() : "");
    if (HyUtil.isNoEmpty(bean.getDesc())) {
      txt_content.setText(bean.getDesc());
    } else {
      // The placeholder is set as a hint, so it appears only while the text is empty.
      txt_content.setHint("暂无店铺描述");
    }

  }

  @Override
  public void onRequestError(ResultInfo result) {
    super.onRequestError(result);
  }

  @Override
  public void updateUI() {

  }

  @Override
  public void onViewClick(View v) {

  }
}
