/*
 * RecyclerView adapter for group-buy entries: createView builds an ItemHolder from item_group, and
 * bindViewData fills a full-width image, the name, the original price struck through, the group
 * price and a limited-quantity label. The two prices come from nested objects, getGoods for the
 * original and getExt_info for the group price, and each object is checked for null before use
 * with "--" as the fallback. Taps on the whole row and on the grab button both reach the base
 * adapter's listener with the view id, so the caller distinguishes them by id.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.SeckillBeanList;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

/**
 * 拼团 的 adapter
 */
public class GroupByAdapter extends BaseRecyclerAdapter<SeckillBeanList> {
    public GroupByAdapter(Context context, List<SeckillBeanList> datas) {
        super(context, datas);
        // Screen width in pixels, read once and used to size each row's image.
        width = context.getResources().getDisplayMetrics().widthPixels;
    }
    private int width;

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_group));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        SeckillBeanList item = getItem(position);
        ComUtil_user.displayImage(getContext(),h.img_pic,item.getImage());
        // The image spans the screen width at a 2:1 ratio; on a 1080 px screen it is 1080 x 540
        // px.
        h.img_pic.getLayoutParams().width=width;
        h.img_pic.getLayoutParams().height=width/2;
        h.txt_name.setText(HyUtil.isNoEmpty(item.getGoods_name())?item.getGoods_name():"--");
        // A null goods object shows "--" rather than reading the price through it.
        if(item.getGoods()!=null)
        {
            h.txt_moneyunuse.setText(HyUtil.isNoEmpty(item.getGoods().getPrice())?item.getGoods().getPrice():"--");
        }else
        {
            h.txt_moneyunuse.setText("--");
        }
        // setFlags replaces the paint's whole flag set with just the strike-through flag rather
        // than adding it to the flags already set.
        h.txt_moneyunuse.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        if(item.getExt_info() !=null)
        {
            h.txt_money.setText(HyUtil.isNoEmpty(item.getExt_info().getGroup_price())?item.getExt_info().getGroup_price():"--");
        }else
        {
            h.txt_money.setText("--");
        }
        // The quantity is wrapped as "限量N件", so 50 shows "限量50件"; an empty value shows "--".
        h.txt_hasseller.setText(HyUtil.isNoEmpty(item.getNumber())?"限量"+item.getNumber()+"件":"--");
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private ImageView img_pic;
        private TextView txt_name;
        private TextView txt_money;
        private TextView txt_moneyunuse;
        private TextView txt_hasseller;
        private Button btngrab;

        public ItemHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            // Field names differ from layout ids here: img_pic is R.id.img_back and txt_hasseller
            // is R.id.txt_num.
            img_pic = getView(v, R.id.img_back);
            txt_name = getView(v, R.id.txt_name);
            txt_money = getView(v, R.id.txt_money);
            txt_moneyunuse = getView(v, R.id.txt_moneyunuse);
            txt_hasseller = getView(v, R.id.txt_num);
            btngrab = getView(v, R.id.btn_grab);
            btngrab.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The row and the grab button share this handler; view.getId() tells the listener
            // which one was tapped.
            if (getListener() != null) {
                getListener().onViewClick(view.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
