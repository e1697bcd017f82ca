/*
 * Shows the signed-in user's profile header and a grid of recommended goods, and routes the page's
 * shortcuts to other screens. initData fires two independent OkHttp POSTs: requestData loads the
 * profile and requestGoods loads the goods. Each response callback stores the raw status, msg and
 * data strings in fields, then posts to a Handler (handlers for the profile, handler for the
 * goods), which parses the JSON with Gson and updates the views. Pull-to-refresh and any return
 * from a started activity reload only the profile. A profile rejected with one of four session
 * messages signs the user out and opens the login screen.
 */
package com.hl.yingtongquan.Fragment;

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
import com.hl.yingtongquan.Adapter.MeGoodOneAdapter;
import com.hl.yingtongquan.Bean.UserBean;
import com.hl.yingtongquan.Common.BaseFragment;
import com.hl.yingtongquan.Pwd.LoginActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.UI.AddressManagerActivity;
import com.hl.yingtongquan.UI.FeedBackActivity;
import com.hl.yingtongquan.UI.GooddetailActivity;
import com.hl.yingtongquan.UI.GoodsSaveActivity;
import com.hl.yingtongquan.UI.MsgOsActivity;
import com.hl.yingtongquan.UI.MyOrderActivity;
import com.hl.yingtongquan.UI.MywalltActivity;
import com.hl.yingtongquan.UI.MyyouhuiActivity;
import com.hl.yingtongquan.UI.SettingActivity;
import com.hl.yingtongquan.UI.UserDataActivity;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hl.yingtongquan_shop.Bean.Main.MainGoodBean;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends BaseFragment implements OnRefreshLoadmoreListener,IAdapterListener {
    private ImageView img_head;
    private TextView txt_name;
    private TextView txt_shop_name;
    private TextView txt_tel;
    private UserBean bean;

    private GridView my_grid;
    private MeGoodOneAdapter adapter;
    private SmartRefreshLayout refresh;
    private TextView txt_money;
    private TextView txt_youhui;
    private TextView txt_score;
    private TextView txt_level;
    /**
     * Screen width in pixels, captured in initView and used by updateUI to size linearLayout.
     */
    private int width;
    private TextView txt_invitecode;
    private LinearLayout linearLayout;
    /**
     * Written by the goods callback (ms also by a failed profile request) and read in handler.
     * Every response overwrites them, so the handler sees the values of the latest response.
     */
    String data,status,ms;
    /**
     * Goods currently shown in my_grid. Each successful goods response swaps in a new list, and
     * grid clicks index into whichever list was last given to the adapter.
     */
    private List<MainGoodBean.ResultBean> datas = new ArrayList<>();
    /**
     * Created without an explicit Looper, so it is bound to the thread that constructs the
     * fragment. The OkHttp callbacks run off that thread and post here, so parsing and view
     * updates happen on the fragment's thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 is posted only after a goods response whose status is exactly "success".
            if (msg.what == 0) {
                if (data != null) {
                    Gson gson = new Gson();
                    MainGoodBean bean = gson.fromJson(data, MainGoodBean.class);
                    datas = new ArrayList<>();
                    if (bean.getResult() != null) {
                        List<MainGoodBean.ResultBean> tempdatas = bean.getResult();
                        // At most eight goods are kept. For example, 12 results copy indexes 0 to
                        // 7, while 5 results are used as the returned list itself.
                        if (tempdatas.size()>8) {
                            for (int i=0;i<8;i++){
                                datas.add(tempdatas.get(i));
                            }
                        }else {
                            datas = bean.getResult();
                        }

                        updateList();
                    }
                }
            } else {
                // what 1 comes from a non-success goods response or a failed profile request, and
                // ms holds the text to show.
                MyToast.show(context, ms);
            }
        }
    };
    /**
     * Profile-response counterparts of data, status and ms, written by requestData's callback and
     * read by handlers.
     */
    String datass,statuss,msgs;
    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (datass != null) {
                    Gson gson = new Gson();
                    // Replaces the stored profile on every successful response, and updateUI reads
                    // all its labels from it.
                    bean = gson.fromJson(datass, UserBean.class);
                    // 填充数据
                    updateUI();
                }
            }else {
                // Only these four server messages count as a lost session. They show a toast,
                // clear the stored login through ComUtil.loginOut and open LoginActivity. Any
                // other failure message is dropped with no feedback.
                if (msgs.equals("用户信息异常")||msgs.equals("登录信息异常")||msgs.equals("令牌错误")||msgs.equals("帐号不存在")){
                    MyToast.show(context,"您还未登录");
                    ComUtil.loginOut(getApp());
                    startAct(LoginActivity.class);
                }
            }
        }
    };
    @Override
    public void sendMsg(int flag, Object obj) {

    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initView() {
        hideHeader();
        width=getContext().getResources().getDisplayMetrics().widthPixels;
        my_grid = getView(R.id.my_grid);



        txt_name = getView(R.id.txt_name);
        txt_tel = getView(R.id.txt_tel);
        img_head = getView(R.id.img_head);
        linearLayout = getView(R.id.linearLayout);
        refresh = getView(R.id.refresh);
        // Load-more is disabled, so only pull-to-refresh reaches the listener, and onRefresh
        // reloads only the profile.
        refresh.setEnableLoadmore(false);
        txt_shop_name = getView(R.id.txt_shop_name);
        refresh.setOnRefreshLoadmoreListener(this);
        txt_money = getView(R.id.txt_money);
        txt_youhui = getView(R.id.txt_youhui);
        txt_score = getView(R.id.txt_score);
        txt_level = getView(R.id.txt_level);
        setOnClickListener(R.id.nav_mymoneybag);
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
        setOnClickListener(R.id.nav10);
        setOnClickListener(R.id.nav11);
        setOnClickListener(R.id.nav12);
        setOnClickListener(R.id.nav13);
        setOnClickListener(R.id.nav14);
        setOnClickListener(R.id.lly_userdata);
        setOnClickListener(R.id.lly_mycoupon);
        txt_invitecode= getView(R.id.txt_invitecode);
    }

    @Override
    public void initData() {
        // The two requests run in parallel and may finish in either order. Each writes its own
        // fields and posts to its own handler, except that a failed profile request reuses ms and
        // the goods handler.
        requestData();
        requestGoods();
    }
    private void requestGoods() {
        FormBody.Builder params=new FormBody.Builder();
        // The token is sent only when the stored one is non-empty. Otherwise the request goes out
        // without it.
        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(context))) {
            params.add("token", ComUtil_user.getUserToken(context));
        }
        // Always asks for page 1 of the goods flagged is_best, and handler then trims the result
        // to eight.
        params.add("p","1");
        params.add("is_best","1");
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(getString(R.string.API_HOST) + getString(R.string.GOODSINDEX)).post(params.build()).build();
        okhttp3.Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
            }
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // Ends both refresh indicators even though onRefresh never starts this request.
                refresh.finishLoadmore();
                refresh.finishRefresh();
                // The body is read once as a string, and an empty body posts nothing.
                String result = response.body().string();
                if (HyUtil.isNoEmpty(result)) {
                    try {

                        JSONObject json = new JSONObject(result);
                        // getString throws when a key is missing. That lands in the catch block,
                        // so no message is posted and the grid keeps its previous content.
                        status = json.getString("status");
                        ms= json.getString("msg");
                        data= json.getString("data");
                        // Only the exact string "success" counts as success. Any other status
                        // posts what 1, which toasts msg.
                        if (status.equals("success")) {
                            handler.sendEmptyMessage(0);
                        }else {
                            handler.sendEmptyMessage(1);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
        });
    }

    @Override
    public void requestData() {
        FormBody.Builder params=new FormBody.Builder();
        // Same token rule as requestGoods: it is added only when non-empty.
        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(context))) {
            params.add("token", ComUtil_user.getUserToken(context));
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(getString(R.string.API_HOST) + getString(R.string.DETAIL)).post(params.build()).build();
        okhttp3.Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // A failed pull-to-refresh ends its indicator and says so through handler.
                refresh.finishLoadmore();
                refresh.finishRefresh();
                ms = "网络连接失败";
                handler.sendEmptyMessage(1);
            }
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                refresh.finishLoadmore();
                refresh.finishRefresh();
                String result = response.body().string();
                if (HyUtil.isNoEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        statuss = json.getString("status");
                        msgs= json.getString("msg");
                        datass= json.getString("data");
                        // Success leads to parsing the data string into UserBean. Any other status
                        // leads to handlers checking msgs for a lost session.
                        if (statuss.equals("success")) {
                            handlers.sendEmptyMessage(0);
                        }else {
                            handlers.sendEmptyMessage(1);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
        });
    }

    private void updateList() {
        // The first call creates the adapter and binds it to the grid, and later calls pass the
        // new list to refresh. setListener routes item clicks back to onViewClick(int, Object,
        // int).
        if (adapter == null) {
            adapter = new MeGoodOneAdapter(context, datas);
            adapter.setListener(this);
            my_grid.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }
    @Override
    public void updateUI() {
        // Empty fields show "--", while an empty rank shows nothing.
        txt_name.setText(HyUtil.isNoEmpty(bean.getUser_name())?bean.getUser_name():"--");
        txt_shop_name.setText(HyUtil.isNoEmpty(bean.getShopname())?bean.getShopname():"--");
        txt_tel.setText(HyUtil.isNoEmpty(bean.getTel())?bean.getTel():"--");
        txt_money.setText(HyUtil.isNoEmpty(bean.getUser_money())?bean.getUser_money():"--");
        ComUtil_user.displayHead(context,img_head,bean.getHead());
        txt_level.setText(HyUtil.isNoEmpty(bean.getUser_rank())?bean.getUser_rank():"");
        // The height is computed in integer math, dividing first. For example, a width of 1080
        // gives 1080/25 = 43, and 43*11 = 473 rather than 475.
        linearLayout.getLayoutParams().width=width;
        linearLayout.getLayoutParams().height=width/25*11;
    }

    @Override
    public void onViewClick(View v) {
        // A new Bundle is made for every click, but only the order entries fill it.
        Bundle bundle = new Bundle();

        switch (v.getId()) {
            case R.id.img_setting:
                startAct(SettingActivity.class);
                break;
            case R.id.img_chat:
                startAct(MsgOsActivity.class);
                break;
            case R.id.lly_userdata:
                startAct(UserDataActivity.class);
                break;
            // nav1 to nav4 and nav_totalorder all open MyOrderActivity with C_FLAG3
            // "MAINFRAGMENT". They differ by the int C_FLAG (1 to 5) and the string C_FLAG2 ("0",
            // "11", "20", "30", "40"), which are passed on unchanged.
            case R.id.nav1:
                bundle.putInt("C_FLAG", 2);
                bundle.putString("C_FLAG2", "11");
                bundle.putString("C_FLAG3", "MAINFRAGMENT");
                startAct(MyOrderActivity.class, bundle);
                break;
            case R.id.nav2:
                bundle.putInt("C_FLAG", 3);
                bundle.putString("C_FLAG2", "20");
                bundle.putString("C_FLAG3", "MAINFRAGMENT");
                startAct(MyOrderActivity.class, bundle);
                break;
            case R.id.nav3:
                bundle.putInt("C_FLAG", 4);
                bundle.putString("C_FLAG2", "30");
                bundle.putString("C_FLAG3", "MAINFRAGMENT");
                startAct(MyOrderActivity.class, bundle);
                break;
            case R.id.nav4:
                bundle.putInt("C_FLAG", 5);
                bundle.putString("C_FLAG2", "40");
                bundle.putString("C_FLAG3", "MAINFRAGMENT");
                startAct(MyOrderActivity.class,bundle);
                break;
            case R.id.nav_totalorder:
                bundle.putInt("C_FLAG", 1);
                bundle.putString("C_FLAG2", "0");
                bundle.putString("C_FLAG3","MAINFRAGMENT");
                startAct(MyOrderActivity.class,bundle);
                break;
            case R.id.lly_mycoupon:
                startAct(MyyouhuiActivity.class);
                break;
            case R.id.nav_mymoneybag:
                startAct(MywalltActivity.class);
                break;
            case R.id.nav5:
                startAct(GoodsSaveActivity.class);
                break;
            case R.id.nav6:
                startAct(AddressManagerActivity.class);
                break;
            case R.id.nav7:
                startAct(FeedBackActivity.class);
                break;
            // nav8 to nav13 only show a toast and open nothing.
            case R.id.nav8:
                MyToast.show(context, "功能还在开发中...");
                break;
            case R.id.nav9:
                MyToast.show(context, "功能还在开发中...");
                break;
            case R.id.nav10:
                MyToast.show(context, "功能还在开发中...");
                break;
            case R.id.nav11:
                MyToast.show(context, "功能还在开发中...");
                break;
            case R.id.nav12:
                MyToast.show(context, "功能还在开发中...");
                break;
            case R.id.nav13:
                MyToast.show(context, "功能还在开发中...");
                break;
            case R.id.nav14:
                // This is the LoginActivity from the yingtongquan_shop package, not the Pwd one
                // opened when the session is lost.
                startAct(com.hl.yingtongquan_shop.Activity.Login.LoginActivity.class);
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reloads the profile only. The goods grid keeps what it showed.
        requestData();
    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        Bundle bundle = new Bundle();
        switch (id) {
            case R.id.lly_click:
                // position indexes datas, the list last handed to the adapter. The goods id goes
                // under C_FLAG and the name under C_FLAG2, and the detail screen is started with
                // request code 999.
                bundle.putString("C_FLAG",datas.get(position).getGoods_id());
                bundle.putString("C_FLAG2", datas.get(position).getGoods_name());
                startActForResult(GooddetailActivity.class,bundle,999);
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the profile after any returning activity, whatever the request or result code,
        // so edits made on other screens show up here.
        requestData();
    }

}
