/*
 * Builds the home screen: two auto-scrolling banners, eight category tiles, and a paged list of
 * nearby shops around the device's location or a picked area. Requests run as a chain on the
 * shared client: the first banner (USERINDEX) leads to the second (USERBANNER), and that leads to
 * a shop page (SHOP). Each shop response, success or failure, leads to the category icons
 * (USERTYPE), so an early failure still lets the later steps run. A location fix from the Baidu
 * client runs alongside the chain, and once a shop request has gone out, a fix reloads page 1 with
 * the new coordinates. Pull-to-refresh resets to page 1, load-more advances PAGE_INDEX, and
 * onRequestSuccess decides whether the list is replaced or appended.
 */
package com.hl.yingtongquan.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.hl.yingtongquan.Adapter.MainNearShopAdapter;
import com.hl.yingtongquan.Bean.MainIndexBannerBean;
import com.hl.yingtongquan.Bean.MainNearShop;
import com.hl.yingtongquan.Bean.MainNearShopList;
import com.hl.yingtongquan.Bean.MainTypeBean;
import com.hl.yingtongquan.Common.BaseFragment;
import com.hl.yingtongquan.Dialog.LocationDialog;
import com.hl.yingtongquan.Interface.PositionClickListener;
import com.hl.yingtongquan.Interface.ShopdetailListner;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.UI.GooddetailActivity;
import com.hl.yingtongquan.UI.HongbaoActivity;
import com.hl.yingtongquan.UI.MapActivity;
import com.hl.yingtongquan.UI.MarkActivity;
import com.hl.yingtongquan.UI.SearchActivity;
import com.hl.yingtongquan.UI.SecondActivity;
import com.hl.yingtongquan.UI.ShopDetailGoodActivity;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hl.yingtongquan_shop.Activity.Login.LoginActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyShare;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.MyScrollView;
import com.hy.http.AjaxParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The implemented listeners route refresh and load-more from SmartRefreshLayout, item and
 * shop-detail callbacks from MainNearShopAdapter, and positionClick calls back into this fragment;
 * getposition has an empty body.
 */
public class MainFragment extends BaseFragment implements PositionClickListener, OnRefreshListener, OnLoadmoreListener,IAdapterListener,ShopdetailListner
{
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;
    private ImageView img_back;
    private ImageView img_pinpai;

    private SmartRefreshLayout refreshLayout;

    private TextView txt1;
    private TextView txt2;
    private TextView txt3;
    private TextView txt4;
    private TextView txt6;
    private TextView txt7;
    private TextView txt8;
    private TextView txt9;
     private ImageView img_type1;
     private ImageView img_type2;
     private ImageView img_type3;
     private ImageView img_type4;
     private ImageView img_type6;
     private ImageView img_type7;
     private ImageView img_type8;
     private ImageView img_type9;

    private TextView txt_location;

    /**
     * Screen width in pixels, read once in initView; every sized view takes this as its width or a
     * fraction of it as its height.
     */
    private int width ;
    /**
     * Both coordinates stay 0 until a location fix or a map pick sets them, so a shop request sent
     * before that carries "0.0" for lat and lng.
     */
    private double latitude;
    private double longtitude;

    private MyShare myShare;

    private TextView edit_goods;

    /**
     * myscroll1 shows indexbannerdatas and opens shop pages; myscroll2 shows indexbannerdatas2 and
     * opens goods pages.
     */
    private MyScrollView myscroll1,myscroll2;

    private LocationClient locationClient;
    /**
     * Created with the fragment and registered on the client in initLocation; as an inner class it
     * writes this fragment's fields and views directly.
     */
    private BDLocationListener locationListener = new MyLocationListener();

    private ListView my_list;
    private MainNearShopAdapter adapter;

    private int PAGE_INDEX=1;   //当前请求的页码
    private int totalpage=1;    //数据总页数
    /**
     * Set once the shop list has been asked for; a location fix after that asks again from page 1.
     */
    private boolean shopRequested;

    /**
     * Rows of the shop list. Page 1 replaces this list object and later pages append to it, so the
     * adapter is handed the current list on each update.
     */
    private List<MainNearShopList> datas = new ArrayList<>();
    private List<MainIndexBannerBean> indexbannerdatas = new ArrayList<>();
    private List<MainIndexBannerBean> indexbannerdatas2 = new ArrayList<>();
    /**
     * Category entries; only the first eight are shown or clicked, each by its index.
     */
    private List<MainTypeBean> typedatas = new ArrayList<>();

    /**
     * Shown in initLocation and dismissed each time a fix reaches MyLocationListener, whether or
     * not that fix had a city.
     */
    private LocationDialog locationDialog;

    @Override
    public int initLayoutId()
    {
        return R.layout.fragment_main;
    }

    @Override
    public void initView()
    {
        // Views are found, sized and wired here, and locating starts at the end. The banner chain
        // starts later in initData, so the location fix and the requests run side by side, and
        // either may finish first.
        hideHeader();

        refreshLayout=getView(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        width=getResources().getDisplayMetrics().widthPixels;

        txt_location=getViewAndClick(R.id.txt_location);
        myShare=new MyShare(context);

        edit_goods=getViewAndClick(R.id.edit_goods);
        myscroll1=getView(R.id.myscroll1);
        myscroll2=getView(R.id.myscroll2);

        img_back=getViewAndClick(R.id.img_back);
        img1=getViewAndClick(R.id.img_1);
        img2=getViewAndClick(R.id.img_2);
        img3=getViewAndClick(R.id.img_3);
        img4=getViewAndClick(R.id.img_4);
        img5=getViewAndClick(R.id.img_5);
        img_pinpai=getView(R.id.img_pinpai);
        my_list=getView(R.id.my_list);

        locationDialog = new LocationDialog(context);

        // With a 1080-pixel screen, the first banner becomes 1080×360 (width/3), the second banner
        // and img_back 1080×540, img_pinpai 1080×90, img1 1080 high and img2 to img5 540 high.
        myscroll1.getLayoutParams().width=width;
        myscroll1.getLayoutParams().height=width/3;

        myscroll1.setOnClickListener(new View.OnClickListener()
         {
             public void onClick(View v)
             {
                 // The carousel reports its visible page. A shop opens only when the banner list
                 // is non-empty, the entry has a shop_id and that id is above 0: "12" opens
                 // ShopDetailGoodActivity with C_FLAG "12", while "0" does nothing.
                 int postion = myscroll1.getPostion();
                 if(HyUtil.isNoEmpty(indexbannerdatas)&&HyUtil.isNoEmpty(indexbannerdatas.get(postion).getShop_id()))
                 {
                      int shop_id=Integer.parseInt(indexbannerdatas.get(postion).getShop_id());

                      if(shop_id>0)
                      {
                          Bundle bundle = new Bundle();
                          bundle.putString("C_FLAG", indexbannerdatas.get(postion).getShop_id());
                          startAct(ShopDetailGoodActivity.class, bundle);
                      }
                 }
             }
         });

        myscroll2.setOnClickListener(new View.OnClickListener()
         {
             public void onClick(View v)
             {
                 // Same rule as the first banner, but the id goes to GooddetailActivity instead.
                 int postion = myscroll2.getPostion();

                 if(HyUtil.isNoEmpty(indexbannerdatas2)&&HyUtil.isNoEmpty(indexbannerdatas2.get(postion).getShop_id()))
                 {
                     int shop_id=Integer.parseInt(indexbannerdatas2.get(postion).getShop_id());
                     
                     if(shop_id>0)
                     {
                         Bundle bundle = new Bundle();
                         bundle.putString("C_FLAG", indexbannerdatas2.get(postion).getShop_id());
                         startAct(GooddetailActivity.class, bundle);
                     }
                }
             }
         });

        myscroll2.getLayoutParams().width=width;
        myscroll2.getLayoutParams().height=width/2;

        img_back.getLayoutParams().width=width;
        img_back.getLayoutParams().height=width/2;

        img_pinpai.getLayoutParams().width=width;
        img_pinpai.getLayoutParams().height=width/12;

        img1.getLayoutParams().height=width;
        img2.getLayoutParams().height=width/2;
        img3.getLayoutParams().height=width/2;
        img4.getLayoutParams().height=width/2;
        img5.getLayoutParams().height=width/2;

        // The icons and labels skip number 5 because lly5 opens HongbaoActivity, so img_type6 to
        // img_type9 and txt6 to txt9 show typedatas entries 4 to 7.
        img_type1=getView(R.id.img_type1);
        img_type2=getView(R.id.img_type2);
        img_type3=getView(R.id.img_type3);
        img_type4=getView(R.id.img_type4);
        img_type6=getView(R.id.img_type6);
        img_type7=getView(R.id.img_type7);
        img_type8=getView(R.id.img_type8);
        img_type9=getView(R.id.img_type9);


        txt1 = getView(R.id.txt1);
        txt2 = getView(R.id.txt2);
        txt3 = getView(R.id.txt3);
        txt4 = getView(R.id.txt4);
        txt6 = getView(R.id.txt6);
        txt7 = getView(R.id.txt7);
        txt8 = getView(R.id.txt8);
        txt9 = getView(R.id.txt9);

        // The ten tile ids all route through onViewClick, which maps each one to its category
        // index or screen.
        setOnClickListener(R.id.lly1);
        setOnClickListener(R.id.lly2);
        setOnClickListener(R.id.lly3);
        setOnClickListener(R.id.lly4);
        setOnClickListener(R.id.lly5);
        setOnClickListener(R.id.lly6);
        setOnClickListener(R.id.lly7);
        setOnClickListener(R.id.lly8);
        setOnClickListener(R.id.lly9);
        setOnClickListener(R.id.lly10);

        //初始化定位
        initLocation();

    }

    @Override
    public void initData()
    {
        // Only the first banner is requested here; every later request is started from the
        // response handlers.
        requestBanner();
    }

    @Override
    public void onRequestSuccess(ResultInfo result)
    {
        super.onRequestSuccess(result);
        // Both indicators are finished on every response, whichever request it was, so a pending
        // pull or load-more stops as soon as any reply comes in.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        switch (result.getRequestCode())
        {
            case R.string.SHOP:  //商家列表
                // A success without a body leaves the list and the load-more state alone, and it
                // does not ask for categories.
                if(result.getObj()!=null)
                {
                    MainNearShop shop = (MainNearShop)result.getObj();
                    totalpage = shop.getTotalpage();
                    List<MainNearShopList> beans = new ArrayList<>();
                    if(shop.getResult()!=null)
                    {
                        beans = shop.getResult();
                    }
                    // Page 1 swaps in the new list, so a refresh drops the old rows; later pages
                    // append, so two pages of 10 rows give 20.
                    if(PAGE_INDEX==1)
                    {
                        datas = beans;
                    }
                    else
                    {
                        datas.addAll(beans);
                    }
                    // Load-more stays on while pages remain. With totalpage 3 it is enabled after
                    // pages 1 and 2 and turned off after page 3, and a totalpage of 0 turns it off
                    // at once.
                    if(PAGE_INDEX<totalpage)
                    {
                        refreshLayout.setEnableLoadmore(true);
                    }
                    else
                    {
                        refreshLayout.setEnableLoadmore(false);
                    }
                    // Category icons are requested again after every shop page, including each
                    // load-more.
                    requestType();
                    updateUI();
                }
                break;
            case R.string.USERBANNER: //第二个banner
                if(result.getObj()!=null)
                {
                    // requestBanner2 asked for MainIndexBannerBean with the trailing true, as
                    // requestBanner and requestType do, and each of these three results is cast to
                    // a list here.
                    indexbannerdatas2 = (List<MainIndexBannerBean>) result.getObj();
                    updatebanner2();
                }
                // The shop request follows the second banner whether or not it carried data, which
                // keeps the chain going.
                requestData();
                break;
            case R.string.USERINDEX: //第一个banner
                if(result.getObj()!=null)
                {
                    indexbannerdatas = (List<MainIndexBannerBean>) result.getObj();
                    updateBanner();
                }
                requestBanner2();
                break;

            case R.string.USERTYPE: //分类图标
                if(result.getObj()!=null)
                {
                    // updateMaintype fills the tiles only when at least eight entries arrived.
                    typedatas = (List<MainTypeBean>) result.getObj();
                    updateMaintype();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result)
    {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        // Each failed step still starts the next request, so one error doesn't halt the chain; a
        // USERTYPE error is the end of the chain and does nothing.
        switch (result.getRequestCode())
        {
            case R.string.SHOP:  //商家列表
                // A failed load-more takes the page back, so the next one asks for it again.
                if(PAGE_INDEX>1) PAGE_INDEX--;
                requestType();
                break;
            case R.string.USERBANNER: //第二个banner
                requestData();
                break;
            case R.string.USERINDEX: //第一个banner
                requestBanner2();
                break;
            default:
                break;
        }
    }

    //获取附近商家列表
    @Override
    public void requestData()
    {
        // Sends the current page and coordinates; callers set PAGE_INDEX first, with onRefresh
        // setting it to 1 and onLoadmore raising it by one.
        AjaxParams params=new AjaxParams();

        params.put("token",ComUtil_user.getUserToken(context));
        params.put("lng",""+longtitude);
        params.put("lat",""+latitude);
        params.put("p",PAGE_INDEX);
        // Once this is set, every later good location fix reloads page 1 with the new coordinates.
        shopRequested=true;

        // The dialog flag lives on the shared client, so each request sets its own value just
        // before it is sent.
        getClient().setShowDialog(true);
        getClient().get(R.string.SHOP, params, MainNearShop.class);
    }

    //获取首页广告
    private void requestBanner()
    {
        AjaxParams params=new AjaxParams();

        // Starts the chain with the first banner as a POST carrying the user token.
        params.put("tid","1");
        params.put("token",ComUtil_user.getUserToken(context));

        getClient().setShowDialog(true);
        getClient().post(R.string.USERINDEX, params, MainIndexBannerBean.class,true);
    }

    //获取banner2
    private void requestBanner2()
    {
        // The second banner is posted with no parameters at all, not even the token.
        AjaxParams params=new AjaxParams();

        getClient().setShowDialog(false);
        getClient().post(R.string.USERBANNER, params, MainIndexBannerBean.class,true);
    }

    // 获取分类图标列表
    private void requestType()
    {
        AjaxParams params=new AjaxParams();

        params.put("pid","3036");

        getClient().setShowDialog(false);
        getClient().post(R.string.USERTYPE, params, MainTypeBean.class,true);
    }

    //赋值分类图标
    private void updateMaintype()
    {
        // With fewer than eight entries, every icon and label stays as laid out. With eight or
        // more, entries 0 to 7 fill the tiles in order, any extras are ignored, and an empty name
        // shows "--".
        if(typedatas.size()>=8)
        {
            Glide.with(context).load(typedatas.get(0).getImage()).into(img_type1);
            Glide.with(context).load(typedatas.get(1).getImage()).into(img_type2);
            Glide.with(context).load(typedatas.get(2).getImage()).into(img_type3);
            Glide.with(context).load(typedatas.get(3).getImage()).into(img_type4);
            Glide.with(context).load(typedatas.get(4).getImage()).into(img_type6);
            Glide.with(context).load(typedatas.get(5).getImage()).into(img_type7);
            Glide.with(context).load(typedatas.get(6).getImage()).into(img_type8);
            Glide.with(context).load(typedatas.get(7).getImage()).into(img_type9);

            txt1.setText(HyUtil.isNoEmpty(typedatas.get(0).getName())?typedatas.get(0).getName():"--");
            txt2.setText(HyUtil.isNoEmpty(typedatas.get(1).getName())?typedatas.get(1).getName():"--");
            txt3.setText(HyUtil.isNoEmpty(typedatas.get(2).getName())?typedatas.get(2).getName():"--");
            txt4.setText(HyUtil.isNoEmpty(typedatas.get(3).getName())?typedatas.get(3).getName():"--");
            txt6.setText(HyUtil.isNoEmpty(typedatas.get(4).getName())?typedatas.get(4).getName():"--");
            txt7.setText(HyUtil.isNoEmpty(typedatas.get(5).getName())?typedatas.get(5).getName():"--");
            txt8.setText(HyUtil.isNoEmpty(typedatas.get(6).getName())?typedatas.get(6).getName():"--");
            txt9.setText(HyUtil.isNoEmpty(typedatas.get(7).getName())?typedatas.get(7).getName():"--");
        }
    }

    //赋值banner
    private void updateBanner()
    {
        //myscroll的广告栏
        for(MainIndexBannerBean bannerBean : indexbannerdatas)
        {
            // Entries without an image are skipped, so the carousel can hold fewer pages than
            // indexbannerdatas has entries.
            if(HyUtil.isNoEmpty(bannerBean.getImage()))
            {
                myscroll1.addImage(bannerBean.getImage());
            }
        }
        // Auto-play starts only after all the images have been added and shown.
        myscroll1.show();
        myscroll1.startAuto();//启动自动播放

    }

    private void updatebanner2()
    {
        //myscroll的广告栏
        for(MainIndexBannerBean bannerBean : indexbannerdatas2)
        {
            if(HyUtil.isNoEmpty(bannerBean.getImage()))
            {
                myscroll2.addImage(bannerBean.getImage());
            }
        }
        myscroll2.show();
        myscroll2.startAuto();//启动自动播放
    }

    @Override
    public void updateUI()
    {
         // The adapter is built on the first shop response and wired for item and shop-detail
         // callbacks. Later responses hand it the current datas, which matters because page 1
         // replaces that object.
         if(adapter==null)
         {
             adapter = new MainNearShopAdapter(context,datas);
             adapter.setListener(this);
             adapter.setShopdetailListner(this);
             my_list.setAdapter(adapter);
         }
         else
         {
             adapter.refresh(datas);
         }
    }

    @Override
    public void onViewClick(View v)
    {

        // One bundle per click; only the branches that start a screen fill it.
        Bundle bundle=new Bundle();

        switch (v.getId())
        {
            case R.id.txt_location:
                 // Request code 999 is what onActivityResult checks to pick up the chosen area.
                 startActForResult(MapActivity.class,null,999);
                break;
            case R.id.edit_goods:  //搜索商家
                // Search gets the current coordinates and "main" in C_FLAG3.
                bundle.putDouble("C_FLAG", latitude);
                bundle.putDouble("C_FLAG2", longtitude);
                bundle.putString("C_FLAG3", "main");
                startAct(SearchActivity.class,bundle);
                break;
            // lly1 to lly4 open entries 0 to 3, and lly6 to lly9 open entries 4 to 7. Each checks
            // that the list is long enough, so a tap before the categories load does nothing;
            // SecondActivity gets the coordinates plus the category id in C_FLAG3.
            case R.id.lly1:
                 if(typedatas.size()>0)
                 {
                     bundle.putDouble("C_FLAG", latitude);
                     bundle.putDouble("C_FLAG2",longtitude);
                     bundle.putString("C_FLAG3", typedatas.get(0).getId());
                     startAct(SecondActivity.class, bundle);
                 }
                 break;
            case R.id.lly2:
                if(typedatas.size()>1)
                {
                    bundle.putDouble("C_FLAG", latitude);
                    bundle.putDouble("C_FLAG2",longtitude);
                    bundle.putString("C_FLAG3", typedatas.get(1).getId());
                    startAct(SecondActivity.class, bundle);
                }
                break;
            case R.id.lly3:
                if(typedatas.size()>2)
                {
                    bundle.putDouble("C_FLAG", latitude);
                    bundle.putDouble("C_FLAG2",longtitude);
                    bundle.putString("C_FLAG3", typedatas.get(2).getId());
                    startAct(SecondActivity.class, bundle);
                }
                break;
            case R.id.lly4:
                if(typedatas.size()>3)
                {
                    bundle.putDouble("C_FLAG", latitude);
                    bundle.putDouble("C_FLAG2",longtitude);
                    bundle.putString("C_FLAG3", typedatas.get(3).getId());
                    startAct(SecondActivity.class, bundle);
                }
                break;
            case R.id.lly5:
                    // lly5 and lly10 open their screens with no data and no checks.
                    startAct(HongbaoActivity.class);
                break;
            case R.id.lly6:
                if(typedatas.size()>4)
                {
                    bundle.putDouble("C_FLAG", latitude);
                    bundle.putDouble("C_FLAG2",longtitude);
                    bundle.putString("C_FLAG3", typedatas.get(4).getId());
                    startAct(SecondActivity.class, bundle);
                }
                break;
            case R.id.lly7:
                if(typedatas.size()>5)
                {
                    bundle.putDouble("C_FLAG", latitude);
                    bundle.putDouble("C_FLAG2",longtitude);
                    bundle.putString("C_FLAG3", typedatas.get(5).getId());
                    startAct(SecondActivity.class, bundle);
                }
                break;
            case R.id.lly8:
                if(typedatas.size()>6)
                {
                    bundle.putDouble("C_FLAG", latitude);
                    bundle.putDouble("C_FLAG2",longtitude);
                    bundle.putString("C_FLAG3", typedatas.get(6).getId());
                    startAct(SecondActivity.class, bundle);
                }
                break;
            case R.id.lly9:
                if(typedatas.size()>7)
                {
                    bundle.putDouble("C_FLAG", latitude);
                    bundle.putDouble("C_FLAG2",longtitude);
                    bundle.putString("C_FLAG3", typedatas.get(7).getId());
                    startAct(SecondActivity.class, bundle);
                }
                break;
            case R.id.lly10:
                    startAct(LoginActivity.class);
                break;
            default:
                break;
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 999 is the request code used for MapActivity. An OK result with a non-null AREA changes
        // the location label and the coordinates, and reloads the shops from page 1.
        if (requestCode == 999)
        {
            if (resultCode == getActivity().RESULT_OK)  //选择区域
            {
                if(data.getStringExtra("AREA") != null)
                {
                    txt_location.setText(data.getStringExtra("AREA"));
                    // A missing coordinate extra keeps the current value, so an area that comes
                    // back without coordinates changes only the label before the reload.
                    latitude = data.getDoubleExtra("LATITUDE", latitude);
                    longtitude = data.getDoubleExtra("LONGITUDE", longtitude);
                    onRefresh(refreshLayout);
                }
            }
        }
        // An OK result carrying a C_FLAG string shows that string as a toast; nothing else
        // changes.
        if (requestCode == 998)
        {
            if (resultCode == getActivity().RESULT_OK)
            {
                if(data.getStringExtra("C_FLAG") != null)
                {
                    MyToast.show(context,data.getStringExtra("C_FLAG"));
                }
            }
        }
    }

    @Override
    public void sendMsg(int flag, Object obj)
    {
        // The only message is MainActivity's: the location permission was granted, so the
        // one-shot fix that failed without it starts again.
        locationClient.stop();
        locationClient.start();
    }

    @Override
    public void positionClick(int position)
    {
         // The toast shows fixed text followed by the position; only position 0 opens
         // MarkActivity.
         MyToast.show(context,"图标点击事件"+position);
         if(position==0)
         {
             startAct(MarkActivity.class);
         }
    }


    /**
     * Handles each fix from the Baidu client. A fix counts only when its address has a city; the
     * label then shows the full address, and each coordinate comes from the fix unless it is 0, in
     * which case the last stored value, or 0, is used.
     */
    public class MyLocationListener implements BDLocationListener
    {
        @Override
        public void onReceiveLocation(BDLocation location)
        {
            if (location.getAddress().city != null)
            {
                txt_location.setText(location.getAddrStr());

                // If the fix has latitude 0 and "30.5" is stored, latitude becomes 30.5; if
                // nothing is stored, it becomes 0. Non-zero values are saved as strings for the
                // next time this happens.
                if(location.getLatitude()!=0)
                {
                    latitude = location.getLatitude();
                    myShare.putString("LATITUDE",""+location.getLatitude());
                }
                else
                {
                    latitude=Double.parseDouble(HyUtil.isNoEmpty(myShare.getString("LATITUDE"))?myShare.getString("LATITUDE"):"0");
                }

                if(location.getLongitude()!=0)
                {
                    longtitude = location.getLongitude();
                    myShare.putString("LONGITUDE",""+location.getLongitude());
                }
                else
                {
                    longtitude =Double.parseDouble(HyUtil.isNoEmpty(myShare.getString("LONGITUDE"))?myShare.getString("LONGITUDE"):"0");
                }

                // ADDRESS is saved on every fix that has a city, and the no-city branch checks for
                // it.
                myShare.putString("ADDRESS",location.getAddrStr());
                // The shops asked for before this fix went out with other coordinates.
                if(shopRequested)
                {
                    onRefresh(refreshLayout);
                }
            }
            else
            {
                // Without a city, the label shows the stored CITY text when an ADDRESS was saved
                // earlier, and a failure message otherwise; the coordinates keep their values.
                if(myShare.getString("ADDRESS")!=null)
                {
                    txt_location.setText(myShare.getString("CITY"));
                }
                else
                {
                    txt_location.setText("定位失败");
                }
            }
            // The dialog from initLocation closes after every fix, whichever branch ran.
            locationDialog.dismiss();
        }
    }

    private void initLocation()
    {
        // The dialog is shown before the client starts, so it covers the wait for the first fix.
        locationDialog.show();

        locationClient = new LocationClient(getContext());
        // The listener is registered and the options are set before start, so the first fix uses
        // these options and reaches MyLocationListener.
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // gcj02 国测局加密经纬度坐标，bd09ll 百度加密经纬度坐标，bd09 百度加密墨卡托坐标，返回国测局经纬度坐标系：gcj02
        option.setCoorType("bd09ll");
        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        //可选，设置是否使用gps，默认false,使用gps时可提高精度，但耗电且wifi关闭情况下返回空指针
        option.setOpenGps(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(false);
        //可选，设置是否需要位置语义化结果
        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要POI结果
        option.setIsNeedLocationPoiList(true);
        //可选，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(false);
        //可选，设置是否忽略缓存异常
        option.SetIgnoreCacheException(false);
        //可选，设置是否允许模拟GPS结果
        option.setEnableSimulateGps(false);

        locationClient.setLocOption(option);
        // 调用LocationClient的start()方法，便可发起定位请求
        locationClient.start();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout)
    {
        // Reachable only while PAGE_INDEX is below totalpage, as set in onRequestSuccess; if the
        // request fails, onRequestError takes the page back.
        PAGE_INDEX++;
        requestData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout)
    {
        // Resetting to 1 makes the next SHOP success replace the list rather than append to it.
        PAGE_INDEX=1;
        requestData();
    }

    @Override
    public void onViewClick(int id, Object obj, int position)
    {
        switch (id)
        {
             case R.id.lly_clicks:  //商家详情
                 // The position indexes datas, so it must match the rows the adapter shows. C_FLAG
                 // carries the shop id, and C_FLAG2 is true only when that shop's bonus is
                 // non-empty.
                 Bundle bundle = new Bundle();
                 if(HyUtil.isNoEmpty(datas.get(position).getBonus()))
                 {
                     bundle.putBoolean("C_FLAG2",true);
                 }
                 else
                 {
                     bundle.putBoolean("C_FLAG2",false);
                 }
                 bundle.putString("C_FLAG", datas.get(position).getShop_id());
                 startAct(ShopDetailGoodActivity.class, bundle);
                 break;
            default:
                break;
        }
    }

    @Override
    public void getposition(int oneposition, int twoposition)
    {
    }
}
