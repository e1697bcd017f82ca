// Stand-in for the hy frame library (com.hy.frame / com.hy.http, not served by any registry), written from this project's calls: only the members it calls.
package com.hy.frame.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {
    private static boolean tipsShown;

    private PermissionUtils() {
    }

    /** Asks only for the permissions not granted yet. */
    public static void requestPermission(Activity activity, String[] perms, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /** On a denial, shows once a tips dialog that leads to the app's settings page. */
    public static void onRequestPermissionsResult(final Activity activity, int requestCode, String[] perms, int[] grants) {
        for (int g : grants) {
            if (g != PackageManager.PERMISSION_GRANTED) {
                if (!tipsShown) {
                    tipsShown = true;
                    new AlertDialog.Builder(activity)
                            .setTitle("提示信息")
                            .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", (d, w) -> activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + activity.getPackageName()))))
                            .show();
                }
                return;
            }
        }
    }
}
