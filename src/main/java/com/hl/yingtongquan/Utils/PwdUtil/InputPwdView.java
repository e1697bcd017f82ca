/*
 * The constructor builds the whole view in code: a title row, six boxes, the forget link and a
 * keypad of three keys per row laid out from KEYS. A key tap goes to onKey, which edits the pwd
 * buffer, redraws the boxes through showPwd and calls finishPwd once six digits are in. The close
 * mark and the forget link call the listener directly. pwd is the only input state, and clear
 * resets it.
 */
package com.hl.yingtongquan.Utils.PwdUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six-digit pay password pad: a close mark, six boxes, "forget" and a number pad. The sixth digit
 * hands the password to the listener.
 */
public class InputPwdView extends LinearLayout {
    private static final int PWD_LENGTH = 6;
    /**
     * Read three per row: 1 2 3, 4 5 6, 7 8 9, then a key with no text, 0 and delete; onKey
     * ignores the key with no text.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
    private TextView[] boxes = new TextView[PWD_LENGTH];
    private StringBuilder pwd = new StringBuilder();
    private InputPwdListener listener;

    public InputPwdView(Context context) {
        this(context, null);
    }

    public InputPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = dp(10);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView txtClose = text("×", 24);
        txtClose.setPadding(pad * 2, pad, pad * 2, pad);
        txtClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.hide();
                }
            }
        });
        top.addView(txtClose);
        TextView txtTitle = text("请输入支付密码", 17);
        top.addView(txtTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // A fixed spacer roughly as wide as the close mark, which keeps the title near the middle
        // of the row.
        top.addView(new View(context), new LayoutParams(dp(52), 1));
        addView(top);

        LinearLayout lly_boxes = new LinearLayout(context);
        lly_boxes.setPadding(pad * 2, pad, pad * 2, 0);
        for (int i = 0; i < PWD_LENGTH; i++) {
            GradientDrawable border = new GradientDrawable();
            // A 1 px grey border around each box.
            border.setStroke(1, Color.GRAY);
            boxes[i] = text("", 20);
            boxes[i].setBackground(border);
            // Zero width with weight 1 splits the row equally among the six boxes.
            lly_boxes.addView(boxes[i], new LayoutParams(0, dp(45), 1));
        }
        addView(lly_boxes);

        TextView txtForget = text("忘记密码？", 14);
        txtForget.setGravity(Gravity.RIGHT);
        txtForget.setPadding(pad * 2, pad, pad * 2, pad);
        txtForget.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.forgetPwd();
                }
            }
        });
        addView(txtForget);

        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // A new row starts at keys 0, 3, 6 and 9, so the twelve keys make four rows of three.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            // Copied to a final local so that each click listener keeps its own key.
            final String key = KEYS[i];
            TextView txtKey = text(key, 22);
            txtKey.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
            txtKey.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey(key);
                }
            });
            LayoutParams lp = new LayoutParams(0, dp(52), 1);
            lp.setMargins(1, 1, 1, 1);
            row.addView(txtKey, lp);
        }
    }

    public void setListener(InputPwdListener listener) {
        this.listener = listener;
    }

    /**
     * Empties the boxes for a new entry.
     */
    public void clear() {
        pwd.setLength(0);
        showPwd();
    }

    private void onKey(String key) {
        if (key.equals("删除")) {
            // Delete on an empty buffer does nothing.
            if (pwd.length() > 0) {
                pwd.deleteCharAt(pwd.length() - 1);
            }
        } else if (key.length() > 0 && pwd.length() < PWD_LENGTH) {
            pwd.append(key);
        }
        showPwd();
        // key.length() == 1 leaves out the delete key, so a delete never reports. A digit pressed
        // while all six boxes are full adds nothing and calls finishPwd again with the same six
        // digits.
        if (key.length() == 1 && pwd.length() == PWD_LENGTH && listener != null) {
            listener.finishPwd(pwd.toString());
        }
    }

    private void showPwd() {
        for (int i = 0; i < PWD_LENGTH; i++) {
            // Each filled box shows a dot and never the digit itself.
            boxes[i].setText(i < pwd.length() ? "●" : "");
        }
    }

    private TextView text(String s, int sp) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel, e.g. 10 dp is 30 px at density 3 and 15 px at density 1.5.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface InputPwdListener {
        /**
         * The close mark was tapped.
         */
        void hide();

        /**
         * The forget link was tapped.
         */
        void forgetPwd();

        /**
         * The sixth digit was entered.
         */
        void finishPwd(String pwd);
    }
}
