/*
 * Fills item_myorderitem rows with one goods line each from MyOrderGoodListBean: picture, name,
 * attribute text, price and quantity. MyOrderAdapter builds one of these for each bound order,
 * with a one-entry list for its nested MyListview. Rows reuse a ViewCache stored in the view's
 * tag.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.MyOrderGoodListBean;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

public class OrderListItemAdapter extends MyBaseAdapter<MyOrderGoodListBean>{

    /**
     * Screen width in pixels, read once in the constructor.
     */
    private int width;

    public OrderListItemAdapter(Context context, List<MyOrderGoodListBean> datas) {
        super(context, datas);
        width=context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public View getView(int position, View v, ViewGroup group) {
        if (v==null){
            v=inflate(R.layout.item_myorderitem);
            new ViewCache(v);
        }
        ViewCache h= (ViewCache) v.getTag();
        MyOrderGoodListBean item=getItem(position);

        ComUtil_user.displayImage(getContext(),h.img_goodspic,item.getImage());
        // These checks test only for null, so an empty string is shown as empty text rather than
        // "--".
        h.txt_goodsname.setText(item.getGoods_name()!=null?item.getGoods_name():"--");
        h.txt_goodsdesc.setText(item.getGoods_attr()!=null?item.getGoods_attr():"--");
        h.txt_goodsprice.setText(item.getGoods_price()!=null?item.getGoods_price():"--");
        // A quantity of 2 reads "X   2". A null quantity shows "--" without the prefix.
        h.txt_goodsnum.setText(item.getGoods_numbers()!=null?"X   "+item.getGoods_numbers():"--");

        return v;
    }
    class ViewCache {

        private ImageView img_goodspic;
        private TextView txt_goodsname,txt_goodsdesc,txt_goodsprice,txt_goodsnum;


        public ViewCache(View v) {
            v.setTag(this);
            img_goodspic=getView(v,R.id.img_goodspic);

            txt_goodsname=getView(v,R.id.txt_goodsname);
            txt_goodsdesc=getView(v,R.id.txt_goodsdesc);
            txt_goodsprice=getView(v,R.id.txt_goodsprice);
            txt_goodsnum=getView(v,R.id.txt_goodsnum);


        }
    }

}
