/*
 * Shows a centered dialog with four preset cancel reasons, each made of a text and an image that
 * both select it. On confirm it hands the chosen reason's text to a Contentlistener. Selection
 * state lives in the images' selected flags and in content. Confirm only calls back and closes
 * once content holds a reason, and closing by back press or outside touch never calls back.
 */
package com.hl.yingtongquan_shop.Dialog;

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
    private TextView txt1,txt2,txt3,txt4;//选择取消原因4个提示
    private ImageView img1,img2,img3,img4;//4个提示对应的选中图片
    private Contentlistener contentlistener;
     /**
      * Stays null until a reason is picked, then holds the text of the last picked row rather than
      * an index.
      */
     private String content;//用来处理选择的内容
    public CancleDialog(Context context, CancleDialog.Contentlistener contentlistener) {
        super(context);
        this.contentlistener = contentlistener;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.shop_dlg_cancle;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1, -2, Gravity.CENTER);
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
        // Runs before the switch on every click, confirm included, so all four highlights are
        // cleared first and a reason click then lights only its own image.
        initImg();
        switch (v.getId()) {
            case R.id.img1:
            case R.id.txt1:
                img1.setSelected(true);
                content=txt1.getText().toString();
                break;
            case R.id.img2:
            case R.id.txt2:
                img2.setSelected(true);
                content=txt2.getText().toString();
                break;
            case R.id.img3:
            case R.id.txt3:
                img3.setSelected(true);
                content=txt3.getText().toString();
                break;
            case R.id.txt4:
            case R.id.img4:
                img4.setSelected(true);
                content=txt4.getText().toString();
                break;
            case R.id.txt_ensure:
            // With no reason picked, the toast shows and the dialog stays open; once a reason
            // exists, the listener passed to the constructor must be non-null.
            if (HyUtil.isEmpty(content)){
                MyToast.show(getContext(),"请选择取消原因");
                return;
            }
                contentlistener.getContent(content);
                dismiss();
                break;
        }
    }

    public void initImg() {
        img1.setSelected(false);
        img2.setSelected(false);
        img3.setSelected(false);
        img4.setSelected(false);
    }


    public interface Contentlistener {
        void getContent(String info);
    }
}
