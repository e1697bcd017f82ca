/*
 * Payment confirmation dialog that shows the payment method and amount and asks for a password.
 * The values come from the four-argument constructor and are written into the views in initView.
 * With the single-argument constructor they stay null, so placeholder texts appear and confirm has
 * no listener to reach. Cancel only closes the dialog.
 */
package com.hl.yingtongquan.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;

public class PayDialog extends BaseDialog {

    private TextView txtpayway;
    private TextView txtmoney;
    private EditText editpwd;
    private String money;
    private String payway;
    private String password;
    private PayDialog.EnsureLisetener ensureLisetener;


    public PayDialog(Context context) {
        super(context);
    }

    public PayDialog(Context context, String money, String payway, EnsureLisetener ensureLisetener) {

        super(context);
        this.money = money;
        this.payway = payway;
        this.ensureLisetener = ensureLisetener;
    }


    public interface EnsureLisetener {
        void EnsureClick(String password);
    }


    @Override
    protected int initLayoutId() {
        return R.layout.pay_dialog;
    }

    @Override
    protected void initWindow() {

        windowDeploy(-1f, -2f, 0);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {

        editpwd = getView(R.id.edit_pwd);
        txtpayway = getView(R.id.pay_way);
        txtmoney = getView(R.id.pay_money);
        setOnClickListener(R.id.settings_btnCancle);
        setOnClickListener(R.id.settings_btnEnsure);

        // Null or empty values fall back to placeholder texts. The amount gets a label prefix,
        // e.g. "12.50" shows as "支付金额:12.50".
        txtpayway.setText(HyUtil.isNoEmpty(payway) ? payway : "未知支付方式");
        txtmoney.setText(HyUtil.isNoEmpty(money) ? "支付金额:" + money : "未知金钱");

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void onViewClick(View v) {


        switch (v.getId()) {
            case R.id.settings_btnCancle:
                dismiss();
                break;
            case R.id.settings_btnEnsure:

                // Read when confirm is pressed, so whatever is typed at that moment is sent as is,
                // without trimming.
                String password = editpwd.getText().toString();
                // An empty entry keeps the dialog open with a toast. Otherwise the password goes
                // to the listener, if there is one, first and the dialog closes after.
                if (HyUtil.isEmpty(password)) {
                    MyToast.show(getContext(), "请输入支付密码");
                } else {
                    if (ensureLisetener != null) ensureLisetener.EnsureClick(password);
                    dismiss();
                }
                break;


        }
    }
}
