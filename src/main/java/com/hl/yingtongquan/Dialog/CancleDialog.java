/*
 * Dialog offering four reason rows, each with a label and an icon, where tapping either part
 * selects that row. Every tap first clears all four icons, then marks the chosen one and remembers
 * its label text as the reason. The confirm button hands the remembered reason to the listener and
 * closes the dialog, or shows a toast when no row has been chosen yet.
 */
package com.hl.yingtongquan.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;

public class CancleDialog extends BaseDialog {

    private TextView txt1, txt2, txt3, txt4;
    private ImageView img1, img2, img3, img4;
    /**
     * Label text of the last row picked. It stays null until the first pick, which blocks confirm.
     */
    private String content;
    private CancleDialog.Contentlistener contentlistener;


    public CancleDialog(Context context, CancleDialog.Contentlistener contentlistener) {
        super(context);
        this.contentlistener = contentlistener;
    }


    @Override
    protected int initLayoutId() {
        return R.layout.dlg_cancle;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1f, -2f, Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }


    @Override
    protected void initView() {
        txt1 = getViewAndClick(R.id.txt1);
        txt2 = getViewAndClick(R.id.txt2);
        txt3 = getViewAndClick(R.id.txt3);
        txt4 = getViewAndClick(R.id.txt4);
        img1 = getViewAndClick(R.id.img1);
        img2 = getViewAndClick(R.id.img2);
        img3 = getViewAndClick(R.id.img3);
        img4 = getViewAndClick(R.id.img4);
        setOnClickListener(R.id.txt_ensure);


    }

    @Override
    protected void initData() {


    }


    @Override
    protected void onViewClick(View v) {
        // Clearing runs on every click, including confirm, so pressing confirm also unmarks the
        // selected icon while the remembered reason stays.
        initImg();
        switch (v.getId()) {
            case R.id.img1:
            case R.id.txt1:
                img1.setSelected(true);
                content = txt1.getText().toString();

                break;
            case R.id.img2:
            case R.id.txt2:
                img2.setSelected(true);
                content = txt2.getText().toString();
                break;
            case R.id.img3:
            case R.id.txt3:
                img3.setSelected(true);
                content = txt3.getText().toString();
                break;
            case R.id.txt4:
            case R.id.img4:
                img4.setSelected(true);
                content = txt4.getText().toString();
                break;
            case R.id.txt_ensure:

                // The check uses the remembered label, not the icons, so an earlier pick still
                // confirms.
                if (HyUtil.isEmpty(content)) {
                    MyToast.show(getContext(), "请选择取消原因");
                } else {
                    contentlistener.getContent(content);
                    dismiss();
                }

                break;

        }
    }

    /**
     * Resets all four icons; since it runs before each click is handled, at most one row looks
     * selected.
     */
    public void initImg() {
        img1.setSelected(false);
        img2.setSelected(false);
        img3.setSelected(false);
        img4.setSelected(false);
    }

    public interface Contentlistener {
        void getContent(String content);
    }


}
