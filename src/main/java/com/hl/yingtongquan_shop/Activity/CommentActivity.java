/*
 * Lets the user rate an item with a star bar and a text comment, then submits both. initView reads
 * the image address (C_FLAG) and record id (C_FLAG2) from the bundle and shows the image. The
 * header's right button calls requestData, which sends the comment; onRequestSuccess then reports
 * success, returns RESULT_OK and closes. ratingscore holds the last rating as text.
 */
package com.hl.yingtongquan_shop.Activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Common.BaseActivity;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hl.yingtongquan_shop.View.RatingBar;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

@SuppressLint("Registered")
public class CommentActivity extends BaseActivity implements RatingBar.OnRatingChangeListener{
    private EditText edit_content;
    private ImageView img_goods;

    private RatingBar ratingBar;
    /**
     * Matches setStar(5.0f) in initView, so an untouched bar submits "5.0".
     */
    private String ratingscore = "5.0";
    private String imgurl;
	private String recid;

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
		initHeaderBackTxt(R.string.comment, R.string.commit);
		ratingBar = (com.hl.yingtongquan_shop.View.RatingBar)getView(R.id.rb);
		edit_content=getView(R.id.edit_content);
		ratingBar.setOnRatingChangeListener(this);
		ratingBar.setStar(5.0f);

		img_goods = getView(R.id.img_goods);
		ComUtil.displayImage(context,img_goods,imgurl);
	}

	@Override
    public void onRightClick() {
        super.onRightClick();
		requestData();
    }

	@Override
	public void initData() {

	}

	@Override
	public void onViewClick(View v) {

	}
    @Override
    public void onRatingChange(float RatingCount) {
        // Float to text, e.g. 3.5f becomes "3.5" and 4f becomes "4.0".
        ratingscore= RatingCount+"";
    }


	@Override
	public void requestData() {
		String content = edit_content.getText().toString();

		if (HyUtil.isEmpty(content)) {
			MyToast.show(context, "请输入您的评价");
		}else {
			// Without a record id nothing is sent and no message is shown.
			if (HyUtil.isNoEmpty(recid)) {
				AjaxParams params = new AjaxParams();
				// The token is sent only when the user has one stored.
				if (HyUtil.isNoEmpty(ComUtil.getUserToken(context))) {
					params.put("token", ComUtil.getUserToken(context));///登录成功返回的用户标识
				}
				params.put("rec_id", recid);//要评价的商品id
				params.put("Score", ratingscore);//评分
				params.put("comment", content);//评论内容
				getClient().setShowDialog(true);
				getClient().get(R.string.USERCOMMENT, params,String.class);
			}
		}
	}

	@Override
	public void onRequestSuccess(ResultInfo result) {
		super.onRequestSuccess(result);
		MyToast.show(context,"评价成功,谢谢您的评价");
		// RESULT_OK tells the opener that a comment was saved.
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

}
