/*
 * Edits one payment account, chosen by the "C_FLAG" extra, and posts the new value to EDITINFO. A
 * "C_FLAG" value of "ali" selects the alipay key and title, and any other value selects weixin.
 * The optional "C_FLAG2" extra pre-fills the field, and a successful reply returns RESULT_OK and
 * closes the screen.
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

public class ChangeAccountActivity extends BaseActivity {
    /**
     * Both fields default to empty; type stays "" if initView finishes early, and then the weixin
     * branch is taken.
     */
    private String type = "",account="";
    private EditText edit;
    @Override
    public int initLayoutId() {
        return R.layout.act_change_account;
    }

    @Override
    public void initView() {
        // Without "C_FLAG" the screen closes at once, and the buttons and edit field are never set
        // up.
        if (getBundle() != null && getBundle().getString("C_FLAG")!= null) {
            if (getBundle().getString("C_FLAG2")!= null) {
                account = getBundle().getString("C_FLAG2");
            }
            type = getBundle().getString("C_FLAG");
            setOnClickListener(R.id.settings_btnCancle);
            setOnClickListener(R.id.settings_btnEnusre);
            edit = getView(R.id.edit_change);
            if (HyUtil.isNoEmpty(account)){
                edit.setText(account);
            }

        }else{
            finish();
        }
    }

    @Override
    public void initData() {
        // This relies on initView having set type. "ali" is compared exactly, so any other string
        // counts as weixin.
        if (type.equals("ali")){
            initHeaderBack(R.string.tab_changeali, 0);
        }else {
            initHeaderBack(R.string.tab_changeweixin, 0);
        }
    }

    @Override
    public void requestData() {
        // Empty input only shows a prompt, and no request is made.
        String content = edit.getText().toString();
        if (HyUtil.isEmpty(content)){
            MyToast.show(context,"请输入账户");
        }else{
            AjaxParams params = new AjaxParams();
            if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(context))) {
                params.put("token", ComUtil_user.getUserToken(context));
            }
            // "key" names the field being changed, and a parameter of the same name carries the
            // value; for example, "ali" sends key=alipay together with alipay=<entered text>.
            if (type.equals("ali")){
                params.put("key", "alipay");
                params.put("alipay",content);
            }else{
                params.put("key", "weixin");
                params.put("weixin",content);
            }

            getClient().setShowDialog(true);
            getClient().post(R.string.EDITINFO, params, String.class);
        }

    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()){
            case R.id.settings_btnCancle:
                finish();
                break;
            case R.id.settings_btnEnusre:
                requestData();
                break;
        }
    }
}
