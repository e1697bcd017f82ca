/*
 * Draws one cart row per shop: a shop name and a strip of up to five goods slots built from the
 * shop's goods list. The first four slots show an image and price, and a fifth slot with a total
 * count appears only for five or more goods. createView inflates the row and builds an ItemHolder
 * that finds each child view once, and bindViewData fills those cached views for each position.
 * Taps on the row or on lly_click go through the shared adapter listener with the tapped view's
 * id, the item and its position.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.OrderIndexGoodItemBean;
import com.hl.yingtongquan.Bean.ShopcarBean;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class ShopCarAdapter extends BaseRecyclerAdapter<ShopcarBean>{
	/**
	 * Read once when the adapter is built. Every bind then sizes the thumbnails from this width
	 * and does not re-read the screen.
	 */
	private int width=getContext().getResources().getDisplayMetrics().widthPixels;
	public ShopCarAdapter(Context context, List<ShopcarBean> datas) {
		super(context, datas);
	}

	@Override
	protected RecyclerView.ViewHolder createView(ViewGroup parent) {
		return new ItemHolder(inflate(parent, R.layout.item_fragmentshopcar));
	}

	@Override
	protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
		ItemHolder h = (ItemHolder)holder;
		ShopcarBean item=getItem(position);
		// Each thumbnail becomes a square two-twelfths of the screen width. Integer division runs
		// first, so a width of 1080 gives 1080/12 = 90, then 90*2 = 180 px for both sides of all
		// four images.
		h.img1.getLayoutParams().width=width/12*2;
		h.img1.getLayoutParams().height=width/12*2;
		h.img2.getLayoutParams().width=width/12*2;
		h.img2.getLayoutParams().height=width/12*2;
		h.img3.getLayoutParams().width=width/12*2;
		h.img3.getLayoutParams().height=width/12*2;
		h.img4.getLayoutParams().width=width/12*2;
		h.img4.getLayoutParams().height=width/12*2;
		// An empty name, as judged by HyUtil.isNoEmpty, shows "--" instead.
		h.txt_shopname.setText(HyUtil.isNoEmpty(item.getShopname())?item.getShopname():"--");
		// The null check must come before isEmpty. A shop with no goods hides the whole goods
		// strip with GONE, so it takes no space.
		if(item.getGoods()==null||item.getGoods().isEmpty()){
			h.lly.setVisibility(View.GONE);
		}else{
			h.lly.setVisibility(View.VISIBLE);
			List<OrderIndexGoodItemBean> datas=item.getGoods();
			// The branch count matches the number of goods. Slots past that count are set
			// INVISIBLE, not GONE, so they keep their space and the visible ones stay at the same
			// positions as in fuller rows.
			if(datas.size()==1){
				h.lly_good1.setVisibility(View.VISIBLE);
				h.lly_good2.setVisibility(View.INVISIBLE);
				h.lly_good3.setVisibility(View.INVISIBLE);
				h.lly_good4.setVisibility(View.INVISIBLE);
				h.lly_good5.setVisibility(View.INVISIBLE);

				ComUtil_user.displayImage(getContext(),h.img1,datas.get(0).getGoods_image());
				// The price is put after the yuan sign. A missing or empty price shows "0", so a
				// row never shows an empty price.
				h.txt_price1.setText(String.format("￥%1$s",HyUtil.isNoEmpty(datas.get(0).getPrice())?datas.get(0).getPrice():"0"));
			}else if(datas.size()==2){
				h.lly_good1.setVisibility(View.VISIBLE);
				h.lly_good2.setVisibility(View.VISIBLE);
				h.lly_good3.setVisibility(View.INVISIBLE);
				h.lly_good4.setVisibility(View.INVISIBLE);
				h.lly_good5.setVisibility(View.INVISIBLE);

				ComUtil_user.displayImage(getContext(),h.img1,datas.get(0).getGoods_image());
				h.txt_price1.setText(String.format("￥%1$s",HyUtil.isNoEmpty(datas.get(0).getPrice())?datas.get(0).getPrice():"0"));
				ComUtil_user.displayImage(getContext(),h.img2,datas.get(1).getGoods_image());
				h.txt_price2.setText(String.format("￥%1$s",HyUtil.isNoEmpty(datas.get(1).getPrice())?datas.get(1).getPrice():"0"));
			}else if(datas.size()==3){
				h.lly_good1.setVisibility(View.VISIBLE);
				h.lly_good2.setVisibility(View.VISIBLE);
				h.lly_good3.setVisibility(View.VISIBLE);
				h.lly_good4.setVisibility(View.INVISIBLE);
				h.lly_good5.setVisibility(View.INVISIBLE);

				ComUtil_user.displayImage(getContext(),h.img1,datas.get(0).getGoods_image());
				h.txt_price1.setText(String.format("￥%1$s",HyUtil.isNoEmpty(datas.get(0).getPrice())?datas.get(0).getPrice():"0"));
				ComUtil_user.displayImage(getContext(),h.img2,datas.get(1).getGoods_image());
				h.txt_price2.setText(String.format("￥%1$s",HyUtil.isNoEmpty(datas.get(1).getPrice())?datas.get(1).getPrice():"0"));
				ComUtil_user.displayImage(getContext(),h.img3,datas.get(2).getGoods_image());
				h.txt_price3.setText(String.format("￥%1$s",HyUtil.isNoEmpty(datas.get(2).getPrice())?datas.get(2).getPrice():"0"));
			}else if(datas.size()==4){
				h.lly_good1.setVisibility(View.VISIBLE);
				h.lly_good2.setVisibility(View.VISIBLE);
				h.lly_good3.setVisibility(View.VISIBLE);
				h.lly_good4.setVisibility(View.VISIBLE);
				h.lly_good5.setVisibility(View.INVISIBLE);

				ComUtil_user.displayImage(getContext(),h.img1,datas.get(0).getGoods_image());
				h.txt_price1.setText(String.format("￥%1$s",HyUtil.isNoEmpty(datas.get(0).getPrice())?datas.get(0).getPrice():"0"));
				ComUtil_user.displayImage(getContext(),h.img2,datas.get(1).getGoods_image());
				h.txt_price2.setText(String.format("￥%1$s",HyUtil.isNoEmpty(datas.get(1).getPrice())?datas.get(1).getPrice():"0"));
				ComUtil_user.displayImage(getContext(),h.img3,datas.get(2).getGoods_image());
				h.txt_price3.setText(String.format("￥%1$s",HyUtil.isNoEmpty(datas.get(2).getPrice())?datas.get(2).getPrice():"0"));
				ComUtil_user.displayImage(getContext(),h.img4,datas.get(3).getGoods_image());
				h.txt_price4.setText(String.format("￥%1$s",HyUtil.isNoEmpty(datas.get(3).getPrice())?datas.get(3).getPrice():"0"));
			}else {
				h.lly_good1.setVisibility(View.VISIBLE);
				h.lly_good2.setVisibility(View.VISIBLE);
				h.lly_good3.setVisibility(View.VISIBLE);
				h.lly_good4.setVisibility(View.VISIBLE);
				h.lly_good5.setVisibility(View.VISIBLE);

				ComUtil_user.displayImage(getContext(),h.img1,datas.get(0).getGoods_image());
				h.txt_price1.setText(String.format("￥%1$s",HyUtil.isNoEmpty(datas.get(0).getPrice())?datas.get(0).getPrice():"0"));
				ComUtil_user.displayImage(getContext(),h.img2,datas.get(1).getGoods_image());
				h.txt_price2.setText(String.format("￥%1$s",HyUtil.isNoEmpty(datas.get(1).getPrice())?datas.get(1).getPrice():"0"));
				ComUtil_user.displayImage(getContext(),h.img3,datas.get(2).getGoods_image());
				h.txt_price3.setText(String.format("￥%1$s",HyUtil.isNoEmpty(datas.get(2).getPrice())?datas.get(2).getPrice():"0"));
				ComUtil_user.displayImage(getContext(),h.img4,datas.get(3).getGoods_image());
				h.txt_price4.setText(String.format("￥%1$s",HyUtil.isNoEmpty(datas.get(3).getPrice())?datas.get(3).getPrice():"0"));
				h.txt_num.setText(String.format("共%1$s个",datas.size()));
			}
		}
	}
	/**
	 * Looks up the row's child views once and reuses them on every bind. The whole row and
	 * lly_click both use this holder as their click listener.
	 */
	class ItemHolder extends BaseHolder implements View.OnClickListener{
		private LinearLayout lly;//商品
		private LinearLayout lly_click,lly_good1,lly_good2,lly_good3,lly_good4,lly_good5;//点击
		private ImageView img1,img2,img3,img4;
		private TextView txt_price1,txt_price2,txt_price3,txt_price4,txt_num;
		private TextView txt_shopname;
		public ItemHolder(View v) {
			super(v);
			v.setOnClickListener(this);
			txt_shopname=getView(v,R.id.txt_shopname);
			lly_good1=getView(v,R.id.lly_good1);
			lly_good2=getView(v,R.id.lly_good2);
			lly_good3=getView(v,R.id.lly_good3);
			lly_good4=getView(v,R.id.lly_good4);
			lly_good5=getView(v,R.id.lly_good5);
			lly=getView(v,R.id.lly);

			img1=getView(v,R.id.img1);
			img2=getView(v,R.id.img2);
			img3=getView(v,R.id.img3);
			img4=getView(v,R.id.img4);
			txt_price1=getView(v,R.id.txt_price1);
			txt_price2=getView(v,R.id.txt_price2);
			txt_price3=getView(v,R.id.txt_price3);
			txt_price4=getView(v,R.id.txt_price4);
			txt_num=getView(v,R.id.txt_num);
			lly_click=getView(v,R.id.lly_click);
			lly_click.setOnClickListener(this);
		}
		@Override
		public void onClick(View v) {
			if(getListener()!=null){
				// The clicked view's id lets the caller tell a row tap from an lly_click tap. The
				// item and position are read from getAdapterPosition when the tap happens, not
				// when the row was bound.
				getListener().onViewClick(v.getId(), getItem(getAdapterPosition()),getAdapterPosition());
			}
		}
	}
}
