/*
 * Builds shop detail list rows, reusing a recycled row view and its ViewCache when one is passed
 * in. Each call attaches position-aware click handlers to the buy-soon text and to lly_click
 * through MyBaseAdapter.setOnClickListener.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.ShopListBean;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

public class ShopListAdapter extends MyBaseAdapter<ShopListBean>{
	public ShopListAdapter(Context context, List<ShopListBean> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View v, ViewGroup group) {
		ViewCache h;
		// A new row is inflated only when nothing is given to recycle. A recycled row gets its
		// holder back from the tag set by ViewCache.
		if(v==null){
			v=inflate(R.layout.item_shopdetail);
			h=new ViewCache(v);
		}else{
			h=(ViewCache)v.getTag();
		}
		ShopListBean item=getItem(position);
		// Listeners are attached again on every call because a recycled view may now stand for a
		// different position.
		setOnClickListener(h.txt_buysoon, position);
		setOnClickListener(h.lly_click, position);
		return v;
	}
	class ViewCache{
		private ImageView img_pic;
		private TextView txt_shopname,txt_goodfrom,txt_price,txt_oldprice,txt_buysoon;
		private LinearLayout lly_click;
		public ViewCache(View v) {
			// The holder puts itself in the view's tag, so getView can find it again when this
			// view is recycled.
			v.setTag(this);
			img_pic=getView(v,R.id.img_pic);
			txt_shopname=getView(v,R.id.txt_shopname);
			txt_goodfrom=getView(v,R.id.txt_goodfrom);
			txt_price=getView(v,R.id.txt_price);
			txt_oldprice=getView(v,R.id.txt_oldprice);
			txt_buysoon=getView(v,R.id.txt_buysoon);
			lly_click=getView(v,R.id.lly_click);
		}
	}
}
