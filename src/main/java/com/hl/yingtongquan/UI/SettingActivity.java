/*
 * A settings screen whose rows open other screens, clear the local cache, share an app page, or
 * log the user out. initView registers six clickable views, and onViewClick dispatches on their
 * ids. Sharing builds a web card with a title, thumbnail and description. It opens the Umeng share
 * panel limited to the WEIXIN and WEIXIN_CIRCLE targets and reports the outcome through
 * umShareListener. Logging out first clears the stored login, then revokes the WEIXIN
 * authorization. LoginActivity opens only when that revocation completes.
 */
package com.hl.yingtongquan.UI;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.Pwd.LoginActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.util.MyToast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

//设置界面
public class SettingActivity extends BaseActivity {

    @Override
    public int initLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_setting, 0);
        setOnClickListener(R.id.settings_kvFriend);
        setOnClickListener(R.id.settings_kvProblem);
        setOnClickListener(R.id.settings_kvClean);
        setOnClickListener(R.id.settings_kvFeedback);
        setOnClickListener(R.id.settings_kvAboutus);
        setOnClickListener(R.id.settings_btnLoginOut);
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
            case R.id.settings_kvFriend:
                // The logo bitmap is decoded again on every tap and wrapped as the share
                // thumbnail.
                Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),R.mipmap.share_logo);
                UMImage image = new UMImage(this,thumb);
                UMWeb web = new UMWeb("http://app.so.com/detail/index?pname=com.hl.yingtongquan&id=3915643");
                // The title is the app name followed by a fixed slogan; the description below is
                // the app name alone.
                web.setTitle(getString(R.string.appnames)+"为示例集团旗下独立品牌，特意为千万妈妈研发提供母婴类商品");//标题
                web.setThumb(image);  //缩略图
                web.setDescription(getString(R.string.appnames));//描述
                new ShareAction(this)
                        .withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).open();
                break;
            case R.id.settings_kvProblem:
                startAct(XieYiActivity.class);
                break;
            case R.id.settings_kvClean:
                // The success toast follows clearCache directly, without checking any result.
                ComUtil_user.clearCache();
                MyToast.show(context, "清除成功");
                break;
            case R.id.settings_kvFeedback:
                startAct(FeedBackActivity.class);
                break;
            case R.id.settings_kvAboutus:
                startAct(AboutUsActivity.class);
                break;
            case R.id.settings_btnLoginOut:
                // loginOut runs before deleteOauth is called, so it is not undone if deleteOauth
                // later reports an error.
                ComUtil_user.loginOut(getApp());
                UMShareAPI.get(context).deleteOauth(SettingActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        MyToast.show(context,"退出成功");

                        Bundle b=new Bundle();
                        b.putString("C_FLAG","loginout");
                        // Only onComplete reaches LoginActivity; onError shows a toast and
                        // onCancel does nothing, leaving the user on this screen.
                        startAct(LoginActivity.class,b);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        MyToast.show(context,"退出失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {

                    }
                });
                break;
        }
    }

    /**
     * One listener serves every share started here; onStart does nothing, and each of the other
     * three callbacks shows one toast.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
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
