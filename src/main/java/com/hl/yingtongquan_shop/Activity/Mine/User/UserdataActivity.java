/*
 * Profile screen. It loads the user's details from DETAIL and shows the avatar and nickname. From
 * here the user can replace the avatar, change the nickname in ChangeUserdataActivity, pick a
 * birthday, sex or area, or open the password screen. An avatar change runs from the picture
 * dialog through CameraUtil and a crop, then uploads to UPHEAD. The nickname screen is started
 * with request code 999; when it returns RESULT_OK, requestData reloads the details so the new
 * name shows. The birthday, sex and area choices are written to their rows.
 */
package com.hl.yingtongquan_shop.Activity.Mine.User;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan.View.timeview.TimePickerView;
import com.hl.yingtongquan_shop.Activity.Login.ChangePwdActivity;
import com.hl.yingtongquan_shop.Bean.UserBean;
import com.hl.yingtongquan_shop.Common.BaseActivity;
import com.hl.yingtongquan_shop.Dialog.PictrueDialog;
import com.hl.yingtongquan_shop.Dialog.SelectDialog;
import com.hl.yingtongquan_shop.Util.AddressUtils.AddressUtils;
import com.hl.yingtongquan_shop.Util.CameraUtil;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.view.KeyValueView;
import com.hy.http.AjaxParams;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("Registered")
public class UserdataActivity extends BaseActivity implements CameraUtil.CameraDealListener, PictrueDialog.ConfirmDlgListener, AddressUtils.GetCityListener {
    private ImageView img_head;
    private KeyValueView kv_nickname;
    private KeyValueView kv_birthday;
    private KeyValueView kv_sex;
    private KeyValueView kv_area;

    private CameraUtil camera;
    private PictrueDialog pictrueDlg;
    private SelectDialog selectdialog;
    private TimePickerView pvTime;
    private AddressUtils utils;

    /**
     * Set only by a DETAIL reply that carries an object. updateUI reads it with no null check, so
     * updateUI relies on being called after such a reply, as onRequestSuccess does.
     */
    private UserBean bean;
    /**
     * Sex options in display order. The dialog's selected index indexes this list directly: 0 is
     * "保密" (keep private), 1 is male and 2 is female.
     */
    private List<String> sexdatas = new ArrayList<String>();
    /**
     * Index of the last sex chosen in the dialog, stored alongside the text written to kv_sex.
     */
    private int sexposition;

    public UserdataActivity() {
    }

    @Override
    public int initLayoutId() {
        return R.layout.shop_act_userdata;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.title_userdata, 0);

        setOnClickListener(R.id.lly_head);

        kv_nickname = getViewAndClick(R.id.kv_nickname);
        kv_birthday = getViewAndClick(R.id.kv_birthday);
        kv_sex = getViewAndClick(R.id.kv_sex);
        kv_area = getViewAndClick(R.id.kv_area);
        img_head = getView(R.id.img_head);

        setOnClickListener(R.id.lly_accountsafe);

        // The picker opens on today's date, does not wrap past the ends of its wheels, and can be
        // dismissed without choosing.
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);

        utils = new AddressUtils(this, true, true);
        // The chosen province, city and area come back through getAddress on this activity.
        utils.setListener(this);
    }

    @Override
    public void initData() {
        // The options are filled in before requestData runs, so the list is ready for the sex
        // dialog.
        sexdatas.add("保密");
        sexdatas.add("男");
        sexdatas.add("女");
        requestData();


    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        // The token is read through NoHttp's global context. When no token is stored, the request
        // goes out without it.
        if (HyUtil.isNoEmpty(ComUtil.getUserToken(NoHttp.getContext()))) {
            params.put("token", ComUtil.getUserToken(NoHttp.getContext()));
        }
        getClient().setShowDialog(true);
        getClient().post(R.string.DETAIL, params, UserBean.class);
    }


    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.DETAIL:
                // A reply with no object leaves bean and the displayed rows unchanged.
                if (result.getObj() != null) {
                    bean = (UserBean) result.getObj();

                    updateUI();

                }
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }


    @Override
    public void updateUI() {
        ComUtil.displayHead(context, img_head, bean.getHead());
        // An empty nickname shows "--" rather than a blank row.
        kv_nickname.getTxtValue().setText(HyUtil.isNoEmpty(bean.getUser_name()) ? bean.getUser_name() : "--");
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.lly_head:
                // CameraUtil is created on the first avatar tap and then reused. The dialog
                // callbacks, the crop calls and onActivityResult all work through this one
                // instance.
                if (camera == null) {
                    camera = new CameraUtil(this, this);
                }
                showPictrueDlg();
                break;
            case R.id.kv_nickname:
                Bundle bundle = new Bundle();
                // The bundle is empty, so ChangeUserdataActivity opens without C_FLAG. The code
                // 999 is the one matched in onActivityResult.
                startActForResult(ChangeUserdataActivity.class, bundle, 999);
                break;
            case R.id.kv_birthday:
                pvTime.show();
                // Each tap sets the listener again, replacing the previous one. The chosen date is
                // written as yyyy-MM-dd, so a day in the third month shows the month as 03.
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        kv_birthday.getTxtValue().setText(format.format(date));
                    }
                });
                break;
            case R.id.kv_sex:
                // A new dialog is built on every tap. The index passed to Ensure is used directly
                // on sexdatas.
                selectdialog = new SelectDialog(context);
                selectdialog.setDatas(sexdatas);
                selectdialog.setListener(new SelectDialog.EnsureListener() {
                    @Override
                    public void Ensure(int selectitem) {
                        kv_sex.getTxtValue().setText(sexdatas.get(selectitem));
                        sexposition = selectitem;

                    }
                });
                selectdialog.show();
                break;
            case R.id.kv_area:
                utils.showpvOptions();
                break;
            case R.id.lly_accountsafe:
                startAct(ChangePwdActivity.class);
                break;
        }
    }


    /**
     * 显示弹框
     */
    private void showPictrueDlg() {
        // The dialog is built once, with this activity as its listener, so its buttons reach the
        // onDlg methods below.
        if (pictrueDlg == null) {
            pictrueDlg = new PictrueDialog(context);
            pictrueDlg.init(this);
        }
        pictrueDlg.show();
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
        camera.cropImageUri(1, 1, 256);
    }

    @Override
    public void onCameraPickSuccess(String path) {
        MyLog.e("onCameraPickSuccess: " + path);
        Uri uri = Uri.parse("file://" + path);
        camera.cropImageUri(uri, 1, 1, 256);
    }

    @Override
    public void onCameraCutSuccess(String uri) {
        MyLog.e("onCameraCutSuccess: " + uri);
        // The cropped file is shown at once, before the upload finishes. It is then sent as the
        // multipart field head, typed image/jpeg and named after the file.
        File file = new File(uri);
        img_head.setImageURI(Uri.fromFile(file));
        AjaxParams params = new AjaxParams();
        if (HyUtil.isNoEmpty(ComUtil.getUserToken(NoHttp.getContext()))) {
            params.put("token", ComUtil.getUserToken(NoHttp.getContext()));
        }
        params.put("head", new FileBinary(file, file.getName(), "image/jpeg"));
        getClient().setShowDialog(true);
        getClient().post(R.string.UPHEAD, params, String.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to CameraUtil first, whatever its code, so camera, gallery and crop
        // results reach it. The 999 case below then handles the return from the nickname screen.
        if (camera != null) {
            camera.onActivityResult(requestCode, resultCode, data);

        }

        switch (requestCode) {
            case 999:
                if (resultCode == RESULT_OK) {
                    requestData();
                }
                break;
        }
    }

    @Override
    public void getAddress(String province, @Nullable String city, @Nullable String area) {
        // The three parts are joined with no separator.
        kv_area.getTxtValue().setText(province+city+area);
    }
}
