/*
 * Shows one goods item and lets a logged-in user change its cart count, follow it, share it or
 * move on to ordering. The goods id from the launching bundle drives a detail request. When that
 * succeeds, it fills the text views, the square image banner and the follow toggle, then chains a
 * comment-list request whose result or failure updates the screen. A page for the same id loads
 * into an X5 web view, whose progress passes through a Handler to a progress bar. Cart changes
 * post an absolute quantity, and a successful change re-requests the detail, so the shown count
 * comes back from the server.
 */
package com.hl.yingtongquan.UI;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hl.yingtongquan.Adapter.MyCommentAdapter;
import com.hl.yingtongquan.Bean.GoodDeailBean;
import com.hl.yingtongquan.Bean.GoodImageListBean;
import com.hl.yingtongquan.Bean.MyCommentBean;
import com.hl.yingtongquan.Bean.MyCommentResultBean;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.Dialog.Spec_GoodDialog;
import com.hl.yingtongquan.Pwd.LoginActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hl.yingtongquan.View.X5WebView;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.KeyValueView;
import com.hy.frame.view.MyScrollView;
import com.hy.frame.view.NavView;
import com.hy.http.AjaxParams;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目名称：yingtongquan--商品详情
 * 类名称：GooddetailActivity
 */
public class GooddetailActivity extends BaseActivity {
    private MyScrollView msvpBanner;
    private TextView txt_address, txt_huiyuan, txt_buynum;
    private NavView nav_save;
    private KeyValueView kv_price;
    private ListView my_list;
    private LinearLayout lly_nodata;
    private TextView txt_name, txt_monethsell, txt_comment, txt_huohao, txt_tiaoma;
    private ImageView imageView;
    private LinearLayout linearLayout6;
    /**
     * Screen width in pixels, used only to size the strip image below the banner.
     */
    private int width;
    /**
     * id is the goods id from the bundle. shop_id comes from the detail's sid, stays empty until
     * the detail loads, and is checked before any shop or order navigation.
     */
    private String id = "", shop_id = "";
    private GoodDeailBean detailbean;
    private List<GoodImageListBean> imgdatas = new ArrayList<GoodImageListBean>();
    /**
     * Count shown in txt_buynum. updateUI resets it from the server's number, and the plus and
     * minus buttons change it before it is sent as the absolute quantity.
     */
    private int index = 0;
    private X5WebView mX5WebView;
    private ProgressBar bar;
    private MyCommentAdapter adapter;
    /**
     * Replaced wholesale by each comment response rather than appended to.
     */
    private List<MyCommentResultBean> datas = new ArrayList<>();
    /**
     * Only showBuyDialog assigns this; it stays null otherwise, which is why the ADDCARTS success
     * branch checks it.
     */
    private Spec_GoodDialog dialog;
    /**
     * Detail page address built from the goods id, then passed through checkPath in initWeb before
     * loading.
     */
    private String url;

    @Override
    public int initLayoutId() {
        return R.layout.act_gooddetails;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_gooddetail, 0);

        // The launching bundle carries the goods id under the key C_FLAG.
        if (getBundle() == null || getBundle().getString("C_FLAG") == null) {
            finish();
        }
        id = getBundle().getString("C_FLAG");

        msvpBanner = getView(R.id.my_scroll);
        msvpBanner.hidePoint();
        msvpBanner.setOnClickListener(this);
        txt_address = getView(R.id.txt_address);
        kv_price = getView(R.id.kv_price);
        txt_huiyuan = getViewAndClick(R.id.txt_huiyuan);

        //banner 高度与屏幕宽度相同
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Makes the banner square; on a 1080 px wide screen it is 1080 px tall.
        msvpBanner.getLayoutParams().height = screenWidth;

        txt_buynum = getView(R.id.txt_buynum);
        setOnClickListener(R.id.txt_buy);
        setOnClickListener(R.id.txt_add);
        setOnClickListener(R.id.txt_jianshao);

        txt_name = getView(R.id.txt_name);
        txt_monethsell = getView(R.id.txt_xiaoliang);
        txt_comment = getViewAndClick(R.id.txt_comment);
        imageView = getView(R.id.imageView);
        width = context.getResources().getDisplayMetrics().widthPixels;
        imageView.getLayoutParams().width = width;
        // Keeps an 18:1 strip; a 1080 px screen gives a 1080 by 60 px image.
        imageView.getLayoutParams().height = width / 18;

        setOnClickListener(R.id.txt_share);


        my_list = getView(R.id.my_list);
        lly_nodata = getView(R.id.lly_nodata);

        setOnClickListener(R.id.nav_kefu);
        nav_save = getViewAndClick(R.id.nav_save);
        setOnClickListener(R.id.nav_shopcar);


        txt_huohao = getView(R.id.txt_huohao);
        txt_tiaoma = getView(R.id.txt_tiaoma);
        linearLayout6 = getView(R.id.linearLayout6);

        url = getString(R.string.API_HOST) + "goods/goods_detail/goods_id/" + id;
        initWeb();
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        params.put("token", ComUtil_user.getUserToken(context));
        getClient().setShowDialog(true);
        // The response is parsed as GoodDeailBean and handled under GOODSDETILS in
        // onRequestSuccess.
        getClient().post(R.string.GOODSDETILS, params, GoodDeailBean.class);

    }

    @Override
    public void onRequestError(ResultInfo result) {
        // A comment request is only sent after a detail has loaded, so a failed comment load
        // re-renders from the loaded detailbean; every other failure goes to the base handling.
        switch (result.getRequestCode()) {
            case R.string.COMMENTGOODS:
                updateUI();
                break;
            default:
                super.onRequestError(result);
                break;
        }
    }

    @Override
    public void onLeftClick() {
        // Returning by either the header back or the system back reports OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.ADDCART://添加/到购物车
                // A plus or minus change reloads the detail, so updateUI resets index and
                // txt_buynum from the server's number instead of keeping the local count.
                requestData();
                break;
            case R.string.ADDCARTS://添加/到购物车
                if (dialog != null) {
                    // Changes made through the spec dialog do not reload the detail; the open
                    // dialog is notified instead.
                    dialog.notifys();
                }
                break;
            case R.string.CANCLEGOOD://取消收藏
                MyToast.show(context, "取消成功");
                nav_save.setChecked(false);
                nav_save.getIcoKey().setColorFilter(R.color.black);
                nav_save.getTxtKey().setText("关注");
                nav_save.getTxtKey().setTextColor(getResources().getColor(R.color.black));
                break;
            case R.string.COMMENTGOODS://商品评论列表
                if (result.getObj() != null) {
                    MyCommentBean myCommentBean = (MyCommentBean) result.getObj();
                    if (myCommentBean.getResult() != null) {
                        // A null result list leaves the previous comments in place.
                        datas = myCommentBean.getResult();
                        updateComment();
                    }
                }
                break;
            case R.string.GOODSDETILS://商品详情
                // Order matters here: the text views are filled first, the banner is rebuilt only
                // when images exist (otherwise the old images stay), and only then are comments
                // requested.
                detailbean = (GoodDeailBean) result.getObj();
                shop_id = detailbean.getSid();
                updateUI();
                if (detailbean.get_images() != null && detailbean.get_images().size() != 0) {
                    imgdatas = detailbean.get_images();
                    updateBanner();
                }
                requestComment();
                break;
            case R.string.SAVEGOOD://关注商品
                MyToast.show(context, "保存成功");
                nav_save.setChecked(true);
                nav_save.getTxtKey().setText("已关注");
                nav_save.getTxtKey().setTextColor(getResources().getColor(R.color.red));
                nav_save.getIcoKey().setColorFilter(R.color.red);
                break;
        }
    }

    private void updateComment() {
        // An empty list shows the placeholder, but the adapter is still created or refreshed so
        // the list matches the data.
        if (HyUtil.isNoEmpty(datas)) {
            my_list.setVisibility(View.VISIBLE);
            lly_nodata.setVisibility(View.GONE);
        } else {
            my_list.setVisibility(View.GONE);
            lly_nodata.setVisibility(View.VISIBLE);
        }

        // The adapter is created on the first comment load and reused on later loads.
        if (adapter == null) {
            adapter = new MyCommentAdapter(context, datas);
            my_list.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    private void requestComment() {
        AjaxParams params = new AjaxParams();
        params.put("goods_id", id);
        getClient().setShowDialog(true);
        getClient().post(R.string.COMMENTGOODS, params, MyCommentBean.class);
    }

    private void updateBanner() {
        // Clearing first stops images from piling up, since the detail, and with it the banner,
        // reloads after every cart change.
        msvpBanner.clear();
        for (int i = 0; i < imgdatas.size(); i++) {
            msvpBanner.addImage(imgdatas.get(i).getThumb());
        }
        msvpBanner.show();
        msvpBanner.startAuto();
    }

    @Override
    public void updateUI() {
        if (detailbean.getDefault_address() != null && detailbean.getDefault_address().getAddress() != null) {
            // The address and the consignee are joined with no separator, and only when an address
            // is present.
            txt_address.setText(detailbean.getDefault_address().getAddress() + detailbean.getDefault_address().getConsignee());
        }

        txt_huiyuan.setText(
                String.format("原价%s", detailbean.getPrice() != null ? detailbean.getPrice() : "--")
        );
        kv_price.getTxtKey().setText(HyUtil.isNoEmpty(detailbean.getPrice()) ? detailbean.getPrice() : "￥0元");
        kv_price.getTxtValue().setText(String.format("库存%s", HyUtil.isNoEmpty(detailbean.getGoods_number())?detailbean.getGoods_number():"0"));
        txt_name.setText(detailbean.getGoods_name() != null ? detailbean.getGoods_name() : "--");//名字

        // An empty or missing number gives 0; "3" makes index 3 and shows "3". A non-numeric value
        // would throw NumberFormatException.
        index = Integer.parseInt(HyUtil.isNoEmpty(detailbean.getNumber()) ? detailbean.getNumber() : "0");
        txt_buynum.setText("" + index);

        if (detailbean.get_statistics() != null) {
            txt_monethsell.setText(detailbean.get_statistics().getSales() != null ? "月销量" + detailbean.get_statistics().getSales() + "笔" : "月销量0笔");
            txt_comment.setText(detailbean.get_statistics().getComments() != null ? "宝贝评价(" + detailbean.get_statistics().getComments() + ")" : "--");
        } else {
            txt_monethsell.setText("--");
            txt_comment.setText("--");
        }

        // An empty is_collect leaves the toggle as it was; "1" means followed, and any other value
        // means not followed.
        if (HyUtil.isNoEmpty(detailbean.getIs_collect())) {
            if (detailbean.getIs_collect().equals("1")) {//已保存商品
                nav_save.setChecked(true);
                nav_save.getTxtKey().setText("已关注");
                nav_save.getTxtKey().setTextColor(getResources().getColor(R.color.red));
                nav_save.getIcoKey().setColorFilter(R.color.red);
            } else {
                nav_save.setChecked(false);
                nav_save.getTxtKey().setText("关注");
                nav_save.getIcoKey().setColorFilter(R.color.black);
                nav_save.getTxtKey().setTextColor(getResources().getColor(R.color.black));
            }
        }

        txt_huohao.setText(String.format("%1$s", HyUtil.isNoEmpty(detailbean.getGoods_sn()) ? detailbean.getGoods_sn() : "--"));
        txt_tiaoma.setText(String.format("%1$s", HyUtil.isNoEmpty(detailbean.getCode()) ? detailbean.getCode() : "--"));
        // The quantity strip shows only for items with at most one spec, matching the buy path
        // that uses the default spec directly.
        if (detailbean.get_spec().size() <= 1) {
            linearLayout6.setVisibility(View.VISIBLE);
        } else {
            linearLayout6.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewClick(View v) {
        // Every click routed here opens the login screen instead when no user is logged in.
        if (isNoLogin()) {
            startAct(LoginActivity.class);
        } else {

            // One bundle is shared by the branches that navigate with the shop id.
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.nav_kefu:
                    ComUtil_user.IntentCall(context, "000 0000 0000");
                    break;
                case R.id.nav_save:
                    // The checked state follows the followed state, set by updateUI and by the
                    // SAVEGOOD and CANCLEGOOD successes, so it decides which request to send.
                    if (!nav_save.isChecked()) {
                        saveGood();
                    } else {
                        delGood();
                    }
                    break;
                case R.id.nav_shopcar://跳转购物车
                    if (HyUtil.isNoEmpty(shop_id)) {
                        bundle.putString("C_FLAG", shop_id);
                        startAct(ShopDetailGoodActivity.class, bundle);
                    }
                    break;
                case R.id.txt_buy://立即购买
                    // With at most one spec, buying uses the default spec. The displayed count
                    // must already be above 0, meaning it is already in the cart. Without a loaded
                    // detail or a shop id, nothing happens.
                    if (detailbean == null) break;
                    if (detailbean.get_spec().size() <= 1) {//无规格配置，直接使用默认商品属性
                        String num = txt_buynum.getText().toString();
                        int numInt = 0;
                        if (HyUtil.isNoEmpty(num)) {
                            numInt = Integer.parseInt(num);
                        }
                        if (numInt <= 0) {
                            MyToast.show(context, "还没有加入购物车，请选择加入购物车的数量");
                            return;
                        }
                        if (HyUtil.isNoEmpty(shop_id)) {
                            bundle.putString("C_FLAG", shop_id);
                            startAct(EnsureOrderActivity.class, bundle);
                        }
                    } else {
                        showBuyDialog();
                    }
                    break;
                case R.id.txt_share://分享
                    // The share card uses the first image (else the default image) as its thumbnail
                    // and the goods id in the page link. Only WeChat and WeChat Moments are
                    // offered. Nothing happens before the detail has loaded.
                    if (detailbean == null) break;
                    // This local url is the thumbnail image address, not the page address held in
                    // the field of the same name.
                    String url = HyUtil.isNoEmpty(detailbean.get_images()) ? detailbean.get_images().get(0).getThumb() : detailbean.getDefault_image();
                    String goodid = detailbean.getGoods_id();
                    UMImage umImage = new UMImage(GooddetailActivity.this, url);//网络图片
                    String pathweb = "http://shop.example/activity_HMM/shareGoods/info.html?good_id=" + goodid;
                    UMWeb web = new UMWeb(pathweb);
                    web.setTitle("发现一个好货，" + txt_name.getText().toString());
                    web.setThumb(umImage);
                    web.setDescription(getString(R.string.appnames));
                    new ShareAction(GooddetailActivity.this)
                            .withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener)
                            .open();
                    break;
                case R.id.txt_jianshao://减
                    // At zero the count stays zero and jianClick still posts quantity 0; going
                    // from 1 down sends "0".
                    if (index <= 0) {
                        index = 0;
                        MyToast.show(context, "商品已经是0个");
                    } else {
                        index--;
                    }
                    jianClick();
                    break;
                case R.id.txt_add://加
                    // The new total is sent, not a step: going from 2 to 3 posts quantity "3".
                    index++;
                    jiaClick();
                    break;
            }
        }
    }

    //更换规格的dialog
    private void showBuyDialog() {
        // A fresh dialog is built on each open and replaces the field, so ADDCARTS notifications
        // reach only the latest one.
        dialog = new Spec_GoodDialog(context);
        dialog.setBean(detailbean);
        dialog.setListener(new Spec_GoodDialog.EnsureListener() {
            @Override
            public void jianshao(final int num, String id) {
                AjaxParams params = new AjaxParams();
                params.put("spec_id", id);
                params.put("quantity", num);
                params.put("shop_id", shop_id);
                params.put("token", ComUtil_user.getUserToken(context));
                getClient().setShowDialog(false);
                getClient().post(R.string.ADDCARTS, params, String.class);
            }

            @Override
            public void add(int num, String id) {
                AjaxParams params = new AjaxParams();
                params.put("spec_id", id);
                params.put("quantity", num);
                params.put("shop_id", shop_id);
                params.put("token", ComUtil_user.getUserToken(context));
                getClient().setShowDialog(false);
                getClient().post(R.string.ADDCARTS, params, String.class);
            }

            @Override
            public void ensure() {
                Bundle bundle = new Bundle();
                if (HyUtil.isNoEmpty(shop_id)) {
                    bundle.putString("C_FLAG", shop_id);
                    startAct(EnsureOrderActivity.class, bundle);
                }
            }
        });
        dialog.show();
    }

    private void saveGood() {
        AjaxParams params = new AjaxParams();
        // The token is added only when one is stored.
        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(context))) {
            params.put("token", ComUtil_user.getUserToken(context));
        }
        // Following uses the goods id from the loaded detail, not the id from the bundle.
        if (detailbean != null && HyUtil.isNoEmpty(detailbean.getGoods_id())) {
            params.put("id", detailbean.getGoods_id());
        } else {
            MyToast.show(context, "收藏失败");
        }
        getClient().setShowDialog(true);
        getClient().post(R.string.SAVEGOOD, params, String.class);
    }

    /**
     * Mirrors saveGood; its success is handled under CANCLEGOOD, which shows the toggle as not
     * followed.
     */
    private void delGood() {
        AjaxParams params = new AjaxParams();
        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(context))) {
            params.put("token", ComUtil_user.getUserToken(context));
        }
        if (detailbean != null && HyUtil.isNoEmpty(detailbean.getGoods_id())) {
            params.put("id", detailbean.getGoods_id());
        } else {
            MyToast.show(context, "取消失败");
        }
        getClient().setShowDialog(true);
        getClient().post(R.string.CANCLEGOOD, params, String.class);
    }

    /**
     * Posts the current index as the absolute quantity for the default spec, with no loading
     * dialog; the caller has already increased index.
     */
    public void jiaClick() {
        // Without a loaded detail there is no spec to send, so nothing is sent.
        if (detailbean == null) return;
        AjaxParams params = new AjaxParams();
        params.put("spec_id", detailbean.getDefault_spec());
        params.put("quantity", "" + index);
        params.put("shop_id", shop_id);
        params.put("token", ComUtil_user.getUserToken(context));
        getClient().setShowDialog(false);
        getClient().post(R.string.ADDCART, params, String.class);
    }

    /**
     * Sends the same request as jiaClick; the caller has already decreased index, or held it at
     * zero.
     */
    public void jianClick() {
        if (detailbean == null) return;
        AjaxParams params = new AjaxParams();
        params.put("spec_id", detailbean.getDefault_spec());
        params.put("quantity", "" + index);
        params.put("shop_id", shop_id);
        params.put("token", ComUtil_user.getUserToken(context));
        getClient().setShowDialog(false);
        getClient().post(R.string.ADDCART, params, String.class);
    }

    private void initWeb() {
        // The address is adjusted by ComUtil_user.checkPath before it is logged and loaded.
        url = ComUtil_user.checkPath(context, url);
        MyLog.e("url=" + url);
        mX5WebView = getView(R.id.x5_webview);
        bar = getView(R.id.web_pbBar);
        // The Handler is created once and reused by the progress callback.
        if (handler == null) {
            this.handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (bar != null) {
                        // Progress 0 or 100 hides the bar, and any other value shows it; 45 shows
                        // the bar at 45. Returning false leaves the message unconsumed.
                        if (msg.what != 0 && msg.what != 100) {
                            bar.setVisibility(View.VISIBLE);
                            bar.setProgress(msg.what);
                        } else {
                            bar.setVisibility(View.GONE);
                        }
                    }
                    return false;
                }
            });
        }
        mX5WebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                MyLog.i("" + newProgress);
                // Each progress value is sent as a message's what code, so the bar is updated
                // through the Handler.
                if (handler != null)
                    handler.sendEmptyMessage(newProgress);
            }
        });

        mX5WebView.loadUrl(url);

        try {
            // Build.VERSION.SDK is a string, so it is parsed before comparing; if parsing throws,
            // the exception is swallowed and the window flags stay as they were.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow()
                        .setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stays null until initWeb assigns it, and the progress callback checks for that.
     */
    private Handler handler;

    /**
     * 分享接口回调
     */
    UMShareListener umShareListener = new UMShareListener() {
        // onStart does nothing; a result, an error and a cancel each only show a toast.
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
