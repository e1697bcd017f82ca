/*
 * Binds product rows from MainGoodBean.ResultBean into the shop_item_me_good layout, sizing each
 * row and its square image to a quarter of the screen width less 40 dp. Each bind shows the
 * original price from getOld_price (or "0"), the name (or "--") and the default image, and
 * registers the row area with its position. View lookups are cached in a ViewCache kept in the
 * view's tag.
 */
package com.hl.yingtongquan_shop.Adapter;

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

/**
 * 商品adapter
 */

public class MineGoodOneAdapter extends MyBaseAdapter<MainGoodBean.ResultBean> {

    /**
     * Initialized after the base constructor has stored the context, which is why getContext()
     * works here; the constructor then subtracts the UIUtil.dp2px value for 40.
     */
    int width = getContext().getResources().getDisplayMetrics().widthPixels;

    public MineGoodOneAdapter(Context context, List<MainGoodBean.ResultBean> datas) {
        super(context, datas);
        width = width - UIUtil.dp2px(getContext(), 40);
    }

    @Override
    public View getView(final int position, View v, ViewGroup p) {
        if (v == null) {
            v = inflate(R.layout.shop_item_me_good);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        MainGoodBean.ResultBean item = getItem(position);

        //价格与标题
        h.txt_newprice.setText(HyUtil.isNoEmpty(item.getOld_price()) ? item.getOld_price() : "0");
        h.txt_title.setText(HyUtil.isNoEmpty(item.getGoods_name()) ? item.getGoods_name() : "--");

        // Example: with an adjusted width of 960 px the row is 960/4 - 2 = 238 px wide and the
        // image 236 px square; integer division drops any remainder.
        h.lly_click.getLayoutParams().width = (width / 4) - 2;
        h.imgpic.getLayoutParams().width = (width / 4) - 4;
        h.imgpic.getLayoutParams().height = (width / 4) - 4;
        //图片
        ComUtil.displayImage(getContext(), h.imgpic, item.getDefault_image());

        setOnClickListener(h.lly_click, position);
        return v;
    }

    class ViewCache {


        private ImageView imgpic;
        private TextView txt_title;
        private TextView txt_newprice;
        private LinearLayout lly_click;

        public ViewCache(View v) {
            v.setTag(this);
            imgpic = getView(v, R.id.img_back);
            txt_title = getView(v, R.id.txt_title);
            txt_newprice = getView(v, R.id.txt_newprice);
            lly_click = getView(v, R.id.lly_click);
        }
    }
}
