/*
 * Binds order goods rows for a list: getView inflates item_ensuremyorder only when no row is
 * offered for reuse, and ViewCache looks up the child views and stores itself as that row's tag.
 * Each later bind reads the cache back from the tag and fills image, name, specification, price
 * and quantity from the item at the position, with "--" for any missing text field. The row's
 * container is handed to the base adapter's setOnClickListener together with the position.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.OrderIndexGoodItemBean;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

public class EnsureOrderAdapter extends MyBaseAdapter<OrderIndexGoodItemBean> {
    public EnsureOrderAdapter(Context context, List<OrderIndexGoodItemBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        // A null convertView means there is no row to reuse; building ViewCache here is what sets
        // the tag that the cast below reads back.
        if (v == null) {
            v = inflate(R.layout.item_ensuremyorder);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        OrderIndexGoodItemBean item = getItem(position);
        ComUtil_user.displayImage(getContext(), h.img_goodspic, item.getGoods_image());
        h.txt_goodsname.setText(item.getGoods_name() != null ? item.getGoods_name() : "--");
        h.txt_goodsdesc.setText(item.getSpecification() != null ? item.getSpecification() : "--");
        h.txt_goodsprice.setText(item.getPrice() != null ? item.getPrice() : "--");
        // The quantity gets an "X" prefix, so a quantity of 3 shows "X3"; a null quantity shows
        // "--" without the prefix.
        h.txt_goodsnum.setText(item.getQuantity() != null ? "X" + item.getQuantity() : "--");
        // Done on every bind, so the position given with the container belongs to the item now
        // shown, not to the item the row was first built for.
        setOnClickListener(h.lly_enusre, position);
        return v;
    }
    class ViewCache {
        private ImageView img_goodspic;
        private TextView txt_goodsname;
        private TextView txt_goodsdesc;
        private TextView txt_goodsprice;
        private TextView txt_goodsnum;
        private LinearLayout lly_enusre;
        public ViewCache(View v) {
            // The tag is set before the lookups, so the row carries its cache as soon as it is
            // constructed.
            v.setTag(this);
            img_goodspic = getView(v, R.id.img_goodspic);
            txt_goodsname = getView(v, R.id.txt_goodsname);
            txt_goodsdesc = getView(v, R.id.txt_goodsdesc);
            txt_goodsprice = getView(v, R.id.txt_goodsprice);
            txt_goodsnum = getView(v, R.id.txt_goodsnum);
            lly_enusre = getView(v, R.id.lly_enusre);
        }
    }
}
