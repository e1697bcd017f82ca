/*
 * Hosts the app's five bottom-tab screens: a footer NavGroup decides which fragment fills the one
 * container, and pager holds the index of the visible fragment. Tab checks, sendMsg messages,
 * intents carrying CHANGE_PAGER, broadcasts and activity results all end either in a footer
 * selection or in a direct changePager call. changePager hides the old fragment and shows or adds
 * the new one. The middle tab places a phone call instead of switching, and from Android 6 on the
 * activity also asks for coarse location.
 */
package com.hl.yingtongquan;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.Common.BaseFragment;
import com.hl.yingtongquan.Fragment.MainFragment;
import com.hl.yingtongquan.Fragment.MeFragment;
import com.hl.yingtongquan.Fragment.PhoneFragment;
import com.hl.yingtongquan.Fragment.ShopCarFragment;
import com.hl.yingtongquan.Fragment.TypeFragment;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.common.IFragmentListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.NavGroup;
import com.hy.frame.view.NavView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements IFragmentListener, NavGroup.OnCheckedChangeListener {

    /**
     * Serves both as the sendMsg flag and as the "C_FLAG" intent extra value that asks for a tab
     * change.
     */
    public static final int CHANGE_PAGER = 104;
    private NavGroup groupFooter;
    /**
     * Indexed by footer position: 0 MainFragment, 1 TypeFragment, 2 PhoneFragment, 3
     * ShopCarFragment, 4 MeFragment.
     */
    private List<BaseFragment> fragments;
    /**
     * The last tab that switched fragments, so the call tab can put the footer back on it; starts
     * at 0.
     */
    private int lastposition;
    /**
     * Index into fragments of the fragment currently shown; changePager and onBackPressed rely on
     * it.
     */
    private int pager;
    /**
     * The starting tab, taken from the "C_FLAG2" bundle value when that value is non-zero.
     */
    private int flag = 0;
    /**
     * True during the two seconds after a first back press on the home tab.
     */
    private boolean isExit;

    /**
     * Reads the channel string from the application's meta-data; if the package is not found, the
     * empty string is returned.
     */
    public static String getFlavorChannel(Context context) {
        String s = "";
        try {
            final PackageManager pm = context.getPackageManager();
            final ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            s = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
        }
        return s;
    }

    @Override
    public int initLayoutId() {
        return R.layout.act_main;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView() {
        hideHeader();
        groupFooter = getView(R.id.main_groupFooter);
        groupFooter.setOnCheckedChangeListener(this);
        // Runtime permission calls need API 23, so the location check runs from Android 6 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        }
    }

    @Override
    public void initData() {
        // The receiver is registered first, and onDestroy unregisters it.
        initLogin();
        if (getBundle() != null) {
            if (getBundle().getInt("C_FLAG2") != 0) {
                flag = getBundle().getInt("C_FLAG2");
            }
        }
        // The list is built only once, so a repeated initData keeps the existing fragment
        // instances.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(new MainFragment());
            fragments.add(new TypeFragment());
            fragments.add(new PhoneFragment());
            fragments.add(new ShopCarFragment());
            fragments.add(new MeFragment());
        }
        // pager is set before the footer is checked. If the footer listener runs for this call,
        // changePager sees no change, and the fragment is added only by the transaction below.
        pager = flag;
        groupFooter.setCheckedChildByPosition(flag);
        getSupportFragmentManager().beginTransaction().add(R.id.main_flyContainer, fragments.get(flag)).commit();
        if (getIntent().hasExtra("C_FLAG")) {
            if (getIntent().getIntExtra("C_FLAG", 0) == MainActivity.CHANGE_PAGER) {
                int position = getIntent().getIntExtra("C_FLAG2", 0);
                // The C_FLAG2 tab is applied only when pager is above 0, which here means the
                // bundle already gave a non-zero starting tab.
                if (pager > 0) {
                    groupFooter.setCheckedChildByPosition(position);
                }
            }
        }
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void sendMsg(int flag, Object obj) {
        // Only CHANGE_PAGER is handled: a non-null Integer switches fragments directly through
        // changePager and leaves the footer's checked tab as it is.
        switch (flag) {
            case CHANGE_PAGER:
                if (obj != null) {
                    changePager((int) obj);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(NavGroup group, NavView nav, @IdRes int checkedId) {
        Bundle bundle = new Bundle();
        if (nav.getTag() != null) {
            // Each footer tab's tag must be a numeric string equal to its index in fragments,
            // since Integer.parseInt throws on anything else.
            int position = Integer.parseInt(nav.getTag().toString());
            // Tab 2 places a call instead of switching: the footer goes back to lastposition, and
            // the visible fragment stays.
            if (position == 2) {
                groupFooter.setCheckedChildByPosition(lastposition);
                ComUtil_user.IntentCall(context, "000 0000 0000");
            } else {
                lastposition = position;
                changePager(position);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 999 with RESULT_OK sends the user back to the home tab.
        if (requestCode == 999) {
            if (resultCode == RESULT_OK) {
                MyLog.e("执行");
                groupFooter.setCheckedChildByPosition(0);
            }
        }
    }

    /*再次点击系统返回键*/
    @Override
    public void onBackPressed() {
        // Back from any other tab returns to tab 0; only on tab 0 does it reach the exit check.
        if (pager == 0) {
            exit();
        } else {
            groupFooter.setCheckedChildByPosition(0);
        }
    }

    /**
     * Hides from, then either adds to on its first show or shows it and asks it to reload through
     * onStartData; a null argument makes the method do nothing.
     */
    public void switchFragment(Fragment from, Fragment to) {
        if (from == null || to == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.main_flyContainer, to).commit();
        } else {
            transaction.hide(from).show(to).commit();
            // If to is not a BaseFragment the cast fails and is logged, but the transaction has
            // already been committed, so the switch still happens.
            try {
                BaseFragment bf = (BaseFragment) to;
                bf.onStartData();
            } catch (Exception e) {
                MyLog.e("Fragment not extends BaseFragment!");
            }
        }
    }

    private void changePager(int position) {
        // Example: going from pager 0 to position 3 hides fragments[0] and shows fragments[3], and
        // pager becomes 3 before the transaction runs. Asking for the current position does
        // nothing.
        if (position != pager) {
            Fragment from = fragments.get(pager);
            Fragment to = fragments.get(position);
            pager = position;
            switchFragment(from, to);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        MyLog.d(getClass(), "onRestart");
        // When the activity comes back to the foreground, the visible fragment reloads its data;
        // any exception is swallowed.
        if (HyUtil.isNoEmpty(fragments)) {
            try {
                BaseFragment bf = fragments.get(pager);
                if (bf != null && bf.isAdded()) {
                    MyLog.d(bf.getClass(), "onRestart | onStartData");
                    bf.onStartData();
                }
            } catch (Exception e) {
            }
        }
    }

    public void exit() {
        // The first press arms isExit and posts message 0 with a 2000 ms delay; when that message
        // arrives, mHandler clears the flag.
        if (!isExit) {
            isExit = true;
            MyToast.show(context, "再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // A second press inside that window sends the user to the home screen and then asks
            // the application object to exit.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            getApp().exit();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    protected void onDestroy() {
        MyLog.e(getClass(), "主页挂掉");
        // Pairs with the registerReceiver call in initLogin.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Applies the same rule as initData when an existing instance receives a new intent: the
        // C_FLAG2 tab is selected only when the current page is not tab 0.
        if (intent.hasExtra("C_FLAG")) {
            if (intent.getIntExtra("C_FLAG", 0) == MainActivity.CHANGE_PAGER) {
                int position = intent.getIntExtra("C_FLAG2", 0);
                if (pager > 0) {
                    groupFooter.setCheckedChildByPosition(position);
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkLocationPermission() {

        int p = checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // Request code 0 is the code onRequestPermissionsResult handles. When a rationale is due,
        // only a log line is written and no request is made.
        if (p != PackageManager.PERMISSION_GRANTED) {
            Log.e("TAG", "权限未被授予...");
            if (shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                Log.e("TAG", "11111111111111");
            } else {
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
                Log.e("TAG", "222222222222");
            }
        } else {
            Log.e("TAG", "权限被授予...");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // Only a grant of the single requested permission triggers the refresh.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限授予
                    Log.e("TAG", "执行");
                    // The home's one-shot fix started without the permission, so it starts again.
                    notifyFragment(0, null);
                }
                break;
        }
    }

    /**
     * 注册广播
     */
    private void initLogin() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MainActivty");
        // The very low priority puts this receiver after other receivers of the same ordered
        // broadcast.
        intentFilter.setPriority(-1000);
        registerReceiver(receiver, intentFilter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

            MyLog.e("执行通知");
            String action = intent.getAction();
            // The action decides the tab: "MainActivty" returns to tab 0, and "MainFragment"
            // selects tab 2, the call tab.
            if (action.equals("MainActivty")) {
                groupFooter.setCheckedChildByPosition(0);
            }
            if (action.equals("MainFragment")) {
                groupFooter.setCheckedChildByPosition(2);
            }
        }
    };

    /**
     * 通知所有Fragment
     */
    private void notifyFragment(int flag, Object obj) {
        // Only fragments already attached receive the message, so pages that were never opened do
        // not get it.
        if (fragments != null) {
            for (BaseFragment f : fragments) {
                if (f.isAdded()) {
                    f.sendMsg(flag, obj);
                }
            }
        }
    }
}
