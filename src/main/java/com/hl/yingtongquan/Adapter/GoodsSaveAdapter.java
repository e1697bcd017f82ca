/*
 * RecyclerView adapter for saved goods: createView inflates item_goodssave into an ItemHolder, and
 * bindViewData sizes the picture from the screen width and fills name, prices, sales and a
 * remaining-time label. The isShow flag is shared by all rows as an edit mode: when true every row
 * shows its check box, whose selected state mirrors the item's isSelect. Taps on the whole row or
 * on the check area reach the base adapter's listener with the view id, item and adapter position,
 * so the caller tells them apart by id. After setShow the caller must refresh the adapter, since
 * only rows bound afterwards read the new value.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.GoodResBean;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class GoodsSaveAdapter extends BaseRecyclerAdapter<GoodResBean> {
    /**
     * Starts false, so check boxes stay hidden until setShow(true) is followed by a rebind.
     */
    private boolean isShow = false; // GONE
    public GoodsSaveAdapter(Context context, List<GoodResBean> datas) {
        super(context, datas);
        // Screen width in pixels, read once here and used to size every row's picture.
        width = context.getResources().getDisplayMetrics().widthPixels;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    private int width;

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_goodssave));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        GoodResBean item = getItem(position);
        // A square picture a quarter of the screen width plus 10 px; on a 1080 px screen that is
        // 1080 / 4 + 10 = 280 px on each side.
        h.imgpic.getLayoutParams().width = (width / 4 + 10);
        h.imgpic.getLayoutParams().height = (width / 4 + 10);
        ComUtil_user.displayImage(getContext(), h.imgpic, item.getDefault_image());
        h.txtname.setText(item.getGoods_name() != null ? item.getGoods_name() : "--");
        h.txtnewprice.setText(item.getPrice() != null ? item.getPrice() : "--");
        h.txt_oldprice.setText(item.getMarket_price() != null ? item.getMarket_price() : "--");
        // The sales count gets the 已售 suffix, so 12 shows "12已售".
        h.txt_hassale.setText(item.getSales() != null ? item.getSales() + "已售" : "--");
        // Fixed text, not taken from the item.
        h.txt_hastime.setText("剩1天");
        // Both branches run because recycled holders keep the previous visibility.
        if (isShow) {
            h.check_box.setVisibility(View.VISIBLE);
        } else {
            h.check_box.setVisibility(View.GONE);
        }
        // Uses the selected state, not a checked flag, so the check box's look follows whatever
        // selector its drawable defines.
        h.check_box.setSelected(item.isSelect());
    }
    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private ImageView imgpic;
        private TextView txtname;
        private TextView txtnewprice;
        private TextView txt_oldprice;
        private TextView txt_hassale;
        private TextView txt_hastime;
        private LinearLayout lly_check;
        private ImageView check_box;

        public ItemHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            imgpic = getView(v, R.id.img_pic);
            txtname = getView(v, R.id.txt_name);
            txtnewprice = getView(v, R.id.txt_newprice);
            txt_oldprice = getView(v, R.id.txt_oldprice);
            txt_hassale = getView(v, R.id.txt_hassale);
            txt_hastime = getView(v, R.id.txt_hastime);
            lly_check = getView(v, R.id.lly_check);
            check_box = getView(v, R.id.check_box);
            // The check area shares this listener with the whole row; onClick passes view.getId()
            // so the two can be told apart.
            lly_check.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at tap time, so the item and position reported match the
            // row's current place in the data.
            if (getListener() != null) {
                getListener().onViewClick(view.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
