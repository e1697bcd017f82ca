/*
 * Uploads identity details: two photos, a real name and an id number, posted together to SHIMING.
 * Tapping either image slot sets flag to "1" or "2", creates the shared CameraUtil if needed and
 * opens the PictrueDialog. The dialog's camera or album choice is passed to CameraUtil, whose take
 * and pick callbacks both ask for a crop, and the crop callback stores the file path in the slot
 * named by flag. onActivityResult forwards results to CameraUtil so those callbacks can fire. The
 * confirm button validates all four inputs and sends the files as multipart parts, and a
 * successful reply returns RESULT_OK and closes the screen.
 */
package com.hl.yingtongquan.UI;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.Dialog.PictrueDialog;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.CameraUtil;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;

import java.io.File;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class ConfirmActivity extends BaseActivity implements CameraUtil.CameraDealListener, PictrueDialog.ConfirmDlgListener {
    private ImageView img_zheng, img_fan;
    /**
     * Local file paths of the cropped pictures. They stay empty until onCameraCutSuccess fills
     * them, and updaloadImg checks both before uploading.
     */
    private String img_zhengurl, img_fanurl;
    /**
     * Screen width in pixels, read once in initView to size the image slots.
     */
    private int width;
    /**
     * 相机工具类
     */
    private CameraUtil camera;
    /**
     * 上传图片选择对话框
     */
    private PictrueDialog pictrueDlg;

    /**
     * "1" targets img_zheng and "2" targets img_fan. The default "0" matches neither, so a crop
     * that arrives before any slot tap is ignored.
     */
    private String flag = "0";
    private EditText edit_realname, edit_idcard;

    @Override
    public int initLayoutId() {
        return R.layout.act_confirm;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView() {

        initHeaderBack(R.string.realname_confirm, 0);

        width = this.context.getResources().getDisplayMetrics().widthPixels;

        // Runtime permission calls need API 23, so the storage permission is asked for from Android 6 on.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // This runs on every initView; requestReadExternalPermission itself skips the request
            // when the permission is already granted.
            requestReadExternalPermission();
        }
        img_zheng = getViewAndClick(R.id.img_zheng);
        img_fan = getViewAndClick(R.id.img_fan);

        // Each slot is a square of half the screen width less 10 pixels; for example, a screen
        // 1080 px wide gives 530 x 530, leaving room for two slots side by side.
        img_zheng.getLayoutParams().width = width / 2 - 10;
        img_zheng.getLayoutParams().height = width / 2 - 10;
        img_fan.getLayoutParams().width = width / 2 - 10;
        img_fan.getLayoutParams().height = width / 2 - 10;

        setOnClickListener(R.id.btn_ensure);
        edit_realname = getView(R.id.edit_realname);
        edit_idcard = getView(R.id.edit_idcard);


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
            case R.id.btn_ensure:
                MyLog.e("imgzheng=" + img_zhengurl);
                MyLog.e("imgfan=" + img_fanurl);
                updaloadImg();
                break;
            case R.id.img_zheng:
                // flag must be set before the dialog opens, because the crop result is routed by
                // whatever value flag holds when it arrives.
                flag = "1";
                // CameraUtil is created on the first slot tap and then reused, so both slots share
                // one instance and its callbacks.
                if (camera == null) {
                    camera = new CameraUtil(this, this);
                }
                showPictrueDlg();
                break;
            case R.id.img_fan:
                flag = "2";
                if (camera == null) {
                    camera = new CameraUtil(this, this);
                }
                showPictrueDlg();
                break;
        }
    }

    private void updaloadImg() {
        // The checks run in a fixed order (img_fanurl, img_zhengurl, name, id number), and only
        // the first failure is shown.
        if (HyUtil.isEmpty(img_fanurl)) {
            MyToast.show(context, "请上传身份证反面");
        } else if (HyUtil.isEmpty(img_zhengurl)) {
            MyToast.show(context, "请上传身份证正面");
        } else {
            String name = edit_realname.getText().toString();
            if (HyUtil.isEmpty(name)) {
                MyToast.show(context, "请输入真实姓名");
            } else {
                String idcard = edit_idcard.getText().toString();
                if (HyUtil.isEmpty(idcard)) {
                    MyToast.show(context, "请输入身份证账号");
                } else {
                    File filefan = new File(img_fanurl);
                    File filezheng = new File(img_zhengurl);
                    AjaxParams params = new AjaxParams();

                    if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(NoHttp.getContext()))) {
                        params.put("token", ComUtil_user.getUserToken(NoHttp.getContext()));
                    }

                    // img_fanurl goes out as pic1 and img_zhengurl as pic2; both are labelled
                    // image/jpeg and keep their own file names.
                    params.put("pic1", new FileBinary(filefan, filefan.getName(), "image/jpeg"));
                    params.put("pic2", new FileBinary(filezheng, filezheng.getName(), "image/jpeg"));

                    params.put("idcard", idcard);
                    params.put("name", name);

                    getClient().setShowDialog(true);
                    getClient().post(R.string.SHIMING, params, String.class);

                }
            }
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        MyToast.show(context, "上传成功");
        setResult(RESULT_OK);
        finish();

    }

    /**
     * 拍照/相册/取消框
     */
    private void showPictrueDlg() {
        // The dialog is built once and registered with this activity as its listener; later taps
        // reuse it.
        if (pictrueDlg == null) {
            pictrueDlg = new PictrueDialog(context);
            pictrueDlg.init(this);
        }
        pictrueDlg.show();
    }

    /**
     * 打开相机
     *
     * @param dlg
     */
    @Override
    public void onDlgCameraClick(PictrueDialog dlg) {
        // camera is non-null here, because the dialog opens only after onViewClick has created it.
        camera.onDlgCameraClick();
    }

    /**
     * 打开相册
     *
     * @param dlg
     */
    @Override
    public void onDlgPhotoClick(PictrueDialog dlg) {
        camera.onDlgPhotoClick();
    }

    /**
     * 取消
     *
     * @param dlg
     */
    @Override
    public void onDlgCancelClick(PictrueDialog dlg) {

    }

    /**
     * 拍照成功
     */
    @Override
    public void onCameraTakeSuccess(String uri) {
        MyLog.e("onCameraTakeSuccess: " +uri);
        // A camera shot is cropped with the overload that takes no Uri, while an album pick passes
        // its path as a file Uri; both end in onCameraCutSuccess.
        camera.cropImageUri(4,3, 256);
    }

    /**
     * 获取照片成功
     */
    @Override
    public void onCameraPickSuccess(String path) {
        MyLog.e("onCameraPickSuccess: "+path);
        // The picked value is a plain file path, so the file scheme is prefixed to make a Uri for
        // cropping.
        Uri uri = Uri.parse("file://" + path);
        camera.cropImageUri(uri,4,3, 256);
    }

    /**
     * 裁剪照片成功
     */
    @Override
    public void onCameraCutSuccess(String uri) {
        MyLog.e("onCameraCutSuccess: "+uri);
        File file = new File(uri);
        // The path is stored as well as shown, because updaloadImg reads the stored path and not
        // the ImageView.
        if (flag.equals("1")) {
            img_zheng.setImageURI(Uri.fromFile(file));
            img_zhengurl = uri;
        } else if (flag.equals("2")) {
            img_fan.setImageURI(Uri.fromFile(file));
            img_fanurl = uri;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MyLog.e("requestCode=" + requestCode + "---->" + permissions.toString() + ";grantResults=" + grantResults);
        switch(requestCode) {
            // Request code 0 matches the code passed by requestReadExternalPermission.
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestReadExternalPermission() {

        /* apiVersion>=23,support android6.0 */
            int hasPermission = checkSelfPermission(WRITE_EXTERNAL_STORAGE);
            // The permission is requested only when it is not yet granted and no rationale is due;
            // when a rationale is due, nothing is requested here.
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                MyLog.e("READ permission IS NOT granted...");
                if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                    MyLog.e("11111111111111");
                } else {
                    requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, 0);
                    MyLog.e("222222222222");
                }
            } else {
                //we have the permission
                MyLog.e("READ permission is granted...");
            }
    }






    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded only once the helper exists; before the first slot tap they reach
        // super alone.
        if (camera != null) {
            camera.onActivityResult(requestCode, resultCode, data);
        }
    }
}
