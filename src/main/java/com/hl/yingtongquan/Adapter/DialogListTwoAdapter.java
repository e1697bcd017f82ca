/*
 * Shows a list of strings in a dialog with one highlighted row: the row whose index equals
 * clickStatus gets a red background and white text, and the others get white and black.
 * setSeclection changes that index, and getView applies it whenever a row is drawn.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

public class DialogListTwoAdapter extends MyBaseAdapter<String> {

    /**
     * The default of 0 highlights the first entry until setSeclection is called and the rows are
     * drawn again.
     */
    private int clickStatus = 0;

    public DialogListTwoAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    public void setSeclection(int position) {
        clickStatus = position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = inflate(R.layout.item_dlglist);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        String item = getItem(position);
        h.txt.setText(item);
        // Both colours are set in each branch because convertView may arrive still painted from
        // another position.
        if (clickStatus == position) {
            h.txt.setBackgroundColor(Color.RED);
            h.txt.setTextColor(Color.WHITE);
        } else {
            h.txt.setBackgroundColor(Color.WHITE);
            h.txt.setTextColor(Color.BLACK);
        }
        return v;
    }

    class ViewCache {

        private TextView txt;

        public ViewCache(View v) {
            // Tagging the view with its cache is what makes the cast from getTag below work on
            // reused views.
            v.setTag(this);
            txt = getView(v, R.id.item);
        }
    }
}
