/*
 * Loads the signed-in user's profile with the DETAIL request and shows name, phone, real-name
 * status, avatar, baby details and Alipay/WeChat accounts. Most rows open an editing screen with
 * request code 999, and a RESULT_OK coming back reloads the profile. The avatar row opens a
 * PictrueDialog whose choices go to CameraUtil. Its capture, pick and crop callbacks lead to an
 * UPHEADS upload, and when that upload succeeds the screen returns RESULT_OK and closes. Each
 * profile load also saves to MyShare whether a pay password is set.
 */
package com.hl.yingtongquan.UI;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.yingtongquan.Bean.UserBabyInfo;
import com.hl.yingtongquan.Bean.UserInfo;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.Dialog.PictrueDialog;
import com.hl.yingtongquan.Pwd.ChangePwdActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.CameraUtil;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyShare;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.KeyValueView;
import com.hy.http.AjaxParams;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;

import java.io.File;

public class UserDataActivity extends BaseActivity implements CameraUtil.CameraDealListener, PictrueDialog.ConfirmDlgListener {

    private ImageView imghead;
    private TextView txt_name;
    private TextView txt_phone;
    private TextView txt_ensure;
    private KeyValueView kvali;
    private KeyValueView kvwxchat;
    private PictrueDialog pictrueDlg;
    /**
     * Created the first time the avatar row is clicked, before the dialog is shown; the dialog
     * callbacks and onActivityResult go through it.
     */
    private CameraUtil camera;
    private UserInfo info;
    private boolean paywordexist;
    private UserBabyInfo babyinfo;

    private TextView txt_babyname;
    private TextView txt_babyage;

    private ImageView imgsex;

    private LinearLayout lly_babyinfomation;

    private LinearLayout lly_ensure;



    @Override
    public int initLayoutId() {
        return R.layout.act_userdata;
    }

    @Override
    public void initView() {

        initHeaderBack(R.string.tab_userdata,0);
        imghead = getView(R.id.img_head);
        txt_name = getView(R.id.txt_name);
        txt_phone = getView(R.id.txt_phone);
        txt_ensure = getViewAndClick(R.id.txt_ensure);
        txt_babyname = getView(R.id.txt_babyname);
        txt_babyage = getView(R.id.txt_babyage);

        // These rows are only registered for clicks; onViewClick dispatches them by id.
        setOnClickListener(R.id.lly_babyname);
        setOnClickListener(R.id.lly_babyage);

        setOnClickListener(R.id.lly_name);

        lly_ensure = getViewAndClick(R.id.lly_ensure);
        lly_babyinfomation = getViewAndClick(R.id.lly_babyinfomation);

        setOnClickListener(R.id.lly_head);
        setOnClickListener(R.id.lly_accountsafe);

        kvali = getViewAndClick(R.id.user_data_kvChangeALI);
        kvwxchat = getViewAndClick(R.id.user_data_kvChangeWX);


        imgsex = getView(R.id.img_sex);

    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        // The token is added only when it is non-empty, and it is read through NoHttp's context
        // rather than the activity's.
        if(HyUtil.isNoEmpty(ComUtil_user.getUserToken(NoHttp.getContext()))) {
            params.put("token",ComUtil_user.getUserToken(NoHttp.getContext()));
        }

        getClient().setShowDialog(true);
        getClient().post(R.string.DETAIL, params, UserInfo.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()){
            case R.string.DETAIL:
                if(result.getObj() != null){
                    // The profile is assigned only here; updateUI and onViewClick both read it.
                    info = (UserInfo) result.getObj();
                    updateUI();
                }
                break;
                case R.string.UPHEADS:
                    MyToast.show(context,"头像上传成功");
                    // After a successful upload the caller gets RESULT_OK and this screen closes
                    // instead of reloading.
                    setResult(RESULT_OK);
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

        // Stores under key "payword" whether the profile's pay password is non-empty.
        if(HyUtil.isNoEmpty(info.getPayword()))
            new MyShare(context).putBoolean("payword",true);
            else   new MyShare(context).putBoolean("payword",false);

        txt_name.setText(info.getUser_name() != null ?info.getUser_name():"--");
        txt_phone.setText(info.getTel() != null ?info.getTel():"--");
        // Status "0" shows not verified and "3" rejected, and both leave the row and text
        // clickable so the user can submit again. "1" verified and "2" under review disable them.
        // Any other value leaves text and clickability unchanged.
        if (info.getShiming().equals("0") )
        {  txt_ensure.setText("未实名");
            txt_ensure.setClickable(true);
            lly_ensure.setClickable(true);
        } else if (info.getShiming().equals("1") ){txt_ensure.setText("已实名");txt_ensure.setClickable(false);lly_ensure.setClickable(false);}
        else if (info.getShiming().equals("2")) {txt_ensure.setText("审核中");txt_ensure.setClickable(false);lly_ensure.setClickable(false);}
        else if (info.getShiming().equals("3")) {    txt_ensure.setText("被拒绝");  txt_ensure.setClickable(true); lly_ensure.setClickable(true);}
        ComUtil_user.displayHead(context,imghead,info.getHead());

        if(info.getBaby() != null){

        Gson gson = new Gson();
        // The baby field is turned into its string form and parsed by Gson into UserBabyInfo.
        babyinfo = gson.fromJson(String.valueOf(info.getBaby()), UserBabyInfo.class);
        if(babyinfo != null){
            txt_babyname.setText(babyinfo.getName() != null?babyinfo.getName():"--");
            txt_babyage.setText(babyinfo.getAge());
        // Sex "0" shows the male icon; every other value shows the female icon.
        if(babyinfo.getSex().equals("0")) {
            imgsex.setBackgroundResource(R.mipmap.ico_man);
        }else {
            imgsex.setBackgroundResource(R.mipmap.ico_women);
        }
        }
          }
        // A null account shows the no_set text instead.
        kvali.setValue(info.getAlipay() != null ?info.getAlipay():getString(R.string.no_set));
        kvwxchat.setValue(info.getWeixin() != null ?info.getWeixin():getString(R.string.no_set));

    }

    @Override
    public void onViewClick(View v) {
        // All branches share this bundle; ConfirmActivity and BabySettingActivity receive it
        // empty.
        Bundle bundle = new Bundle();
        switch (v.getId())
        {
            case R.id.lly_head:
                if(camera == null)
                    camera = new CameraUtil(this,this);
                showPictrueDlg();
                break;
            case R.id.lly_name:
                if(info.getUser_name() != null)
                bundle.putString("C_FLAG",info.getUser_name());
                else   bundle.putString("C_FLAG",null);
                // Every edit screen uses request code 999, which onActivityResult turns into a
                // profile reload on RESULT_OK.
                startActForResult(ChangeNicknameActivity.class,bundle,999);
                break;
            case R.id.lly_ensure:
            case R.id.txt_ensure:
                startActForResult(ConfirmActivity.class,bundle,999);
                break;
            case R.id.lly_accountsafe:
                startAct(ChangePwdActivity.class);
                break;
            case R.id.lly_babyinfomation:
            case R.id.lly_babyname:
            case R.id.lly_babyage:
                startActForResult(BabySettingActivity.class,bundle,999);
                break;
            case R.id.user_data_kvChangeALI:
                bundle.putString("C_FLAG","ali");
                // C_FLAG picks the account type ("ali" or "wx"); C_FLAG2 carries the current value
                // only when one is set.
                if(info.getAlipay() != null)
                bundle.putString("C_FLAG2",info.getAlipay());
                startActForResult(ChangeAccountActivity.class,bundle,999);
                break;
            case R.id.user_data_kvChangeWX:
                bundle.putString("C_FLAG","wx");
                if(info.getWeixin() != null)
                bundle.putString("C_FLAG2",info.getWeixin());
                startActForResult(ChangeAccountActivity.class,bundle,999);
                break;
        }
    }

    private void showPictrueDlg(){
        if(pictrueDlg == null){
            pictrueDlg = new PictrueDialog(context);
            pictrueDlg.init(this);
        }
        pictrueDlg.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed to CameraUtil first so its capture, pick and crop results reach
        // it; the 999 reload check follows.
        if(camera != null)
            camera.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 999 && resultCode == RESULT_OK){
            requestData();
        }
    }
    @Override
    public void onDlgCameraClick(PictrueDialog dlg) {
        camera.onDlgCameraClick();
    }

    @Override
    public void onDlgPhotoClick(PictrueDialog dlg) {
        camera.onDlgPhotoClick();
    }

    @Override
    public void onDlgCancelClick(PictrueDialog dlg) {
    }

    @Override
    public void onCameraTakeSuccess(String path) {
        MyLog.e("onCameraTakeSuccess: " + path);
        // A captured photo is cropped from the location CameraUtil keeps, so no path is passed;
        // picked images pass their URI below.
        camera.cropImageUri(1,1,256);
    }

    @Override
    public void onCameraPickSuccess(String path) {
        MyLog.e("onCameraPickSuccess: " + path);
        Uri uri = Uri.parse("file://" + path);
        camera.cropImageUri(uri,1,1,256);
    }

    @Override
    public void onCameraCutSuccess(String uri) {
        MyLog.e("onCameraCutSuccess: " + uri);
        // The crop result is handled as a file path: it is shown locally at once, before the
        // upload finishes.
        File file = new File(uri);

        imghead.setImageURI(Uri.fromFile(file));

        AjaxParams params = new AjaxParams();
        if(HyUtil.isNoEmpty(ComUtil_user.getUserToken(NoHttp.getContext()))) {
            params.put("token",ComUtil_user.getUserToken(NoHttp.getContext()));
        }

        // The image is sent as a multipart part named "head" with type image/jpeg. The response is
        // parsed as a String, and success is handled under UPHEADS in onRequestSuccess.
        params.put("head", new FileBinary(file,file.getName(), "image/jpeg"));
        getClient().setShowDialog(true);
        getClient().post(R.string.UPHEADS, params, String.class);

    }
}
