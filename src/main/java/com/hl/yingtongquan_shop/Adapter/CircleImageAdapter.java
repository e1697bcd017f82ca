/*
 * Supplies image cells for a grid, loading each CircleImageBean's image through
 * ComUtil.displayImage. The screen width is read once in the constructor, and every cell is sized
 * to a square a third of that width minus 10 px.
 */
package com.hl.yingtongquan_shop.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Bean.CircleImageBean;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

/**
 * 描述：
 * 圈子图片网格适配器
 */
public class CircleImageAdapter extends MyBaseAdapter<CircleImageBean> {

    int width;

    public CircleImageAdapter(Context context, List<CircleImageBean> datas) {
        super(context, datas);
        width = getContext().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public View getView(int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.item_criclewantimg);
            // ViewCache stores itself as the view's tag in its constructor, so the getTag below
            // works for new views and recycled views alike.
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        CircleImageBean bean = getItem(position);

        ComUtil.displayImage(getContext(), h.imgpic, bean.getImage());

        // Integer division applies first: on a 1080 px wide screen each side is 1080 / 3 - 10 =
        // 350 px.
        h.imgpic.getLayoutParams().width = width / 3 - 10;
        h.imgpic.getLayoutParams().height = width / 3 - 10;

        return v;
    }

    class ViewCache {
        private ImageView imgpic;

        public ViewCache(View v) {
            v.setTag(this);
            imgpic = getView(v, R.id.img);
        }
    }
}
