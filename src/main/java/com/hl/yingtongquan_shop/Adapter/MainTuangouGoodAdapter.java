/*
 * Binds group-buy rows from MainGoodTuangouBean.ResultBean into the shop_item_main_timegood
 * layout, caching each row's views in a ViewCache held in the view's tag. Each bind strikes
 * through the old-price text, registers the row's click area with its position, loads the image,
 * and fills the activity name, participant count, purchase limit, group price and a bought/needed
 * line. The progress bar shows bought as a percentage of the group size, so getOnum and getNumber
 * must hold decimal integers whenever the group size is non-empty and non-zero.
 */
package com.hl.yingtongquan_shop.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Bean.MainGoodTuangouBean;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

/**
 * 商品adapter
 */

public class MainTuangouGoodAdapter extends MyBaseAdapter<MainGoodTuangouBean.ResultBean> {

    int width = getContext().getResources().getDisplayMetrics().widthPixels;

    public MainTuangouGoodAdapter(Context context, List<MainGoodTuangouBean.ResultBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View v, ViewGroup p) {
        if (v == null) {
            v = inflate(R.layout.shop_item_main_timegood);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();

        MainGoodTuangouBean.ResultBean item = getItem(position);
        // Paint.setFlags replaces the paint's whole flag set instead of adding to it, so
        // strike-through is the only flag left afterwards.
        h.txt_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        setOnClickListener(h.lly_tuangouclick, position);

        ComUtil.displayImage(getContext(), h.imgpic, item.getImage());
        h.txt_title.setText(HyUtil.isNoEmpty(item.getAct_name()) ? item.getAct_name() : "--");
        h.txt_num.setText(String.format("参团人数%s", HyUtil.isNoEmpty(item.getNumber()) ? item.getNumber() : "--"));

        //  限购
        h.txt_xiangou.setText(String.format("限购%s件", HyUtil.isNoEmpty(item.getExt_info().getRestrict()) ? item.getExt_info().getRestrict() : "--"));
        h.txt_newprice.setText(HyUtil.isNoEmpty(item.getExt_info().getGroup_price()) ? item.getExt_info().getGroup_price() : "--");
        // Both values are formatted as returned, with no empty fallback, so 7 bought of 20 reads
        // 已购:7/20.
        h.txt_person.setText(String.format("已购:%1$s/%2$s", item.getOnum(), item.getNumber()));
        // An empty or zero group size shows no progress; otherwise both strings must be decimal
        // integers. Multiplying before dividing keeps precision: 7*100/20 = 35, whereas 7/20*100
        // would be 0.
        h.progressBar.setProgress(HyUtil.isEmpty(item.getNumber()) || "0".equals(item.getNumber()) ? 0 : Integer.parseInt(item.getOnum()) * 100 / Integer.parseInt(item.getNumber()));

        return v;
    }

    class ViewCache {


        private ImageView imgpic;
        private TextView txt_title;
        private TextView txt_num;
        private TextView txt_newprice;
        private TextView txt_oldprice;
        private TextView txt_btngrab;
        private LinearLayout lly_tuangouclick;
        private TextView txt_xiangou;
        private ProgressBar progressBar;
        private TextView txt_person;

        public ViewCache(View v) {
            v.setTag(this);
            imgpic = getView(v, R.id.img_back);
            txt_title = getView(v, R.id.txt_title);
            txt_num = getView(v, R.id.txt_num);
            txt_newprice = getView(v, R.id.txt_newprice);
            txt_oldprice = getView(v, R.id.txt_oldprice);
            txt_btngrab = getView(v, R.id.txt_btngrab);
            lly_tuangouclick = getView(v, R.id.lly_tuangouclick);
            txt_xiangou = getView(v, R.id.txt_xiangou);
            progressBar = getView(v, R.id.progressBar);
            txt_person = getView(v, R.id.txt_person);
        }
    }
}
