/*
 * Lists shops, each row showing a name and a grid of products filled by a ShopdetailThreeAdapter.
 * The grid's minus/plus taps are forwarded to the TwoClickListener with both the row position and
 * the cell position. Grid cell taps go to the ShopdetailListner with the same pair.
 * setThreeBeanList supplies the product list that every row's grid is built from.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.ShopdetailThreeBean;
import com.hl.yingtongquan.Bean.ShopdetailTwoBean;
import com.hl.yingtongquan.Interface.ShopdetailListner;
import com.hl.yingtongquan.Interface.ThreeClickListener;
import com.hl.yingtongquan.Interface.TwoClickListener;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class ShopdetailTwoAdapter extends MyBaseAdapter<ShopdetailTwoBean> {
    /**
     * One list shared by all rows, so every grid shows the same products; it is read when a row is
     * bound, so a list set later reaches only rows bound afterwards.
     */
    private List<ShopdetailThreeBean> threeBeanList;
    private TwoClickListener twoClickListener;
    private ShopdetailListner shopdetailListner;

    public void setThreeBeanList(List<ShopdetailThreeBean> threeBeanList) {
        this.threeBeanList = threeBeanList;
    }

    public TwoClickListener getTwoClickListener() {
        return twoClickListener;
    }

    public void setTwoClickListener(TwoClickListener twoClickListener) {
        this.twoClickListener = twoClickListener;
    }

    public ShopdetailListner getShopdetailListner() {
        return shopdetailListner;
    }

    public void setShopdetailListner(ShopdetailListner shopdetailListner) {
        this.shopdetailListner = shopdetailListner;
    }

    public ShopdetailTwoAdapter(Context context, List<ShopdetailTwoBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.item_shopdetailtwo);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        ShopdetailTwoBean b = getItem(position);
        h.txt_shopname.setText(HyUtil.isNoEmpty(b.getName()) ? b.getName() : "--");

        // A fresh inner adapter is built on every bind so its handlers capture this row's
        // position; for example, tapping plus in cell 2 of row 1 calls jiaClick(1, 2).
        ShopdetailThreeAdapter adapter = new ShopdetailThreeAdapter(getContext(), threeBeanList);
        // The outer listener is fetched through getTwoClickListener at tap time, so it may be set
        // after the list is shown.
        adapter.setClickListener(new ThreeClickListener() {
            @Override
            public void jiaClick(int threeposition) {
                getTwoClickListener().jiaClick(position, threeposition);
            }

            @Override
            public void jianClick(int threeposition) {
                getTwoClickListener().jianClick(position, threeposition);
            }

        });
        h.grid.setAdapter(adapter);

        // Re-set on each bind because a recycled row's grid would otherwise report the row
        // position it was first bound with.
        h.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int gridposition, long id) {
                getShopdetailListner().getposition(position, gridposition);
            }
        });

        return v;
    }

    class ViewCache {
        private ImageView img_back;
        private TextView txt_shopname;
        private GridView grid;

        public ViewCache(View v) {
            v.setTag(this);
            img_back = getView(v, R.id.img_back);
            txt_shopname = getView(v, R.id.txt_shopname);
            grid = getView(v, R.id.grid);
        }
    }
}
