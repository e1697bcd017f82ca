/*
 * Collects a feedback text and a contact value and sends them with a GET to the FEEDBACK endpoint
 * when the header's right button is pressed. Views are bound in initData. A success reply shows a
 * toast and closes the screen.
 */
package com.hl.yingtongquan.UI;

import android.view.View;
import android.widget.EditText;

import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

public class FeedBackActivity extends BaseActivity {

    private EditText editenter, editcontact;

    @Override
    public int initLayoutId() {
        return R.layout.act_feedback;
    }

    @Override
    public void initView() {
        setTitle("\u610f\u89c1\u53cd\u9988");
        setHeaderLeft(R.mipmap.ico_back_white);
        setHeaderRightTxt(R.string.commit);
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Submission starts only from the header button, and requestData runs the input checks
        // first.
        requestData();
    }

    @Override
    public void initData() {
        editenter = getView(R.id.edit_enter);
        editcontact = getView(R.id.edit_contactway);
    }

    @Override
    public void requestData() {
        String feedback = editenter.getText().toString();
        // Feedback is checked before contact, so only one prompt shows at a time. Nothing is sent
        // until both fields are non-empty.
        if (HyUtil.isEmpty(feedback)) {
            MyToast.show(context, "\u8bf7\u8f93\u5165\u60a8\u5b9d\u8d35\u7684\u610f\u89c1");
        } else {
            String contact = editcontact.getText().toString();
            AjaxParams p = new AjaxParams();
            if (HyUtil.isEmpty(contact)) {
                MyToast.show(context, "\u8bf7\u8f93\u5165\u60a8\u7684\u8054\u7cfb\u65b9\u5f0f");
            } else {
                // The token is added only when the user has one, so feedback can be sent without
                // it.
                if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(context))) {
                    p.put("token", ComUtil_user.getUserToken(context));
                }
                p.put("tel", contact);
                p.put("content", feedback);
                getClient().setShowDialog(true);
                getClient().get(R.string.FEEDBACK, p, String.class);
            }
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.FEEDBACK:
                MyToast.show(context, "\u63d0\u4ea4\u6210\u529f");
                finish();
                break;
        }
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
}
