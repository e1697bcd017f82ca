/*
 * Shows the shopping cart as two lists, one through ShopCarAdapter and one through
 * ShopCarYuyueAdapter, with a toggle, a price row and a checkout text found in initView. initData
 * fills both backing lists with five empty ShopCarBean objects, binds them through the two update
 * methods, and then posts a cart request carrying the user's token. Each update method builds its
 * adapter on the first call and only refreshes it after that.
 */
package com.hl.yingtongquan_shop.Activity.UnUse;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Adapter.ShopCarAdapter;
import com.hl.yingtongquan_shop.Adapter.ShopCarYuyueAdapter;
import com.hl.yingtongquan_shop.Bean.ShopCar.ShopCarBean;
import com.hl.yingtongquan_shop.Common.BaseFragment;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.view.KeyValueView;
import com.hy.frame.view.NavView;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：购物车
 */
public class ShopCarFragment extends BaseFragment {

    /**
     * my_list shows cardatas through carAdapter; my_list2 shows yuyuecardatas through
     * carYuyueAdapter.
     */
    private ListView my_list,my_list2;
    private NavView nav_goods;
    private TextView txt_tixingwo;
    private KeyValueView kv_price;
    private TextView txt_jiesuan;
    private ShopCarAdapter carAdapter;
    private ShopCarYuyueAdapter carYuyueAdapter;
    /**
     * Backs my_list; the same List object goes to ShopCarAdapter when it is created and to refresh
     * on later updates.
     */
    private List<ShopCarBean> cardatas = new ArrayList<>();
    private List<ShopCarBean> yuyuecardatas = new ArrayList<>();

    @Override
    public void sendMsg(int flag, Object obj) {

    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_shopcars;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.title_shopcar, 0);

        my_list = getView(R.id.my_list);
        my_list2 = getView(R.id.my_list2);
        nav_goods = getView(R.id.nav_goods);
        txt_tixingwo = getView(R.id.txt_tixingwo);
        kv_price = getView(R.id.kv_price);
        txt_jiesuan = getView(R.id.txt_jiesuan);

    }

    @Override
    public void initData() {
        // Each pass adds one new bean to both lists, so after five passes both lists hold five
        // entries and entry i of each list is the same object.
        for(int i=0 ;i<5;i++){
            ShopCarBean bean = new ShopCarBean();
            cardatas.add(bean);
            yuyuecardatas.add(bean);
        }
        // Both update methods call setAdapter on list views looked up in initView, so initView
        // must have run before this point or those views are null.
        updateCarYuyueList();
        updateCarList();

        requestData();
    }

    private void updateCarList() {
        // The first call creates the adapter and attaches it; later calls only refresh it with the
        // current list, so the ListView keeps a single adapter.
        if (carAdapter == null) {
            carAdapter = new ShopCarAdapter(context, cardatas);
            my_list.setAdapter(carAdapter);
        } else {
            carAdapter.refresh(cardatas);
        }
    }

    private void updateCarYuyueList() {

        if (carYuyueAdapter == null) {
            carYuyueAdapter = new ShopCarYuyueAdapter(context, yuyuecardatas);
            my_list2.setAdapter(carYuyueAdapter);
        } else {
            carYuyueAdapter.refresh(yuyuecardatas);
        }
    }
    @Override
    public void requestData() {
        //1.创建请求参数
        AjaxParams params = new AjaxParams();
        // The token from ComUtil.getUserToken for this fragment's context is sent as the form
        // field "token".
        params.put("token", ComUtil.getUserToken(getContext()));        //2.获取请求类设置是否显示对话框
        getClient().setShowDialog(true);                               //3.发送异步请求
        // Posts the parameters to the request named by the SHOPPINGCAR string resource and asks
        // for the reply as a String.
        getClient().post( R.string.SHOPPINGCAR, params, String.class);
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()){
            case R.id.nav_goods:
                // Each click flips the checked state of nav_goods; clicks on any other id match no
                // case and do nothing.
                nav_goods.setChecked(!nav_goods.isChecked());
                break;
        }
    }

}
