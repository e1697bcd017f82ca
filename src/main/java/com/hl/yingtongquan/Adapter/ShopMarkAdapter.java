/*
 * Supplies shop mark rows. It inflates a layout only when no recycled view is given and otherwise
 * reuses the ViewCache stored in the view's tag. Each call wires lly_click to report the current
 * position through the base adapter's click handling.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.ShopMarkBean;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

public class ShopMarkAdapter extends MyBaseAdapter<ShopMarkBean>{
	public ShopMarkAdapter(Context context, List<ShopMarkBean> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View v, ViewGroup group) {
		ViewCache h;
		if(v==null){
			v=inflate(R.layout.item_shopmark);
			h=new ViewCache(v);
		}else{
			h=(ViewCache)v.getTag();
		}
		ShopMarkBean item=getItem(position);
		// This is attached again on each call so that a recycled row reports its new position, not
		// the one it was first inflated for.
		setOnClickListener(h.lly_click, position);
		return v;
	}
	class ViewCache{
		private TextView txt_shopname,txt_shopcontent;
		private ImageView img_pic;
		private LinearLayout lly_click;
		public ViewCache(View v) {
			// Storing the holder in the tag lets later getView calls skip repeating the view
			// lookups.
			v.setTag(this);
			txt_shopname=getView(v,R.id.txt_shopname);
			txt_shopcontent=getView(v,R.id.txt_shopcontent);
			img_pic=getView(v,R.id.img_pic);
			lly_click=getView(v,R.id.lly_click);
		}
	}
}
