/*
 * Binds flash-sale rows from MainGoodMiiaoshaBean.ResultBean into the
 * shop_item_main_timegoodmiaosha layout, caching each row's views in a ViewCache kept in the
 * view's tag. Each bind fills the progress bar, registers both the row area and the grab button
 * with the row's position, loads the image, and shows the activity name, a status label and the
 * spike price. The old price is struck through but then hidden, so only the spike price is
 * visible.
 */
package com.hl.yingtongquan_shop.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Bean.MainGoodMiiaoshaBean;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hl.yingtongquan_shop.View.RoundedRectProgressBar;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

/*
 * 秒杀
 */
public class MainmiaoshaGoodAdapter extends MyBaseAdapter<MainGoodMiiaoshaBean.ResultBean> {
    int width = getContext().getResources().getDisplayMetrics().widthPixels;

    public MainmiaoshaGoodAdapter(Context context, List<MainGoodMiiaoshaBean.ResultBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View v, ViewGroup p) {
        if (v == null) {
            v = inflate(R.layout.shop_item_main_timegoodmiaosha);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        MainGoodMiiaoshaBean.ResultBean item = getItem(position);
        // Always full, whatever the item holds, and set again on every bind.
        h.progressBar.setProgress(100);
        h.txt_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        setOnClickListener(h.lly_miaoshaclick, position);
        setOnClickListener(h.txt_btngrab, position);


        ComUtil.displayImage(getContext(), h.img_back, item.getImage());
        h.txt_title.setText(HyUtil.isNoEmpty(item.getAct_name()) ? item.getAct_name() : "--");
        h.txt_sign.setText(String.format("正在秒杀", HyUtil.isNoEmpty(item.getFormat_end_time()) ? item.getFormat_end_time() : "--"));

        // getExt_info() must be non-null, since its spike price is read without a check; an empty
        // price shows "--".
        h.txt_newprice.setText(HyUtil.isNoEmpty(item.getExt_info().getSpike_price()) ? item.getExt_info().getSpike_price() : "--");
        // Hidden on every bind, so the strike-through set above has no visible effect in this
        // layout.
        h.txt_oldprice.setVisibility(View.GONE);

        return v;
    }

    class ViewCache {


        private ImageView img_back;
        private TextView txt_title;
        private TextView txt_sign;
        private TextView txt_newprice;
        private TextView txt_oldprice;
        private TextView txt_btngrab;
        private RoundedRectProgressBar progressBar;
        private LinearLayout lly_miaoshaclick;

        public ViewCache(View v) {
            v.setTag(this);
            img_back = getView(v, R.id.img_back);
            txt_title = getView(v, R.id.txt_title);
            txt_sign = getView(v, R.id.txt_sign);
            txt_newprice = getView(v, R.id.txt_newprice);
            txt_oldprice = getView(v, R.id.txt_oldprice);
            txt_btngrab = getView(v, R.id.txt_btngrab);
            progressBar = getView(v, R.id.progress);
            lly_miaoshaclick = getView(v, R.id.lly_miaoshaclick);

        }
    }
}
