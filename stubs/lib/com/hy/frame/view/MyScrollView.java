// Stand-in for the hy frame library (com.hy.frame / com.hy.http, not served by any registry), written from this project's calls: only the members it calls.
package com.hy.frame.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/** An image banner: a ViewPager of images (URLs through Glide, or drawables) with indicator dots. A tap on a page clicks this view. */
public class MyScrollView extends FrameLayout {
    private static final long AUTO_DELAY = 3000;
    private final List<Object> images = new ArrayList<>();
    // What the pager shows: a copy of images taken by show(), so adding alone never changes the pager's count.
    private final List<Object> shown = new ArrayList<>();
    private final ViewPager pager;
    private final LinearLayout points;
    private final Runnable auto = new Runnable() {
        @Override
        public void run() {
            if (shown.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % shown.size());
            }
            postDelayed(this, AUTO_DELAY);
        }
    };

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(new ImageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints();
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        points = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(points, lp);
    }

    public void addImage(String url) {
        images.add(url);
    }

    public void addImage(@DrawableRes int res) {
        images.add(res);
    }

    public void clear() {
        images.clear();
    }

    /** Rebuilds the pages and dots from the added images. */
    public void show() {
        shown.clear();
        shown.addAll(images);
        pager.getAdapter().notifyDataSetChanged();
        points.removeAllViews();
        for (int i = 0; i < shown.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            dot.setBackground(d);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            points.addView(dot, lp);
        }
        updatePoints();
    }

    /** Advances every few seconds; calling it again does not stack timers. */
    public void startAuto() {
        removeCallbacks(auto);
        postDelayed(auto, AUTO_DELAY);
    }

    public int getPostion() {
        return pager.getCurrentItem();
    }

    public void hidePoint() {
        points.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(auto);
        super.onDetachedFromWindow();
    }

    private void updatePoints() {
        int current = pager.getCurrentItem();
        for (int i = 0; i < points.getChildCount(); i++) {
            ((GradientDrawable) points.getChildAt(i).getBackground()).setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
        }
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView img = new ImageView(getContext());
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Object image = shown.get(position);
            if (image instanceof Integer) {
                img.setImageResource((Integer) image);
            } else {
                Glide.with(getContext()).load((String) image).into(img);
            }
            img.setOnClickListener(v -> performClick());
            container.addView(img, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
