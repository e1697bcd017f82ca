/*
 * One InputPwdView lasts as long as this helper and is reused for every show. The nested builder
 * creates the dialog lazily and sets its window to bottom gravity, full width and an optional
 * animation. setListener passes straight through to the view, so it can be set before or after
 * show.
 */
package com.hl.yingtongquan.Utils.PwdUtil;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows InputPwdView in a dialog at the bottom of the screen.
 */
public class MyInputPwdUtil {
    private MyInputDialogBuilder myInputDialogBuilder;
    private InputPwdView inputPwdView;
    private Dialog dialog;

    public MyInputPwdUtil(Context context) {
        myInputDialogBuilder = new MyInputDialogBuilder(context);
        inputPwdView = new InputPwdView(context);
    }

    public MyInputDialogBuilder getMyInputDialogBuilder() {
        return myInputDialogBuilder;
    }

    public void setListener(InputPwdView.InputPwdListener listener) {
        inputPwdView.setListener(listener);
    }

    /**
     * Every show starts with empty boxes. The dialog is built on the first show, so the builder's
     * settings made before it count.
     */
    public void show() {
        inputPwdView.clear();
        if (dialog == null) {
            dialog = myInputDialogBuilder.create(inputPwdView);
        }
        dialog.show();
    }

    public void hide() {
        // Before the first show there is no dialog, so hide does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static class MyInputDialogBuilder {
        private Context context;
        /**
         * 0 means no custom animation, because create applies only a nonzero style.
         */
        private int animStyle;

        public MyInputDialogBuilder(Context context) {
            this.context = context;
        }

        public MyInputDialogBuilder setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        private Dialog create(InputPwdView view) {
            Dialog dialog = new Dialog(context);
            // Window features must be requested before setContentView adds content.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // Full screen width, and only as tall as the pad needs.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            if (animStyle != 0) {
                window.setWindowAnimations(animStyle);
            }
            return dialog;
        }
    }
}
