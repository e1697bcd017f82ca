/*
 * Collects a baby's name, sex and birth date and posts them to the BABY endpoint. initView wires
 * the click targets, marks the male option selected and builds a year-month-day picker that starts
 * at the current time. onViewClick keeps the sex field and the two icons in step, and writes the
 * picked date into txt_borndate. The confirm button runs requestData, which validates the form and
 * posts it; a successful reply returns RESULT_OK and closes the screen.
 */
package com.hl.yingtongquan.UI;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hl.yingtongquan.View.timeview.TimePickerView;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;
import com.yolanda.nohttp.NoHttp;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BabySettingActivity extends BaseActivity {
    private ImageView imgman, imgwomen;
    private TextView txt_borndate;
    private EditText editname;
    /**
     * "0" stands for the male option and "1" for the female option; it starts at "0" so it matches
     * the male icon that initView selects.
     */
    private String sex = "0";
    private TimePickerView pvTime;

    @Override
    public int initLayoutId() {
        return R.layout.act_babysetting;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_baby_setting, 0);
        setOnClickListener(R.id.lly_man);
        setOnClickListener(R.id.lly_woman);
        txt_borndate = getViewAndClick(R.id.txt_borndate);
        setOnClickListener(R.id.btn_ensure);
        editname = getView(R.id.edit_name);
        imgwomen = getView(R.id.img_women);
        imgman = getView(R.id.img_man);

        // The initial icon state must agree with the default sex value, or the form would show one
        // choice and send another.
        imgwomen.setSelected(false);
        imgman.setSelected(true);


        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date());
        // Non-cyclic wheels stop at their ends instead of wrapping round.
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {
        // The name is checked before the date, so with both empty only the name prompt appears and
        // nothing is posted.
        String name = editname.getText().toString();
        if (HyUtil.isEmpty(name)){
            MyToast.show(context,"请输入宝宝名称");
        }else{
            // The date is read from the label text, so it stays empty until the picker has
            // returned a choice.
            String time = txt_borndate.getText().toString();
            if (HyUtil.isEmpty(time)){
                MyToast.show(context,"请选择宝宝出生日期");
            }else{
                AjaxParams params = new AjaxParams();
                params.put("sex",sex);
                params.put("name",name);
                params.put("day",time);
                // The token is added only when the stored one is non-empty; otherwise the post is
                // sent without it.
                if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(NoHttp.getContext()))) {
                    params.put("token", ComUtil_user.getUserToken(NoHttp.getContext()));
                }

                getClient().setShowDialog(true);
                getClient().post(R.string.BABY, params, String.class);
            }
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        MyToast.show(context,"上传成功");
        setResult(RESULT_OK);
        finish();

    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.lly_man:
                imgwomen.setSelected(false);
                imgman.setSelected(true);
                sex = "0";
                break;
            case R.id.lly_woman:
                imgwomen.setSelected(true);
                imgman.setSelected(false);
                sex = "1";
                break;
            case R.id.txt_borndate:
                pvTime.show();
                // The listener is attached on each click, after show(); the formatted text it
                // writes is what requestData later sends as "day".
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // This pattern gives a zero-padded four-digit year, two-digit month and
                        // two-digit day joined by hyphens.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String formatDate = formatter.format(date);

                        txt_borndate.setText(formatDate);
                    }
                });
                break;
            case R.id.btn_ensure:
                requestData();
                break;
        }
    }
}
