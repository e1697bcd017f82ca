/*
 * Fills item_hot rows of a list adapter from MyCommentResultBean comments: a star rating from the
 * score, the author's head image, name, evaluation time and comment text. getView reuses a row it
 * is handed by reading the ViewCache from the view's tag. It only inflates a row and builds a new
 * cache when no row is given.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.MyCommentResultBean;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hl.yingtongquan.View.RatingBar;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class MyCommentAdapter extends MyBaseAdapter<MyCommentResultBean>{

    public MyCommentAdapter(Context context, List<MyCommentResultBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View v, ViewGroup group) {
        if (v==null){
            v=inflate(R.layout.item_hot);
            // The ViewCache constructor stores itself as the view's tag, so the getTag cast below
            // works for fresh and recycled rows alike. The position argument is not kept.
            new ViewCache(v,position);
        }
        ViewCache h= (ViewCache) v.getTag();
        MyCommentResultBean item= getItem(position);
        // An empty score becomes "0", giving zero stars. A non-empty score must parse as a float;
        // for example, "4.5" gives 4.5 stars. The bar is made non-clickable again on every bind.
        h.ratingBar.setStar(Float.parseFloat(HyUtil.isNoEmpty(item.getScore())?item.getScore():"0"));
        h.ratingBar.setClickable(false);
        ComUtil_user.displayHead(getContext(),h.imghead,item.getHead());

        // A missing user name reads "未知用户" rather than "--".
        h.txt_name.setText(HyUtil.isNoEmpty(item.getUser_name())?item.getUser_name():"未知用户");
        h.txt_time.setText(HyUtil.isNoEmpty(item.getEvaluation_time())?item.getEvaluation_time():"--");
        h.txt_content.setText(HyUtil.isNoEmpty(item.getComment())?item.getComment():"--");

        return v;
    }

    class ViewCache {

        private RatingBar ratingBar;
        private TextView txt_name,txt_time,txt_content;
        private ImageView imghead;



        public ViewCache(View v, int pos) {
            v.setTag(this);
            ratingBar=getView(v,R.id.rb);
            imghead=getView(v,R.id.img_head);
            txt_name=getView(v,R.id.txt_name);
            txt_time=getView(v,R.id.txt_time);
            txt_content=getView(v,R.id.txt_content);
        }
    }
}
