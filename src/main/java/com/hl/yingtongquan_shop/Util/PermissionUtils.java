/*
 * Wraps Android runtime permission requests in static helpers and reports the outcome to one
 * static listener. requestPermission stores the request code, resets the failure counter, and
 * either reports success at once or asks the system for the permissions still missing. The hosting
 * Activity must forward its own result callback to onRequestPermissionsResult here, which matches
 * the stored code and reports success or failure. All state (request code, listener, Activity and
 * failure counter) is static and shared, so a new request replaces the code of any earlier one
 * still pending. With no listener set, the first failure shows a dialog that can open the app's
 * settings page.
 */
package com.hl.yingtongquan_shop.Util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public static final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String PERMISSION_GET_ACCOUNTS = Manifest.permission.READ_CONTACTS;
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String PERMISSION_SEND_SMS = Manifest.permission.SEND_SMS;
    public static final String PERMISSION_RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static final String PERMISSION_SENSORS = Manifest.permission.BODY_SENSORS;
    public static final String PERMISSION_READ_CALENDAR = Manifest.permission.READ_CALENDAR;
    //全部
    public static final int CODE_ALL= 0;
    //录音
    public static final int CODE_AUDIO= 1;
    //读取联系人
    public static final int CODE_GET_ACCOUNTS= 2;
    //拨打电话
    public static final int CODE_PHONE= 3;
    //读取日历
    public static final int CODE_CALENDAR= 4;
    //照相机
    public static final int CODE_CAMERA= 5;
    //GPS
    public static final int CODE_LOCATION= 6;
    //身体传感器
    public static final int CODE_SENSORS= 7;
    //读取存储卡
    public static final int CODE_READ_EXTERNAL_STORAGE= 8;
    //存储卡
    public static final int CODE_STORAGE= 9;
    public static final int CODE_SMS= 10;

    private static final String TAG = "MPermissions";
    /**
     * Overwritten by every requestPermission call; results arriving with any other code are
     * ignored.
     */
    private static int REQUEST_CODE_PERMISSION = 0x00099;
    /**
     * One listener for the whole app; setting a new one replaces the old.
     */
    public static GetPermissionStatusListener permissionStatusListeners;

    /**
     * Set only in onRequestPermissionsResult; the tips dialog is built on this Activity.
     */
    public static Activity contexts;

    public interface GetPermissionStatusListener {
        void Success();
        void Failed();
    }
    public static void setPermissionStatusListener(GetPermissionStatusListener listener) {
        permissionStatusListeners = listener;
    }

    /**
     * 申请危险权限
     */
    public static void requestPermission(Activity activity, String[] permission, int requestCode){
        REQUEST_CODE_PERMISSION = requestCode;
        // Each request notifies its first failure.
        failCount=0;
        // On devices below API 23, or with an empty array, this is true, so Success fires
        // synchronously and no system prompt appears.
        if (checkPermissions(activity, permission)) {
            permissionSuccess(REQUEST_CODE_PERMISSION);
        } else {
            // Includes every permission not yet granted, plus any for which the system reports a
            // rationale should be shown.
            List<String> needPermissions = getDeniedPermissions(activity, permission);
            ActivityCompat.requestPermissions(activity, needPermissions.toArray(new String[needPermissions.size()]), REQUEST_CODE_PERMISSION);
        }
    }

    /**
     * 检测权限
     */
    private static boolean checkPermissions(Activity activity, String[] permissions) {
        // Below Android 6.0, permissions are granted at install, so the loop is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * 获得权限之后的回调
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        contexts = activity;
        // A mismatched code produces no callback at all, neither Success nor Failed.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // Success needs every entry granted; an empty grantResults array also passes as
            // success.
            if (verifyPermissions(grantResults)) {
                permissionSuccess(REQUEST_CODE_PERMISSION);
            } else {
                permissionFail(REQUEST_CODE_PERMISSION);
            }
        }
    }

    /**
     * 确认所有的权限是否都已授权
     */
    private static boolean verifyPermissions(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示提示对话框，提示用户开启应用权限
     */
    private static void showTipsDialog(final Activity context) {
        // The dialog runs on the Activity stored by the latest onRequestPermissionsResult.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling resets the counter so the next failure notifies again; the
                        // settings button leaves it to the next request.
                        failCount=0;
                        if (permissionStatusListeners != null) {
                            permissionStatusListeners.Failed();
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens settings without calling the listener or touching failCount.
                        startAppSettings(context);
                    }
                });
        builder.show();
    }

    /**
     * 启动当前应用设置页面
     */
    private static void startAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI makes the settings screen open this app's own details page.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * 获取权限成功
     */
    public static void permissionSuccess(int requestCode) {
        // Does not reset failCount; only a new request or a cancelled dialog does.
        Log.d(TAG, "获取权限成功=" + requestCode);
        if (permissionStatusListeners != null) {
            permissionStatusListeners.Success();
        }

    }
    /**
     * Counts failures since the last reset so that only the first one notifies.
     */
    private static int failCount=0;
    public static void permissionFail(int requestCode) {
        Log.d(TAG, "获取权限失败=" + requestCode);
        // Only the first failure after a reset (a new request or a cancelled tips dialog)
        // notifies; later ones are just logged.
        failCount++;
        // Example: requestPermission sets 0, the first denial makes it 1 and notifies, and a
        // second denial with no new request makes it 2 and is only logged.
        if(failCount==1) {//只提示一次
            if (permissionStatusListeners != null) {
                permissionStatusListeners.Failed();
            }else{
                //系统默认提示弹窗
                showTipsDialog(contexts);
            }
        }
    }

}
