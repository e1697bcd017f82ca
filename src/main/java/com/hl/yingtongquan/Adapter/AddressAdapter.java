/*
 * Shows a user's saved addresses in a RecyclerView, filling each row with the consignee, a
 * combined address line and the phone number. Several views in a row are clickable: the default
 * container and its image, edit, delete and the row body. Every tap goes through one handler that
 * reports the tapped view's id together with the row's item and position, so the listener tells
 * the actions apart by id.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.AddressBean;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.NavView;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class AddressAdapter extends BaseRecyclerAdapter<AddressBean> {

    public AddressAdapter(Context context, List<AddressBean> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_user_address_list));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        AddressBean item = getItem(position);
        // Consignee and phone fall back to "--" only when null; an empty string is shown as empty.
        h.txtname.setText(item.getConsignee() != null ? item.getConsignee() : "--");

        // The two address parts are joined with no separator: address "Hangzhou" and address_name
        // "Room 5" give "HangzhouRoom 5".
        String address = "";
        if (HyUtil.isNoEmpty(item.getAddress())) {
            address = address + item.getAddress();
        }
        if (HyUtil.isNoEmpty(item.getAddress_name())) {
            address = address + item.getAddress_name();
        }
        // The fallback depends only on getAddress() being null. A null address therefore shows
        // "--" even when address_name is present, and a non-null empty address with no name shows
        // an empty line.
        h.txtarea.setText(item.getAddress() != null ? address : "--");
        h.txtphone.setText(item.getTel() != null ? item.getTel() : "--");
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private LinearLayout llydef;
        private NavView nav_edit;
        private NavView nav_del;
        private TextView txtname, txtarea, txtphone;
        private ImageView imgdef;
        private LinearLayout lly;

        public ItemHolder(View v) {
            super(v);
            llydef = getView(v, R.id.user_addr_i_llyDef);
            llydef.setOnClickListener(this);
            nav_edit = getView(v, R.id.nav_edit);
            nav_del = getView(v, R.id.nav_del);
            txtname = getView(v, R.id.user_addr_i_txtName);
            txtarea = getView(v, R.id.user_addr_i_txtAddress);
            txtphone = getView(v, R.id.user_addr_i_txtPhone);
            imgdef = getView(v, R.id.user_addr_i_imgDef);
            // A tap on the default image reaches the same handler as a tap on its container, but
            // with a different view id.
            imgdef.setOnClickListener(this);
            nav_del.setOnClickListener(this);
            nav_edit.setOnClickListener(this);
            lly = getView(v, R.id.lly);
            lly.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getListener() != null) {
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
