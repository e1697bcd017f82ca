/*
 * Shows one shop's profile. It reads the shop id from the "C_FLAG" extra and posts it as a
 * SHOPDETAIL request. The framework routes the reply to onRequestSuccess by the same
 * string-resource id that was passed to post. When the reply carries an object, it is stored as
 * the ShopDetailBean. The screen title becomes the shop name, and updateUI then fills the logo,
 * qualification image, text fields and rating stars from that bean.
 */
package com.hl.yingtongquan.UI;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.ShopDetailBean;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hl.yingtongquan.View.RatingBar;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.http.AjaxParams;

public class ShopDetailActivity extends BaseActivity {
    /**
     * Starts empty, so a launch without "C_FLAG" still sends the request, with an empty shop_id.
     */
    private String shop_id = "";
    private ImageView img_shophead;
    private ImageView img_zizhi;
    private TextView txt_shopname;
    private TextView txt_opentime;
    private TextView txt_tel;
    private TextView txt_addr;
    private RatingBar rb;
    private ShopDetailBean bean;
    private TextView txt_score;
    /**
     * Screen width in pixels, read once in initView and later used to size the qualification
     * image.
     */
    private int width;
    @Override
    public int initLayoutId() {
        return R.layout.act_shopdetail;
    }

    @Override
    public void initView() {
        setTitle(R.string.tab_shopdetail);
        setHeaderLeft(R.mipmap.ico_back_white);
        if(getBundle() != null && getBundle().getString("C_FLAG") != null){
            shop_id = getBundle().getString("C_FLAG");
        }
        img_shophead = getView(R.id.img_shophead);
        img_zizhi = getView(R.id.img_zizhi);
        txt_shopname = getView(R.id.txt_shopname);
        txt_opentime = getView(R.id.txt_opentime);
        txt_tel = getView(R.id.txt_tel);
        txt_addr = getView(R.id.txt_addr);
        txt_score = getView(R.id.txt_score);
        rb = getView(R.id.rb);
        // The rating bar only displays the score and ignores taps.
        rb.setClickable(false);
        width = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("shop_id", shop_id);
        getClient().setShowDialog(true);
        getClient().post(R.string.SHOPDETAIL, params, ShopDetailBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch(result.getRequestCode()){
            case R.string.SHOPDETAIL:
                // A reply without an object leaves bean null and skips updateUI.
                if(result.getObj() != null){
                    bean = (ShopDetailBean) result.getObj();
                    if(HyUtil.isNoEmpty(bean.getShopname())){
                        setTitle(bean.getShopname());
                    }

                    updateUI();
                }
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void updateUI() {
        // Dereferences bean without a check, so it must only run after onRequestSuccess has
        // assigned it.
        ComUtil_user.displayImage(context, img_shophead, bean.getLogo());
        ComUtil_user.displayImage(context, img_zizhi, bean.getZizhi());
        // Each empty field is shown as "--" instead of blank text.
        txt_shopname.setText(HyUtil.isNoEmpty(bean.getShopname()) ? bean.getShopname() : "--");
        txt_opentime.setText(String.format("开店时间:%1$s", HyUtil.isNoEmpty(bean.getRuntime()) ? bean.getRuntime() : "--"));
        txt_tel.setText(HyUtil.isNoEmpty(bean.getTel()) ? bean.getTel() : "--");
        txt_addr.setText(HyUtil.isNoEmpty(bean.getAddress()) ? bean.getAddress() : "--");
        txt_score.setText(String.format("%1$s分", HyUtil.isNoEmpty(bean.getScore()) ? bean.getScore() : "--"));
        // An empty score falls back to "0", giving 0 stars while the text reads "--分"; "4.5" gives
        // 4.5f. The score must be numeric text, because Float.parseFloat throws
        // NumberFormatException otherwise.
        float score = Float.parseFloat(HyUtil.isNoEmpty(bean.getScore()) ? bean.getScore() : "0");
        rb.setStar(score);

        img_zizhi.getLayoutParams().width = width;
        // The integer division runs before the multiplication, so a width of 1000 gives 333 * 2 =
        // 666 rather than 667, and 1080 gives 720.
        img_zizhi.getLayoutParams().height = (width / 3) * 2;

    }

    @Override
    public void onViewClick(View v) {

    }
}
