package com.hl.yingtongquan.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hl.yingtongquan.Bean.UserInfo;
import com.hl.yingtongquan.R;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyShare;
import com.hy.frame.util.MyToast;
import com.yolanda.nohttp.NoHttp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The shopper's login state, input checks and small helpers. The token lives under MyShare key
 * USER_TOKEN2, which BaseFragment.isLogin and BaseActivity.isLogin read.
 */
public class ComUtil_user {
    private static final String USER_TOKEN = "USER_TOKEN2";
    private static final String USER_PHONE = "USER_PHONE2";
    private static final String NET_STATUS = "NET_STATUS";

    /**
     * The Android release, e.g. "6.0.1"; screens ask for runtime permissions when it starts with 6
     * or 7.
     */
    public static String currentapiVersion = Build.VERSION.RELEASE;

    /**
     * null when no shopper is logged in.
     */
    public static String getUserToken(Context context) {
        return new MyShare(context).getString(USER_TOKEN);
    }

    public static String getUserPhone(Context context) {
        return new MyShare(context).getString(USER_PHONE);
    }

    public static boolean isNoLogin(Context context) {
        return getUserToken(context) == null;
    }

    /**
     * Keeps the token of the LOGIN reply and the phone that GETCODE later sends.
     */
    public static void login(Context context, UserInfo info) {
        MyShare share = new MyShare(context);
        share.putString(USER_TOKEN, info.getToken());
        share.putString(USER_PHONE, info.getTel());
    }

    /**
     * A null value removes the key, so getUserToken answers null again.
     */
    public static void loginOut(Context context) {
        MyShare share = new MyShare(context);
        share.putString(USER_TOKEN, null);
        share.putString(USER_PHONE, null);
    }

    public static boolean checkPhone(Context context, String phone) {
        if (HyUtil.isEmpty(phone)) {
            MyToast.show(context, "请输入手机号");
            return false;
        }
        if (!HyUtil.isMobile(phone)) {
            MyToast.show(context, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    public static boolean checkUserPwd(Context context, String pwd) {
        if (HyUtil.isEmpty(pwd)) {
            MyToast.show(context, "请输入密码");
            return false;
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            MyToast.show(context, "密码长度必须大于6位且小于20位");
            return false;
        }
        return true;
    }

    /**
     * The confirmation must be given and equal the new password.
     */
    public static boolean checkNewandold(Context context, String ensure, String pwd) {
        if (HyUtil.isEmpty(ensure)) {
            MyToast.show(context, "请再次输入密码");
            return false;
        }
        if (!ensure.equals(pwd)) {
            MyToast.show(context, "两次输入的密码不一致，请重新输入");
            return false;
        }
        return true;
    }

    /**
     * An empty field shows its hint as the toast.
     */
    public static boolean checkEditEmpty(Context context, EditText edit) {
        if (HyUtil.isEmpty(edit.getText().toString())) {
            MyToast.show(context, HyUtil.isNoEmpty(edit.getHint()) ? edit.getHint().toString() : "请填写完整信息");
            return false;
        }
        return true;
    }

    /**
     * A path without a scheme is taken as relative to API_HOST.
     */
    public static String checkPath(Context context, String url) {
        if (HyUtil.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http") || url.startsWith("file:")) {
            return url;
        }
        return context.getString(R.string.API_HOST) + url;
    }

    /**
     * Seconds since 1970 as "yyyy-MM-dd HH:mm"; any other text is returned unchanged.
     */
    public static String getDateToString(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time) * 1000));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void IntentCall(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void setNetStatus(Context context, int status) {
        new MyShare(context).putString(NET_STATUS, String.valueOf(status));
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Empties the app's cache folders: loaded images and the camera's photos.
     */
    public static void clearCache() {
        Context context = NoHttp.getContext();
        deleteFiles(context.getCacheDir());
        deleteFiles(context.getExternalCacheDir());
    }

    private static void deleteFiles(File dir) {
        if (dir == null || dir.listFiles() == null) {
            return;
        }
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                deleteFiles(file);
            }
            file.delete();
        }
    }

    public static void displayImage(Context context, ImageView iv, String url) {
        Glide.with(context).load(url).into(iv);
    }

    public static void displayHead(Context context, ImageView iv, String url) {
        Glide.with(context).load(url).into(iv);
    }
}
