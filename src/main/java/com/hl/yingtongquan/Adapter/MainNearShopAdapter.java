/*
 * Renders nearby-shop rows with a logo, name, address and distance, star score, monthly sales, an
 * optional coupon strip and an optional grid of hot goods. The type flag picks one of two item
 * layouts and one of two address formats. It acts only when a row is inflated, so a recycled view
 * keeps its original layout. A whole-row tap goes through the base class click helper with the row
 * position. A tap on a grid cell goes to the ShopdetailListner with both the shop position and the
 * cell position. Each bind gives the nested grid a new MainShophotAdapter and click listener.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.MainNearShopList;
import com.hl.yingtongquan.Bean.MainShopHotBean;
import com.hl.yingtongquan.Interface.ShopdetailListner;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hl.yingtongquan.View.RatingBar;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.ArrayList;
import java.util.List;

public class MainNearShopAdapter extends MyBaseAdapter<MainNearShopList> {
    /**
     * Receives grid cell taps; it must be set before any cell is tapped, because onItemClick calls
     * it directly.
     */
    private ShopdetailListner shopdetailListner;
    /**
     * false inflates item_mainshop, and true inflates item_maintype and puts the distance on its
     * own line.
     */
    private boolean type;

    public void setType(boolean type) {
        this.type = type;
    }

    public MainNearShopAdapter(Context context, List<MainNearShopList> datas) {
        super(context, datas);
    }

    public void setShopdetailListner(ShopdetailListner shopdetailListner) {
        this.shopdetailListner = shopdetailListner;
    }

    public View getView(final int position, View mView, ViewGroup mParent) {
        if (mView == null) {
            // The layout is chosen only here, so changing type after rows exist affects only newly
            // inflated rows.
            if (!type) {
                mView = inflate(R.layout.item_mainshop);
            } else {
                mView = inflate(R.layout.item_maintype);
            }
            new ViewCache(mView);
        }
        ViewCache h = (ViewCache) mView.getTag();
        final MainNearShopList item = getItem(position);
        // Passes the row container and this position to the base class click helper, so a tap
        // anywhere on the row reports this shop.
        setOnClickListener(h.lly_clicks,position);
        ComUtil_user.displayImage(getContext(), h.img_shophead, item.getLogo());

        h.txt_shopname.setText(HyUtil.isNoEmpty(item.getShopname()) ? item.getShopname() : "--");
        if (type) {
            // A missing address shows "--" and a missing distance shows "0km"; the only difference
            // from the other branch is the line break before the distance.
            h.txt_detailarea.setText(String.format("地址：%1$s  \n距离%2$s", HyUtil.isNoEmpty(item.getAddress()) ? item.getAddress() : "--",
                    HyUtil.isNoEmpty(item.getDistance()) ? item.getDistance() : "0km"));
        } else {
            h.txt_detailarea.setText(String.format("地址：%1$s距离%2$s", HyUtil.isNoEmpty(item.getAddress()) ? item.getAddress() : "--",
                    HyUtil.isNoEmpty(item.getDistance()) ? item.getDistance() : "0km"));
        }

        // An empty score becomes "0" so parseFloat always gets text, but a non-numeric score would
        // throw NumberFormatException.
        float score = Float.parseFloat(HyUtil.isNoEmpty(item.getScore()) ? item.getScore() : "0");
        h.rb.setStar(score);
        h.rb.setClickable(false);

        h.txt_seller.setText("月销售量" + item.getSalenum());

        List<MainShopHotBean> datas = new ArrayList<MainShopHotBean>();
        final MainShophotAdapter adapter1 = null;
        // A null goods list hides the grid, while an empty list leaves it visible with no cells.
        if (item.getGoods() != null) {
            h.grid_quan.setVisibility(View.VISIBLE);
            datas = item.getGoods();

            if (adapter1 == null) {
                // A new adapter and listener are created on each bind, so the listener captures
                // this row's final position; po is the tapped cell's index inside the grid.
                final MainShophotAdapter adapter = new MainShophotAdapter(getContext(), datas);
                h.grid_quan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int po, long id) {
                        shopdetailListner.getposition(position,po);
                    }
                });
                h.grid_quan.setAdapter(adapter);
            } else {
                adapter1.refresh(datas);
            }
        } else {
            h.grid_quan.setVisibility(View.GONE);
        }
        // The strip is hidden again when bonus is empty, so a recycled row does not keep the
        // previous shop's coupon text.
        if (HyUtil.isNoEmpty(item.getBonus())) {
            h.lly_quan.setVisibility(View.VISIBLE);
            h.txt_quan.setText(item.getBonus());
        }else {
            h.lly_quan.setVisibility(View.GONE);
        }

        return mView;
    }


    /**
     * Looks up each child view once per inflated row and stores itself as the row's tag, so
     * getView can fetch them again without a new lookup.
     */
    class ViewCache {
        private ImageView img_shophead;
        private TextView txt_shopname;
        private TextView txt_time;
        private TextView txt_seller;
        private TextView txt_content;
        private RatingBar rb;
        private ListView list_quan;
        private GridView grid_quan;
        private LinearLayout lly_clicks;

        private TextView txt_detailarea,txt_quan;
        private LinearLayout lly_quan;

        public ViewCache(View mView) {
            mView.setTag(this);
            img_shophead = getView(mView, R.id.img_shophead);
            txt_shopname = getView(mView, R.id.txt_shopname);
            txt_time = getView(mView, R.id.txt_time);
            txt_seller = getView(mView, R.id.txt_seller);

            txt_content = getView(mView, R.id.txt_content);
            rb = getView(mView, R.id.rb);
            list_quan = getView(mView, R.id.list_quan);
            grid_quan = getView(mView, R.id.grid_quan);
            lly_clicks = getView(mView, R.id.lly_clicks);
            txt_detailarea = getView(mView,R.id.txt_detailarea);

            lly_quan = getView(mView,R.id.lly_quan);
            txt_quan = getView(mView,R.id.txt_quan);
        }
    }
}
