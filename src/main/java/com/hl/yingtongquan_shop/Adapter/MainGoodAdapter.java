/*
 * Binds product rows into the shop_item_main_good layout, one MainGoodBean.ResultBean per row,
 * reusing each row's views through a ViewCache kept in the view's tag. Each bind shows the title,
 * image, original price from getOld_price and member price from getMarket_price, with "--" or "0"
 * when a value is empty. Calling setType with "main" shrinks the member-price text for rows bound
 * afterwards.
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
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

/**
 * 商品adapter
 */

public class MainGoodAdapter extends MyBaseAdapter<MainGoodBean.ResultBean> {
    /**
     * Read on every getView call; null or any value other than "main" keeps the layout's own text
     * size.
     */
    public void setType(String type) {
        this.type = type;
    }

    private String type;
    int width = getContext().getResources().getDisplayMetrics().widthPixels;

    public MainGoodAdapter(Context context, List<MainGoodBean.ResultBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View v, ViewGroup p) {
        if (v == null) {
            v = inflate(R.layout.shop_item_main_good);
            // The instance is not kept here because its constructor stores itself as the view's
            // tag, which the next line reads back.
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();

        MainGoodBean.ResultBean item = getItem(position);
        //原价
        h.txt_newprice.setText(String.format("原价:%s", HyUtil.isNoEmpty(item.getOld_price()) ? item.getOld_price() : "0"));

        //标题
        h.txt_title.setText(HyUtil.isNoEmpty(item.getGoods_name()) ? item.getGoods_name() : "--");
        //图片
        ComUtil.displayImage(getContext(), h.imgpic, item.getDefault_image());
        //会员价
        h.txt_oldprice.setText(String.format("会员价:%s", HyUtil.isNoEmpty(item.getMarket_price()) ? item.getMarket_price() : "0"));

        if (HyUtil.isNoEmpty(type) && type.equals("main")) {
            h.txt_oldprice.setTextSize(8);
        }

        // Registered on every bind, not only on inflation, because a recycled row now stands for a
        // different position.
        setOnClickListener(h.lly_click, position);
        return v;
    }

    class ViewCache {


        private ImageView imgpic;
        private TextView txt_title;
        private TextView txt_newprice;
        private TextView txt_oldprice;
        private LinearLayout lly_click;

        public ViewCache(View v) {
            v.setTag(this);
            imgpic = getView(v, R.id.img_back);
            txt_title = getView(v, R.id.txt_title);
            txt_newprice = getView(v, R.id.txt_newprice);
            txt_oldprice = getView(v, R.id.txt_oldprice);
            lly_click = getView(v, R.id.lly_click);
        }
    }
}
