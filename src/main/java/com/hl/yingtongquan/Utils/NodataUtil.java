/*
 * nodata shows the RecyclerView when datas has items and shows the empty-state layout when it has
 * none.
 */
package com.hl.yingtongquan.Utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.hy.frame.util.HyUtil;

import java.util.List;

/**
 * Toggles a list against its empty-state layout; exactly one of the two is visible.
 */
public class NodataUtil {

    //动态控制列表是否有数据
    public static void nodata(List datas, RecyclerView recylerview, LinearLayout lly_data) {
        if (HyUtil.isEmpty(datas)) {
            // GONE rather than INVISIBLE, so the hidden view takes no room in the parent.
            recylerview.setVisibility(View.GONE);
            lly_data.setVisibility(View.VISIBLE);
        } else {
            recylerview.setVisibility(View.VISIBLE);
            lly_data.setVisibility(View.GONE);
        }
    }
}
