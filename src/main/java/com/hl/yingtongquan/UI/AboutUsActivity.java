/*
 * Shows the app version and a contact number. initData writes the value from
 * ComUtil_user.getVersion into its text view. Tapping the contact row opens the phone dialer with
 * that row's value already filled in, without placing the call.
 */
package com.hl.yingtongquan.UI;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.util.MyLog;
import com.hy.frame.view.KeyValueView;

public class AboutUsActivity extends BaseActivity {
    private KeyValueView kvphone;
    private KeyValueView kvtel;
    private TextView txtversioncode;


    @Override
    public int initLayoutId() {
        return R.layout.act_aboutus;
    }

    @Override
    public void initView() {

        initHeaderBack(R.string.tab_aboutus, 0);
        txtversioncode = getView(R.id.txt_versioncode);
        kvphone = getView(R.id.user_data_kvphone);
        // This is the only view registered for clicks, so onViewClick receives only this id.
        kvtel = getViewAndClick(R.id.user_data_kcontactus);
    }

    @Override
    public void initData() {
        String version = ComUtil_user.getVersion(context);
        txtversioncode.setText(version);
    }

    @Override
    public void requestData() {

    }


    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.user_data_kcontactus:
                String tel = kvtel.getValue().toString();
                MyLog.e("tel=" + tel);
                // ACTION_DIAL with a tel: URI opens the dialer pre-filled with the number. The
                // user still has to press call, and this action needs no call permission.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                break;
        }
        startActivity(intent);
    }
}
