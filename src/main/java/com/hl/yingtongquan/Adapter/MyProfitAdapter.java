/*
 * Fills item_myprofit rows from MyProfitResultBean entries as a ranked list: head image, user
 * name, a rank label taken from the row position, and a total. Rows are reused through a ViewCache
 * kept in the view's tag, so views are looked up only when a row is first inflated.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.MyProfitResultBean;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class MyProfitAdapter extends MyBaseAdapter<MyProfitResultBean>{


    public MyProfitAdapter(Context context, List<MyProfitResultBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View v, ViewGroup group) {
        if (v==null){
            v=inflate(R.layout.item_myprofit);
            new ViewCache(v);
        }
        ViewCache h= (ViewCache) v.getTag();

        MyProfitResultBean item= getItem(position);

        ComUtil_user.displayHead(getContext(),h.imghead,item.getHead());
        h.txt_name.setText(HyUtil.isNoEmpty(item.getUser_name())?item.getUser_name():"--");
        // The rank is the position plus one, so the first row reads "No.1" and the tenth reads
        // "No.10". It follows list order, not any value in the bean.
        h.txt_No.setText("No."+(position+1));
        // The total is shown as the raw string from getTotal, or "--" when that is empty.
        h.txt_total.setText(HyUtil.isNoEmpty(item.getTotal())?item.getTotal():"--");

        return v;
    }

    class ViewCache {
        private ImageView imghead;
        private TextView txt_name,txt_No,txt_total;

        public ViewCache(View v) {
            v.setTag(this);
            imghead=getView(v,R.id.img_head);
            txt_name=getView(v,R.id.txt_name);
            txt_No=getView(v,R.id.txt_No);
            txt_total=getView(v,R.id.txt_total);
        }
    }
}
