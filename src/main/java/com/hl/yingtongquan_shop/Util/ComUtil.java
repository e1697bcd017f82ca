/*
 * Keeps the mall session in MyShare under two keys, checks phone and password input, and offers
 * version, cache and image helpers. login writes the token and phone, loginOut clears both, and
 * getUserToken shows whether anyone is logged in. Each check shows one toast for its first failing
 * rule and returns false, so a caller can stop on false without showing a message of its own.
 */
package com.hl.yingtongquan_shop.Util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hl.yingtongquan_shop.Bean.UserBean;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyShare;
import com.hy.frame.util.MyToast;
import com.yolanda.nohttp.NoHttp;

import java.io.File;

/**
 * The mall's login state, input checks and small helpers. The token lives under MyShare key
 * USER_TOKEN, which BaseFragment.isLogin reads.
 */
public class ComUtil {
    private static final String USER_TOKEN = "USER_TOKEN";
    private static final String USER_PHONE = "USER_PHONE";

    /**
     * null when no mall user is logged in.
     */
    public static String getUserToken(Context context) {
        return new MyShare(context).getString(USER_TOKEN);
    }

    /**
     * null when no phone is stored, as after loginOut.
     */
    public static String getUserPhone(Context context) {
        return new MyShare(context).getString(USER_PHONE);
    }

    /**
     * Keeps the token of the LOGIN reply and the phone that GETCODE later sends.
     */
    public static void login(Context context, UserBean bean) {
        MyShare share = new MyShare(context);
        share.putString(USER_TOKEN, bean.getToken());
        share.putString(USER_PHONE, bean.getTel());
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
        // The empty check runs first, so an empty phone never reaches isMobile.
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
        // Lengths 6 to 20 inclusive pass: 5 or 21 characters fail, while 6 and 20 pass.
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
     * Returns versionName of this package, or "" if the package manager cannot find it.
     */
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
        // Uses the context NoHttp holds, so NoHttp must be set up first.
        Context context = NoHttp.getContext();
        deleteFiles(context.getCacheDir());
        // getExternalCacheDir may be null when external storage is unavailable; deleteFiles then
        // returns at once.
        deleteFiles(context.getExternalCacheDir());
    }

    /**
     * Deletes the folder's contents but not the folder itself. Subfolders are emptied first
     * because File.delete fails on a non-empty folder, and failed deletes are ignored.
     */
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

    /**
     * Same Glide call as displayImage, with no extra handling for heads.
     */
    public static void displayHead(Context context, ImageView iv, String url) {
        Glide.with(context).load(url).into(iv);
    }
}
