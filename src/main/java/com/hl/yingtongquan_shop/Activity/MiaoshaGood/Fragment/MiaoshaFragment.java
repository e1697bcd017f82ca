/*
 * Shows one flash-sale item's detail page. initView reads the sale id from the "C_FLAG" argument,
 * and initData posts SPIKEDETAIL with it. The reply fills the image carousel, the name, quota and
 * price labels, and the static spec and good_id fields. It also loads the goods description into
 * the activity's web view. When the detail request finishes, on success or error, a GETSELLER
 * request follows to fill the shop row. The minus and plus buttons change the static num that the
 * activity sends on add-to-cart, and the share button opens a share panel for the loaded goods.
 */
package com.hl.yingtongquan_shop.Activity.MiaoshaGood.Fragment;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Activity.ShopdetailActivity;
import com.hl.yingtongquan_shop.Bean.MiaoshaDetailBean;
import com.hl.yingtongquan_shop.Bean.ShopBean;
import com.hl.yingtongquan_shop.Bean.ShopSellerBean;
import com.hl.yingtongquan_shop.Common.BaseFragment;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hl.yingtongquan_shop.View.X5WebView;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.KeyValueView;
import com.hy.frame.view.MyScrollView;
import com.hy.http.AjaxParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class MiaoshaFragment extends BaseFragment {

    private TextView txt_name;
    private String id;
    private MyScrollView my_scorll;
    /**
     * spec, good_id and num are static: MiaoshaGooddetailActivity reads them for add-to-cart, and
     * they keep their values across instances until the next detail load or count change; num
     * starts at 1 on each page, as the count label does.
     */
    public static String spec;
    public static String good_id;
    private int width;
    private MiaoshaDetailBean bean;
    private KeyValueView kv_price;
    private List<MiaoshaDetailBean.GoodsBean.ImagesBean> imgdatas = new ArrayList<>();
    public static int num = 1;
    private TextView txt_add, txt_buynum;
    private TextView txt_jianshao;
    private KeyValueView kv_shop;
    private TextView txt_xiangounumber;

    public MiaoshaFragment() {
        // Required empty public constructor
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_miaosha;
    }

    @Override
    public void initView() {
        hideHeader();
        if (getArguments() != null) {
            if (getArguments().getString("C_FLAG") != null) {
                id = getArguments().getString("C_FLAG");
            }
        }
        num = 1;
        width = context.getResources().getDisplayMetrics().widthPixels;
        my_scorll = getView(R.id.my_scroll);
        // The carousel is made square at the screen width, so a 1080-pixel-wide screen gives a
        // 1080×1080 area.
        my_scorll.getLayoutParams().width = width;
        my_scorll.getLayoutParams().height = width;
        txt_name = getView(R.id.txt_name);
        kv_price = getView(R.id.kv_price);
        txt_add = getViewAndClick(R.id.txt_add);
        txt_jianshao = getViewAndClick(R.id.txt_jianshao);
        my_scorll.getLayoutParams().width = width;
        my_scorll.getLayoutParams().height = width;
        kv_shop = getViewAndClick(R.id.kv_shop);
        txt_buynum = getView(R.id.txt_buynum);
        txt_xiangounumber = getView(R.id.txt_xiangounumber);
        // The share button is only registered for clicks; its view is not kept, since onViewClick
        // tells it apart by id.
        setOnClickListener(R.id.txt_share);
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        // id stays null when the arguments lack "C_FLAG", and it is sent that way.
        params.put("id", id);
        params.put("token", ComUtil.getUserToken(context));
        // A dialog shows only for this request; getShopdetail turns it off for the seller request.
        getClient().setShowDialog(true);
        getClient().post(R.string.SPIKEDETAIL, params, MiaoshaDetailBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        // The request code is the string resource id that was passed to post, so it tells the
        // detail reply apart from the seller reply.
        switch (result.getRequestCode()) {
            case R.string.GETSELLER:
                // Only the first seller in the list is shown; a null or empty list leaves the shop
                // row as the layout set it.
                List<ShopBean> datas = new ArrayList<>();
                if (result.getObj() != null) {
                    ShopSellerBean beans = (ShopSellerBean) result.getObj();
                    if (beans.getSeller() != null) {
                        datas = beans.getSeller();
                        if (datas.size() > 0) {
                            if (datas.get(0) != null) {
                                updateShop(datas.get(0));
                            }
                        }
                    }
                }
                break;
            case R.string.SPIKEDETAIL:
                if (result.getObj() != null) {
                    bean = (MiaoshaDetailBean) result.getObj();
                    // spec holds the goods' default spec, which add-to-cart sends.
                    spec = bean.getGoods().getDefault_spec();
                    good_id = bean.getGoods_id();
                    // The activity knows only the sale's id: the description page is the goods'.
                    ((X5WebView) getActivity().findViewById(R.id.web)).loadUrl(getString(R.string.API_HOST) + "goods/goods_detail/goods_id/" + good_id);
                    if (bean.getGoods().get_images() != null) {
                        updateScorll();
                    }
                    updateUI();
                }
                // The seller request is made even when the detail object is null.
                getShopdetail();
                break;
            default:
                break;
        }
    }

    private void updateShop(ShopBean bean) {
        kv_shop.setOnClickListener(this);
        kv_shop.getTxtValue().setText(HyUtil.isNoEmpty(bean.getShopname()) ? bean.getShopname() : "店铺名称未知");
    }

    private void getShopdetail() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        getClient().setShowDialog(false);
        getClient().post(R.string.GETSELLER, params, ShopSellerBean.class);
    }

    private void updateScorll() {
        // The server list replaces imgdatas, and each thumb is appended to the carousel; this runs
        // once per detail load.
        imgdatas = bean.getGoods().get_images();
        for (MiaoshaDetailBean.GoodsBean.ImagesBean bean : imgdatas) {
            my_scorll.addImage(bean.getThumb());
        }
        my_scorll.startAuto();
        my_scorll.show();
    }

    @Override
    public void onRequestError(ResultInfo result) {
        // Only SPIKEDETAIL errors reach the base handler, and they still trigger the seller
        // request. Errors for other codes, including GETSELLER, are dropped here.
        switch (result.getRequestCode()) {
            case R.string.SPIKEDETAIL:
                getShopdetail();
                super.onRequestError(result);
                break;
        }

    }

    @Override
    public void updateUI() {
        txt_name.setText(HyUtil.isNoEmpty(bean.getGoods().getGoods_name()) ? bean.getGoods().getGoods_name() : "--");
        // Empty fields fall back to "0", or to "--" for the name; a spike price of "99" shows as
        // "现价:￥99元".
        txt_xiangounumber.setText(String.format("限量%1$s组", HyUtil.isNoEmpty(bean.getGoods().getGoods_number()) ? bean.getGoods().getGoods_number() : "0"));
        kv_price.getTxtValue().setText(String.format("现价:￥%1$s元", HyUtil.isNoEmpty(bean.getSpike().getSpike_price()) ? bean.getSpike().getSpike_price() : "0"));
        kv_price.getTxtKey().setText(String.format("原价:￥%1$s元", HyUtil.isNoEmpty(bean.getGoods().getMarket_price()) ? bean.getGoods().getMarket_price() : "0"));
        // The original price, in the key half of kv_price, is drawn struck through.
        kv_price.getTxtKey().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_share:
                // Nothing to share until the detail has loaded.
                if (bean == null) break;
                // The thumbnail is the goods' default image, and the link carries the goods id
                // from the goods object. The title reuses the name now on screen.
                String url = bean.getGoods().getDefault_image();
                final String goodid = bean.getGoods().getGoods_id();
                UMImage image = new UMImage(getActivity(), url);//网络图片
                UMWeb web = new UMWeb("http://shop.example/activity_HMM/shareGoods/info.html?good_id=" + goodid);
                web.setTitle("发现一个好货，" + txt_name.getText().toString());//标题
                web.setThumb(image);  //缩略图

                web.setDescription(getString(R.string.appnames));//描述

                // The panel offers only WeChat friends and Moments, and umShareListener reports
                // the outcome.
                new ShareAction(getActivity()).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).open();

                break;
            case R.id.txt_jianshao:
                // num is lowered first, then clamped: from 3 it becomes 2 and is shown; from 1 it
                // resets to 1 and a toast appears.
                num--;
                if (num < 1) {
                    num = 1;
                    MyToast.show(context, "至少购买一件商品");
                    return;
                } else {
                    txt_buynum.setText("" + num);
                }

                break;
            case R.id.txt_add:
                //数量+1
                num++;
                txt_buynum.setText("" + num);
                break;
            case R.id.kv_shop:
                // The shop page opens with no extras.
                startAct(ShopdetailActivity.class);
                break;
        }
    }

    @Override
    public void sendMsg(int flag, Object obj) {

    }

    /**
     * Each finished share, failure or cancel shows a toast; the start event does nothing.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            MyToast.show(context, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            MyToast.show(context, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            MyToast.show(context, "分享取消");
        }
    };


}
