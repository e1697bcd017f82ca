/*
 * Fills the small hot-goods cells shown inside each nearby-shop row with a square image and a
 * price. On every bind, the cell and image sizes are worked out from the screen width minus 86 dp,
 * shared across five columns. Recycled cells reuse the ViewCache held in their tag.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.MainShopHotBean;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hl.yingtongquan_shop.Util.UIUtil;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class MainShophotAdapter extends MyBaseAdapter<MainShopHotBean> {
    /**
     * Full screen width in pixels, taken through the base adapter's context after super has run.
     */
    private int width ;
    public MainShophotAdapter(Context context, List<MainShopHotBean> datas) {
        super(context, datas);
        width = getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public View getView(int position, View mView, ViewGroup mParent) {
        if (mView==null){
            mView = inflate(R.layout.item_mainshophot);
            new ViewCache(mView);
        }
        ViewCache h= (ViewCache)mView.getTag();
        MainShopHotBean item = getItem(position);
        // The container is 20 px wider than the image. For example, if the screen is 1080 px and
        // dp2px returns 258 for 86 dp, then (1080 - 258) / 5 is 164 after integer division, so the
        // container is 184 px and the image is 164 px square.
        h.lly_click.getLayoutParams().width = (width- UIUtil.dp2px(getContext(),86))/5+20;

        h.img_pic.getLayoutParams().width = (width- UIUtil.dp2px(getContext(),86))/5;
        h.img_pic.getLayoutParams().height = (width- UIUtil.dp2px(getContext(),86))/5;
        ComUtil_user.displayImage(getContext(),h.img_pic,item.getDefault_image());
        // A missing price shows as "0.00" after the currency sign.
        h.txt_price.setText(String.format("￥%1$s",HyUtil.isNoEmpty(item.getPrice())?item.getPrice():"0.00"));
        return mView;
    }

    class ViewCache {
        private ImageView img_pic;
        private TextView txt_price,txt_hot;
        private FrameLayout lly_click;
        public ViewCache(View mView) {
            mView.setTag(this);
            img_pic = getView(mView,R.id.img_pic);
            txt_price = getView(mView,R.id.txt_price);
            txt_hot = getView(mView,R.id.txt_hot);
            lly_click = getView(mView,R.id.lly_click);
        }
    }
}
