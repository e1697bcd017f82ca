/*
 * Static helpers keep the shopper's session in MyShare: login writes the token and phone, loginOut
 * clears them, and getUserToken, getUserPhone and isNoLogin read them back, each call opening its
 * own MyShare on the given context. The other helpers stand alone and cover form checks, server
 * paths, timestamps, dialing, connectivity and a stored network status.
 */
package com.hl.yingtongquan.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.EditText;

import com.hl.yingtongquan.Bean.UserInfo;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyShare;
import com.hy.frame.util.MyToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The shopper's login state and small helpers; the input checks, version, cache and image display
 * are the mall's ComUtil's. The token lives under MyShare key USER_TOKEN2, which
 * BaseFragment.isLogin and BaseActivity.isLogin read.
 */
public class ComUtil_user extends ComUtil {
    /**
     * isNoLogin tests the entry under this key, so a renamed key would stop finding tokens already
     * saved under the old one.
     */
    private static final String USER_TOKEN = "USER_TOKEN2";
    private static final String USER_PHONE = "USER_PHONE2";
    /**
     * setNetStatus stores the int here as decimal text, e.g. status 1 becomes "1".
     */
    private static final String NET_STATUS = "NET_STATUS";

    /**
     * The Android release, e.g. "6.0.1".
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
        // Only a null token counts as logged out, and that is the state loginOut leaves behind.
        return getUserToken(context) == null;
    }

    /**
     * Keeps the token of the LOGIN reply and the phone that GETCODE later sends.
     */
    public static void login(Context context, UserInfo info) {
        MyShare share = new MyShare(context);
        // Both values are written as the reply gives them, and a null value removes the key, so a
        // reply without a token leaves the shopper logged out.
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

    /**
     * An empty field shows its hint as the toast.
     */
    public static boolean checkEditEmpty(Context context, EditText edit) {
        if (HyUtil.isEmpty(edit.getText().toString())) {
            // The field's hint doubles as the error message, and a field without a hint gets the
            // generic text.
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
            // An empty url gives an empty string, not the bare host.
            return "";
        }
        // The "http" prefix covers both http: and https:, and local file: URIs pass through
        // unchanged.
        if (url.startsWith("http") || url.startsWith("file:")) {
            return url;
        }
        // Plain concatenation, e.g. "/img/a.png" becomes API_HOST followed by "/img/a.png"; no
        // slash is added between them.
        return context.getString(R.string.API_HOST) + url;
    }

    /**
     * Seconds since 1970 as "yyyy-MM-dd HH:mm"; any other text is returned unchanged.
     */
    public static String getDateToString(String time) {
        try {
            // The seconds are scaled to the milliseconds Date expects, and the result is shown in
            // the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time) * 1000));
        } catch (NumberFormatException e) {
            // Text that is not a whole number, null included, comes back as given.
            return time;
        }
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void IntentCall(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a context that is not an Activity needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which counts as disconnected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void setNetStatus(Context context, int status) {
        new MyShare(context).putString(NET_STATUS, String.valueOf(status));
    }
}
