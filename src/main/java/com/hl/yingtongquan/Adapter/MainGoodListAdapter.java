/*
 * Binds goods beans to a recycled list row that shows an image, a name, a current price and a
 * struck-through old price. getView inflates the row only when no view is passed in, and ViewCache
 * stores itself as the view's tag so later binds reuse the looked-up child views. The image size
 * is derived from the screen width read once in the constructor.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.GoodDeailBean;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

public class MainGoodListAdapter extends MyBaseAdapter<GoodDeailBean> {
    /**
     * Screen width in pixels, read once at construction and then used for every row's image size.
     */
    private int width;

    public MainGoodListAdapter(Context context, List<GoodDeailBean> datas) {
        super(context, datas);
        width = context.getResources().getDisplayMetrics().widthPixels;
    }

    public View getView(int position, View mView, ViewGroup mParent) {
        if (mView == null) {
            mView = inflate(R.layout.item_maingoods2);
            new ViewCache(mView);
        }
        ViewCache h = (ViewCache) mView.getTag();
        GoodDeailBean item = getItem(position);

        // The image is just under half the screen wide and a little taller; on a 1080 px screen it
        // is 530 px wide and 550 px high.
        h.img_pic.getLayoutParams().width = width / 2 - 10;
        h.img_pic.getLayoutParams().height = width / 2 + 10;

        ComUtil_user.displayImage(getContext(), h.img_pic, item.getDefault_image());

        // Only null is replaced by "--"; an empty string is shown as is.
        h.txt_name.setText(item.getGoods_name() != null ? item.getGoods_name() : "--");

        h.txt_moneynew.setText(item.getPrice() != null ? item.getPrice() : "--");

        h.txt_moneyold.setText(item.getMarket_price() != null ? item.getMarket_price() : "--");
        // Set on every bind because a recycled row reuses the same TextView and its paint.
        h.txt_moneyold.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        return mView;
    }

    class ViewCache {
        private ImageView img_pic;
        private TextView txt_name;
        private TextView txt_moneynew;
        private TextView txt_moneyold;
        private LinearLayout lly_click;

        /**
         * The tag is set before the child lookups, and getView reads it back on every bind,
         * including for recycled rows.
         */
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
