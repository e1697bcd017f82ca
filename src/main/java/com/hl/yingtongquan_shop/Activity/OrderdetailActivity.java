/*
 * Loads one order's details from the server and fills the order screen with them. The order id
 * comes from the start bundle under "C_FLAG", and requestData posts it as "order_id".
 * onRequestSuccess stores the response's order_info and calls updateUI only when both the response
 * object and order_info are non-null. updateUI fills the delivery block, the latest status entry,
 * the goods list and the payment fields from that stored detailinfo.
 */
package com.hl.yingtongquan_shop.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Adapter.OrderStatusAdapter;
import com.hl.yingtongquan_shop.Adapter.OrderdetailAdapter;
import com.hl.yingtongquan_shop.Bean.Orderdetail.MyOrderGoodListBean;
import com.hl.yingtongquan_shop.Bean.Orderdetail.OrderDetail;
import com.hl.yingtongquan_shop.Bean.Orderdetail.OrderDetailinfo;
import com.hl.yingtongquan_shop.Bean.Orderdetail.OrderdetailLog;
import com.hl.yingtongquan_shop.Common.BaseActivity;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.http.AjaxParams;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class OrderdetailActivity extends BaseActivity implements IAdapterListener {

  private OrderDetail detail;
  private OrderDetailinfo detailinfo;
  private ListView mylist, my_listgoods;
  private OrderStatusAdapter orderStatusAdapter;
  private OrderdetailAdapter adapter;
  private TextView txtname, txtphone, txtaddress;
  private List<OrderdetailLog> loglist;
  private List<MyOrderGoodListBean> list;
  private TextView txt_order,txt_ordertime,txt_payway,txt_youhui,txt_money,txt_orderpaytime;

  /**
   * Stays empty when the bundle has no "C_FLAG", and then requestData sends nothing.
   */
  private String order_sn = "";
  private LinearLayout lly_name;
  private String status = "";//状态
  @Override
  public int initLayoutId() {
    return R.layout.shop_act_orderdetail;
  }

  @Override
  public void initView() {
    initHeaderBack(R.string.orderdetail, 0);
    // Both the bundle and the key are checked, so a missing value leaves the empty default instead
    // of storing null.
    if (getBundle() != null && getBundle().getString("C_FLAG") != null) {
      order_sn = getBundle().getString("C_FLAG");
    }
    if (getBundle() != null && getBundle().getString("C_FLAG2") != null) {
      status= getBundle().getString("C_FLAG2");
    }
    mylist = getView(R.id.my_statuslist);
    txtname = getView(R.id.txt_name);
    txtphone = getView(R.id.txt_phone);
    txtaddress = getView(R.id.txt_address);
    my_listgoods = getView(R.id.my_listgoods);
    txt_order= getView(R.id.txt_order);
    setOnClickListener(R.id.lly_trans);
    txt_ordertime= getView(R.id.txt_ordertime);
    txt_orderpaytime= getView(R.id.txt_orderpaytime);
    txt_payway= getView(R.id.txt_payway);
    txt_youhui= getView(R.id.txt_youhui);
    txt_money= getView(R.id.txt_money);
    lly_name= getView(R.id.lly_name);
  }

  @Override
  public void initData() {
    loglist=new ArrayList<>();
    requestData();
  }

  @Override
  public void requestData() {
    if (HyUtil.isNoEmpty(order_sn)){
      AjaxParams params=new AjaxParams();
      // The token is added only when a non-empty one is stored, so the request can go out without
      // it.
      if (HyUtil.isNoEmpty(ComUtil.getUserToken(NoHttp.getContext()))){
        params.put("token", ComUtil.getUserToken(NoHttp.getContext()));
      }
      params.put("order_id",order_sn);
      getClient().setShowDialog(true);
      getClient().post(R.string.ORDERDETAIL,params,OrderDetail.class) ;
    }
  }

  @Override
  public void onRequestSuccess(ResultInfo result) {
    super.onRequestSuccess(result);
    switch (result.getRequestCode()){
      case R.string.ORDERDETAIL:
        // The null checks mean updateUI never runs with a null detailinfo; an empty response
        // leaves the layout's defaults on screen.
        if (result.getObj()!=null){
          detail= (OrderDetail) result.getObj();
          if (detail.getOrder_info()!=null){
           detailinfo=detail.getOrder_info();
           updateUI();
          }
        }
        break;
    }
  }

  @Override
  public void onRequestError(ResultInfo result) {
    super.onRequestError(result);
  }

  @Override
  public void updateUI() {
     // An is_diy of "1" marks self pickup: the name row is hidden and the address shows the pickup
     // label. Any other value, empty included, fills consignee, mobile and address, with each null
     // shown as "".
     if (HyUtil.isNoEmpty(detailinfo.getIs_diy())&&detailinfo.getIs_diy().equals("1")){ //上门自提
        lly_name.setVisibility(View.GONE);
        txtaddress.setText("上门自提");
     }else {
       txtname.setText(detailinfo.getConsignee()!=null?detailinfo.getConsignee():"");
       txtphone.setText(detailinfo.getMobile()!=null?detailinfo.getMobile():"");
       txtaddress.setText(detailinfo.getAddress()!=null?detailinfo.getAddress():"");
     }
    if (detailinfo.getOrder_log()!=null&&detailinfo.getOrder_log().size()>0){
      mylist.setVisibility(View.VISIBLE);
      loglist=detailinfo.getOrder_log();
      // Only the last log entry is shown, wrapped in a new one-item list. For example, a log of 3
      // entries shows just index 2. If that last entry is null, the list stays visible with
      // whatever the adapter held before.
      if (loglist.get(loglist.size()-1)!=null){
        List<OrderdetailLog> datas=new ArrayList<>();
        datas.add(loglist.get(loglist.size()-1));
        // The adapter is built on the first update and refreshed on later ones, so the same list
        // view keeps one adapter.
        if (orderStatusAdapter == null) {
          orderStatusAdapter = new OrderStatusAdapter(context, datas);
          orderStatusAdapter.setListener(this);
          mylist.setAdapter(orderStatusAdapter);
        } else {
          orderStatusAdapter.refresh(datas);
        }
      }
    }else {
      mylist.setVisibility(View.GONE);
    }

    // A null goods list leaves the goods view showing its previous rows.
    if (detailinfo.get_goods()!=null){
      list=detailinfo.get_goods();
      if (adapter == null) {
        adapter = new OrderdetailAdapter(context, list);
        my_listgoods.setAdapter(adapter);
      } else {
        adapter.refresh(list);
      }
    }

    // An empty order number shows the bare label with no value.
    txt_order.setText(HyUtil.isNoEmpty(detailinfo.getOrder_sn())?"订单编号:"+detailinfo.getOrder_sn():"订单编号");
    if (HyUtil.isNoEmpty(detailinfo.getAdd_time())){
      txt_ordertime.setText("下单时间:"+detailinfo.getAdd_time());
    }else {
      txt_ordertime.setText("--");
    }
    if (HyUtil.isNoEmpty(detailinfo.getPay_time())){
      txt_orderpaytime.setText("支付时间:"+detailinfo.getPay_time());
    }else {
      txt_orderpaytime.setText("--");
    }
    txt_payway.setText(HyUtil.isNoEmpty(detailinfo.getPay_name())?"支付方式:"+detailinfo.getPay_name():"支付方式");

    // Only null falls back to "0.00"; an empty string from the server is shown as blank.
    txt_youhui.setText(detailinfo.getBonus()!=null?detailinfo.getBonus():"0.00");
    txt_money.setText(detailinfo.getOrder_amount()!=null?detailinfo.getOrder_amount():"0.00");
  }

  @Override
  public void onViewClick(View v) {
    Bundle b = new Bundle();
    switch (v.getId()) {

    }
  }

  @Override
  public void onViewClick(int viewId, Object obj, int position) {

  }
}
