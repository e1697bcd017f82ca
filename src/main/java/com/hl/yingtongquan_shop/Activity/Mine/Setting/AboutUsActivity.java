/*
 * Shows the "about us" screen. initView binds the version label and two clickable key-value rows,
 * and initData fills the label from ComUtil.getVersion. A tap on the phone row passes that row's
 * displayed value to the system dialer.
 */
package com.hl.yingtongquan_shop.Activity.Mine.Setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Common.BaseActivity;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.view.KeyValueView;

@SuppressLint("Registered")
public class AboutUsActivity extends BaseActivity {
    private TextView txtversioncode;
    private KeyValueView kvphone;
    private KeyValueView kvtel;

    @Override
    public int initLayoutId() {
        return R.layout.act_about_us;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.title_aboutus, 0);
        txtversioncode = getView(R.id.txt_versioncode);
        kvphone = getViewAndClick(R.id.user_data_kvphone);
        kvtel = getViewAndClick(R.id.user_data_kcontactus);
    }

    @Override
    public void initData() {
        txtversioncode.setText(ComUtil.getVersion(context));
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()){
            case R.id.user_data_kvphone:
                String s = kvphone.getValue().toString();
                MyLog.e("s="+s);
                // ACTION_DIAL opens the dialer with the number already filled in, without placing
                // a call. The number is the row's current value behind a tel: scheme, so a row
                // showing 4001234567 becomes tel:4001234567.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + s));
                startActivity(intent);
                break;
        }
    }
}
