/*
 * Supplies rows for MainItemShopBean items from the item_mainshopitem layout. A row is inflated
 * only when none is passed in, and the title and content views are looked up once and cached in a
 * ViewCache kept as the view's tag.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.MainItemShopBean;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

public class MainShopItemAdapter extends MyBaseAdapter<MainItemShopBean> {
    /**
     * Screen width in pixels, read once from the context's display metrics.
     */
    private int width;
    public MainShopItemAdapter(Context context, List<MainItemShopBean> datas) {
        super(context, datas);
        width = context.getResources().getDisplayMetrics().widthPixels;
    }
    public View getView(int position, View mView, ViewGroup mParent) {
        if (mView==null){
            mView = inflate(R.layout.item_mainshopitem);
            new ViewCache(mView);
        }
        ViewCache h = (ViewCache)mView.getTag();
        MainItemShopBean item = getItem(position);
        return mView;
    }
    class ViewCache {
        private TextView txt_title;
        private TextView txt_content;
        /**
         * The tag is set first so getView can read this cache back from any recycled row.
         */
        public ViewCache(View mView) {
            mView.setTag(this);
            txt_title = getView(mView,R.id.txt_title);
            txt_content = getView(mView,R.id.txt_content);
        }
    }
}
