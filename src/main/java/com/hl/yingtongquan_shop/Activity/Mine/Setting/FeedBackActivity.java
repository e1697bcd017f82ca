/*
 * Collects a feedback text and a contact and sends them to the FEEDBACK endpoint. initView sets up
 * the header with a commit button, and initData binds the two edit fields. The commit button calls
 * requestData, which checks both fields, builds the parameters and issues a GET through the shared
 * client. When the reply for that request code arrives, onRequestSuccess shows a toast and closes
 * the screen.
 */
package com.hl.yingtongquan_shop.Activity.Mine.Setting;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Common.BaseActivity;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

@SuppressLint("Registered")
public class FeedBackActivity extends BaseActivity {
    private EditText editenter;
    private EditText editcontact;

    @Override
    public int initLayoutId() {
        return R.layout.act_feedback;
    }

    @Override
    public void initView() {
        setTitle("意见反馈");
        setHeaderLeft(R.mipmap.ico_back_white);
        setHeaderRightTxt(R.string.commit);
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // The commit button uses requestData as its submit action, so each tap sends a fresh
        // request once both fields pass the checks.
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

        // An empty feedback returns before the contact is read, so the user gets one prompt at a
        // time: feedback first, then contact.
        if (HyUtil.isEmpty(feedback)) {
            MyToast.show(context, "请输入您宝贵的意见");
            return;
        }

        String contact = editcontact.getText().toString();

        AjaxParams params = new AjaxParams();

        if (HyUtil.isEmpty(contact)) {
            MyToast.show(context, "请输入您的联系方式");
            return;
        }
        // The token is added only when one is stored, so feedback from a user who is not logged in
        // goes out without it.
        if (HyUtil.isNoEmpty(ComUtil.getUserToken(context))) {
            params.put("token", ComUtil.getUserToken(context));
        }

        params.put("tel", contact);// 联系方式
        params.put("content", feedback);// 反馈内容

        // The client shows a loading dialog while the request runs. R.string.FEEDBACK doubles as
        // the request code that onRequestSuccess matches.
        getClient().setShowDialog(true);
        getClient().get(R.string.FEEDBACK, params, String.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()){
            case R.string.FEEDBACK:
                MyToast.show(context, "提交成功");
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
