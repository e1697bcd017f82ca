/*
 * Binds MainItemBean goods to the same item_maingoods2 row that shows an image, a name, a current
 * price and a struck-through old price. A row is inflated only when none is passed in, and
 * ViewCache, stored as the view's tag, keeps the looked-up child views for reuse. The image size
 * comes from the screen width read in the constructor. The row container is passed to the base
 * class click helper with its position.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.MainItemBean;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

public class MoreHotAdapter extends MyBaseAdapter<MainItemBean> {
    /**
     * Screen width in pixels from the constructor's context, used for the image size on every
     * bind.
     */
    private int width;

    public MoreHotAdapter(Context context, List<MainItemBean> datas) {
        super(context, datas);
        width = context.getResources().getDisplayMetrics().widthPixels;
    }

    public View getView(int position, View mView, ViewGroup mParent) {
        if (mView == null) {
            mView = inflate(R.layout.item_maingoods2);
            new ViewCache(mView);
        }
        ViewCache h = (ViewCache) mView.getTag();
        MainItemBean item = getItem(position);

        // The image is slightly under half the screen wide and 20 px taller than it is wide; for a
        // 720 px screen that is 350 by 370 px.
        h.img_pic.getLayoutParams().width = width / 2 - 10;
        h.img_pic.getLayoutParams().height = width / 2 + 10;

        ComUtil_user.displayImage(getContext(), h.img_pic, item.getDefault_image());

        // Only null becomes "--"; an empty name, price or market price is shown as empty text.
        h.txt_name.setText(item.getGoods_name() != null ? item.getGoods_name() : "--");

        h.txt_moneynew.setText(item.getPrice() != null ? item.getPrice() : "--");

        h.txt_moneyold.setText(item.getMarket_price() != null ? item.getMarket_price() : "--");
        // Applied on every bind because a recycled row's TextView keeps the same paint object.
        h.txt_moneyold.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Registers this row's container with the base class click helper under the current
        // position, so a reused row reports its new item.
        setOnClickListener(h.lly_click,position);
        return mView;
    }

    class ViewCache {
        private ImageView img_pic;
        private TextView txt_name;
        private TextView txt_moneynew;
        private TextView txt_moneyold;
        private LinearLayout lly_click;

        public ViewCache(View mView) {
            mView.setTag(this);
            img_pic = getView(mView, R.id.img_pic);
            txt_name = getView(mView, R.id.txt_name);
            txt_moneynew = getView(mView, R.id.txt_moneynew);
            txt_moneyold = getView(mView, R.id.txt_moneyold);
            lly_click = getView(mView, R.id.lly_click);
        }
    }
}
