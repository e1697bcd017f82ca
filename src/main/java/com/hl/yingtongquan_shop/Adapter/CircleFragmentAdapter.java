/*
 * Binds circle posts to RecyclerView rows that show a date, the post text and a grid of images.
 * When a post has a label, the text is written as "#label#content" and setCommentText colours the
 * stretch from the first to the last '#' with the theme colour. Each bind builds a new
 * CircleImageAdapter from the post's image array. Taps on grid cells go to GridItemClickListener
 * with the cell index and the row position, while taps on the row or on lly_click go to the base
 * adapter listener.
 */
package com.hl.yingtongquan_shop.Adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Bean.CircleImageBean;
import com.hl.yingtongquan_shop.Bean.CircleListBean;
import com.hl.yingtongquan_shop.Interface.GridItemClickListener;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我能帮描述
 */
public class CircleFragmentAdapter extends BaseRecyclerAdapter<CircleListBean> {
    /**
     * Receives grid cell taps; it must be set before any image can be tapped, because onItemClick
     * calls it directly.
     */
    GridItemClickListener clickListener;

    public GridItemClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(GridItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CircleFragmentAdapter(Context context, List<CircleListBean> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_circlewant));
    }

    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        final CircleListBean bean = getItem(position);

        // A null or empty add_time shows an empty date instead of a placeholder.
        itemHolder.txt_date.setText(HyUtil.isNoEmpty(bean.getAdd_time()) ? bean.getAdd_time() : "");
        if (HyUtil.isNoEmpty(bean.getLabel())) {
            // With label "A" and content "hi" the text becomes "#A#hi"; empty content gives "#A#".
            itemHolder.txt_comment.setText(String.format("#%1$s#%2$s", HyUtil.isNoEmpty(bean.getLabel()) ? bean.getLabel() : "", HyUtil.isNoEmpty(bean.getContent()) ? bean.getContent() : ""));
            // setCommentText reads back the text just set, so it must run after setText.
            setCommentText(itemHolder.txt_comment, position);
        } else {
            // Without a label only the content is shown, with no '#' marks and no colouring.
            itemHolder.txt_comment.setText(String.format("%1$s", HyUtil.isNoEmpty(bean.getContent()) ? bean.getContent() : ""));
        }
        //设置图片
        List<CircleImageBean> datas = new ArrayList<>();
        if (bean.getImages() != null) {
            itemHolder.img_grid.setVisibility(View.VISIBLE);
            String[] images = bean.getImages();
            for (int i = 0; i < images.length; i++) {
                CircleImageBean imageBean = new CircleImageBean();
                // Each image's id is its index in the array as a string, so the second image gets
                // "1".
                imageBean.setId("" + i);
                imageBean.setImage(images[i]);
                datas.add(imageBean);
            }
            // A new grid adapter is created on every bind rather than refreshing an existing one.
            CircleImageAdapter adapter = new CircleImageAdapter(getContext(), datas);
            itemHolder.img_grid.setAdapter(adapter);
        } else {
            // Posts with a null image array hide the grid as GONE, so it takes no space.
            itemHolder.img_grid.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and captures the row position of this bind, which
        // goes to itemclick as its second argument.
        itemHolder.img_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int gridposition, long id) {
                getClickListener().itemclick(gridposition, position);
            }
        });
    }

    public void setCommentText(TextView commenttext, int position) {
        String comment = commenttext.getText().toString();
        // a is the first '#' and b the last. Here the text always starts with '#', so a is 0; for
        // "#A#hi", b is 2 and the span [0, 3) colours "#A#". A '#' inside the content moves b, so
        // "#A#x#y" colours "#A#x#".
        int a = comment.indexOf("#");
        int b = comment.lastIndexOf("#");
        SpannableStringBuilder spannable = new SpannableStringBuilder(comment);
        // The colour comes from the theme colour resource of the com.hy.frame library, not from
        // this app's resources.
        ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(com.hy.frame.R.color.theme));
        spannable.setSpan(span, a, b + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        commenttext.setText(spannable);
    }

    //点击事件ViewHolder
    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private TextView txt_date;
        private TextView txt_comment;
        private GridView img_grid;
        private LinearLayout lly_click;

        public ItemHolder(View v) {
            super(v);
            // The whole row and lly_click both report to the base listener, which tells them apart
            // by view id.
            v.setOnClickListener(this);
            txt_date = getView(v, R.id.txt_date);
            txt_comment = getView(v, R.id.txt_comment);
            img_grid = getView(v, R.id.img_grid);
            lly_click = getView(v, R.id.lly_click);
            lly_click.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (getListener() != null) {
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
