/*
 * Feeds flash-sale goods to a list-style view, each cell with a picture, a name, a spike price and
 * a struck-through market price. The adapter keeps its own list reference, which refresh replaces
 * wholesale. A tapped cell is reported by position, not by item, to a MainHotClick set through
 * setHotClick. Views are recycled through a ViewHolder kept in each view's tag.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.SeckillBeanList;
import com.hl.yingtongquan.Interface.MainHotClick;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.BaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class SeckillHorizAdapter extends BaseAdapter {
    List<SeckillBeanList> mData;
    Context mContext;
    /**
     * Working holder for the current getView call only; each call either replaces it or reloads it
     * from the tag before use, so its value between calls carries nothing.
     */
    private ViewHolder vh = new ViewHolder();
    private int width;
    private MainHotClick hotClick;

    public MainHotClick getHotClick() {
        return hotClick;
    }

    public void setHotClick(MainHotClick hotClick) {
        this.hotClick = hotClick;
    }

    public SeckillHorizAdapter(Context mContext, List<SeckillBeanList> mData) {
        this.width = mContext.getResources().getDisplayMetrics().widthPixels;
        this.mData = mData;
        this.mContext = mContext;
    }

    /**
     * Swaps in the given list by reference, with no copy, then tells the view to redraw from it.
     */
    public void refresh(List<SeckillBeanList> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the bean, so the data for a cell is only reachable
        // through mData by index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_mainhoriz, null);
            vh.img = (ImageView) view.findViewById(R.id.img_pic);
            vh.txt_name = (TextView) view.findViewById(R.id.txt_name);
            vh.txt_money = (TextView) view.findViewById(R.id.txt_moneynew);
            vh.txtoldmoney = (TextView) view.findViewById(R.id.txt_moneyold);
            // The strike-through is set once, when the cell is inflated, and stays on the reused
            // view.
            vh.txtoldmoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            vh.lly_click = (LinearLayout) view.findViewById(R.id.lly_click);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // Rebound on every call so recycled views report their current position
        vh.lly_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hotClick must be set through setHotClick before any cell is tapped, since this
                // call does not check getHotClick() for null.
                getHotClick().horziClick(position);
            }
        });

        SeckillBeanList itemBean = mData.get(position);

        ComUtil_user.displayImage(mContext, vh.img, itemBean.getImage());
        vh.txt_name.setText(HyUtil.isNoEmpty(itemBean.getGoods_name()) ? itemBean.getGoods_name() : "--");
        // The spike price and the market price come from two separate nested objects, each
        // null-checked so that a missing one shows "--" by itself.
        if (itemBean.getExt_info() != null) {
            vh.txt_money.setText(HyUtil.isNoEmpty(itemBean.getExt_info().getSpike_price()) ? itemBean.getExt_info().getSpike_price() : "--");
        } else {
            vh.txt_money.setText("--");
        }

        if (itemBean.getGoods() != null) {
            vh.txtoldmoney.setText(HyUtil.isNoEmpty(itemBean.getGoods().getMarket_price()) ? itemBean.getGoods().getMarket_price() : "--");
        } else {
            vh.txtoldmoney.setText("--");
        }


        return view;
    }

    private static class ViewHolder {
        private ImageView img;
        private TextView txt_name;
        private TextView txt_money;
        private TextView txtoldmoney;
        private LinearLayout lly_click;
    }
}
