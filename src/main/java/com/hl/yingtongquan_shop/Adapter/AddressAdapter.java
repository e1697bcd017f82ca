/*
 * Binds saved delivery addresses to RecyclerView rows that show the consignee, the joined address
 * and the phone number, with "--" in place of null values. Each row's holder registers itself on
 * five child views: the default-address area and image, the edit and delete buttons, and the row
 * body. A click on any of them passes the view id, the bean and the holder's current adapter
 * position to the adapter's listener, so the listener uses the id to decide which action was
 * pressed.
 */
package com.hl.yingtongquan_shop.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Bean.Address.AddressBean;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.NavView;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

/**
 * 描述：
 * 用户收货地址列表适配器
 */
public class AddressAdapter extends BaseRecyclerAdapter<AddressBean> {

    public AddressAdapter(Context context, List<AddressBean> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_user_address_list_shop));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        AddressBean bean = getItem(position);

        // Only null falls back to "--"; an empty consignee string is shown as an empty field.
        itemHolder.txtname.setText((bean.getConsignee() != null ? bean.getConsignee() : "--"));
        // area joins address and address_name with no separator and skips empty parts. For example
        // "A" and "B" give "AB", and only "A" gives "A".
        String area = "";
        if (HyUtil.isNoEmpty(bean.getAddress()))
            area = area + bean.getAddress();
        if (HyUtil.isNoEmpty(bean.getAddress_name()))
            area = area + bean.getAddress_name();

        // "--" appears only when address is null. When address is non-null but empty, the text is
        // address_name alone, for example "" and "B" give "B", and with no address_name it is
        // blank.
        itemHolder.txtarea.setText((bean.getAddress() == null ? "--" : area));
        itemHolder.txtphone.setText((bean.getTel() != null ? bean.getTel() : "--"));

    }

    //点击事件ViewHolder
    class ItemHolder extends BaseHolder implements View.OnClickListener {

        private NavView nav_edit;
        private NavView nav_del;
        private LinearLayout llydef;
        private ImageView imgdef;
        private TextView txtname;
        private TextView txtarea;
        private TextView txtphone;
        private LinearLayout lly;

        /**
         * Only llydef, nav_edit, nav_del, imgdef and lly receive this holder as click listener;
         * the three text views do not report clicks.
         */
        public ItemHolder(View v) {
            super(v);
            //用户设置默认收货地址
            llydef = getView(v, R.id.user_addr_i_llyDef);
            llydef.setOnClickListener(this);
            nav_edit = getView(v, R.id.nav_edit);
            nav_edit.setOnClickListener(this);
            nav_del = getView(v, R.id.nav_del);
            nav_del.setOnClickListener(this);
            txtname = getView(v, R.id.user_addr_i_txtName);
            txtarea = getView(v, R.id.user_addr_i_txtAddress);
            txtphone = getView(v, R.id.user_addr_i_txtPhone);
            imgdef = getView(v, R.id.user_addr_i_imgDef);
            imgdef.setOnClickListener(this);
            lly = getView(v, R.id.lly);
            lly.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (getListener() != null) {
                // The position is read when the click happens, not when the row was bound, so the
                // listener gets the item the row shows now.
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }

        }
    }
}
