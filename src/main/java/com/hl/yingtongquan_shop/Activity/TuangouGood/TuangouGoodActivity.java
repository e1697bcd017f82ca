/*
 * Group-buy detail screen. It requires a C_FLAG id and a C_FLAG2 title and finishes at once
 * without them. The detail fragment goes in the first container with the id, and the web
 * description in the second with a URL built from the same id. Add to cart reads the static spec,
 * goods id and count the detail fragment publishes. Buy now posts GROUPBUYbuy with the id and flow
 * type, and on success opens the order confirmation. The cart icon returns result code 666 and
 * closes.
 */
package com.hl.yingtongquan_shop.Activity.TuangouGood;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Activity.EnsureOrderActivity;
import com.hl.yingtongquan_shop.Activity.TuangouGood.Fragment.TuangouFragment;
import com.hl.yingtongquan_shop.Activity.TuangouGood.Fragment.TuangouWenFragment;
import com.hl.yingtongquan_shop.Common.BaseActivity;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.http.AjaxParams;

/**
 * 活动-团购
 */
@SuppressLint("Registered")
public class TuangouGoodActivity extends BaseActivity
{
    private TuangouFragment gooddetailFragment;
    private TuangouWenFragment gooddetailWenFragment;
    /**
     * Holds the C_FLAG extra, which the list screen fills with the group buy's act id.
     */
    private String goodsid;
    /**
     * Fixed at "1"; it is sent with the buy request and handed to the order screen as FLAG_TYPE.
     */
    private String flow_type ="1";

    @Override
    public int initLayoutId()
    {
        return R.layout.act_tuangou_good;
    }

    @Override
    public void initView()
    {
        initHeaderBack(R.string.title_gooddetail, 0);
        // The return after finish() is needed because finish does not end this method, and the
        // fragments below would otherwise be built with a null id.
        if ( getBundle()==null || getBundle().getString("C_FLAG")==null || getBundle().getString("C_FLAG2")==null)
        {
            finish();
            return;
        }
        setTitle(getBundle().getString("C_FLAG2"));
        setHeaderLeft(R.mipmap.ico_back_white);
        goodsid = getBundle().getString("C_FLAG");

        gooddetailFragment=new TuangouFragment();
        Bundle bundles=new Bundle();
        bundles.putString("C_FLAG",goodsid);
        gooddetailFragment.setArguments(bundles);

        gooddetailWenFragment=new TuangouWenFragment();
        Bundle bundle=new Bundle();
        // This first URL uses the C_FLAG id; the detail fragment later reloads the same web view
        // with the goods id once its data arrives.
        bundle.putString("C_FLAG",getString(R.string.API_HOST)+"goods/goods_detail/goods_id/"+goodsid);
        gooddetailWenFragment.setArguments(bundle);

        // Both fragments are added in one transaction, so they attach together.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.first,gooddetailFragment)
                .add(R.id.second,gooddetailWenFragment)
                .commit();

        setOnClickListener(R.id.txt_addcart);
        setOnClickListener(R.id.txt_buynow);
        setOnClickListener(R.id.frame_shopcart);

    }

    @Override
    public void onLeftClick()
    {
        super.onLeftClick();
    }

    @Override
    public void initData()
    {
    }

    @Override
    public void requestData()
    {
    }

    @Override
    public void updateUI()
    {

    }


    @Override
    public void onViewClick(View v)
    {
        switch (v.getId())
        {
            case R.id.txt_addcart://加入购物车
                AddcartRequest();
                break;
            case R.id.txt_buynow:
                BuyRequest();
                break;
            case R.id.frame_shopcart:
                // 666 tells the calling screen to show the cart; what it does with it is up to
                // that caller.
                setResult(666);
                finish();
                break;
        }
    }

    /**
     * 立即购买
     */
    private void BuyRequest()
    {
        AjaxParams params=new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("id",goodsid);
        params.put("flow_type",flow_type);
        getClient().setShowDialog(true);
        // The response is read as a plain String; only the success callback matters here.
        getClient().post(R.string.GROUPBUYbuy, params, String.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result)
    {
        super.onRequestSuccess(result);
        switch (result.getRequestCode())
        {
            case R.string.GROUPBUYbuy://购买
                Bundle bundle=new Bundle();
                bundle.putString("FLAG_TYPE",flow_type);
                // Request code 999; onActivityResult only forwards to super, so the order screen's
                // outcome is not acted on here.
                startActForResult(EnsureOrderActivity.class, bundle, 999);
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result)
    {
        super.onRequestError(result);
    }

    /**
     * 加入购物车
     */
    private void AddcartRequest()
    {
        // The static fields are read through the fragment reference. They hold the values from the
        // last successful detail load in any TuangouFragment.
        if(HyUtil.isNoEmpty(gooddetailFragment.spec) || HyUtil.isNoEmpty(gooddetailFragment.good_id)){
            AjaxParams params=new AjaxParams();
            params.put("token", ComUtil.getUserToken(this));
            params.put("spec_id",gooddetailFragment.spec);
            // A count of 0 is sent as 1; the fragment's own clamp keeps num at 1 or more.
            params.put("quantity",gooddetailFragment.num==0?1:gooddetailFragment.num);
            params.put("goodsid",gooddetailFragment.good_id);
            getClient().setShowDialog(true);
            getClient().post(R.string.ADDCART, params,String.class);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
