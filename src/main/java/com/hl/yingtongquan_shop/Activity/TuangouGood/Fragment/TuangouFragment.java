/*
 * Shows one group-buy item. It posts GROUPBUYDETAIL with the id from its arguments and the user
 * token, and keeps the result. It then publishes the spec and goods id to static fields and points
 * the page's web view at the goods description. Next it fills the square image carousel and the
 * price, limit and progress labels, and only then asks for the seller. A failed detail request
 * still goes on to the seller request, whose first entry names the shop row. Taps change the
 * static purchase count, share the item to WeChat or open the shop screen.
 */
package com.hl.yingtongquan_shop.Activity.TuangouGood.Fragment;

import android.graphics.Paint;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Activity.ShopdetailActivity;
import com.hl.yingtongquan_shop.Bean.GroupDetailBean;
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
 * 商品-详情
 */
public class TuangouFragment extends BaseFragment
{
    /**
     * Taken from the C_FLAG argument and sent as the "id" parameter of the detail request; it
     * stays null when the argument is absent.
     */
    private String id;
    private MyScrollView my_scorll;
    private TextView txt_name,txt_buynum;
    private KeyValueView kv_price,kv_shop;
    /**
     * Screen width in pixels, used for both the width and the height of the carousel so it is
     * drawn square.
     */
    private int width;
    /**
     * Images of the last loaded goods; updateScorll replaces the whole list rather than appending
     * to it.
     */
    private List<GroupDetailBean.GoodsBean.ImagesBean> imgdatas = new ArrayList<>();
    /**
     * num, spec and good_id are static, so all instances share them. TuangouGoodActivity reads
     * them directly when adding to the cart; spec and good_id are set by each detail load. num
     * starts at 1 on each page, as the count label does.
     */
    public static int num=1;
    /**
     * Result of the last successful detail request; it is null until then, which the share click
     * checks before reading it.
     */
    private GroupDetailBean bean;
    public static String spec,good_id;
    private TextView txt_number,txt_xiangounumber,txt_person;
    private ProgressBar progressBar;

    @Override
    public int initLayoutId()
    {
        return R.layout.fragment__tuangou;
    }

    @Override
    public void initView()
    {
        hideHeader();
        // Both checks are needed: the arguments bundle may be missing, or present without a C_FLAG
        // entry.
        if(getArguments()!=null && getArguments().getString("C_FLAG")!=null)
        {
            id=getArguments().getString("C_FLAG");
        }
        // The static count outlives this fragment, so without this reset a count chosen on an
        // earlier page would carry into this page's add-to-cart.
        num=1;
        width=context.getResources().getDisplayMetrics().widthPixels;
        my_scorll = getView(R.id.my_scroll);
        // Setting the layout params directly, before layout, makes the carousel a width-by-width
        // square.
        my_scorll.getLayoutParams().width=width;
        my_scorll.getLayoutParams().height=width;
        txt_name = getView(R.id.txt_name);
        kv_price = getView(R.id.kv_price);
        setOnClickListener(R.id.txt_add);
        setOnClickListener(R.id.txt_jianshao);
        txt_buynum = getView(R.id.txt_buynum);

        my_scorll.getLayoutParams().width=width;
        my_scorll.getLayoutParams().height=width;
        // The shop row is registered for clicks here, and updateShop registers this fragment again
        // once the seller arrives.
        kv_shop=getViewAndClick(R.id.kv_shop);
        setOnClickListener(R.id.txt_share);

        txt_number=getView(R.id.txt_number);
        txt_xiangounumber=getView(R.id.txt_xiangounumber);
        progressBar=getView(R.id.progressBar);
        txt_person=getView(R.id.txt_person);

    }

    @Override
    public void initData()
    {
        requestData();
    }

    @Override
    public void requestData()
    {
        AjaxParams params=new AjaxParams();
        params.put("id", id);
        params.put("token", ComUtil.getUserToken(context));
        // The blocking dialog is shown for the main detail only; the follow-up seller request
        // turns it off.
        getClient().setShowDialog(true);
        // The response is parsed into GroupDetailBean and comes back through onRequestSuccess or
        // onRequestError under the request code GROUPBUYDETAIL.
        getClient().post(R.string.GROUPBUYDETAIL, params, GroupDetailBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result)
    {
        super.onRequestSuccess(result);
        // Request codes are the string resource ids given to post, so each response is routed by
        // the id it was sent with.
        switch (result.getRequestCode())
        {
            case R.string.GROUPBUYDETAIL:
                if(result.getObj()!=null)
                {
                    bean=(GroupDetailBean)result.getObj();
                    // These overwrite the shared statics on every successful load, so the cart
                    // request in the activity uses whatever page loaded last.
                    spec=bean.getGoods().getDefault_spec();
                    good_id=bean.getGoods().getGoods_id();
                    // The activity knows only the group buy's id: the description page is the goods'.
                    ((X5WebView)getActivity().findViewById(R.id.web)).loadUrl(getString(R.string.API_HOST)+"goods/goods_detail/goods_id/"+good_id);
                    // The carousel is filled only when the goods carry an image list, while the
                    // text labels are always refreshed.
                    if(bean.getGoods().get_images()!=null)
                    {
                        updateScorll();
                    }
                    updateUI();
                }
                // The seller request goes out even when the response carried no object.
                getShopdetail();
                break;
            case R.string.GETSELLER:
                // Only the first seller in the list is shown; an empty or null list leaves the
                // shop row unchanged.
                List<ShopBean> datas=new ArrayList<>();
                if (result.getObj()!=null)
                {
                    ShopSellerBean beans=(ShopSellerBean)result.getObj();
                    if (beans.getSeller()!=null)
                    {
                        datas=beans.getSeller();
                        if(datas.size()>0&&datas.get(0)!=null)
                        {
                            updateShop(datas.get(0));
                        }
                    }
                }
                break;
        }
    }

    /**
     * The parameter shadows the field of the same name. An empty shop name falls back to
     * placeholder text.
     */
    private void updateShop(ShopBean bean)
    {
        kv_shop.setOnClickListener(this);
        kv_shop.getTxtValue().setText(HyUtil.isNoEmpty(bean.getShopname())?bean.getShopname():"店铺名称未知");
    }

    /**
     * 获取店铺详情
     */
    private void getShopdetail()
    {
        AjaxParams params=new AjaxParams();
        // The seller request sends only the user token.
        params.put("token", ComUtil.getUserToken(context));
        getClient().setShowDialog(false);
        getClient().post(R.string.GETSELLER, params, ShopSellerBean.class);
    }

    /**
     * 更新轮播
     */
    private void updateScorll()
    {
        // Each thumbnail is added in list order, then automatic scrolling starts and the carousel
        // is made visible.
        imgdatas = bean.getGoods().get_images();
        for (GroupDetailBean.GoodsBean.ImagesBean bean : imgdatas)
        {
            my_scorll.addImage(bean.getThumb());//添加轮播图片
        }
        my_scorll.startAuto();//轮播启动
        my_scorll.show();
    }

    @Override
    public void sendMsg(int flag, Object obj) {}

    @Override
    public void onRequestError(ResultInfo result)
    {
        // Only GROUPBUYDETAIL errors reach the base handling and trigger the seller request. Other
        // request codes are ignored here.
        switch (result.getRequestCode())
        {
            case R.string.GROUPBUYDETAIL:
                super.onRequestError(result);
                getShopdetail();
                break;
        }
    }

    @Override
    public void updateUI()
    {
        // Every label falls back to a placeholder, "--" or "0", when its field is empty, so a
        // partial response still renders.
        txt_name.setText(HyUtil.isNoEmpty(bean.getGoods().getGoods_name())?bean.getGoods().getGoods_name():"--");
        txt_xiangounumber.setText(String.format("限购每人%1$s件",HyUtil.isNoEmpty(bean.getGroup_buy().getRestrict())?bean.getGroup_buy().getRestrict():"0"));//每人限购最大数量
        txt_number.setText(String.format("参团人数%s人",HyUtil.isNoEmpty(bean.getGroup_buy().getNumber())?bean.getGroup_buy().getNumber():"0"));//成团人数
        kv_price.getTxtValue().setText(String.format("现价:￥%1$s元",HyUtil.isNoEmpty(bean.getGroup_buy().getGroup_price())?bean.getGroup_buy().getGroup_price():"￥0元"));//现价
        kv_price.getTxtKey().setText(String.format("原价:￥%1$s元",HyUtil.isNoEmpty(bean.getGoods().getMarket_price())?bean.getGoods().getMarket_price():"0"));//原价
        // Setting the strike-through flag on the key's paint crosses out the original price.
        kv_price.getTxtKey().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Renders bought over group size, for example "已购:3/8" when 3 of 8 places are taken.
        txt_person.setText(String.format("已购:%1$s/%2$s",HyUtil.isNoEmpty(bean.getGroup_buy().getOnum())?bean.getGroup_buy().getOnum():"0",bean.getGroup_buy().getNumber()));
        // Integer percentage of buyers: bought * 100 / group size, for example 3 of 8 gives 300 /
        // 8 = 37. An empty bought count counts as 0; an empty or zero group size shows no progress.
        progressBar.setProgress(HyUtil.isEmpty(bean.getGroup_buy().getNumber())||"0".equals(bean.getGroup_buy().getNumber())?0:Integer.parseInt(HyUtil.isNoEmpty(bean.getGroup_buy().getOnum())?bean.getGroup_buy().getOnum():"0")*100/Integer.parseInt(bean.getGroup_buy().getNumber()));
    }


    @Override
    public void onViewClick(View v)
    {
        switch (v.getId())
        {
            // The share builds a web-page card with the goods' default image as its thumbnail and
            // the current name label in its title. It offers only WeChat chat and Moments, and
            // umShareListener reports the outcome.
            case R.id.txt_share:
                // Nothing to share until the detail has loaded.
                if (bean == null) break;
                String url = bean.getGoods().getDefault_image();
                String goodid = bean.getGoods().getGoods_id();
                UMImage image = new UMImage(getActivity(), url);
                UMWeb web = new UMWeb("http://shop.example/activity_HMM/shareGoods/info.html?good_id=" + goodid);
                web.setTitle("发现一个好货，"+txt_name.getText().toString());//标题
                web.setThumb(image);  //缩略图
                web.setDescription(getString(R.string.appnames));//描述
                new ShareAction(getActivity()).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .open();
                break;
            // num drops and is clamped back to 1; from 1 a tap gives 0, resets to 1 and shows the
            // toast, leaving the label at its current 1.
            case R.id.txt_jianshao://减数量
                num--;
                if (num < 1)
                {
                    num = 1;
                    MyToast.show(context,"至少购买一件商品");
                } else
                {
                    txt_buynum.setText(num + "");
                }
                break;

            // Each tap adds one and rewrites the label; the value is read later by the activity as
            // the cart quantity.
            case R.id.txt_add://加数量
                num++;
                txt_buynum.setText("" + num);
                break;

            // ShopdetailActivity is opened with no extras.
            case R.id.kv_shop://进入店铺
                startAct(ShopdetailActivity.class);
                break;
        }
    }

    /**
     * Success, error and cancel each show a toast; onStart does nothing.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
        @Override
        public void onResult(SHARE_MEDIA platform) {

            MyToast.show(context, "分享成功");
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            MyToast.show(context,"分享失败");

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            MyToast.show(context, "分享取消");
        }
    };
}
