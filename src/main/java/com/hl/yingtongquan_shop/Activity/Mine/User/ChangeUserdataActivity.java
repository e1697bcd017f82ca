/*
 * Edits the user's nickname. initView reads an optional C_FLAG string from the launch bundle. When
 * it is present, that string is the current nickname: the title reads "edit nickname" and the
 * field is filled in. Otherwise the title reads "create nickname" and the field starts empty. The
 * header's commit button runs changeNickRequest, which posts the new name to EDITINFO; a
 * successful reply returns RESULT_OK to the caller and closes the screen.
 */
package com.hl.yingtongquan_shop.Activity.Mine.User;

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

/***
 * 修改资料
 */
@SuppressLint("Registered")
public class ChangeUserdataActivity extends BaseActivity {
    private EditText editcontent;
    /**
     * Starts as the empty string and is only replaced by a non-null bundle value, so the equality
     * check in changeNickRequest never meets null.
     */
    private String nickname = "";

    @Override
    public int initLayoutId() {
        return R.layout.act_change_data;
    }

    @Override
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
        if (HyUtil.isEmpty(editcontent.getText().toString())) {
            MyToast.show(context, "请输入昵称");
        } else {
            // An unchanged name is rejected before any request is made. For example, an original
            // "Amy" with "Amy" still in the field shows a prompt and sends nothing.
            if (nickname.equals(editcontent.getText().toString())) {
                MyToast.show(context, "请修改您的昵称");
            } else {
                AjaxParams params = new AjaxParams();
                if (HyUtil.isNoEmpty(ComUtil.getUserToken(context))) {
                    params.put("token", ComUtil.getUserToken(context));
                }
                // The key parameter names the server field being changed, and the new value
                // travels under that same name.
                params.put("key", "user_name");
                params.put("user_name", editcontent.getText().toString());

                getClient().setShowDialog(true);
                getClient().post(R.string.EDITINFO, params, String.class);
            }
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.EDITINFO:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void initData() {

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
}
