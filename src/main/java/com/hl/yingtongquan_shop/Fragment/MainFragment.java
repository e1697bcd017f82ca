/*
 * Runs a screen with a city label, a row of tabs built from category data fetched from the server,
 * and a frame whose child page changes with the tapped tab. At start it shows the first page, asks
 * for location permission and starts a location client. Each fix that carries a city sets the
 * label once, stores latitude and longitude in MyShare and, when a user token exists, posts the
 * point to the server. Picking a city in LocationActivity geocodes the label text, then stores and
 * posts that point the same way. lat, lng and local are shared by the location listener, the
 * geocoder callback and updatePoint.
 */
package com.hl.yingtongquan_shop.Fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hl.yingtongquan_shop.Activity.LocationActivity;
import com.hl.yingtongquan_shop.Bean.Main.MainBean;
import com.hl.yingtongquan_shop.Bean.Main.MainTypeBean;
import com.hl.yingtongquan_shop.Common.BaseFragment;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hl.yingtongquan_shop.Util.PermissionUtils;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyShare;
import com.hy.http.AjaxParams;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@RequiresApi(api = Build.VERSION_CODES.M)
public class MainFragment extends BaseFragment {
    /**
     * The activity's fragment manager, used only by setDefaultFragment and switchContent;
     * smartReplaceFragment uses the child fragment manager instead.
     */
    private FragmentManager fragmentManager;
    /**
     * Page for tab 0, always shown under tag "11".
     */
    private Main_OneFragment shopFragment;
    /**
     * Built with an empty id; sendMsg and switchContent address it directly, not the per-tab pages
     * made in initTab.
     */
    private Main_TwoFragment shopgoodFragment;
    /**
     * Set true by the first location fix that has a city, so only that fix writes the city into
     * txt_addr.
     */
    private boolean local;
    private TextView txt_addr;
    private TabLayout tabLayout;
    /**
     * Index of the last tapped tab, read by sendMsg to choose which page gets its top offset.
     */
    private int position;
    /**
     * Index 0 is a locally made "首页" entry with no id, and the server's categories follow it.
     */
    private List<MainTypeBean> typedatas = new ArrayList<>();
    private LinearLayout lly_title;
    private Fragment mContent;
    private LocationClient locationClient = null;
    /**
     * One listener instance is registered with every LocationClient that initLocation creates.
     */
    private BDLocationListener locationListener = new MyLocationListener();
    private double lat, lng;
    private String city = "";
    private MyShare myShare;
    private String address = "";
    /**
     * Page last shown by smartReplaceFragment; it is hidden in the next switch.
     */
    private Fragment currentFragment;
    /**
     * Once true, a further permission denial does not ask again.
     */
    private boolean askedAgain;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_shop_main;
    }

    @Override
    public void initView() {
        hideHeader();
        tabLayout = getView(R.id.tab);
        lly_title = getView(R.id.lly_title);
        lly_title = getView(R.id.lly_title);
        fragmentManager = getActivity().getSupportFragmentManager();
        shopFragment = Main_OneFragment.newInstance();
        shopgoodFragment = Main_TwoFragment.newInstance("");
        txt_addr = getViewAndClick(R.id.txt_addr);
        //地理编码
        geoCoder = GeoCoder.newInstance();
        myShare = MyShare.get(context);
        initPermission();
        // The first page is added under tag "11", so a later tap on tab 0 finds that tag and shows
        // it instead of adding it again.
        smartReplaceFragment(R.id.frame, shopFragment, "11");
    }

    /**
     * Hides the current page, then adds the target on its first use or shows it after that, based
     * on the tag. For example, a first tap on tab 2 finds no "33" and adds it; going back to tab 0
     * hides it, finds "11" and shows shopFragment. commitAllowingStateLoss lets the switch commit
     * even after the state has been saved.
     */
    protected void smartReplaceFragment(@IdRes int flId, Fragment toFragment, String tag) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            // The tag only decides add or show; the instance shown is toFragment, so each tag must
            // always be given the same fragment.
            transaction.show(toFragment);
        } else {
            transaction.add(flId, toFragment, tag);
        }
        transaction.commitAllowingStateLoss();
        currentFragment = toFragment;
    }

    private void initTab() {
        // Pages are made for the indices 1 to 8 that typedatas holds; a missing index has no tab,
        // so its page stays null.
        final Main_TwoFragment fragment1 = typedatas.size() > 1 ? Main_TwoFragment.newInstance(typedatas.get(1).getId()) : null;
        final Main_TwoFragment fragment2 = typedatas.size() > 2 ? Main_TwoFragment.newInstance(typedatas.get(2).getId()) : null;
        final Main_TwoFragment fragment3 = typedatas.size() > 3 ? Main_TwoFragment.newInstance(typedatas.get(3).getId()) : null;
        final Main_TwoFragment fragment4 = typedatas.size() > 4 ? Main_TwoFragment.newInstance(typedatas.get(4).getId()) : null;
        final Main_TwoFragment fragment5 = typedatas.size() > 5 ? Main_TwoFragment.newInstance(typedatas.get(5).getId()) : null;
        final Main_TwoFragment fragment6 = typedatas.size() > 6 ? Main_TwoFragment.newInstance(typedatas.get(6).getId()) : null;
        final Main_TwoFragment fragment7 = typedatas.size() > 7 ? Main_TwoFragment.newInstance(typedatas.get(7).getId()) : null;
        final Main_TwoFragment fragment8 = typedatas.size() > 8 ? Main_TwoFragment.newInstance(typedatas.get(8).getId()) : null;
        //最多保留8个Tab
        if(typedatas.size()==9){
            typedatas.remove(8);
        }
        for (int i = 0; i < typedatas.size(); i++) { //为tabLayout添加标题
            tabLayout.addTab(tabLayout.newTab().setText(typedatas.get(i).getName()));
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);//获得每一个tab
            if (tab == null)
                return;
            Class c = tab.getClass();
            try {

                // Reads the private "mView" field of TabLayout.Tab to reach the tab's view and
                // attach a click listener to it. This depends on the support library's internal
                // field name; a failure is caught per tab and leaves that tab without a listener.
                Field field = c.getDeclaredField("mView");
                field.setAccessible(true);

                final View view = (View) field.get(tab);
                if (view == null)
                    return;
                // The tab index is stored on the view so the shared listener can tell which tab
                // was tapped.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("WOLF", "position:" + position);
                        // Each index maps to its own tag, "11" for 0 up to "99" for 8, so
                        // smartReplaceFragment can recognise pages it has already added.
                        position = (int) v.getTag();
                        if (position == 0) {
                            smartReplaceFragment(R.id.frame, shopFragment, "11");
                        } else {
                            switch (position) {
                                case 1:
                                    smartReplaceFragment(R.id.frame, fragment1, "22");
                                    break;
                                case 2:
                                    smartReplaceFragment(R.id.frame, fragment2, "33");
                                    break;
                                case 3:
                                    smartReplaceFragment(R.id.frame, fragment3, "44");
                                    break;
                                case 4:
                                    smartReplaceFragment(R.id.frame, fragment4, "55");
                                    break;
                                case 5:
                                    smartReplaceFragment(R.id.frame, fragment5, "66");
                                    break;
                                case 6:
                                    smartReplaceFragment(R.id.frame, fragment6, "77");
                                    break;
                                case 7:
                                    smartReplaceFragment(R.id.frame, fragment7, "88");
                                    break;
                                case 8:
                                    smartReplaceFragment(R.id.frame, fragment8, "99");
                                    break;

                            }

                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Written by the OkHttp callback on a background thread and read by the handler on the main
     * thread.
     */
    private String status;
    private String msg;
    private String data;

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        // The token is added only when present; otherwise the form is posted empty.
        FormBody.Builder params = new FormBody.Builder();
        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(context))) {
            params.add("token", ComUtil_user.getUserToken(context));
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        // The URL joins the API_HOST and LZINDEX string resources.
        Request request = new Request.Builder().url(getString(R.string.API_HOST) + getString(R.string.LZINDEX)).post(params.build()).build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs its callbacks off the main thread, which is why results go through handler
        // instead of touching views.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (HyUtil.isNoEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // getString throws JSONException when a key is missing; the catch then
                        // sends no message, so no tabs are built.
                        status = json.getString("status");
                        msg = json.getString("msg");
                        data = json.getString("data");
                        if (status.equals("success")) {
                            handler.sendEmptyMessage(0);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, so handleMessage runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 0 does anything; the 1 sent on a non-success status is not handled.
            switch (msg.what) {
                case 0:
                    if (data != null) {
                        Gson gson = new Gson();
                        MainBean bean = gson.fromJson(data, MainBean.class);
                        // The locally made home entry is put before the server categories, so tab
                        // 0 maps to shopFragment and tab i to category i.
                        if (bean.getCates() != null) {
                            MainTypeBean mainTypeBean = new MainTypeBean();
                            mainTypeBean.setName("首页");
                            typedatas.add(mainTypeBean);
                            typedatas.addAll(bean.getCates());
                            initTab();
                        }
                    }

                    break;
            }
        }
    };

    private void updateType() {

    }

    @Override
    public void onRequestError(ResultInfo result) {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        // 999 is the request code that onActivityResult checks for.
        switch (v.getId()) {
            case R.id.txt_addr:
                startActForResult(LocationActivity.class, null, 999);
                break;
        }
    }

    @Override
    public void sendMsg(int flag, Object obj) {
        MyLog.e(flag);
        MyLog.e(obj);
        // Concatenating with "" turns a null obj into "null", so no NullPointerException occurs
        // here.
        if (("" + obj).equals("true"))
            if (position == 0) {
                shopFragment.setTop(lly_title.getBottom() - tabLayout.getBottom() / 2);
            } else {
                shopgoodFragment.setTop(lly_title.getBottom() - tabLayout.getBottom() / 2);
            }
    }

    /**
     * Adds the page through the activity's fragment manager and records it as mContent for
     * switchContent.
     */
    private void setDefaultFragment(Fragment fm) {
        fragmentManager.beginTransaction().add(R.id.frame, fm).commit();
        mContent = fm;
    }

    /**
     * Expects mContent to be set, since it is hidden when switching. A change of page sends flag 0
     * with pid to shopgoodFragment; choosing the page already shown sends flag 1 instead; position
     * 0 sends nothing.
     */
    public void switchContent(int position, String pid, Fragment to) {
        if (mContent != to) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(mContent).add(R.id.frame, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(mContent).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
            mContent = to;
            if (position != 0) {
                shopgoodFragment.sendMsg(0, pid);
            }
        } else {
            if (position != 0) {
                shopgoodFragment.sendMsg(1, pid);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 999:
                // Only a result code of 777 carries a picked city.
                if (resultCode == 777) {
                    if (data != null) {
                        // This local variable shadows the address field, which stays unchanged.
                        String address = data.getStringExtra("picked_city");
                        txt_addr.setText(address);
                        // Runs after setText because getLatLng reads the city from txt_addr.
                        getLatLng();
                    }
                }
                break;
        }
    }

    /**
     * Every call builds a new LocationClient. A denial stops it, and the first denial calls this
     * method once more, so the user is asked twice at most.
     */
    private void initPermission() {
        //6.0动态获取危险权限
        initLocation();
        // The listener is set before the request so that the permission result reaches it.
        PermissionUtils.setPermissionStatusListener(new PermissionUtils.GetPermissionStatusListener() {
            @Override
            public void Success() {
                // Stopping before starting restarts the client that initLocation already started.
                locationClient.stop();
                locationClient.start();
            }

            @Override
            public void Failed() {
                locationClient.stop();
                if (!askedAgain) {
                    askedAgain = true;
                    initPermission();
                }
            }
        });
        // Asks for fine location and external storage read together, with request code 1.
        PermissionUtils.requestPermission(getActivity(), new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client would otherwise keep locating for this fragment after it is gone.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
    }

    /**
     * Makes a new client on each call and registers the shared listener. The options ask for
     * high-accuracy bd09ll coordinates with an address, and start() runs even before the
     * permission result arrives.
     */
    private void initLocation() {
        locationClient = new LocationClient(getActivity());
        //声明LocationClient类
        locationClient.registerLocationListener(locationListener);
        //注册监听函数

        LocationClientOption option = new LocationClientOption();
        LocationClientOption.LocationMode mode = LocationClientOption.LocationMode.Hight_Accuracy;

        option.setLocationMode(mode);
        //设置定位模式为高精度
        option.setCoorType("bd09ll");
        //设置返回经纬度坐标类型为bd09ll：百度经纬度标准
        option.setIsNeedAddress(true);
        //设置需要地址信息
        option.setOpenGps(true);
        //设置使用gps
        option.setLocationNotify(false);
        //设置GPS有效时不按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);
        //设置需要地址描述
        option.setIsNeedLocationPoiList(true);
        //设置需要POI列表
        option.setIgnoreKillProcess(false);
        //设置在stop的时候杀死定位SDK进程
        option.SetIgnoreCacheException(false);
        //设置收集CRASH信息
        option.setEnableSimulateGps(false);
        //设置过滤GPS仿真结果
        locationClient.setLocOption(option);
        locationClient.start();
    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 可在此处根据location对象中的相关信息，进行相关操作

            if (location != null) {
                // Fixes without a city are ignored entirely, so neither coordinates nor the server
                // point are updated.
                if (location.getCity() != null) {
                    if (!local) {
                        txt_addr.setText(location.getCity());
                    }
                    local = true;
                    lat = location.getLatitude();
                    lng = location.getLongitude();
                    // A zero latitude or longitude is not stored; the values are saved as strings
                    // under "lat" and "lng".
                    if (lat != 0 && lng != 0) {
                        myShare.putString("lat", String.valueOf(lat));
                        myShare.putString("lng", String.valueOf(lng));
                    }
                    // The token here comes from ComUtil, while requestData reads it from
                    // ComUtil_user.
                    if (HyUtil.isNoEmpty(ComUtil.getUserToken(context))) {
                        updatePoint();
                    }

                }
            }
        }
    }

    /**
     * Posts the token, form 2 and the current lat and lng as strings to UPPPOINTS, without a
     * progress dialog, and expects a String result.
     */
    private void updatePoint() {
        //更新位置
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("form", 2);
        params.put("lat", lat + "");
        params.put("lng", lng + "");
        getClient().setShowDialog(false);
        getClient().post(R.string.UPPPOINTS, params, String.class);
    }

    private GeoCoder geoCoder;

    /**
     * Geocodes the label text, passing it as both city and address. Results arrive asynchronously
     * through the listener set below.
     */
    private void getLatLng() {
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            //地理编码
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // A null result or any search error is dropped silently, which leaves lat and lng
                // as they were.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                //获取地理编码结果
                Log.e("获取地理编码结果 :", String.valueOf(result.getLocation()));
                // The geocoded point of the picked city is applied, with or without an earlier fix.
                if (result.getLocation() != null) {
                    lat = result.getLocation().latitude;
                    lng = result.getLocation().longitude;
                    if (lat != 0 && lng != 0) {
                        myShare.putString("lat", String.valueOf(lat));
                        myShare.putString("lng", String.valueOf(lng));
                    }
                    if (HyUtil.isNoEmpty(ComUtil.getUserToken(context))) {
                        updatePoint();
                    }
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);
        //开始地理编码
        geoCoder.geocode(new GeoCodeOption()
                .city(txt_addr.getText().toString())
                .address(txt_addr.getText().toString()));
    }
}
