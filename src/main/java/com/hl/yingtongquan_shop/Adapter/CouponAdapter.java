/*
 * Binds coupons to RecyclerView rows drawn as cards. The card background image is chosen from
 * send_type values "0", "1" and "2", and the card is sized to the full screen width with a third
 * of that width as its height. Name, id, minimum spend, amount and validity dates are filled in
 * with fallback text when empty. Only a tap on the whole row is reported to the base adapter
 * listener, together with the bean and the current position.
 */
package com.hl.yingtongquan_shop.Adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Bean.CouponBean;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

/**
 * 描述：优惠券
 */
public class CouponAdapter extends BaseRecyclerAdapter<CouponBean> {

    /**
     * Screen width in pixels, read once in the constructor and used to size every card.
     */
    private int width;

    public CouponAdapter(Context context, List<CouponBean> datas) {
        super(context, datas);
        width = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_coupon));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        CouponBean bean = getItem(position);

        // equals is called on send_type, so it must not be null. Any value other than "0", "1" or
        // "2" sets no background, and the row keeps whatever background the view already had.
        if(bean.getSend_type().equals("0")){
            //按发放类型选择背景
            itemHolder.lly_back.setBackground(ContextCompat.getDrawable(getContext().getApplicationContext(), R.mipmap.coupon_zhekou));
        }else if(bean.getSend_type().equals("1")){
            itemHolder.lly_back.setBackground(ContextCompat.getDrawable(getContext().getApplicationContext(), R.mipmap.coupon_money));
        }else if(bean.getSend_type().equals("2")){
            itemHolder.lly_back.setBackground(ContextCompat.getDrawable(getContext().getApplicationContext(), R.mipmap.coupon_zhekoou2));
        }
        // On a 1080 px wide screen the card is 1080 by 360 px.
        itemHolder.lly_back.getLayoutParams().height = width / 3;
        itemHolder.lly_back.getLayoutParams().width = width;

        // An empty or null coupon name shows "未知优惠券".
        itemHolder.youhuiquan1.setText(HyUtil.isNoEmpty(bean.getBonus_name()) ? bean.getBonus_name() : "未知优惠券");
        itemHolder.txt_id.setText(HyUtil.isNoEmpty(bean.getBonus_id()) ? bean.getBonus_id() : "--");
        // A minimum amount of "100" shows "满100可用"; an empty one shows "未知".
        itemHolder.txt_content.setText(HyUtil.isNoEmpty(bean.getMin_goods_amount()) ? "满" + bean.getMin_goods_amount() + "可用" : "未知");
        itemHolder.txt_money.setText((HyUtil.isNoEmpty(bean.getType_money()) ? bean.getType_money() : "--"));
        // txt_stoptime shows the use start date and txt_endtime the use end date; either one shows
        // "未知时间" when empty.
        itemHolder.txt_stoptime.setText((HyUtil.isNoEmpty(bean.getUse_start_date()) ? bean.getUse_start_date() : "未知时间"));
        itemHolder.txt_endtime.setText((HyUtil.isNoEmpty(bean.getUse_end_date()) ? bean.getUse_end_date() : "未知时间"));


    }

    //点击事件ViewHolder
    class ItemHolder extends BaseHolder implements View.OnClickListener {

        private LinearLayout lly_back;
        private TextView youhuiquan1;
        private TextView txt_id;
        private TextView txt_content;
        private TextView txt_stoptime;
        private TextView txt_endtime;
        private TextView txt_line;
        private TextView txt_money;

        public ItemHolder(View v) {
            super(v);
            // The row root is the only view this holder listens on, so the listener always
            // receives the root's id.
            v.setOnClickListener(this);
            lly_back = getView(v, R.id.lly_back);
            youhuiquan1 = getView(v, R.id.youhuiquan1);
            txt_id = getView(v, R.id.txt_id);
            txt_money = getView(v, R.id.txt_money);
            txt_content = getView(v, R.id.txt_content);
            txt_stoptime = getView(v, R.id.txt_stoptime);
            txt_endtime = getView(v, R.id.txt_endtime);
            txt_line = getView(v, R.id.txt_line);
        }
        @Override
        public void onClick(View v) {
            if (getListener() != null) {
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

}
