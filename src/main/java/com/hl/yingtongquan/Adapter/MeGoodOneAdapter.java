/*
 * Shows goods as tiles, four across the screen width minus 40 dp. Each tile has a square image, a
 * title and a price, and uses the shop module's bean, image loader and dp conversion. Each tile's
 * container is handed to the base class click helper with its position.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Bean.Main.MainGoodBean;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hl.yingtongquan_shop.Util.UIUtil;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class MeGoodOneAdapter extends MyBaseAdapter<MainGoodBean.ResultBean> {

    /**
     * Runs right after super(context, datas) returns and before the constructor body, which then
     * subtracts 40 dp, so getContext() depends on the base class already holding the context.
     */
    int width  = getContext().getResources().getDisplayMetrics().widthPixels;

    public MeGoodOneAdapter(Context context, List<MainGoodBean.ResultBean> datas) {
        super(context, datas);
        width-=UIUtil.dp2px(getContext(),40);
    }

    public View getView(int position, View mView, ViewGroup mParent) {
        if (mView == null) {
            mView = inflate(R.layout.shop_item_me_good);
            new ViewCache(mView);
        }
        ViewCache h = (ViewCache) mView.getTag();
        MainGoodBean.ResultBean item = getItem(position);
        // The market price fills this price field, showing "0" when it is empty.
        h.txt_newprice.setText(HyUtil.isNoEmpty(item.getMarket_price()) ? item.getMarket_price() : "0");
        h.txt_title.setText(HyUtil.isNoEmpty(item.getGoods_name())?item.getGoods_name():"--");

        // For example, if width is 960 px after the 40 dp cut, 960 / 4 = 240, so the tile is 238
        // px wide and the image is 236 px square.
        h.lly_click.getLayoutParams().width = width /4-2;
        h.imgpic.getLayoutParams().width = width /4-4;
        h.imgpic.getLayoutParams().height = width /4-4;
        ComUtil.displayImage(getContext(),h.imgpic,item.getDefault_image());


        setOnClickListener(h.lly_click,position);

        return mView;
    }

    class ViewCache {
        private ImageView imgpic;
        private TextView txt_title ,txt_newprice;
        private LinearLayout lly_click;
        public ViewCache(View mView) {
            mView.setTag(this);
            // The image is looked up by the id img_back in shop_item_me_good.
            imgpic = getView(mView,R.id.img_back);

            txt_title  = getView(mView,R.id.txt_title);

            txt_newprice = getView(mView,R.id.txt_newprice);
            lly_click = getView(mView,R.id.lly_click);
        }
    }
}
