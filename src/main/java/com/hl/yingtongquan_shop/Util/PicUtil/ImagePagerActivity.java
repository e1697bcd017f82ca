/*
 * Shows a swipeable list of images passed in the intent, with a page counter. initData reads the
 * extras and sets an ImageAdapter over urls, plus a page listener that refreshes the counter. The
 * adapter builds one ImageView per page and loads it through ComUtil.displayImage. Nothing is
 * fetched from the network, so requestData and updateUI stay empty.
 */
package com.hl.yingtongquan_shop.Util.PicUtil;

import android.annotation.SuppressLint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Common.BaseActivity;
import com.hl.yingtongquan_shop.Util.ComUtil;

import java.util.ArrayList;

/**
 * Full-screen viewer of the pictures in extra image_urls, one page each, opened at extra
 * image_index. The indicator shows the page number over the count.
 */
@SuppressLint("Registered")
public class ImagePagerActivity extends BaseActivity {
    private ViewPager pager;
    private TextView indicator;
    private ArrayList<String> urls;

    @Override
    public int initLayoutId() {
        return R.layout.act_image_pager;
    }

    @Override
    public void initView() {
        hideHeader();
        pager = getView(R.id.pager);
        indicator = getView(R.id.indicator);
    }

    @Override
    public void initData() {
        urls = getIntent().getStringArrayListExtra("image_urls");
        // urls must be non-null before setAdapter, since getCount reads it; a missing extra gives
        // an empty pager that shows "1/0".
        if (urls == null) {
            urls = new ArrayList<>();
        }
        int index = getIntent().getIntExtra("image_index", 0);
        pager.setAdapter(new ImageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        pager.setCurrentItem(index);
        // Reads getCurrentItem rather than index, so the text matches the page the pager actually
        // settled on.
        showIndicator(pager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Positions start at 0, so page 0 of 3 shows "1/3".
        indicator.setText((position + 1) + "/" + urls.size());
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ComUtil.displayImage(context, iv, urls.get(position));
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, so pages scrolled away do not pile up
            // in the container.
            container.removeView((View) object);
        }
    }
}
