/*
 * Lists search suggestions as a name line and a detail line, using the item_mapsearch_intent
 * layout. A row is inflated only when none is passed in, and its two text views are reused through
 * the ViewCache kept in its tag.
 */
package com.hl.yingtongquan.Adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.MapSearchIntentBean;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class MapSearchIntentAdapter extends MyBaseAdapter<MapSearchIntentBean> {
    public MapSearchIntentAdapter(Context context, List<MapSearchIntentBean> datas) {
        super(context, datas);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View mView, ViewGroup mParent) {
        if (mView==null){
            mView = inflate(R.layout.item_mapsearch_intent);
            new ViewCache(mView);
        }
        ViewCache h= (ViewCache)mView.getTag();
        MapSearchIntentBean item = getItem(position);
        // The name and the detail each fall back to "--" on their own. Both are written on every
        // bind, so a recycled row never shows the previous entry's text.
        h.txt_area.setText(HyUtil.isNoEmpty(item.getName())?item.getName():"--");
        h.txt_detial.setText(HyUtil.isNoEmpty(item.getDetail())?item.getDetail():"--");
        return mView;
    }

    /**
     * Looks up both text views once and stores itself as the row's tag for getView.
     */
    class  ViewCache{
        private TextView txt_area;
        private TextView txt_detial;
        public ViewCache(View mView) {
            mView.setTag(this);
            txt_area = getView(mView,R.id.txt_area);
            txt_detial = getView(mView,R.id.txt_detial);
        }
    }
}
