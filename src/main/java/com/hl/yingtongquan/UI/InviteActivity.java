/*
 * Displays the user's invite code passed in through the bundle and shares an invitation link that
 * carries it. initView reads the code from C_FLAG and initData puts it into txt_code. The invite
 * button builds a web share with the app logo as thumbnail, offering only the two WEIXIN targets.
 * umShareListener reports success, failure or cancel as toasts.
 */
package com.hl.yingtongquan.UI;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hy.frame.util.MyToast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class InviteActivity extends BaseActivity {

    private TextView txtcode;

    /**
     * Stays empty when the bundle has no C_FLAG string; the shared link and title then carry an
     * empty code.
     */
    private String code = "";

    @Override
    public int initLayoutId() {
        return R.layout.act_invite;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_invitefriennd, 0);
        if (getBundle() != null && getBundle().getString(C_FLAG) != null) {
            code = getBundle().getString(C_FLAG);
        }
        txtcode = getView(R.id.txt_code);
        setOnClickListener(R.id.btn_invite);


    }

    @Override
    public void initData() {
        txtcode.setText(code);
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
            case R.id.btn_invite:
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.share_logo);
                UMImage thumb = new UMImage(this, bmp);
                UMWeb web = new UMWeb("http://invite.example/activity_HMM/invitation?code=" + code);
                // The title uses the text shown in txtcode, which initData set from the same code.
                web.setTitle("【" + getString(R.string.appnames) + "】" + "发现一个好平台，我的邀请码是" + txtcode.getText() + "来填写注册吧！");//标题
                web.setDescription(getString(R.string.appnames));//描述
                web.setThumb(thumb);  //缩略图
                new ShareAction(this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .open();
                break;
        }
    }

    /**
     * onStart does nothing; every other outcome only shows a toast and leaves the activity's state
     * unchanged.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            MyToast.show(context, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MyToast.show(context, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            MyToast.show(context, "分享取消");
        }
    };

}
