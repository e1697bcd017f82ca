/*
 * Shows the user's profile page: a header with name, phone, balance, rank, avatar and invite code,
 * a grid of at most eight goods, and a set of navigation entries that open other screens. initData
 * starts two independent loads. The profile goes through the framework client, and
 * onRequestSuccess stores the reply in bean and calls updateUI. The goods go through a raw OkHttp
 * POST whose callback copies the reply fields into status/ms/data and signals handler, which
 * parses and trims the list before updateList binds the grid. Pull-to-refresh and any activity
 * result reload only the profile.
 */
package com.hl.yingtongquan_shop.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Activity.Address.AddressManagerActivity;
import com.hl.yingtongquan_shop.Activity.GoodDetail.GoodDetailActivity;
import com.hl.yingtongquan_shop.Activity.Login.LoginActivity;
import com.hl.yingtongquan_shop.Activity.Mine.Setting.FeedBackActivity;
import com.hl.yingtongquan_shop.Activity.Mine.Setting.SettingActivity;
import com.hl.yingtongquan_shop.Activity.Mine.User.UserdataActivity;
import com.hl.yingtongquan_shop.Activity.MyuserActivity;
import com.hl.yingtongquan_shop.Activity.MyyouhuiActivity;
import com.hl.yingtongquan_shop.Activity.Order.MyOrderActivity;
import com.hl.yingtongquan_shop.Activity.YongjinlistActivity;
import com.hl.yingtongquan_shop.Adapter.MineGoodOneAdapter;
import com.hl.yingtongquan_shop.Bean.Main.MainGoodBean;
import com.hl.yingtongquan_shop.Bean.UserBean;
import com.hl.yingtongquan_shop.Common.BaseFragment;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment implements OnRefreshLoadmoreListener,
        IAdapterListener {
    private SmartRefreshLayout refresh;
    /**
     * Header text views, looked up once in initView and filled by updateUI from bean.
     */
    private TextView txt_money, txt_youhui, txt_score, txt_level, txt_tel, txt_name;
    private LinearLayout linearLayout;
    private ImageView img_head;
    /**
     * Screen width in pixels, read once in initView; updateUI sizes the header block from it.
     */
    private int width;

    @Override
    public void sendMsg(int flag, Object obj) {
    }

    /**
     * 界面初始化
     */
    @Override
    public int initLayoutId() {
        return R.layout.shop_fragment_mine;
    }

    @Override
    public void initView() {
        hideHeader();
        txt_name = getView(R.id.txt_name);
        txt_tel = getView(R.id.txt_tel);
        img_head = getView(R.id.img_head);
        linearLayout = getView(R.id.linearLayout);
        my_grid = getView(R.id.my_grid);
        // Each id registered here is routed by the framework to onViewClick(View), which switches
        // on the view id.
        setOnClickListener(R.id.img_chat);
        setOnClickListener(R.id.img_setting);
        setOnClickListener(R.id.nav_totalorder);
        setOnClickListener(R.id.nav1);
        setOnClickListener(R.id.nav2);
        setOnClickListener(R.id.nav3);
        setOnClickListener(R.id.nav4);
        setOnClickListener(R.id.nav5);
        setOnClickListener(R.id.nav6);
        setOnClickListener(R.id.nav7);
        setOnClickListener(R.id.nav8);
        setOnClickListener(R.id.nav9);
        setOnClickListener(R.id.lly_userdata);
        setOnClickListener(R.id.lly_coupon);
        setOnClickListener(R.id.nav_mymoneybag);
        setOnClickListener(R.id.nav_kehu);
        setOnClickListener(R.id.nav_fenxiao);
        setOnClickListener(R.id.nav_mingxi);
        refresh = getView(R.id.refresh);
        // Only pull-down refresh is offered; onLoadmore does nothing, so loading more is switched
        // off here.
        refresh.setEnableLoadmore(false);
        refresh.setOnRefreshLoadmoreListener(this);
        txt_money = getView(R.id.txt_money);
        txt_youhui = getView(R.id.txt_youhui);
        txt_score = getView(R.id.txt_score);
        txt_level = getView(R.id.txt_level);
        width = getContext().getResources().getDisplayMetrics().widthPixels;
        txt_invitecode = getView(R.id.txt_invitecode);
    }


    @Override
    public void initData() {
        // Goods and profile requests run side by side and neither waits for the other; the goods
        // grid loads only here, not on pull-to-refresh.
        requestGoods();
        requestDatas();
    }

    /*个人信息*/
    private void requestDatas() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        // The client parses the reply into UserBean and hands it to onRequestSuccess under the
        // request code R.string.DETAIL.
        getClient().post(R.string.DETAIL, params, UserBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        // Both indicators are stopped on every reply, whatever its request code, so the refresh
        // spinner ends once the profile answers.
        refresh.finishLoadmore();// 关闭上拉加载更多事件
        refresh.finishRefresh(); // 关闭下拉刷新事件
        switch (result.getRequestCode()) {
            /*个人信息*/
            case R.string.DETAIL:
                // A null object leaves the previous bean and the header as they were.
                if (result.getObj() != null) {
                    bean = (UserBean) result.getObj();
                    updateUI();
                }
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        // Stopping the indicators here as well keeps a failed profile reload from leaving the
        // spinner running.
        super.onRequestError(result);
        refresh.finishLoadmore();// 关闭上拉加载更多事件
        refresh.finishRefresh(); // 关闭下拉刷新事件
    }

    //商品数据
    private GridView my_grid;
    /**
     * Goods shown in the grid, at most eight; each goods reply replaces it rather than appending,
     * and item clicks read it by position.
     */
    private List<MainGoodBean.ResultBean> datas = new ArrayList<>();
    /**
     * Created on the first updateList call; later calls only refresh it.
     */
    private MineGoodOneAdapter adapter;
    /**
     * 主页数据
     */
    private void requestGoods() {
        FormBody.Builder params = new FormBody.Builder();
        // tid=1 is added only when a user token is stored; without one the POST body is empty.
        if (HyUtil.isNoEmpty(ComUtil.getUserToken(context))) {
            params.add("tid", "1");
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        // The URL is API_HOST followed by GOODSINDEX, both read from string resources.
        Request request = new Request.Builder().url(getString(R.string.API_HOST) + getString(R.string.GOODSINDEX)).post(params.build()).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This callback runs on an OkHttp worker thread; list parsing and the grid update
                // are passed to handler through the fields below.
                refresh.finishLoadmore();// 关闭上拉加载更多事件
                refresh.finishRefresh(); // 关闭下拉刷新事件
                // The response body can be read only once, so its text is kept in result for
                // parsing.
                String result = response.body().string();
                if (HyUtil.isNoEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // getString throws JSONException if any of the three keys is missing; then
                        // no message is sent and the grid keeps its contents.
                        status = json.getString("status");
                        ms = json.getString("msg");
                        data = json.getString("data");
                        // Only the exact value "success" counts; anything else posts message 1,
                        // which shows the msg text as a toast.
                        if (status.equals("success")) {
                            { // 请求成功
                                handler.sendEmptyMessage(0);
                            }
                        } else { // 请求失败
                            handler.sendEmptyMessage(1);
                        }
                    } catch (JSONException e) { // 数据解析异常
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * data, ms and status are written by the OkHttp callback and read by handler when its message
     * arrives.
     */
    String data;
    String ms;
    String status;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (data != null) {
                    Gson gson = new Gson();
                    MainGoodBean bean = gson.fromJson(data, MainGoodBean.class);
                    // A fresh list is built each time: with more than eight goods only indices 0
                    // to 7 are copied (12 results give 8 items), otherwise the server list itself
                    // is used.
                    datas = new ArrayList<>();
                    // When result is null, updateList is not called and the grid keeps showing
                    // what it had.
                    if (bean.getResult() != null) {
                        List<MainGoodBean.ResultBean> tempdatas = bean.getResult();
                        if(tempdatas.size()>8){
                            for(int i=0;i<8;i++){
                                datas.add(tempdatas.get(i));
                            }
                        }else{
                            datas = bean.getResult();
                        }
                        updateList();
                    }
                }
            } else {
                // Message 1 shows the server's msg text to the user.
                MyToast.show(context, ms);
            }
        }
    };
    private void updateList() {
        if (adapter == null) {
            adapter = new MineGoodOneAdapter(context, datas);
            adapter.setListener(this);
            my_grid.setAdapter(adapter);
        } else {
            // The existing adapter receives the new list reference instead of being rebuilt.
            adapter.refresh(datas);
        }
    }

    /*上下拉刷新*/

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh reloads only the profile; the goods grid is left as it is.
        requestDatas();
    }

    /**
     * Latest profile, set by onRequestSuccess or handlers; updateUI reads it without a null check,
     * so it is called only after bean is assigned.
     */
    private UserBean bean;

    /*个人信息*/
    @Override
    public void updateUI() {
        txt_name.setText(HyUtil.isNoEmpty(bean.getUser_name()) ? bean.getUser_name() : "--");
        txt_tel.setText(HyUtil.isNoEmpty(bean.getTel()) ? bean.getTel() : "--");
        txt_money.setText(HyUtil.isNoEmpty(bean.getUser_money()) ? bean.getUser_money() : "--");
        ComUtil.displayHead(context, img_head, bean.getHead());
        txt_level.setText(HyUtil.isNoEmpty(bean.getUser_rank())?bean.getUser_rank():"");
        // The header block takes the full screen width and 11/25 of it as height, dividing first:
        // width 1080 gives 1080 / 25 = 43, times 11 = 473 px.
        linearLayout.getLayoutParams().width = width;
        linearLayout.getLayoutParams().height = (width / 25 * 11);
        // An empty invite code shows the fixed placeholder text instead.
        if(HyUtil.isNoEmpty(bean.getCode())){
            txt_invitecode.setText(bean.getCode());
        }else{
            txt_invitecode.setText("暂无");
        }

    }

    private TextView txt_invitecode;
    @Override
    public void onViewClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            /*设置*/
            case R.id.img_setting:
                startAct(SettingActivity.class);
                break;
            /*个人信息*/
            case R.id.lly_userdata:
                startAct(UserdataActivity.class);
                break;
            /*我的订单*/
            case R.id.nav1:
                // C_FLAG tells MyOrderActivity which order list to open: 1 to 4 for nav1 to nav4,
                // and 0 for nav_totalorder.
                bundle.putInt("C_FLAG", 1);
                startAct(MyOrderActivity.class, bundle);
                break;
            case R.id.nav2:
                bundle.putInt("C_FLAG", 2);
                startAct(MyOrderActivity.class, bundle);
                break;
            case R.id.nav3:
                bundle.putInt("C_FLAG", 3);
                startAct(MyOrderActivity.class, bundle);
                break;
            case R.id.nav4:
                bundle.putInt("C_FLAG", 4);
                startAct(MyOrderActivity.class, bundle);
                break;
            case R.id.nav_totalorder://总订单
                bundle.putInt("C_FLAG", 0);
                startAct(MyOrderActivity.class, bundle);
                break;
            // nav5 and nav8 show a toast and start no activity.
            case R.id.nav5:
                MyToast.show(context, "功能还在开发中...");
                break;
            /*地址管理*/
            case R.id.nav6:
                startAct(AddressManagerActivity.class);
                break;
            case R.id.nav7:
                startAct(FeedBackActivity.class);
                break;
            case R.id.nav8:
                MyToast.show(context, "功能还在开发中...");
                break;
            /*帐号登陆*/
            case R.id.nav9:
                // This LoginActivity comes from the com.hl.yingtongquan.Pwd package, not the shop
                // LoginActivity imported above.
                startAct(com.hl.yingtongquan.Pwd.LoginActivity.class);
                break;
            /*优惠*/
            case R.id.lly_coupon:
                startAct(MyyouhuiActivity.class);
                break;
            //我的客户
            case R.id.nav_kehu:
                startAct(MyuserActivity.class);
                break;
            /*佣金明细*/
            case R.id.nav_mingxi:
            // nav_mingxi falls through to this case, so both entries open the same commission
            // list.
            case R.id.nav_fenxiao:
                startAct(YongjinlistActivity.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity, including the goods detail started with request code 999,
        // triggers a profile reload.
        requestDatas();
    }
    /**
     * Written by the requestData callback and read by handlers, the same pattern used for the
     * goods request.
     */
    String statuss, msgs, datass;
    public void requestData() {
        FormBody.Builder params = new FormBody.Builder();
        // The token is sent only when one is stored; otherwise the request carries no parameters.
        if (HyUtil.isNoEmpty(ComUtil.getUserToken(context))) {
            params.add("token", ComUtil.getUserToken(context));
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(getString(R.string.API_HOST) + getString(R.string.DETAIL)).post(params.build()).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                refresh.finishLoadmore();// 关闭上拉加载更多事件
                refresh.finishRefresh(); // 关闭下拉刷新事件
                String result = response.body().string();
                // The raw reply is logged before parsing.
                MyLog.e(result);
                if (HyUtil.isNoEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        statuss = json.getString("status");
                        msgs = json.getString("msg");
                        datass = json.getString("data");
                        // Success posts message 0, which makes handlers parse datass into bean and
                        // refresh the header.
                        if (statuss.equals("success")) { // 请求成功
                            handlers.sendEmptyMessage(0);
                        } else { // 请求失败
                            handlers.sendEmptyMessage(1);
                        }
                    } catch (JSONException e) { // 数据解析异常
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (datass != null) {
                    Gson gson = new Gson();
                    bean = gson.fromJson(datass, UserBean.class);
                    datas = new ArrayList<>();
                    updateUI();
                }
            } else {
                // Only these four msg values lead to logout: the stored login is cleared through
                // ComUtil.loginOut and the shop LoginActivity is started; any other failure
                // message causes no visible change.
                if(msgs.equals("用户信息异常")||
                        msgs.equals("登录信息异常")||
                        msgs.equals("令牌错误")||
                        msgs.equals("帐号不存在")){
                    MyToast.show(context, "您还未登录");
                    ComUtil.loginOut(getApp());
                    startAct(LoginActivity.class);
                }
            }
        }
    };


    /**
     * item点击
     *
     * @param id
     * @param obj
     * @param position
     */
    @Override
    public void onViewClick(int id, Object obj, int position) {
        Bundle bundle = new Bundle();
        switch (id) {
            case R.id.lly_click:
                // position indexes datas, the same list given to the adapter; the goods id and
                // name go to GoodDetailActivity as C_FLAG and C_FLAG2, and code 999 makes
                // onActivityResult reload the profile on return.
                bundle.putString("C_FLAG", datas.get(position).getGoods_id());
                bundle.putString("C_FLAG2", datas.get(position).getGoods_name());
                startActForResult(GoodDetailActivity.class, bundle, 999);
                break;
        }
    }

}
