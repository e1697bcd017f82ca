/*
 * Lets the user pick an address with coordinates, which backtoselect returns to the caller as
 * AREA, LATITUDE and LONGITUDE extras before finishing with RESULT_OK. There are three ways to get
 * there. A one-shot location fix offers nearby POI names in a MapSearchDialog. A map long-press is
 * reverse-geocoded and then confirmed in SelectAddDialog. A city POI search, started from
 * MapSearchActivity's result, draws markers and lists the hits in SelectAreaDialog. The city field
 * is shared by these routes: it starts from the stored "CITY" value, and the city picker and each
 * search result overwrite it. initMap starts locating as soon as initView runs, and a granted
 * location permission restarts it.
 */
package com.hl.yingtongquan.UI;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.hl.yingtongquan.Bean.MapSearchIntentBean;
import com.hl.yingtongquan.Dialog.MapSearchDialog;
import com.hl.yingtongquan.Dialog.SelectAddDialog;
import com.hl.yingtongquan.Dialog.SelectAreaDialog;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.mapapi.overlayutil.PoiOverlay;
import com.hy.frame.common.BaseActivity;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyShare;
import com.hy.frame.util.MyToast;
import com.hy.frame.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the POI search listener so that searches started on mPoiSearch report back to
 * onGetPoiResult.
 */
public class MapActivity extends BaseActivity implements OnGetPoiSearchResultListener {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient locationClient;
    private BDLocationListener locationListener = new MyLocationListener();
    private TextView txt_location;
    private double latitudeLocation;
    private double longitudeLocation;
    private MyShare myShare;
    /**
     * Empty defaults keep the search keyword built in onActivityResult from ever containing the
     * text "null".
     */
    private String city = "";
    private String district = "";
    private String key = "";
    private PoiSearch mPoiSearch = null;
    /**
     * One geocoder is created with the activity and reused for every long-press.
     */
    private GeoCoder geoCoder = GeoCoder.newInstance();
    private MapSearchDialog adddialog;

    @Override
    public int initLayoutId() {
        return R.layout.act_map;
    }

    @Override
    public void initView() {
        hideHeader();
        initMap();
        setOnClickListener(R.id.txt_cancle);
        setOnClickListener(R.id.lly_search);
        txt_location = getViewAndClick(R.id.txt_location);
        myShare = MyShare.get(context);
        // The stored city is written by the location listener on an earlier fix; if nothing is
        // stored, city stays empty.
        if (myShare.getString("CITY") != null) {
            city = myShare.getString("CITY");
        }
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);

        //直接运行就调用动态权限
        initPermission();


    }

    private void initMap() {
        mMapView = getView(R.id.map);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // Only the zoom is set here; the centre comes later from showCurrentPosition once a fix
        // arrives.
        MapStatus mapStatus = new MapStatus.Builder().zoom(17).build();
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.setMapStatus(u);
        // The client is built on the application context and delivers each fix to
        // locationListener.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度LocationMode.Hight_Accuracy：高精度；LocationMode. Battery_Saving：低功耗；LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02gcj02：国测局坐标；bd09ll：百度经纬度坐标；bd09：百度墨卡托坐标；海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setScanSpan(0);//可选，设置发起定位请求的间隔，int类型，单位ms如果设置为0，则代表单次定位，即仅定位一次，默认为0如果设置非0，需设置1000ms以上才有效
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认falsetrue表示包含地址信息false表示不包含地址信息
        option.setOpenGps(false);//可选，设置是否使用gps，默认false使用gps前提，设置为高精度定位模式
        option.setLocationNotify(false);//可选，设置是否当gps有效时按照1S/1次频率输出GPS结果，默认falsetrue表示启用；false表示不启用；
        option.setIsNeedLocationDescribe(true);//可选，是否需要位置描述信息，默认为不需要，即参数为falsetrue表示需要位置描述信息false表示不需要位置描述信息
        option.setIsNeedLocationPoiList(true);//可选，是否需要POI结果，默认为不需要，即参数为falsetrue表示需要POI结果false表示不需要POI结果
        option.setIgnoreKillProcess(false);//定位sdk内部是一个service，并放到了独立进程。setIgnoreKillProcess(boolean) 可以在设置
        option.SetIgnoreCacheException(false);//可选，设置是否收集Crash信息，默认收集，即参数为false
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤gps仿真结果，默认需要，即参数为false
        locationClient.setLocOption(option);
        // Requests a single fix. If the location permission has not been granted yet,
        // onRequestPermissionsResult restarts the client.
        locationClient.start();
    }

    //定位成功的次数，首次成功时弹出地址选择框
    private int flag;

    @Override
    public void initData() {
        // The long-press handler uses mBaiduMap, which initMap assigned during initView.
        updateUI();
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {
        mBaiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            /**
             * 地图长按事件监听回调函数
             *
             * @param latLng 长按的地理坐标
             */
            @Override
            public void onMapLongClick(final LatLng latLng) {
                // Each long-press installs a new result listener that captures this press's
                // latLng, and that point becomes the returned coordinates.
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                    }

                    @Override
                    public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult reverseGeoCodeResult) {
                        // A null result, any error code, and a null address all end in the same
                        // "not found" toast, and nothing is returned.
                        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                            Toast.makeText(context, "找不到该地址!", Toast.LENGTH_SHORT).show();
                        } else {
                            if (reverseGeoCodeResult.getAddress() == null) {
                                Toast.makeText(context, "找不到该地址!", Toast.LENGTH_SHORT).show();
                            } else {
                                // Confirming returns the geocoded address text together with the
                                // pressed point, not any location carried by the result.
                                SelectAddDialog dialog = new SelectAddDialog(context, reverseGeoCodeResult.getAddress(), new SelectAddDialog.EnsureListener() {
                                    @Override
                                    public void ensure() {
                                        backtoselect(reverseGeoCodeResult.getAddress(), latLng.latitude, latLng.longitude);
                                    }
                                });
                                dialog.show();
                            }
                        }
                    }
                });
            }
        });
    }


    @Override
    public void onViewClick(View v) {
        // A fresh bundle is made on every click; only the search route puts anything in it, the
        // current city under C_FLAG.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.txt_location:
                // Request code 998 is the city picker and 999 is the search page; onActivityResult
                // tells the two apart by these codes.
                startActForResult(LocationSelectActivity.class, bundle, 998);
                break;
            case R.id.lly_search:
                bundle.putString("C_FLAG", city);
                startActForResult(MapSearchActivity.class, bundle, 999);
                break;
            case R.id.txt_cancle:
                finish();
                break;
        }
    }


    /**
     * 接收搜索页返回的数据发起POI检索，或接收选择的城市
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && resultCode == RESULT_OK) {
            // Each extra falls back to an empty string. The keyword is the three values joined:
            // city "Hangzhou", district "Xihu" and key "cafe" give "HangzhouXihucafe", searched
            // within "Hangzhou", first page only.
            city = HyUtil.isNoEmpty(data.getStringExtra("city")) ? data.getStringExtra("city") : "";
            district = HyUtil.isNoEmpty(data.getStringExtra("district")) ? data.getStringExtra("district") : "";
            key = HyUtil.isNoEmpty(data.getStringExtra("key")) ? data.getStringExtra("key") : "";
            MyLog.e("city=" + city + "\ndistrict=" + district + "\nkey=" + key);
            mPoiSearch.searchInCity((new PoiCitySearchOption()).city(city)
                    .keyword(city + district + key).pageNum(0));
        }
        if (requestCode == 998 && resultCode == RESULT_OK) {
            // The picked city replaces both the label and the search city. Stopping the client
            // keeps any later fix from writing over them.
            if (data.getStringExtra("picked_city") != null) {
                txt_location.setText(data.getStringExtra("picked_city"));
                city = data.getStringExtra("picked_city");
                locationClient.stop();
            }
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        List<PoiInfo> datas = new ArrayList<PoiInfo>();
        if (poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未在本市找到结果", Toast.LENGTH_SHORT)
                    .show();
        } else {
            // Clearing first removes the previous search's markers. The overlay also becomes the
            // marker-click listener, so tapping a marker reaches MyPoiOverlay.onPoiClick.
            mBaiduMap.clear();
            PoiOverlay overlay = new MyPoiOverlay(mBaiduMap);
            mBaiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(poiResult);
            overlay.addToMap();
            overlay.zoomToSpan();
            datas = poiResult.getAllPoi();
            // The hit list dialog opens at once, alongside the markers.
            areaSlect(datas);
        }

        // An ambiguous keyword has already shown the "not found in this city" toast above; this
        // adds the suggested cities, e.g. suggestions A and B give "在A,B,找到结果".
        if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            for (CityInfo cityInfo : poiResult.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Toast.makeText(this, strInfo, Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * intentdatas is filled in the same order as datas, so a dialog position indexes both lists.
     * The returned area text is the POI address followed by its name.
     */
    private void areaSlect(final List<PoiInfo> datas) {
        final List<MapSearchIntentBean> intentdatas = new ArrayList<>();
        for (PoiInfo info : datas) {
            MapSearchIntentBean bean = new MapSearchIntentBean(info.name);
            bean.setDetail(info.address);
            intentdatas.add(bean);
        }
        SelectAreaDialog dialog = new SelectAreaDialog(context, intentdatas, new SelectAreaDialog.Arealistner() {
            @Override
            public void getarea(int position) {
                backtoselect(intentdatas.get(position).getDetail() + intentdatas.get(position).getName(), datas.get(position).location.latitude, datas.get(position).location.longitude);
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override

    public void onGetPoiDetailResult(PoiDetailResult result) {

    }


    @Override

    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }


    /**
     * Feeds the fix into the map's my-location layer, using the fix radius as accuracy and a fixed
     * direction of 100. It then stores the coordinates and animates the map centre to them.
     */
    private void showCurrentPosition(BDLocation location) {
        MyLog.e("latitude", location.getLatitude());
        MyLog.e("longtitude", location.getLongitude());
        mBaiduMap.setMyLocationEnabled(true);
        MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        latitudeLocation = location.getLatitude();
        longitudeLocation = location.getLongitude();
        LatLng ll = new LatLng(latitudeLocation, longitudeLocation);
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(msu);

    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The city label and the stored "CITY" value change only when the fix carries a city.
            if (location.getAddress().city != null) {
                txt_location.setText(location.getCity());
                myShare.putString("CITY", location.getCity());
            }
            StringBuffer sb = new StringBuffer(256);
            // Coordinates are stored as strings only when the latitude is non-zero, its text has
            // no exponent, and an address string exists. Double's text uses exponent form below
            // 1e-3, so for example 1.0E-4 is skipped.
            if (!(location.getLatitude() + "").contains("E") && location.getLatitude() != 0 && location.getAddrStr() != null) {
                myShare.putString("LATITUDE", location.getLatitude() + "");
                myShare.putString("LONGITUDE", location.getLongitude() + "");
                myShare.putString("LOCATIONAREA", location.getAddress().city + location.getAddress().district);
            }
            // Only GPS and network fixes count toward flag; every other type shows a toast, and
            // the last branch also adds nothing to the log.
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("gps定位成功");
                flag++;
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                MyToast.show(context, "请检查是否打开gps");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                showToast("请检查网络是否正常", Toast.LENGTH_LONG);
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                showToast("请检查手机是否处于飞行状态下", Toast.LENGTH_LONG);
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            } else {
                showToast("定位失败", Toast.LENGTH_LONG);
            }
            // sb is used only for the debug log line below.
            sb.append("\npoilist size = : ");
            List<Poi> list = location.getPoiList(); // POI数据
            if (list != null) {
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }
            Log.e("BaiduLocationApiDem", sb.toString());
            // The choice dialog is built only when the fix has a POI list. A non-null currentarea
            // is returned as it is; otherwise province, city, district and the chosen POI name are
            // joined. The coordinates are always this fix's.
            if (list != null) {
                final List<String> listname = new ArrayList<>();
                for (Poi p : list) {
                    listname.add(p.getName());
                }
                adddialog = new MapSearchDialog(context, listname, location.getAddrStr(), new MapSearchDialog.GetAreaListener() {
                    @Override
                    public void getArea(int position, @Nullable String currentarea) {
                        if (currentarea != null) {
                            backtoselect(currentarea, location.getLatitude(), location.getLongitude());
                        } else {
                            backtoselect(location.getAddress().province + location.getAddress().city + location.getAddress().district + listname.get(position), location.getLatitude(), location.getLongitude());
                        }
                    }
                });
                // The scan span is 0, so fixes come only from start calls. A failed first fix
                // followed by a success after the permission restart still reaches 1 here and
                // shows the dialog.
                if (flag == 1) {
                    adddialog.show();
                    txt_location.setText(location.getCity());
                }
            }
            // The map recentres on every fix, including failed ones, using whatever coordinates
            // the fix carries.
            showCurrentPosition(location);
        }
    }

    /**
     * Turns a tap on a search marker into a confirm dialog. index points into the POI list of the
     * result given to setData.
     */
    private class MyPoiOverlay extends PoiOverlay {

        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int index) {
            super.onPoiClick(index);
            final PoiInfo poi = getPoiResult().getAllPoi().get(index);
            if (poi.address != null) {
                SelectAddDialog dialog = new SelectAddDialog(context, poi.address, new SelectAddDialog.EnsureListener() {
                    @Override
                    public void ensure() {
                        // The city is put in front only when the address does not already contain
                        // it: city "X" with address "Y Road" returns "XY Road".
                        if (poi.city != null && poi.address != null) {
                            if (poi.address.contains(poi.city)) {
                                backtoselect(poi.address, poi.location.latitude, poi.location.longitude);
                            } else {
                                backtoselect(poi.city + poi.address, poi.location.latitude, poi.location.longitude);
                            }
                        } else {
                            MyToast.show(context, "地址不存在");
                        }
                    }
                });
                dialog.show();
            }
            // Returning true reports the tap as handled, even when no dialog was shown because the
            // address was null.
            return true;
        }
    }

    /**
     * Leaving by back sets no result, so the caller gets RESULT_CANCELED and none of the extras.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Every route ends here. The coordinates are passed as double extras, and finish hands the
     * result to the caller's onActivityResult.
     */
    public void backtoselect(String area, double latitude, double longitude) {
        Intent intent = new Intent();
        intent.putExtra("AREA", area);
        intent.putExtra("LATITUDE", latitude);
        intent.putExtra("LONGITUDE", longitude);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The local toast starts as null on each call, so every call builds and shows a new Toast.
     */
    protected void showToast(String msg, int length) {
        Toast toast = null;
        if (toast == null) {
            toast = Toast.makeText(this, msg, length);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    @Override
    protected void onDestroy() {
        //停止定位
        locationClient.stop();
        // The location client is stopped before the map view is destroyed and set to null.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();

    }

    /**
     * 初始化权限
     */
    private void initPermission() {
        // Asks for fine location and external storage under request code 1; the answer comes back
        // in onRequestPermissionsResult.
        PermissionUtils.requestPermission(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1
        );
    }

    /**
     * 获取权限的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.onRequestPermissionsResult(this,
                1,
                permissions,
                grantResults);
        // The one-shot fix started in initMap failed without the permission, so it starts again.
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                locationClient.stop();
                locationClient.start();
            }
        }
        // The restart loop above runs first and the base class is told afterwards.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
