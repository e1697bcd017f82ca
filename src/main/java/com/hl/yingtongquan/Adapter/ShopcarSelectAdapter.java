/*
 * Shows cart products for selection, one row per ProductInfo, with name, image, price and
 * quantity. Rows and their ViewCache are reused through the view tag. The add and reduce controls
 * report their row position through MyBaseAdapter.setOnClickListener, so the caller decides what a
 * tap does.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.ProductInfo;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class ShopcarSelectAdapter extends MyBaseAdapter<ProductInfo> {
	public ShopcarSelectAdapter(Context context, List<ProductInfo> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View v, ViewGroup group) {
		ViewCache h;
		if(v==null){
			v=inflate(R.layout.item_shopcarselect);
			h=new ViewCache(v);
		}else{
			h=(ViewCache)v.getTag();
		}
		ProductInfo item=getItem(position);
		// Both quantity buttons are bound again on every call, so a tap on a recycled row names
		// the position it now shows.
		setOnClickListener(h.tv_add, position);
		setOnClickListener(h.tv_reduce, position);

		// An empty name, price or quantity shows "--". Quantity is shown as the string it arrives
		// as, with no numeric parsing.
		h.txt_name.setText(HyUtil.isNoEmpty(item.getGoods_name())?item.getGoods_name():"--");
		ComUtil_user.displayImage(getContext(),h.iv_adapter_list_pic,item.getGoods_image());
		h.txt_money1.setText(HyUtil.isNoEmpty(item.getPrice())?item.getPrice():"--");
		h.tv_num.setText(HyUtil.isNoEmpty(item.getQuantity())?item.getQuantity():"--");

		return v;
	}

	class ViewCache{
		private CheckBox check_box;
		private TextView txt_name,txt_money1,tv_reduce,tv_num,tv_add;
		private  ImageView iv_adapter_list_pic;
		public ViewCache(View v) {
			// The tag holds this cache, so recycled rows skip the child view lookups.
			v.setTag(this);
			check_box=getView(v,R.id.check_box);
			iv_adapter_list_pic=getView(v,R.id.iv_adapter_list_pic);
			txt_name=getView(v,R.id.txt_name);
			txt_money1=getView(v,R.id.txt_money1);
			tv_reduce=getView(v,R.id.tv_reduce);
			tv_num=getView(v,R.id.tv_num);
			tv_add=getView(v,R.id.tv_add);
		}
	}
}
