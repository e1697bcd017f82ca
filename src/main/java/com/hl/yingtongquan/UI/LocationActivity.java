/*
 * Shows one seller's location on a Baidu map, together with the shop's name, contact, phone and
 * address. The header's right button sends that address to the Baidu web geocoder. initView reads
 * three extras from the launching bundle: a parcelable address bean under C_FLAG, and longitude
 * and latitude strings under C_FLAG2 and C_FLAG3. If any of them is missing, the activity finishes
 * before any view or map is set up. Otherwise it sets a zoom level, lets initmap put a marker at
 * the parsed point and centre on it, and fills the text fields through updateUI.
 */
package com.hl.yingtongquan.UI;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.hl.yingtongquan.Bean.OrderIndexSelleraddrBean;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;

public class LocationActivity extends BaseActivity {

    private TextView txt_name,txt_contact,txt_tel,txt_address;

    private MapView     mMapView;
    private BaiduMap mBaiduMap;
    private double s_latitude,s_lontitude;

    private OrderIndexSelleraddrBean selleraddrBean;

    @Override
    public int initLayoutId() {
        return R.layout.act_location;
    }

    @Override
    public void initView() {
        initHeaderBackTxt(R.string.tab_shopinfo, R.string.tab_rightlocation);



        if(getBundle()==null || getBundle().getParcelable("C_FLAG")==null
                || getBundle().getString("C_FLAG2")==null || getBundle().getString("C_FLAG3")==null){
            finish();
        }else{
            // C_FLAG2 holds the longitude and C_FLAG3 the latitude; a string that is not a number
            // makes parseDouble throw NumberFormatException here.
            s_lontitude= Double.parseDouble(getBundle().getString("C_FLAG2"));
            s_latitude = Double.parseDouble(getBundle().getString("C_FLAG3"));
            selleraddrBean= getBundle().getParcelable("C_FLAG");

            txt_name = getView(R.id.txt_name);
            txt_contact = getView(R.id.txt_contact);
            txt_tel = getView(R.id.txt_tel);
            txt_address = getView(R.id.txt_address);



            mMapView = getView(R.id.map);
            mBaiduMap = mMapView.getMap();

            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            mBaiduMap.setMyLocationEnabled(true);

            // The zoom is set here and initmap then only moves the centre, so the map ends up on
            // the seller point at zoom 16.
            MapStatus mapStatus = new MapStatus.Builder().zoom(16).build();
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(mapStatus);
            mBaiduMap.setMapStatus(u);
            initmap();

           updateUI();
        }

    }

    private void initmap() {
        // LatLng takes latitude first, so the two stored fields are passed in the opposite order
        // from how they were read out of the bundle.
        LatLng point = new LatLng(s_latitude, s_lontitude);

        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.location);
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);

        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(point);
        mBaiduMap.animateMapStatus(msu);
        mBaiduMap.addOverlay(option);
    }
    @Override
    public void onRightClick() {
        super.onRightClick();
        // Uri.encode percent-escapes the address so that characters such as spaces or & cannot
        // split the query string; for example "A&B" becomes "A%26B".
        String address="address="+Uri.encode(selleraddrBean.getAddress());
        String uristr="http://api.map.baidu.com/geocoder?"+address+"&output=html&src=your_app_src";
        MyLog.e(uristr);
        Uri uri = Uri.parse(uristr);
        // ACTION_VIEW with an http URI opens the geocoder page in whichever app handles web links.
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(intent);
    }
    @Override
    public void initData() {


    }

    @Override
    public void requestData() {

    }


    @Override
    public void updateUI() {
        if(selleraddrBean!=null){
            // Each field falls back to "--" whenever HyUtil.isNoEmpty rejects the bean value.
            txt_name.setText(HyUtil.isNoEmpty(selleraddrBean.getShopname())?selleraddrBean.getShopname():"--");
            txt_contact.setText(HyUtil.isNoEmpty(selleraddrBean.getContact())?selleraddrBean.getContact():"--");
            txt_tel.setText(HyUtil.isNoEmpty(selleraddrBean.getTel())?selleraddrBean.getTel():"--");
            txt_address.setText(HyUtil.isNoEmpty(selleraddrBean.getAddress())?selleraddrBean.getAddress():"--");
        }


    }



    @Override
    public void onViewClick(View v) {

    }

    // The map view gets the activity's resume, pause and destroy to manage its rendering; it is
    // null when initView finished for missing extras.
    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) mMapView.onResume();
    }

    @Override
    protected void onPause() {
        if (mMapView != null) mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mMapView != null) mMapView.onDestroy();
        super.onDestroy();
    }
}
