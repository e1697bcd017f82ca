/*
 * Creates or edits the user's nickname and posts it to EDITINFO under the key "user_name". A
 * "C_FLAG" extra holds the current nickname and switches the title to the edit wording; without it
 * the field starts empty. The right header button submits the form, and a successful reply returns
 * RESULT_OK and closes the screen.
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

public class ChangeNicknameActivity extends BaseActivity {

    private EditText editcontent;
    /**
     * Holds the value the screen opened with and is used to reject unchanged submissions; it is ""
     * when no extra is given.
     */
    private String nickname = "";

    public int initLayoutId() {

        return R.layout.actchangename;
    }

    public void initView() {
        if (getBundle() != null && getBundle().getString("C_FLAG") != null) {
            setTitle("修改昵称");
            nickname = getBundle().getString("C_FLAG");
        } else {
            setTitle("创建昵称");

        }
        setHeaderLeft(R.mipmap.ico_back_white);
        setHeaderRightTxt(R.string.commit);
        editcontent = getView(R.id.edit_content);
        editcontent.setText(nickname);

    }

    @Override
    public void onRightClick() {
        changeNickRequest();
    }

    private void changeNickRequest() {

        // Empty text is refused first, then text equal to the starting nickname. A new user with
        // no extra can therefore submit any non-empty name.
        if (HyUtil.isEmpty(editcontent.getText().toString())) {
            MyToast.show(context, "请输入昵称");
        } else if (nickname.equals(editcontent.getText().toString())) {
            MyToast.show(context, "请修改您的昵称");
        } else {
            AjaxParams params = new AjaxParams();
            if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(context))) {
                params.put("token", ComUtil_user.getUserToken(context));
            }
            params.put("key", "user_name");
            params.put("user_name", editcontent.getText().toString());


            getClient().setShowDialog(true);
            getClient().post(R.string.EDITINFO, params, String.class);
        }
    }

    public void initData() {

    }


    public void requestData() {

    }

    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        // Only the EDITINFO reply closes the screen; any other request code falls through.
        switch (result.getRequestCode()) {
            case R.string.EDITINFO:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    public void updateUI() {
    }

    public void onViewClick(View v) {
    }
}
