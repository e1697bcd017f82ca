/*
 * Feeds an ExpandableListView with a two-level category tree. Groups are ShopdetailOneBean items
 * and children are the entries of each group's getNext() list. Group rows are always drawn as
 * plain headers; only the child whose group and child indexes both match the stored pair is
 * highlighted. Data and selection arrive through setters after construction, and none of them
 * redraws, so a change shows only after the list draws again. Both row kinds share one layout and
 * the same ViewCache tag pattern.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.ShopdetailOneBean;
import com.hl.yingtongquan.R;
import com.hy.frame.util.HyUtil;

import java.util.List;

/**
 * A shop's categories on the storefront's left: each category a group, its subcategories the
 * children, the selected subcategory highlighted.
 */
public class TypeAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Null until setGroupdatas is called; getGroupCount reports 0 in that state.
     */
    private List<ShopdetailOneBean> groupdatas;
    /**
     * Group and child index of the selected subcategory; the first one until set.
     */
    private int groupposition = 0;
    private int childposition = 0;

    public TypeAdapter(Context context) {
        this.context = context;
    }

    public void setGroupdatas(List<ShopdetailOneBean> groupdatas) {
        this.groupdatas = groupdatas;
    }

    public void setGroupposition(int groupposition) {
        this.groupposition = groupposition;
    }

    public void setChildposition(int childposition) {
        this.childposition = childposition;
    }

    @Override
    public int getGroupCount() {
        return groupdatas == null ? 0 : groupdatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose next list is null counts as having no children, so it expands to nothing.
        List<?> next = groupdatas.get(groupPosition).getNext();
        return next == null ? 0 : next.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupdatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupdatas.get(groupPosition).getNext().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain indexes, which is why hasStableIds reports false: the same id can name a
        // different item after the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View v, ViewGroup parent) {
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_shopdetailone, parent, false);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        String name = groupdatas.get(groupPosition).getName();
        h.txt_item.setText(HyUtil.isNoEmpty(name) ? name : "--");
        // Group rows get the same fixed colours on every draw and never show the selection.
        h.txt_item.setTextColor(context.getResources().getColor(R.color.black));
        h.txt_item.setBackgroundColor(context.getResources().getColor(R.color.item_ed));
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View v, ViewGroup parent) {
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_shopdetailone, parent, false);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        String name = groupdatas.get(groupPosition).getNext().get(childPosition).getName();
        h.txt_item.setText(HyUtil.isNoEmpty(name) ? name : "--");
        // Both branches set the colours, so a recycled row never keeps another's highlight.
        if (groupPosition == groupposition && childPosition == childposition) {
            h.txt_item.setTextColor(context.getResources().getColor(R.color.white));
            h.txt_item.setBackgroundColor(context.getResources().getColor(R.color.pink));
        } else {
            h.txt_item.setTextColor(context.getResources().getColor(R.color.black));
            h.txt_item.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports selectable, so child rows can all be clicked.
        return true;
    }

    class ViewCache {
        private TextView txt_item;

        public ViewCache(View v) {
            v.setTag(this);
            txt_item = (TextView) v.findViewById(R.id.txt);
        }
    }
}
