/*
 * Shows a list of names where one row at a time is highlighted. The highlighted row is the one
 * whose position equals selectedPosition. Rows reuse a tagged ViewCache. Each call binds the name,
 * attaches a position-aware click handler and applies either the selected or the plain look.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.ShopdetailOneBean;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

public class ShopdetailOneAdapter extends MyBaseAdapter<ShopdetailOneBean>{
	/**
	 * Starts at 0, so the first row looks selected before any call to setSelectedPosition. A value
	 * outside the list's range matches no row, so no row is highlighted.
	 */
	private int selectedPosition = 0;
	public ShopdetailOneAdapter(Context context, List<ShopdetailOneBean> datas) {
		super(context, datas);
	}

	/**
	 * Only stores the index. Rows change look only when getView runs again, so the list has to be
	 * redrawn after this call.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public View getView(int position, View v, ViewGroup group) {
		ViewCache h;
		if(v==null){
			v=inflate(R.layout.item_shopdetailone);
			h=new ViewCache(v);
		}else{
			h=(ViewCache)v.getTag();
		}
		ShopdetailOneBean item=getItem(position);
		h.txt_item.setText(item.getName());
		setOnClickListener(h.txt_item, position);
		// Both branches set selected, pressed, background and text color. A recycled row that was
		// highlighted therefore loses every trace of it when it shows another position.
		if(selectedPosition==position){
			h.txt_item.setSelected(true);
			h.txt_item.setPressed(true);
			h.txt_item.setBackgroundColor(getContext().getResources().getColor(R.color.pink));
			h.txt_item.setTextColor(getContext().getResources().getColor(R.color.white));
		}else{
			h.txt_item.setSelected(false);
			h.txt_item.setPressed(false);
			h.txt_item.setTextColor(getContext().getResources().getColor(R.color.black));
			h.txt_item.setBackgroundColor(getContext().getResources().getColor(R.color.item_ed));
		}
		return v;
	}
	class ViewCache{
		private TextView txt_item;
		public ViewCache(View v) {
			v.setTag(this);
			// The cached view is the layout's R.id.txt, which is both the name label and the click
			// target.
			txt_item=getView(v,R.id.txt);
		}
	}
}
