/*
 * Sends an application request for the signed-in user when btnCommit is pressed and closes the
 * screen once it succeeds. The token is attached only when it is non-empty. The String reply is
 * not read; only its request code is checked. Errors are handled by BaseActivity's onRequestError
 * alone, so the screen stays open after a failure.
 */
package com.hl.yingtongquan.UI;

import android.view.View;

import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

public class InviteMoreActivity extends BaseActivity {


    @Override
    public int initLayoutId() {
        return R.layout.act_invite_more;
    }

    @Override
    public void initView() {

        initHeaderBack(R.string.tab_apply, 0);

        setOnClickListener(R.id.btnCommit);//立即申请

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
        switch (v.getId()) {
            case R.id.btnCommit:
                AjaxParams params=new AjaxParams();
                if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(context))) {
                    params.put("token", ComUtil_user.getUserToken(context));
                }
                getClient().setShowDialog(true);
                getClient().post(R.string.APPLY,params,String.class);
                break;


        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);

    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()){
            case R.string.APPLY:
                MyToast.show(context,"申请成功");
                // finish runs only after a successful APPLY reply, returning the user to the
                // previous screen.
                finish();
                break;

        }

    }
}
