/*
 * Shows flash-sale goods in a RecyclerView: picture, name, market price, sale price, share sold
 * and a progress bar. Fields come from the SeckillBeanList item and its nested goods and ext_info
 * objects, and each falls back to "--" when absent or empty. The screen width is read once in the
 * constructor and sizes every picture. Taps on the row, the grab text or lly_click reach the
 * adapter's listener with the view id, item and position.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.SeckillBeanList;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class SeckillAdapter extends BaseRecyclerAdapter<SeckillBeanList> {
    private int width;

    public SeckillAdapter(Context context, List<SeckillBeanList> datas) {
        super(context, datas);
        width = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_seckill));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        SeckillBeanList item = getItem(position);
        ComUtil_user.displayImage(getContext(), h.img_pic, item.getImage());
        // A third of the width less 20 pixels gives a square picture. On a screen 1080 pixels wide
        // each side is 1080 / 3 - 20 = 340, and integer division drops any remainder before the
        // subtraction.
        h.img_pic.getLayoutParams().width = width / 3 - 20;
        h.img_pic.getLayoutParams().height = width / 3 - 20;
        h.txt_name.setText(HyUtil.isNoEmpty(item.getGoods_name()) ? item.getGoods_name() : "--");

        if (item.getGoods() != null) {
            h.txt_moneyunuse.setText(HyUtil.isNoEmpty(item.getGoods().getMarket_price()) ? item.getGoods().getMarket_price() : "--");
            // Both counts must be plain integer strings, since Integer.parseInt throws
            // NumberFormatException on null, empty or non-numeric text.
            int spikenum = Integer.parseInt(item.getSpike_number());
            int surplus = Integer.parseInt(item.getSurplus());
            // The sold share is what the surplus leaves of the spike number; the cast comes before
            // dividing so the ratio is not truncated: surplus 30 of 120 gives 75.0, shown as
            // "75.0%". A spike number of zero gives Infinity or NaN, not an exception.
            double percent = (double) (spikenum - surplus) / spikenum * 100;
            // The percent is printed with Double's default formatting, so 1 sold of 8 shows as
            // 12.5%. The text depends on spec_qty being non-empty, though the percent itself does
            // not use spec_qty.
            h.txt_hasseller.setText(HyUtil.isNoEmpty(item.getGoods().getSpec_qty()) ? "已售" + percent + "%" : "--");
            // An empty or missing spec_qty, shown as "--" above, leaves the bar at 0.
            h.bar.setProgress(HyUtil.isNoEmpty(item.getGoods().getSpec_qty()) ? Integer.parseInt(item.getGoods().getSpec_qty()) : 0);
        } else {
            h.txt_moneyunuse.setText("--");
        }

        // The sale price sits on ext_info, apart from the goods object, so each nested object is
        // null-checked on its own.
        if (item.getExt_info() != null) {
            h.txt_money.setText(HyUtil.isNoEmpty(item.getExt_info().getSpike_price()) ? item.getExt_info().getSpike_price() : "--");
        } else {
            h.txt_money.setText("--");
        }


    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private ImageView img_pic;
        private TextView txt_name;
        private TextView txt_money;
        private TextView txt_moneyunuse;
        private TextView txt_hasseller;
        private TextView txt_grab;
        private ProgressBar bar;
        private LinearLayout lly_click;

        public ItemHolder(View v) {
            super(v);
            // The whole row, txt_grab and lly_click all use this holder as their listener, and
            // onClick passes v.getId() so the listener can tell which one was tapped.
            v.setOnClickListener(this);

            img_pic = getView(v, R.id.img_pic);
            txt_name = getView(v, R.id.txt_name);
            txt_money = getView(v, R.id.txt_money);
            txt_moneyunuse = getView(v, R.id.txt_moneyunuse);
            txt_hasseller = getView(v, R.id.txt_hasseller);
            txt_grab = getView(v, R.id.txt_grab);
            bar = getView(v, R.id.progress_percent);


            txt_grab.setOnClickListener(this);

            lly_click = getView(v, R.id.lly_click);
            lly_click.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getListener() != null) {
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
