/*
 * Renders coupons as RecyclerView rows, each a full-width banner. The banner's background image
 * depends on the coupon's send type, and its height is a third of the screen width. The screen
 * width is read once when the adapter is built and reused on every bind. Name, id, minimum spend,
 * amount and validity dates each fall back to a placeholder when empty, and row taps go to the
 * adapter's listener.
 */
package com.hl.yingtongquan.Adapter;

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

import com.hl.yingtongquan.Bean.CouponBean;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class CouponAdapter extends BaseRecyclerAdapter<CouponBean> {

    /**
     * Screen width in pixels as read at construction; later size changes are not picked up by this
     * adapter.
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

    /**
     * View.setBackground is an API 16 call; these annotations declare the API level for lint.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        // send_type is compared as a string. "0", "1" and "2" each pick a banner drawable, while
        // any other value, including null, leaves the background untouched, so a recycled row
        // keeps its previous drawable.
        CouponBean item = getItem(position);

        //0 折扣
        if ("0".equals(item.getSend_type()) ) {
            h.lly_back.setBackground(ContextCompat.getDrawable(getContext().getApplicationContext(), R.mipmap.coupon_zhekou));
        } else if ("1".equals(item.getSend_type())) {
            h.lly_back.setBackground(ContextCompat.getDrawable(getContext().getApplicationContext(), R.mipmap.coupon_money));
        }else if ("2".equals(item.getSend_type())){
            h.lly_back.setBackground(ContextCompat.getDrawable(getContext().getApplicationContext(), R.mipmap.coupon_zhekoou2));
            }

        // The layout params are changed in place: on a 1080-pixel-wide screen the banner becomes
        // 1080 by 360 pixels.
        h.lly_back.getLayoutParams().height=width/3;
        h.lly_back.getLayoutParams().width=width;

        h.youhuiquan1.setText(HyUtil.isNoEmpty(item.getBonus_name()) ? item.getBonus_name() : "未知优惠券");
        h.txt_id.setText(HyUtil.isNoEmpty(item.getBonus_id()) ? item.getBonus_id() : "--");
        // The minimum spend is wrapped in a "满…可用" condition, so 100 becomes "满100可用" (usable from
        // a spend of 100); a missing value shows "未知" (unknown).
        h.txt_content.setText(HyUtil.isNoEmpty(item.getMin_goods_amount()) ? "满"+ item.getMin_goods_amount()+"可用": "未知");
        h.txt_money.setText(HyUtil.isNoEmpty(item.getType_money()) ? item.getType_money() : "--");
        // txt_stoptime shows the start of the validity window, and txt_endtime shows its end.
        h.txt_stoptime.setText(HyUtil.isNoEmpty(item.getUse_start_date()) ? item.getUse_start_date() : "未知时间");
        h.txt_endtime.setText(HyUtil.isNoEmpty(item.getUse_end_date()) ? item.getUse_end_date() : "未知时间");
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {

        private TextView youhuiquan1, txt_id, txt_money, txt_content, txt_stoptime, txt_endtime, txt_line;
        private LinearLayout lly_back;

        public ItemHolder(View v) {
            super(v);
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
