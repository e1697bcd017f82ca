/*
 * Lists shops by name from RedBagShopBean items, creating a ViewCache once per inflated row. Each
 * time a row is bound, its name text is registered for clicks with that row's position.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.RedBagShopBean;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class RedShopAdapter extends MyBaseAdapter<RedBagShopBean> {
    public RedShopAdapter(Context context, List<RedBagShopBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View v, ViewGroup group) {

        if (v == null) {
            v = inflate(R.layout.item_redshop);
            new ViewCache(v);
        }

        ViewCache h = (ViewCache) v.getTag();

        RedBagShopBean item = getItem(position);

        // When the name is empty the text is not touched, so the row keeps whatever text it
        // already held.
        if (HyUtil.isNoEmpty(item.getShopname())) {
            h.txt_shopname.setText(item.getShopname());
        }

        // Called on every getView, not only on inflation, so a recycled row is registered with its
        // new position.
        setOnClickListener(h.txt_shopname, position);

        return v;
    }

    class ViewCache {
        private TextView txt_shopname;

        public ViewCache(View v) {
            v.setTag(this);

            txt_shopname = getView(v, R.id.txt_shopname);

        }

    }
}
