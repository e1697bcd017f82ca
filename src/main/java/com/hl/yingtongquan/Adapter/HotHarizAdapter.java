/*
 * Plain BaseAdapter for the goods in a horizontal list: getCount is the list size, getItem and
 * getItemId both return the position rather than the bean, and getView inflates item_mainhotview
 * and fills its image, name and price from mData. The ViewHolder is kept in the vh field between
 * calls: it is rebuilt for each new row and stored as the row tag, or read back from the tag of a
 * reused row, before any view is written.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.MainItemBean;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class HotHarizAdapter extends BaseAdapter {
    /**
     * This first holder is replaced before use on every getView path.
     */
    private  ViewHolder vh = new ViewHolder();
    Context mContext;
    List<MainItemBean> mData;
    public HotHarizAdapter(Context context,List<MainItemBean> list) {
        this.mData = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // mData must be non-null; HotAdapter passes an empty list when a row has no goods.
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        // Callers needing the bean index the list themselves, as HotAdapter's click handler does
        // with getGoods().get(i).
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflating without a parent means the layout's root layout_ attributes are not
            // applied to the row.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_mainhotview, null);
            // 创建视图的时候同时创建ViewHolder，并将当前的convertview设置上tag，起到缓存作用
            vh = new ViewHolder();
            vh.img =(ImageView)view.findViewById(R.id.img);
            vh.txt_name = (TextView) view.findViewById(R.id.txt_name);
            vh.txt_money = (TextView) view.findViewById(R.id.txt_money);
            view.setTag(vh);
        } else {
            // 通过判断Tag，直接获取之前的ViewHolder
            vh = (ViewHolder) view.getTag();
        }
        // The bean at index i drives the image, while an empty name or price falls back to "--".
        MainItemBean itemBean = mData.get(i);
        ComUtil_user.displayImage(mContext,vh.img, itemBean.getDefault_image());
        vh.txt_name.setText(HyUtil.isNoEmpty(itemBean.getGoods_name())?itemBean.getGoods_name():"--");
        vh.txt_money.setText(HyUtil.isNoEmpty(itemBean.getPrice())?itemBean.getPrice():"--");
        return view;

    }
    private static class ViewHolder{
        private ImageView img;
        private TextView txt_name;
        private TextView txt_money;
    }
}
