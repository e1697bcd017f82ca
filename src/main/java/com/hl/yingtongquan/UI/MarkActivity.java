/*
 * Shop-marking screen: an auto-scrolling banner of four local images across the top and a grid of
 * placeholder shop-mark items below. Everything is built in initView; initData and requestData do
 * nothing. Item taps come back through IAdapterListener and only show a toast with the tapped
 * position.
 */
package com.hl.yingtongquan.UI;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.hl.yingtongquan.Adapter.MainNearShopAdapter;
import com.hl.yingtongquan.Adapter.ShopMarkAdapter;
import com.hl.yingtongquan.Bean.MainShopBean;
import com.hl.yingtongquan.Bean.ShopMarkBean;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标记商家
 */
public class MarkActivity extends BaseActivity implements IAdapterListener {
    private GridView grid_mark;
    private ListView my_list;
    private MyScrollView myscroll;
    private int width;
    private List<ShopMarkBean> datas = new ArrayList<>();
    private List<MainShopBean> shopdatas = new ArrayList<>();
    private ShopMarkAdapter adapter;
    private MainNearShopAdapter shopAdapter;

    @Override
    public int initLayoutId() {
        return R.layout.act_markl;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_mark, R.mipmap.search);
        width = context.getResources().getDisplayMetrics().widthPixels;
        myscroll = getView(R.id.myscroll);
        // The banner is as wide as the screen and half as tall; for example, a 1080 px wide screen
        // gives a 1080 × 540 banner.
        myscroll.getLayoutParams().width = width;
        myscroll.getLayoutParams().height = width / 2;//设置图片长宽
        grid_mark = getView(R.id.grid_mark);
        my_list = getView(R.id.my_list);
        updaBanner();
        updateUI();
    }

    private void updaBanner() {
        myscroll.addImage(R.mipmap.testpic1);//这里用本地图片数据设置轮播
        myscroll.addImage(R.mipmap.testpic2);
        myscroll.addImage(R.mipmap.testpic3);
        myscroll.addImage(R.mipmap.testpic4);
        // show is called after all images are added and before auto-scrolling starts.
        myscroll.show();
        myscroll.startAuto();
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {
        // Each call appends six empty beans to the same list, so datas grows by six per call;
        // initView calls it once.
        for (int i = 0; i < 6; i++) {
            ShopMarkBean bean = new ShopMarkBean();
            datas.add(bean);
        }
        if (adapter == null) {
            adapter = new ShopMarkAdapter(context, datas);
            // Registering this activity routes item clicks to onViewClick(int, Object, int).
            adapter.setListener(this);
            grid_mark.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        // The clicked view id tells a grid item (lly_click) from a list item (lly_clicks).
        switch (id) {
            case R.id.lly_click:
                MyToast.show(context, "gridview的点击事件" + position);
                break;
            case R.id.lly_clicks:
                MyToast.show(context, "listview的点击事件" + position);
                break;
            default:
                break;
        }

    }
}
