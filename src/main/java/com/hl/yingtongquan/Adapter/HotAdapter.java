/*
 * Builds home-page hot-section rows whose shape depends on each MainHotBean's leibie code: "0"
 * shows a wide image above a horizontal goods list, "1" one image, "2" two images, "3" three
 * images. Every row inflates item_hot, which holds all four blocks, and getView shows one block
 * and hides the others, sizes its images from the screen width, loads them through ComUtil_user
 * and attaches click handlers. Taps go to three callbacks set separately: MainHotClick for the
 * wide image, MainImageClickListener for the one-, two- and three-image blocks, and
 * ListItemListener for goods in the horizontal list. The handlers call these directly, so they
 * must be set before any row can be tapped.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hl.yingtongquan.Bean.MainHotBean;
import com.hl.yingtongquan.Bean.MainItemBean;
import com.hl.yingtongquan.Interface.ListItemListener;
import com.hl.yingtongquan.Interface.MainHotClick;
import com.hl.yingtongquan.Interface.MainImageClickListener;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hl.yingtongquan.View.HorizontalListView;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 hot的adapter
 */
public class HotAdapter extends MyBaseAdapter<MainHotBean> {
    /**
     * Receives taps on the images of the "1", "2" and "3" blocks, each method given the row
     * position.
     */
    private MainImageClickListener clickListener;

    public MainImageClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(MainImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setHotClick(MainHotClick hotClick) {
        this.hotClick = hotClick;
    }

    /**
     * Receives taps on the wide image of a "0" row.
     */
    private MainHotClick hotClick;

    public ListItemListener getItemListener() {
        return itemListener;
    }

    public void setItemListener(ListItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Receives the tapped view and its MainItemBean from a "0" row's horizontal list.
     */
    private ListItemListener itemListener;

    public HotAdapter(Context context, List<MainHotBean> datas) {
        super(context, datas);
        // Screen width in pixels, read once; every image size below is derived from it.
        width = context.getResources().getDisplayMetrics().widthPixels;
    }

    private int width;// 屏幕宽度
    /**
     * Empty list handed to a "0" row's horizontal list when its goods list is null.
     */
    private List<MainItemBean> datas = new ArrayList<>();

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        // ViewCache holds views for all four blocks, so a recycled row can be rebound to any code.
        if (v == null) {
            v = inflate(R.layout.item_hot);
            new ViewCache(v, position);
        }
        ViewCache h = (ViewCache) v.getTag();
        final MainHotBean item = getItem(position);
        // equals is called on the code itself, so it must be non-null; a code other than "0" to
        // "3" matches no branch and leaves the row's visibility and handlers as a recycled row
        // last had them.
        if (item.getLeibie().equals("0")) { // 横滑
            h.lly.setVisibility(View.VISIBLE);
            h.lly1.setVisibility(View.GONE);
            h.lly2.setVisibility(View.GONE);
            h.lly3.setVisibility(View.GONE);
            // Full width at half height; on a 1080 px screen the image is 1080 x 540 px.
            h.img_pic.getLayoutParams().width = (width);
            h.img_pic.getLayoutParams().height = (width / 2);
            ComUtil_user.displayImage(getContext(), h.img_pic, item.getImage());
            // A new listener is attached on each bind, capturing the final position, so a recycled
            // row reports its current position.
            h.img_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hotClick.hotClick(position);
                }
            });
            datas = new ArrayList<>();
            // When goods is null the list gets the empty datas, so it shows nothing of a previous
            // bind and has no item to tap.
            if (item.getGoods() != null) {
                // A new HotHarizAdapter is built on every bind, wrapping the item's goods list
                // directly.
                h.hori_list.setAdapter(new HotHarizAdapter(getContext(), item.getGoods()));
            } else {
                h.hori_list.setAdapter(new HotHarizAdapter(getContext(), datas));
            }
            h.hori_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The list index i is used on the same goods list the inner adapter shows,
                    // because HotHarizAdapter.getItem returns only the index, not the bean.
                    getItemListener().clickitem(view, item.getGoods().get(i));
                }
            });
        } else if (item.getLeibie().equals("1")) { // 一张图片
            h.lly.setVisibility(View.GONE);
            h.lly1.setVisibility(View.VISIBLE);
            h.lly2.setVisibility(View.GONE);
            h.lly3.setVisibility(View.GONE);
            // Only the height is set, to half the screen width (540 px on a 1080 px screen); the
            // width comes from the layout.
            h.img1.getLayoutParams().height = (width / 2);
            ComUtil_user.displayImage(getContext(), h.img1, item.getImage());
            h.img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getClickListener().img1(position);
                }
            });
        } else if (item.getLeibie().equals("2")) { // 两张图片
            h.lly.setVisibility(View.GONE);
            h.lly1.setVisibility(View.GONE);
            h.lly2.setVisibility(View.VISIBLE);
            h.lly3.setVisibility(View.GONE);
            // Both images are a quarter of the screen width tall, 270 px on a 1080 px screen; the
            // second image comes from getImage1.
            h.img2_1.getLayoutParams().height = (width / 4);
            h.img2_2.getLayoutParams().height = (width / 4);
            h.img2_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getClickListener().img2_1(position);
                }
            });
            h.img2_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getClickListener().img2_2(position);
                }
            });
            ComUtil_user.displayImage(getContext(), h.img2_1, item.getImage());
            ComUtil_user.displayImage(getContext(), h.img2_2, item.getImage1());
        } else if (item.getLeibie().equals("3")) { // 三张图片
            h.lly.setVisibility(View.GONE);
            h.lly1.setVisibility(View.GONE);
            h.lly2.setVisibility(View.GONE);
            h.lly3.setVisibility(View.VISIBLE);
            // The first image is half the screen width tall and the other two a quarter each,
            // loaded from getImage, getImage1 and getImage2 in that order.
            h.img3_1.getLayoutParams().height = (width / 2);
            h.img3_2.getLayoutParams().height = (width / 4);
            h.img3_3.getLayoutParams().height = (width / 4);
            h.img3_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getClickListener().img3_1(position);
                }
            });
            h.img3_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getClickListener().img3_2(position);
                }
            });
            h.img3_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getClickListener().img3_3(position);
                }
            });
            ComUtil_user.displayImage(getContext(), h.img3_1, item.getImage());
            ComUtil_user.displayImage(getContext(), h.img3_2, item.getImage1());
            ComUtil_user.displayImage(getContext(), h.img3_3, item.getImage2());
        }
        return v;
    }

    class ViewCache {
        private ImageView img_pic;
        private HorizontalListView hori_list;
        private LinearLayout lly;
        // 1 张
        private LinearLayout lly1;
        private LinearLayout lly3;
        private LinearLayout lly2;
        private ImageView img1;
        // 2 张
        private ImageView img2_1;
        private ImageView img2_2;
        // 3 张
        private ImageView img3_1;
        private ImageView img3_2;
        private ImageView img3_3;

        /**
         * The position argument is not stored, so the cache stays tied only to the row view it
         * tags.
         */
        public ViewCache(View v, int position) {
            v.setTag(this);
            img_pic = getView(v, R.id.img_pic);
            hori_list = getView(v, R.id.hori_list);
            lly = getView(v, R.id.lly);
            lly1 = getView(v, R.id.lly1);
            lly3 = getView(v, R.id.lly3);
            lly2 = getView(v, R.id.lly2);
            img1 = getView(v, R.id.img1);
            img2_1 = getView(v, R.id.img2_1);
            img2_2 = getView(v, R.id.img2_2);
            img3_1 = getView(v, R.id.img3_1);
            img3_2 = getView(v, R.id.img3_2);
            img3_3 = getView(v, R.id.img3_3);
        }
    }
}
