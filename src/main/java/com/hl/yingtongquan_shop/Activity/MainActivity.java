/*
 * Keeps one instance per tab in fragments and switches them by hiding the visible one and adding
 * or showing the target in main_flyContainer, so every tab keeps its view state. Footer check
 * events carry the position through the NavView tag into changePager, which updates pager and
 * calls switchFragment; sendMsg, back presses and the cart result all steer through the footer by
 * checking one of its children. onRestart refreshes the visible tab, and back leaves the app only
 * after two presses within 2000 ms on tab 0.
 */
package com.hl.yingtongquan_shop.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Common.BaseActivity;
import com.hl.yingtongquan_shop.Common.BaseFragment;
import com.hl.yingtongquan_shop.Fragment.BuyCartFragment;
import com.hl.yingtongquan_shop.Fragment.FindFragment;
import com.hl.yingtongquan_shop.Fragment.MainFragment;
import com.hl.yingtongquan_shop.Fragment.MineFragment;
import com.hl.yingtongquan_shop.Fragment.SelectFragment;
import com.hl.yingtongquan_shop.Util.PermissionUtils;
import com.hy.frame.common.IFragmentListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.NavGroup;
import com.hy.frame.view.NavView;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall's start after login. Hosts five tab fragments behind the footer NavGroup: home,
 * featured, discover, cart and mine. A tab's position is its index in fragments, and pager holds
 * the index currently shown.
 */
@SuppressLint("Registered")
public class MainActivity extends BaseActivity implements IFragmentListener, NavGroup.OnCheckedChangeListener {

    public static final int CHANGE_PAGER = 104;
    /**
     * Index of BuyCartFragment in fragments; it must change along with the list order in initData.
     */
    private static final int PAGER_CART = 3;
    private NavGroup groupFooter;
    private List<BaseFragment> fragments;
    /**
     * Index of the shown fragment. It is set to 0 in initData and otherwise only changed by
     * changePager.
     */
    private int pager;
    /**
     * True for 2000 ms after the first back press on tab 0.
     */
    private boolean isExit;

    @Override
    public int initLayoutId() {
        return R.layout.act_shop_main;
    }

    @Override
    public void initView() {
        hideHeader();
        groupFooter = getView(R.id.main_groupFooter);
        groupFooter.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
        // List order fixes the tab positions 0 to 4.
        if (fragments == null) {
            // Built only once; a repeated initData keeps the same fragment instances.
            fragments = new ArrayList<>();
            fragments.add(new MainFragment());
            fragments.add(new SelectFragment());
            fragments.add(new FindFragment());
            fragments.add(new BuyCartFragment());
            fragments.add(new MineFragment());
        }
        // pager is set before child 0 is checked, so if that check reaches onCheckedChanged,
        // changePager(0) sees the same position and does nothing; the home fragment is added by
        // the transaction below instead.
        pager = 0;
        groupFooter.setCheckedChildByPosition(0);
        // Only the home fragment is added now. The others are added on their first switch.
        getSupportFragmentManager().beginTransaction().add(R.id.main_flyContainer, fragments.get(0)).commit();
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

    /**
     * Fragments may ask for a tab change with CHANGE_PAGER and an Integer position.
     */
    @Override
    public void sendMsg(int flag, Object obj) {
        // Any other flag is ignored. obj is unboxed from Integer, so an obj of another type throws
        // ClassCastException.
        switch (flag) {
            case CHANGE_PAGER:
                if (obj != null) {
                    groupFooter.setCheckedChildByPosition((int) obj);
                }
                break;
        }
    }

    /**
     * Tags hold the tab position as a decimal string.
     */
    @Override
    public void onCheckedChanged(NavGroup group, NavView nav, @IdRes int checkedId) {
        // A NavView without a tag is ignored; a tag that is not a decimal number makes parseInt
        // throw NumberFormatException.
        if (nav.getTag() != null) {
            changePager(Integer.parseInt(nav.getTag().toString()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super hands a result to the fragment (nested ones included) that started the request; that
        // fragment's index sits above the low 16 bits of requestCode.
        super.onActivityResult(requestCode, resultCode, data);
        // A detail screen answers 666 when its cart icon was tapped: show the cart.
        if ((requestCode & 0xffff) == 999 && resultCode == 666) {
            groupFooter.setCheckedChildByPosition(PAGER_CART);
        }
    }

    /**
     * The home page asks for location and storage through the mall's PermissionUtils, which waits
     * for the answer here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /*再次点击系统返回键*/
    @Override
    public void onBackPressed() {
        // Back on any other tab returns to tab 0. Only tab 0 reaches the double-press exit.
        if (pager == 0) {
            exit();
        } else {
            groupFooter.setCheckedChildByPosition(0);
        }
    }

    /**
     * Hides the outgoing page instead of replacing it, so each fragment keeps its state and gets
     * onHiddenChanged. A fragment shown again gets onStartData.
     */
    public void switchFragment(Fragment from, Fragment to) {
        // Returns without any transaction when either fragment is null.
        if (from == null || to == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Custom animations apply only to the operations added after them, so this call has to
        // come before hide, add and show.
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // isAdded tells a first visit from a return; a first visit is added and runs the
        // fragment's own lifecycle.
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.main_flyContainer, to).commit();
        } else {
            transaction.hide(from).show(to).commit();
            ((BaseFragment) to).onStartData();
        }
    }

    private void changePager(int position) {
        // The same position is a no-op. pager is updated before switching so it always names the
        // visible page.
        if (position != pager) {
            // For example, going from tab 0 to 3 takes MainFragment as from and BuyCartFragment as
            // to, then sets pager to 3. A position outside 0 to 4 makes fragments.get throw before
            // pager changes.
            Fragment from = fragments.get(pager);
            Fragment to = fragments.get(position);
            pager = position;
            switchFragment(from, to);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes only the visible page when the activity comes back.
        if (HyUtil.isNoEmpty(fragments)) {
            BaseFragment bf = fragments.get(pager);
            if (bf.isAdded()) {
                bf.onStartData();
            }
        }
    }

    public void exit() {
        // The first press arms isExit and a message that clears it after 2000 ms. A second press
        // within that window goes to the home screen and exits the app.
        if (!isExit) {
            isExit = true;
            MyToast.show(context, "再按一次退出程序");
            // handleMessage ignores the what value of 0 and only clears isExit.
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            getApp().exit();
        }
    }

    /**
     * Created in a field initializer on the thread that builds the activity, so its messages run
     * on that thread, where isExit is also read.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };
}
