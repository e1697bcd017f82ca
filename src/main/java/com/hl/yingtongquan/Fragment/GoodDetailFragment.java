/*
 * Shows one goods item's detail. initView reads the goods id from the arguments and binds the
 * views, initData starts the detail request, and onRequestSuccess fills the text, banner and
 * collect state from the returned GoodDeailBean. Clicks go through onViewClick, which sends the
 * user to login first when not signed in. The plus and minus buttons post the new quantity to the
 * cart endpoint, and that request's success reloads the detail, so the shown quantity comes back
 * from the server. detailbean and shop_id are set only once the detail has loaded, so every click
 * path that uses them checks them first.
 */
package com.hl.yingtongquan.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.GoodDeailBean;
import com.hl.yingtongquan.Bean.GoodImageListBean;
import com.hl.yingtongquan.Common.BaseFragment;
import com.hl.yingtongquan.Pwd.LoginActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.UI.EnsureOrderActivity;
import com.hl.yingtongquan.UI.ShopDetailGoodActivity;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.MyScrollView;
import com.hy.http.AjaxParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class GoodDetailFragment extends BaseFragment {

    private MyScrollView msvpBanner;
    private TextView txt_type, txt_buynum, txt_name, txt_money, txt_money2, txt_monethsell, txt_comment, txt_save;
    private ImageView img_save;

    /**
     * Banner image URLs. The response's list replaces this only when it is non-empty, so an empty
     * image list leaves the previous banner showing.
     */
    private List<GoodImageListBean> imgdatas;

    private String id = "";//商品id
    private String shop_id = "";//店铺id

    /**
     * Working copy of the cart quantity. updateUI sets it from the detail's number, and the plus
     * and minus clicks change it before it is posted.
     */
    private int index = 0;//商品数量
    /**
     * Null until the first GOODSDETILS success; every later request and the share card read from
     * it.
     */
    private GoodDeailBean detailbean;

    private String quality="1";

    @Override
    public int initLayoutId() {
        return R.layout.fragmentgoodderail;
    }

    @Override
    public void initView() {
        hideHeader();
        // Without arguments, id keeps its initial value and the detail request still goes out with
        // it.
        if (getArguments() != null) {
            id = getArguments().getString("MAINID");
        }
        msvpBanner = getView(R.id.im_msvpBanner);
        msvpBanner.hidePoint();
        msvpBanner.setOnClickListener(this);
        int width = getResources().getDisplayMetrics().widthPixels;  // 屏幕宽度（像素）
        msvpBanner.getLayoutParams().height = width;//广告位高度与宽度一致

        txt_type = getView(R.id.txt_type);// 商品分类
        txt_buynum = getView(R.id.txt_buynum);// 购买数量
        setOnClickListener(R.id.txt_add);// 增加
        setOnClickListener(R.id.txt_jianshao);// 减少
        txt_name = getView(R.id.txt_name);// 商品名
        txt_money = getView(R.id.txt_money);// 商品现价格
        txt_money2 = getView(R.id.txt_money2);// 商品原价格
        txt_monethsell = getView(R.id.txt_monethsell);// 月销量
        txt_comment = getViewAndClick(R.id.txt_comment);// 评论
        setOnClickListener(R.id.txt_share);// 发现好货
        txt_type.setText("普通商品");// 商品类型
        setOnClickListener(R.id.lly_save);//收藏

        img_save = getView(R.id.img_save);// 收藏图标
        txt_save = getView(R.id.txt_save);// 收藏文字
        setOnClickListener(R.id.txt_buy);// 立即购买
        setOnClickListener(R.id.txt_gocart);// 购物车
    }

    @Override
    public void initData() {
        imgdatas = new ArrayList<>();
        // Created before the request so imgdatas is never null when the banner or any later code
        // reads it.
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        params.put("token", ComUtil_user.getUserToken(context));

        // The detail load shows a loading dialog, while the quantity posts in jiaClick and
        // jianClick turn it off.
        getClient().setShowDialog(true);
        getClient().post(R.string.GOODSDETILS, params, GoodDeailBean.class);
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        // Each post passes its string resource id as the request code, and that code is matched
        // here to pick the handler.
        switch (result.getRequestCode()) {
            case R.string.GOODSDETILS:
                detailbean = (GoodDeailBean) result.getObj();
                // Until this runs, shop_id has no value and the cart and buy clicks do nothing.
                shop_id = detailbean.getSid();
                updateUI();
                if (detailbean.get_images() != null && detailbean.get_images().size() != 0) {
                    this.imgdatas = detailbean.get_images();
                    updateBanner();
                }
                break;
            case R.string.ADDCART://添加商品到商家购物车
                // A quantity change is followed by a full detail reload, which makes updateUI
                // reset index and the count text from the server's number.
                requestData();
                break;
            case R.string.SAVEGOOD:
                MyToast.show(context,"保存成功");
                // Same state updateUI sets for is_collect "1", so the next collect click takes the
                // cancel path.
                img_save.setSelected(true);
                txt_save.setText("已收藏");
                txt_save.setTextColor(Color.RED);
                break;
            case R.string.CANCLEGOOD:
                MyToast.show(context,"取消成功");
                img_save.setSelected(false);
                txt_save.setText("收藏");
                txt_save.setTextColor(Color.BLACK);
                break;
        }
    }

    private void updateBanner() {
        // Cleared first because the detail reloads after each quantity change; without it images
        // would be added again on every reload.
        msvpBanner.clear();
        for (int i = 0; i < imgdatas.size(); i++) {
            msvpBanner.addImage(imgdatas.get(i).getThumb());
        }
        msvpBanner.show();
        msvpBanner.startAuto();
    }

    @Override
    public void updateUI() {
        // Missing fields show "--" instead of leaving the layout's text.
        txt_name.setText(detailbean.getGoods_name() != null ? detailbean.getGoods_name() : "--");
        txt_money.setText(detailbean.getPrice() != null ? detailbean.getPrice() : "--");
        txt_money2.setText(detailbean.getMarket_price() != null ? "价格" + detailbean.getMarket_price() : "--");
        // An empty number counts as 0; for example, a number of "3" sets index to 3 and the count
        // text to "3".
        index = Integer.parseInt(HyUtil.isNoEmpty(detailbean.getNumber()) ? detailbean.getNumber() : "0");
        txt_buynum.setText(index + "");
        if (detailbean.get_statistics() != null) {
            txt_monethsell.setText(detailbean.get_statistics().getSales() != null ? "月销量" + detailbean.get_statistics().getSales() + "笔" : "--");
            txt_comment.setText(detailbean.get_statistics().getComments() != null ? "宝贝评价(" + detailbean.get_statistics().getComments() + ")" : "--");
        } else {
            txt_monethsell.setText("--");
            txt_comment.setText("--");
        }
        // When is_collect is empty, the collect icon and text keep whatever state they already
        // have.
        if (HyUtil.isNoEmpty(detailbean.getIs_collect())) {
            if (detailbean.getIs_collect().equals("1")) {
                img_save.setSelected(true);
                txt_save.setText("已收藏");
                txt_save.setTextColor(Color.RED);
            } else {
                img_save.setSelected(false);
                txt_save.setText("收藏");
                txt_save.setTextColor(Color.BLACK);
            }
        }
    }

    @Override
    public void onViewClick(View v) {
        // Every click, including share, checks login first and opens LoginActivity instead when
        // isNoLogin reports true.
        if (isNoLogin()) {
            startAct(LoginActivity.class);
        } else {
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.txt_gocart:// 购物车
                    if (HyUtil.isNoEmpty(shop_id)) {
                        bundle.putString("C_FLAG", shop_id);
                        startAct(ShopDetailGoodActivity.class, bundle);
                    }
                    break;
                case R.id.txt_add:// 加
                    // Incremented before posting because the server receives the new total, not a
                    // step; for example, 2 becomes a posted quantity of 3.
                    index += 1;
                    jiaClick();
                    break;
                case R.id.txt_jianshao:// 减
                    // At 0 the count stays 0 and a toast is shown, but jianClick below still posts
                    // quantity 0.
                    if (index <= 0) {
                        index = 0;
                        MyToast.show(context, "商品已经是0个");
                    } else {
                        index -= 1;
                    }
                    jianClick();
                    break;
                case R.id.txt_share:// 分享
                    // Sharing uses the first image (else the default image) as the thumbnail and
                    // the goods id in the link, and offers only WeChat and WeChat Moments. Nothing
                    // happens before the detail has loaded.
                    if (detailbean == null) break;
                    String url = HyUtil.isNoEmpty(detailbean.get_images()) ? detailbean.get_images().get(0).getThumb() : detailbean.getDefault_image();
                    String goodid = detailbean.getGoods_id();
                    UMImage image = new UMImage(getActivity(), url);//网络图片
                    UMWeb web = new UMWeb("http://share.example/activity_HMM/shareGoods/info.html?good_id=" + goodid);
                    web.setTitle("发现一个好货，"+txt_name.getText().toString());//标题
                    web.setThumb(image);  //缩略图
                    web.setDescription(getString(R.string.appnames));//描述
                    new ShareAction(getActivity()).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).open();
                    break;
                case R.id.txt_buy:// 立即购买--确认下单
                    // Reads the displayed count, not index. updateUI rewrites that text only after
                    // a detail load, so it holds the server's number rather than an unconfirmed
                    // change.
                    String temp = txt_buynum.getText().toString();// 商品数量
                    int number = 0;
                    if (HyUtil.isNoEmpty(temp)) {
                        number = Integer.parseInt(temp);
                    }
                    if (number <= 0){
                        MyToast.show(context,"还没有加入购物车，请选择加入购物车的数量");
                    }else{
                        if (HyUtil.isNoEmpty(shop_id)) {
                            bundle.putString("C_FLAG", shop_id);
                            startAct(EnsureOrderActivity.class,bundle);
                        }
                    }
                    break;
                case R.id.lly_save://收藏
                    // The icon's selected state, set by updateUI and the save and cancel
                    // responses, decides which request is sent.
                    if (!img_save.isSelected()){
                        saveGood();
                    }else{
                        delGood();
                    }
                    break;
            }
        }
    }
    //收藏
    private void saveGood(){
        AjaxParams params = new AjaxParams();
        // The token is sent only when one is stored.
        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(context))) {
            params.put("token", ComUtil_user.getUserToken(context));
        }
        // Without a loaded goods id nothing is posted, and the user sees a failure toast.
        if (detailbean != null && HyUtil.isNoEmpty(detailbean.getGoods_id())) {
            params.put("id", detailbean.getGoods_id());
        } else {
            MyToast.show(context, "收藏失败");
            return;
        }
        getClient().setShowDialog(true);
        // The reply is read as a String; the SAVEGOOD branch of onRequestSuccess updates the icon
        // and text.
        getClient().post(R.string.SAVEGOOD, params, String.class);
    }
    //取消
    private void delGood(){
        AjaxParams params = new AjaxParams();
        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(context))) {
            params.put("token", ComUtil_user.getUserToken(context));
        }
        if (detailbean != null && HyUtil.isNoEmpty(detailbean.getGoods_id())) {
            params.put("id", detailbean.getGoods_id());
        } else {
            MyToast.show(context, "取消失败");
            return;
        }
        getClient().setShowDialog(true);
        // Handled by the CANCLEGOOD branch of onRequestSuccess, which clears the collected state.
        getClient().post(R.string.CANCLEGOOD, params, String.class);
    }

    /**
     * Posts the absolute quantity in index for the detail's default spec and shop, with no dialog.
     * The ADDCART success then reloads the detail.
     */
    public void jiaClick() {
        // Without a loaded detail there is no spec to send, so nothing is sent.
        if (detailbean == null) return;
        AjaxParams params = new AjaxParams();
        params.put("spec_id", detailbean.getDefault_spec());
        params.put("quantity", index+"");
        params.put("shop_id", shop_id);
        params.put("token", ComUtil_user.getUserToken(context));

        getClient().setShowDialog(false);
        getClient().post(R.string.ADDCART, params, String.class);
    }

    /**
     * Sends the same ADDCART request as jiaClick; because the quantity is absolute, only the
     * current index matters, not which button was pressed.
     */
    public void jianClick() {
        if (detailbean == null) return;
        AjaxParams params = new AjaxParams();
        params.put("spec_id", detailbean.getDefault_spec());
        params.put("quantity", index + "");
        params.put("shop_id", shop_id);
        params.put("token", ComUtil_user.getUserToken(context));

        getClient().setShowDialog(false);
        getClient().post(R.string.ADDCART, params, String.class);
    }

    /**
     * Share result callback for ShareAction: onStart does nothing, and the other three show a
     * success, failure or cancel toast.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            MyToast.show(context, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MyToast.show(context, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            MyToast.show(context, "分享取消");
        }
    };

    @Override
    public void sendMsg(int flag, Object obj) {
    }
}
