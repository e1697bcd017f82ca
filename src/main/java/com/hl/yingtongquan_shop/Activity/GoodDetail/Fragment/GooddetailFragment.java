/*
 * Shows one product's detail page from a GooddetailBean passed in the arguments under "C_FLAG".
 * initData fills the image carousel, splits the spec strings into two option lists and fills the
 * labels. It then starts two requests in a chain: seller info first (GETSELLER), then, once that
 * succeeds, the product's comments (COMMENTGOODS). The plus/minus buttons and the spec dialog's
 * confirm callback write the static num and spec, which onDestroy resets. A share button opens a
 * Umeng share panel for WeChat, and tapping the shop name opens ShopdetailActivity.
 */
package com.hl.yingtongquan_shop.Activity.GoodDetail.Fragment;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.yingtongquan.Adapter.MyCommentAdapter;
import com.hl.yingtongquan.Bean.MyCommentBean;
import com.hl.yingtongquan.Bean.MyCommentResultBean;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Activity.ShopdetailActivity;
import com.hl.yingtongquan_shop.Bean.Gooddetail.GooddetailBean;
import com.hl.yingtongquan_shop.Bean.ShopBean;
import com.hl.yingtongquan_shop.Bean.ShopSellerBean;
import com.hl.yingtongquan_shop.Common.BaseFragment;
import com.hl.yingtongquan_shop.Dialog.TypeDialog;
import com.hl.yingtongquan_shop.Util.ComUtil;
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
 * 商品详情页
 */
public class GooddetailFragment extends BaseFragment implements TypeDialog.ClickListener {

    //首页多图片
    private List<GooddetailBean.ImagesBean> imgdatas = new ArrayList<>();
    //规格列表
    private List<String> specdatasone = new ArrayList<>();
    /**
     * Options of the second spec, filled by updateSpec from the comma-separated spec_2 string and
     * handed to the spec dialog.
     */
    private List<String> specdatastwo = new ArrayList<>();
    //商品规格数据
    private List<GooddetailBean.SpecBean> specdatas = new ArrayList<>();
    /**
     * Replaced as a whole on each successful comment response, then shown through adapter.
     */
    private List<MyCommentResultBean> commendatas = new ArrayList<>();

    /**
     * 页面数据
     */
    //顶部滚动广告
    private MyScrollView my_scorll;
    private ImageView img_back;
    //商品标题
    private TextView txt_name;
    //商品售价
    private KeyValueView kv_price;
    /**
     * 店铺信息
     */
    //店铺背景
    private ImageView imageView;
    //店铺名称
    private TextView txt_shopname;
    /**
     * 规格选择信息
     */
    private LinearLayout lly_nodata;
    //选择的规格
    private TextView txt_guige;
    //选择的规格id
    public static String spec;
    //选择的购买数量
    public static int num = 1;
    //会员价，实际要购买的价格
    private TextView txt_huiyuan;
    //销量
    private TextView txt_xiaoliang;
    //收货地址
    private TextView txt_address;
    //评论内容
    private ListView my_list;
    /**
     * Created on the first comment result and only refreshed after that, so the ListView keeps one
     * adapter.
     */
    private MyCommentAdapter adapter;
    private TextView txt_comment;
    //购买数量
    private TextView txt_buynum;
    //规格弹窗
    TypeDialog dialog = null;
    //屏幕宽度，用作适应不同设备
    private int width;
    //页面数据
    public GooddetailBean bean;

    /**
     * 页面布局
     *
     * @return
     */
    @Override
    public int initLayoutId() {
        return R.layout.fragment_shop_gooddetail;
    }

    /**
     * 页面所有控件初始化
     */
    @Override
    public void initView() {

        hideHeader();
        // bean is read only when the arguments carry a parcelable under "C_FLAG". Otherwise it
        // stays null and initData does nothing.
        if (getArguments() != null && getArguments().getParcelable("C_FLAG") != null) {
            bean = getArguments().getParcelable("C_FLAG");
        }

        width = context.getResources().getDisplayMetrics().widthPixels;
        my_scorll = getView(R.id.my_scroll);
        // The carousel is a square as wide as the screen; a 1080 px wide screen gives 1080x1080.
        my_scorll.getLayoutParams().width=width;
        my_scorll.getLayoutParams().height=width;

        setOnClickListener(R.id.txt_jianshao);
        setOnClickListener(R.id.txt_add);
        lly_nodata = getView(R.id.lly_nodata);
        my_list = getView(R.id.my_list);
        txt_name = getView(R.id.txt_name);
        kv_price = getView(R.id.kv_price);
        img_back = getView(R.id.img_back);
        img_back.getLayoutParams().width = width;
        // Half the screen width in height; 1080 px gives 540.
        img_back.getLayoutParams().height = width / 2;
        imageView = getView(R.id.imageView);
        imageView.getLayoutParams().width = width;
        // Integer division: 1080 px wide gives a 60 px tall shop banner.
        imageView.getLayoutParams().height = width / 18;
        txt_shopname = getView(R.id.txt_shopname);
        txt_guige = getViewAndClick(R.id.txt_guige);
        txt_huiyuan = getView(R.id.txt_huiyuan);
        txt_xiaoliang = getView(R.id.txt_xiaoliang);
        txt_address = getView(R.id.txt_address);
        txt_comment = getView(R.id.txt_comment);
        txt_buynum = getView(R.id.txt_buynum);
        setOnClickListener(R.id.txt_share);
        setOnClickListener(R.id.txt_share);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // spec and num are static and outlive this fragment, so they are reset here so the next
        // detail page does not start with this page's spec id and quantity.
        spec = null;
        num = 1;
    }


    /**
     * 初始化数据，用作初始化页面时默认展示
     */
    @Override
    public void initData() {
        // Everything below dereferences bean (updateSpec, updateUI, requestComment), so it all
        // runs only when a bean arrived.
        if (bean != null) {

            if (bean.get_images() != null) {
                updateScorll();
            }
            if (bean.get_spec() != null) {
                specdatas = bean.get_spec();
            }
            // Appends to specdatasone and specdatastwo without clearing them, so each call adds
            // the options again.
            updateSpec();
            updateUI();
            // Starts the seller request; the comment request follows from its success handler.
            requestData();
        }
    }


    /**
     * 请求接口数据
     */
    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        // No loading dialog for the seller request; the comment request turns it on.
        getClient().setShowDialog(false);
        // The response is parsed as ShopSellerBean and comes back through onRequestSuccess or
        // onRequestError, keyed by R.string.GETSELLER.
        getClient().post(R.string.GETSELLER, params, ShopSellerBean.class);
    }


    @Override
    public void onRequestSuccess(ResultInfo info) {
        super.onRequestSuccess(info);
        // Responses are told apart by the string resource id used as the request code.
        switch (info.getRequestCode()) {
            case R.string.COMMENTGOODS:
                if (info.getObj() != null) {
                    MyCommentBean bean = (MyCommentBean) info.getObj();
                    if (bean.getResult() != null) {
                        commendatas = bean.getResult();
                        updateComment();
                    }
                }
                break;
            case R.string.GETSELLER:
                if (info.getObj() != null) {
                    ShopSellerBean beans = (ShopSellerBean) info.getObj();
                    if (beans.getSeller() != null) {
                        List<ShopBean> datas = beans.getSeller();
                        // Only the first seller in the list is shown.
                        if (datas.size() > 0 && datas.get(0) != null) {
                            updateShop(datas.get(0));
                        }
                    }
                }
                // Comments are requested after any successful seller response, even one with no
                // seller. A failed seller request is ignored in onRequestError, so comments then
                // never load.
                requestComment();
                break;
        }
    }

    /**
     * 评论
     */
    private void updateComment() {
        // An empty or null comment list hides the list and shows the no-data layout.
        if (HyUtil.isNoEmpty(commendatas)) {
            my_list.setVisibility(View.VISIBLE);
            lly_nodata.setVisibility(View.GONE);
        } else {
            my_list.setVisibility(View.GONE);
            lly_nodata.setVisibility(View.VISIBLE);
        }
        if (adapter == null) {
            adapter = new MyCommentAdapter(context, commendatas);
            my_list.setAdapter(adapter);
        } else {
            adapter.refresh(commendatas);
        }
    }

    /**
     * 请求评论数据
     */
    private void requestComment() {
        AjaxParams params = new AjaxParams();
        params.put("goods_id", bean.getGoods_id());
        getClient().setShowDialog(true);
        getClient().post(R.string.COMMENTGOODS, params, MyCommentBean.class);
    }

    /**
     * 商品规格数据初始化
     */
    private void updateSpec() {
        // For spec_1 "S,M,L" the list becomes S, M, L. split drops trailing empty pieces, so
        // "S,M," gives S, M.
        if (HyUtil.isNoEmpty(bean.getSpec_1())) {
            String[] arr = bean.getSpec_1().split(",");
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] != null) {
                    specdatasone.add(arr[i]);
                }
            }
        }
        if (HyUtil.isNoEmpty(bean.getSpec_2())) {
            String[] arr = bean.getSpec_2().split(",");
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] != null) {
                    specdatastwo.add(arr[i]);
                }
            }
        }
    }

    /**
     * 店铺初始化
     *
     * @param bean
     */
    private void updateShop(ShopBean bean) {
        // The shop name becomes clickable only once a seller has loaded.
        txt_shopname.setOnClickListener(this);
        txt_shopname.setText(HyUtil.isNoEmpty(bean.getShopname()) ? bean.getShopname() : "店铺名称未知");
    }

    /**
     * 商品详情顶部滚动图片数据初始化
     */
    private void updateScorll() {
        imgdatas = bean.get_images();
        // Each image's thumb is added before auto-scrolling starts and the carousel is shown.
        for (GooddetailBean.ImagesBean b : imgdatas) {
            my_scorll.addImage(b.getThumb());
        }

        my_scorll.startAuto();
        my_scorll.show();
    }

    /**
     * 请求失败
     *
     * @param info
     */
    @Override
    public void onRequestError(ResultInfo info) {
        // Seller errors are swallowed and comment errors go to udpateComment. Any other request
        // code gets the base class handling.
        switch (info.getRequestCode()) {
            case R.string.GETSELLER:
                break;
            case R.string.COMMENTGOODS:
                udpateComment();
                break;
            default:
                super.onRequestError(info);
                break;
        }
    }

    /**
     * 评论失败
     */
    private void udpateComment() {
    }


    /**
     * 页面初始化刷新数据
     */
    @Override
    public void updateUI() {
        // Address and consignee are joined with no separator.
        if (bean.getDefault_address() != null && bean.getDefault_address().getAddress() != null) {
            txt_address.setText(bean.getDefault_address().getAddress() + bean.getDefault_address().getConsignee());
        }
        txt_name.setText(HyUtil.isNoEmpty(bean.getGoods_name()) ? bean.getGoods_name() : "--");

        // Strikes through the key text, which holds the old price.
        kv_price.getTxtKey().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        kv_price.getTxtKey().setText(HyUtil.isNoEmpty(bean.getOld_price()) ? bean.getOld_price() : "￥0元");
        kv_price.getTxtValue().setText(String.format("库存%s", HyUtil.isNoEmpty(bean.getGoods_number()) ? bean.getGoods_number() : "0"));
        // %1$s is a positional argument: the member price or the fallback "￥0元".
        txt_huiyuan.setText(String.format("会员价%1$s", HyUtil.isNoEmpty(bean.getMarket_price()) ? bean.getMarket_price() : "￥0元"));
        if (bean.get_statistics() != null) {
            // When statistics exists but its comment count is null, the label is "--". When
            // statistics is missing, it is "宝贝评价(0)".
            txt_xiaoliang.setText(bean.get_statistics().getSales() != null ? "月销量" + bean.get_statistics().getSales() + "笔" : "月销量0笔");
            txt_comment.setText(bean.get_statistics().getComments() != null ? "宝贝评价(" + bean.get_statistics().getComments() + ")" : "--");
        } else {
            txt_xiaoliang.setText("月销量0笔");
            txt_comment.setText("宝贝评价(0)");
        }
    }

    /**
     * 页面控件点击事件监听
     *
     * @param v
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_share:

                // Goods without images share their default image.
                String url = HyUtil.isNoEmpty(bean.get_images()) ? bean.get_images().get(0).getThumb() : bean.getDefault_image();
                // The goods id is appended to the share link as its good_id query value.
                String goodid = bean.getGoods_id();
                //图片
                UMImage image = new UMImage(getActivity(), url);
                UMWeb web = new UMWeb("http://share.example/activity_HMM/shareGoods/info.html?good_id=" + goodid);
                web.setTitle("发现一个好货，"+txt_name.getText().toString());//标题
                web.setThumb(image);  //缩略图
                web.setDescription(getString(R.string.appnames));//描述

                // Only WeChat and WeChat Moments are offered; umShareListener toasts the outcome.
                new ShareAction(getActivity()).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .open();
                break;
            case R.id.txt_jianshao:
                // The count never goes below 1.
                num--;
                // From 1, pressing minus gives 0, which is clamped back to 1.
                if (num <= 1) {
                    num = 1;
                }
                txt_buynum.setText(num + "");
                break;
            case R.id.txt_add:
                // No upper limit is checked here, not even the stock count.
                num++;
                txt_buynum.setText(num + "");
                break;
            case R.id.txt_shopname:
                startAct(ShopdetailActivity.class);
                break;
            case R.id.txt_guige:
                //有规格名称时弹窗展示规格选择
                if (HyUtil.isNoEmpty(bean.getSpec_name_1()) || HyUtil.isNoEmpty(bean.getSpec_name_2())) {
                    showDialog(true);
                } else {
                    showDialog(false);
                }
                break;
        }
    }

    /**
     * Toasts the share result, success, failure or cancel; start is ignored.
     */
    UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            MyToast.show(context, "分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MyToast.show(context, "分享失败");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            MyToast.show(context, "分享取消");
        }
    };

    /**
     * 展示规格选择弹窗
     *
     * @param type
     */
    private void showDialog(boolean type) {
        // A new local dialog is built on each tap, so earlier choices are not kept in it; the
        // field dialog is not assigned.
        TypeDialog dialog = new TypeDialog(context);
        dialog.setHasguige(type);
        dialog.setDatas1(specdatasone);
        dialog.setDatas2(specdatastwo);
        if (HyUtil.isNoEmpty(bean.getSpec_name_1())) {
            dialog.setTypename1(bean.getSpec_name_1());
        } else {
            dialog.setTypename1(null);
        }
        if (HyUtil.isNoEmpty(bean.getSpec_name_2())) {
            dialog.setTypename2(bean.getSpec_name_2());
        } else {
            dialog.setTypename2(null);
        }
        // The dialog uses the first image's full url, while sharing uses the first image's thumb;
        // goods without images show their default image.
        dialog.setImgurl(HyUtil.isNoEmpty(bean.get_images()) ? bean.get_images().get(0).getUrl() : bean.getDefault_image());
        // Confirming in the dialog calls back ensuerClick on this fragment.
        dialog.setEnsurelistener(this);
        dialog.setSpeclistbean(specdatas);
        dialog.show();
    }

    /**
     * 其余子线程和子页面给该页面发消息
     *
     * @param flag
     * @param obj
     */
    @Override
    public void sendMsg(int flag, Object obj) {
    }

    /**
     * 规格确定按钮点击
     *
     * @param type
     * @param num
     * @param money
     * @param specid
     */
    @Override
    public void ensuerClick(String type, String num, String money, String specid) {
        // The label shows only that a spec was chosen, not which one.
        txt_guige.setText("规格已选择");
        // Writes the static count from the dialog's string; a non-numeric value would throw
        // NumberFormatException.
        this.num = Integer.parseInt(num);
        txt_buynum.setText(num);
        // An empty spec id falls back to the product's default spec.
        spec = HyUtil.isEmpty(specid) ? bean.getDefault_spec() : specid;
        // The dialog's money string replaces the whole label, including its "会员价" prefix.
        txt_huiyuan.setText(money);
    }

}
