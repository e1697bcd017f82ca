/*
 * Supplies one row per goods item in an order confirmation list: the goods image, name,
 * specification, price and quantity. Null fields show "--". Each row's lly_enusre container is
 * registered through the base adapter's setOnClickListener with the row position.
 */
package com.hl.yingtongquan_shop.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Bean.EnsureGoodBean;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

public class EnsureGoodAdapter extends MyBaseAdapter<EnsureGoodBean.GoodsListBean.ItemsBean> {

    public EnsureGoodAdapter(Context context, List<EnsureGoodBean.GoodsListBean.ItemsBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.shop_item_ensuremyorder);
            // ViewCache sets itself as the view's tag, which the following getTag depends on.
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        EnsureGoodBean.GoodsListBean.ItemsBean bean = getItem(position);

        ComUtil.displayImage(getContext(),h.img_pic,bean.getGoods_image());
        h.txt_goodsname.setText(bean.getGoods_name() != null ? bean.getGoods_name() : "--");
        // Only null is replaced with "--"; an empty specification or price is shown as an empty
        // field.
        h.txt_goodsdesc.setText(bean.getSpecification() != null ? bean.getSpecification() : "--");
        h.txt_goodsprice.setText(bean.getPrice() != null ? bean.getPrice() : "--");
        // A quantity of "2" shows "X2"; a null quantity shows "--" without the "X".
        h.txt_goodsnum.setText(bean.getQuantity() != null ? "X" + bean.getQuantity() : "--");

        // The click target is registered again on every getView, so a recycled row reports its
        // current position.
        setOnClickListener(h.lly_enusre, position);
        return v;
    }

    class ViewCache {
        private ImageView img_pic;
        private TextView txt_goodsname;
        private TextView txt_goodsdesc;
        private TextView txt_goodsprice;
        private TextView txt_goodsnum;
        private LinearLayout lly_enusre;


        public ViewCache(View v) {
            v.setTag(this);
            img_pic = getView(v, R.id.img_pic);
            txt_goodsname = getView(v, R.id.txt_goodsname);
            txt_goodsdesc = getView(v, R.id.txt_goodsdesc);
            txt_goodsprice = getView(v, R.id.txt_goodsprice);
            txt_goodsnum = getView(v, R.id.txt_goodsnum);
            lly_enusre = getView(v, R.id.lly_enusre);
        }
    }
}
