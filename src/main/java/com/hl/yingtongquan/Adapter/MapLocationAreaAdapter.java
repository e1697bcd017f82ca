/*
 * Shows a plain list of area strings, one per row, in the item_mapsearch layout. Rows are recycled
 * through a ViewCache stored in each view's tag.
 */
package com.hl.yingtongquan.Adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class MapLocationAreaAdapter extends MyBaseAdapter<String> {
    public MapLocationAreaAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    /**
     * TargetApi only tells lint to accept API 16 calls in this method; it adds no check at
     * runtime.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View mView, ViewGroup mParent) {
        if (mView==null){
            mView = inflate(R.layout.item_mapsearch);
            new ViewCache(mView);
        }
        ViewCache h= (ViewCache)mView.getTag();
        String item = getItem(position);
        // An empty or null string is written as blank text, so a recycled row never keeps the
        // previous area.
        h.txt_area.setText(HyUtil.isNoEmpty(item)?item:"");
        return mView;
    }

    class  ViewCache{
        private TextView txt_area;
        public ViewCache(View mView) {
            mView.setTag(this);
            txt_area = getView(mView,R.id.txt_area);
        }
    }
}
