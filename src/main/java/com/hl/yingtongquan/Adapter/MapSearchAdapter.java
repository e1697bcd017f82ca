/*
 * Lists map search results in the item_mapsearch layout. Each row is one line joining city,
 * district and key with single spaces. Rows are recycled through a ViewCache kept as the view's
 * tag.
 */
package com.hl.yingtongquan.Adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.MapSearchBean;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class MapSearchAdapter extends MyBaseAdapter<MapSearchBean> {
    public MapSearchAdapter(Context context, List<MapSearchBean> datas) {
        super(context, datas);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View mView, ViewGroup mParent) {
        if (mView==null){
            mView = inflate(R.layout.item_mapsearch);
            new ViewCache(mView);
        }
        ViewCache h= (ViewCache)mView.getTag();
        MapSearchBean item = getItem(position);
        // Missing parts become empty strings, but their separating spaces remain. For example,
        // city "A", an empty district and key "B" give "A  B" with two spaces.
        h.txt_area.setText(String.format("%1$s %2$s %3$s",
                HyUtil.isNoEmpty(item.getCity())?item.getCity():"",
                HyUtil.isNoEmpty(item.getDistrict())?item.getDistrict():"",
                HyUtil.isNoEmpty(item.getKey())?item.getKey():""));

        return mView;
    }

    /**
     * Holds the one text view of the row, found once when the row is inflated.
     */
    class  ViewCache{
        private TextView txt_area;
        public ViewCache(View mView) {
            mView.setTag(this);
            txt_area = getView(mView,R.id.txt_area);
        }
    }
}
