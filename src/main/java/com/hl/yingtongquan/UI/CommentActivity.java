/*
 * Submits a star rating and a text review for one order item. The image URL from "C_FLAG" is shown
 * beside the form, and "C_FLAG2" supplies the rec_id. The RatingBar reports changes into
 * ratingscore, and the right header button sends rec_id, Score and comment as a GET to
 * USERCOMMENT. A successful reply returns RESULT_OK and closes the screen.
 */
package com.hl.yingtongquan.UI;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hl.yingtongquan.View.RatingBar;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

public class CommentActivity extends BaseActivity implements RatingBar.OnRatingChangeListener {
    private ImageView img_goods;
    /**
     * ratingscore starts at "5.0" to match the five stars set in initView, so an untouched bar
     * still sends a score.
     */
    private String imgurl,recid,ratingscore="5.0";
    private RatingBar ratingBar;
    private EditText edit_content;

    @Override
    public int initLayoutId() {

        return R.layout.act_comment;
    }

    @Override
    public void initView() {
        if (getBundle() != null && getBundle().getString("C_FLAG") != null) {
            imgurl = getBundle().getString("C_FLAG");
        }
        if (getBundle() != null && getBundle().getString("C_FLAG2") != null) {
            recid = getBundle().getString("C_FLAG2");
        }
        initHeaderBackTxt(R.string.comment,R.string.commit);
        ratingBar = getView(R.id.rb);
        edit_content = getView(R.id.edit_content);

        ratingBar.setOnRatingChangeListener(this);
        ratingBar.setStar(5.0f);
        img_goods = getView(R.id.img_goods);
        ComUtil_user.displayImage(context, img_goods, imgurl);
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {
        String content = edit_content.getText().toString();
        // If there is text but no rec_id, nothing happens and no prompt is shown.
        if (HyUtil.isEmpty(content)){
            MyToast.show(context,"请输入您的评价");
        }else if (HyUtil.isNoEmpty(recid)){
            AjaxParams params = new AjaxParams();
            if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(context))) {
                params.put("token", ComUtil_user.getUserToken(context));
            }
            params.put("rec_id",recid);
            params.put("Score",ratingscore);
            params.put("comment",content);

            getClient().setShowDialog(true);
            getClient().get(R.string.USERCOMMENT, params, String.class);
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        MyToast.show(context,"评价成功,谢谢您的评价");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onRightClick() {
        // super runs first, then the form is validated and sent.
        super.onRightClick();
        requestData();
    }
    @Override
    public void onRatingChange(float ratingCount) {
        // The float is turned into a string by concatenation; for example, 3.5f gives "3.5" and 4f
        // gives "4.0".
        ratingscore = ratingCount+"";
    }
}
