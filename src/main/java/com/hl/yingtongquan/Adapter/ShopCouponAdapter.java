/*
 * Fills each coupon row with its amount, name and validity dates, plus a claim label. The label's
 * text and color depend on whether the coupon has already been received. ItemHolder caches the
 * child views. Taps on the row, on lly_click and on the claim label go to the shared listener,
 * each with its own view id.
 */
package com.hl.yingtongquan.Adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.ShopCouponBean;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

/**
 * 店铺优惠券
 */
public class ShopCouponAdapter extends BaseRecyclerAdapter<ShopCouponBean>{

	public ShopCouponAdapter(Context context, List<ShopCouponBean> datas) {
		super(context, datas);
	}

	@Override
	protected RecyclerView.ViewHolder createView(ViewGroup parent) {
		return new ItemHolder(inflate(parent, R.layout.item_youhui));
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
		ItemHolder h = (ItemHolder)holder;
		ShopCouponBean item=getItem(position);
		// An empty amount shows "0". An empty name or date shows "--", so no field is left blank.
		h.txt_money.setText(HyUtil.isNoEmpty(item.getType_money())?item.getType_money():"0");
		h.txt_max.setText(HyUtil.isNoEmpty(item.getType_name())?item.getType_name():"--");
		h.txt_start.setText(HyUtil.isNoEmpty(item.getUse_start_date())?item.getUse_start_date():"--");
		h.txt_end.setText(HyUtil.isNoEmpty(item.getUse_end_date())?item.getUse_end_date():"--");
		// Only the exact string "1" counts as already claimed. Calling equals on the literal means
		// a null flag does not throw and falls to the red "click to claim" state.
		if("1".equals(item.getIs_receive())){//已领
			// Both branches set the text and the color. A recycled row that showed one state
			// therefore cannot keep the other state's color.
			h.txt_min.setText("已领取");
			h.txt_min.setTextColor(getContext().getResources().getColor(R.color.gray_pressed));
		}else{
			h.txt_min.setText("点击领取");
			h.txt_min.setTextColor(getContext().getResources().getColor(R.color.red));
		}
	}
	class ItemHolder extends BaseHolder implements View.OnClickListener{
		private TextView txt_money,txt_max,txt_start,txt_end;
		private LinearLayout lly_use;
		private TextView txt_youhui,txt_youxiao;
		private LinearLayout lly_click;//点击
		private TextView txt_min;
		public ItemHolder(View v) {
			super(v);
			v.setOnClickListener(this);
			txt_money=getView(v,R.id.txt_money);
			txt_max=getView(v,R.id.txt_max);
			txt_start=getView(v,R.id.txt_start);
			txt_end=getView(v,R.id.txt_end);
			lly_use=getView(v,R.id.lly_use);
			txt_youhui=getView(v,R.id.txt_youhui);
			txt_youxiao=getView(v,R.id.txt_youxiao);
			lly_click=getView(v,R.id.lly_click);
			lly_click.setOnClickListener(this);
			txt_min=getView(v,R.id.txt_min);
			// With its own listener, a tap on the claim label reports txt_min's id, so the caller
			// can tell a claim tap from a row tap.
			txt_min.setOnClickListener(this);
		}
		@Override
		public void onClick(View v) {
			if(getListener()!=null){
				getListener().onViewClick(v.getId(), getItem(getAdapterPosition()),getAdapterPosition());
			}
		}
	}
}
