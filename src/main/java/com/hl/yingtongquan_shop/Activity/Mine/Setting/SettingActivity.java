/*
 * Settings menu screen. initView registers clicks on six rows, and onViewClick routes each tap.
 * Some rows open another screen (the protocol page, feedback or about us). Others act in place:
 * clearing the cache, logging out and then opening login, or building a web link with a title,
 * thumbnail and description and opening a share panel for WeChat chat and moments. The outcome of
 * a share is reported through umShareListener as a toast.
 */
package com.hl.yingtongquan_shop.Activity.Mine.Setting;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Activity.Login.LoginActivity;
import com.hl.yingtongquan_shop.Activity.Login.XieYiActivity;
import com.hl.yingtongquan_shop.Common.BaseActivity;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.util.MyToast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

@SuppressLint("Registered")
public class SettingActivity extends BaseActivity {


    @Override
    public int initLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_setting, 0);
        setOnClickListener(R.id.settings_kvClean);
        setOnClickListener(R.id.settings_kvFeedback);
        setOnClickListener(R.id.settings_kvAboutus);
        setOnClickListener(R.id.settings_btnLoginOut);
        setOnClickListener(R.id.settings_kvFriend);
        setOnClickListener(R.id.settings_kvProblem);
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
        switch (v.getId()){
            case R.id.settings_kvFriend:
                // The thumbnail is decoded from a bundled image on each tap. The title is the app
                // name followed by a fixed brand sentence, and the description is the app name
                // alone.
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.share_logo);
                UMImage image = new UMImage(SettingActivity.this, bmp);
                UMWeb web = new UMWeb("http://app.so.com/detail/index?pname=com.hl.yingtongquan&id=3915643");
                web.setTitle(getString(R.string.appnames) + "为示例公司旗下独立品牌，特意为千万妈妈研发提供母婴类商品");// 标题
                web.setThumb(image);// 缩略图
                web.setDescription(getString(R.string.appnames));// 描述
                // setDisplayList limits the panel to the two WeChat targets. How the share ends is
                // reported to umShareListener, not back to this method.
                new ShareAction(SettingActivity.this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .open();
                break;
            case R.id.settings_kvClean:
                ComUtil.clearCache();
                // The toast follows clearCache directly and does not depend on any result from it.
                MyToast.show(context, "清除成功");
                break;

            case R.id.settings_kvProblem:
                startAct(XieYiActivity.class);
                break;

            case R.id.settings_kvFeedback:
                startAct(FeedBackActivity.class);
                break;

            case R.id.settings_kvAboutus:
                startAct(AboutUsActivity.class);
                break;

            case R.id.settings_btnLoginOut:
                // Login state is cleared through the application object before the login screen
                // starts, so that screen opens without the old session.
                ComUtil.loginOut(getApp());
                startAct(LoginActivity.class);
                break;
        }
    }

    /**
     * Serves the share panel opened from this screen. onStart does nothing, and each of the other
     * three callbacks turns one outcome into its own toast: success, failure or cancel.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_meida) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            MyToast.show(SettingActivity.this.context,"分享成功");
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MyToast.show(SettingActivity.this.context,"分享失败");
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            MyToast.show(SettingActivity.this.context,"分享取消");
        }};
}
