/*
 * Lets the buyer pick up to two spec values for a goods item, shows the matching price and stock,
 * sets a buy count and hands the choice to a ClickListener. The caller fills the value lists,
 * group names, image URL, spec list and hasguige through the setters, and initData then builds one
 * row of tags per group. A tag click stores its value and index and posts to handler, which
 * repaints that row and then posts to handlers, which reruns updateData against speclistbean. The
 * ensure button maps the chosen values to a spec_id before calling back and closing the dialog.
 */
package com.hl.yingtongquan_shop.Dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Bean.Gooddetail.GooddetailBean;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hl.yingtongquan_shop.View.AutoNewLineLayout;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;

import java.util.ArrayList;
import java.util.List;

public class TypeDialog extends BaseDialog implements View.OnClickListener {

    private ImageView imgpic;
    private FrameLayout frame;
    /**
     * When false the goods has no specs: the tag area and frame are hidden, initData only loads
     * the image, and ensure does not require a spec_id.
     */
    private boolean hasguige;
    private TextView txt_money;
    private TextView txt_num;
    private TextView txt_buynum;
    private TextView txt1, txt2, txttype;
    private AutoNewLineLayout autoNewLineLayout1, autoNewLineLayout2;
    private List<String> datas1, datas2;
    private String typename1, typename2;
    private String imgurl;
    private List<GooddetailBean.SpecBean> speclistbean;
    /**
     * The tag views of each row are kept in the same order as datas1 and datas2, so one index from
     * a click addresses both the value and its view.
     */
    private List<TextView> listtext, listtext2;
    private int buynum = 1;
    /**
     * These hold the values currently chosen in each row; spec2 stays "" when there is no second
     * group, so spec1 + spec2 is just spec1.
     */
    private String spec1 = "", spec2 = "";
    private ClickListener ensurelistener;
    /**
     * Set by the ensure button from the spec whose joined values equal the choice; it is not
     * cleared between clicks.
     */
    private String spec_id;
    private ScrollView scrollView;

    public void setHasguige(boolean hasguige) {
        this.hasguige = hasguige;
    }

    public TypeDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_type;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1, -2, Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        frame = getView(R.id.frame);
        setOnClickListener(R.id.img_cancle);
        setOnClickListener(R.id.txt_add);
        setOnClickListener(R.id.txt_jianshao);
        setOnClickListener(R.id.btn_ensure);
        imgpic = getView(R.id.img_pic);
        txt_money = getView(R.id.txt_money);
        txt_num = getView(R.id.txt_num);
        txt_buynum = getView(R.id.txt_buynum);
        txt1 = getView(R.id.txt1);
        txt2 = getView(R.id.txt2);
        txttype = getView(R.id.txt_type);
        autoNewLineLayout1 = getView(R.id.anl_tags);
        autoNewLineLayout2 = getView(R.id.anl_tags2);
        scrollView = getView(R.id.scrollView);
        // hasguige is read here, so its value at this point decides whether the tag area and frame
        // show.
        scrollView.setVisibility(hasguige ? View.VISIBLE : View.GONE);
        frame.setVisibility(hasguige ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the first row of tags; the first tag is drawn as selected, matching spec1, which
     * initData sets to datas1.get(0). Each tag goes into listtext, whose index matches datas1.
     */
    private void updateGridOne() {
        txt1.setText(typename1);
        for (int i = 0; i < datas1.size(); i++) {
            final TextView tv = new TextView(getContext());
            if (i == 0) {
                tv.setBackgroundResource(R.drawable.lly_shapethemecolor);
                tv.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                tv.setBackgroundResource(R.drawable.ll_cir5);
                tv.setTextColor(getContext().getResources().getColor(R.color.black));
            }
            tv.setText(datas1.get(i));
            tv.setPadding(20, 20, 20, 20);
            // Copies i into a final local so the click listener captures this tag's own index.
            final int finalI = i;

            listtext.add(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    spec1 = datas1.get(finalI);
                    // The handler repaints from postion, so it must be set before the message is
                    // sent.
                    postion = finalI;
                    handler.sendEmptyMessage(0);
                }
            });
            autoNewLineLayout1.addView(tv);
        }
    }

    /**
     * Builds the second row the same way as updateGridOne, feeding listtext2, spec2 and postion2.
     */
    private void updateGridTwo() {
        txt2.setText(typename2);
        for (int i = 0; i < datas2.size(); i++) {
            final TextView tv = new TextView(getContext());
            if (i == 0) {
                tv.setBackgroundResource(R.drawable.lly_shapethemecolor);
                tv.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                tv.setBackgroundResource(R.drawable.ll_cir5);
                tv.setTextColor(getContext().getResources().getColor(R.color.black));
            }
            tv.setText(datas2.get(i));
            tv.setPadding(20, 20, 20, 20);
            final int finalI = i;
            listtext2.add(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    spec2 = datas2.get(finalI);
                    postion2 = finalI;
                    handler.sendEmptyMessage(1);
                }
            });
            autoNewLineLayout2.addView(tv);
        }

    }

    /**
     * Index of the selected tag in each row; both start at 0, matching the tags drawn as selected
     * at build time.
     */
    private int postion, postion2;
    // Highlights the selected tag of the first (what == 0) or second group, then refreshes the price
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 comes from the first row and 1 from the second; any other value would repaint
            // the second row. Example: clicking the third tag of row one sets postion to 2, so
            // listtext.get(2) turns white on the theme shape and every other tag turns black on
            // the plain shape.
            if (msg.what == 0) {
                for (int i = 0; i < listtext.size(); i++) {
                    if (postion == i) {
                        listtext.get(postion).setBackgroundResource(R.drawable.lly_shapethemecolor);
                        listtext.get(postion).setTextColor(getContext().getResources().getColor(R.color.white));
                    } else {
                        listtext.get(i).setBackgroundResource(R.drawable.ll_cir5);
                        listtext.get(i).setTextColor(getContext().getResources().getColor(R.color.black));
                    }
                }
            } else {
                for (int i = 0; i < listtext2.size(); i++) {
                    if (postion2 == i) {
                        listtext2.get(postion2).setBackgroundResource(R.drawable.lly_shapethemecolor);
                        listtext2.get(postion2).setTextColor(getContext().getResources().getColor(R.color.white));
                    } else {
                        listtext2.get(i).setBackgroundResource(R.drawable.ll_cir5);
                        listtext2.get(i).setTextColor(getContext().getResources().getColor(R.color.black));
                    }
                }
            }
            // After either group is repainted, handlers recomputes the price and stock for the
            // chosen values.
            handlers.sendEmptyMessage(0);
        }
    };

    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The chosen spec1/spec2 give the price and stock as at opening; a goods with one
            // spec group has no spec_2 (null), which updateData compares by spec_1 alone.
            updateData();
        }
    };

    @Override
    protected void initData() {
        // With hasguige true, datas1, speclistbean and the group names must already be set.
        // datas1, and datas2 when there is a second group, must hold at least one value because
        // the first is taken as the default choice.
        if (hasguige) {
            spec1 = datas1.get(0);
            datas1 = getDatas1();
            datas2 = getDatas2();
            listtext = new ArrayList<>();
            listtext2 = new ArrayList<>();
            typename1 = getTypename1();
            typename2 = getTypename2();
            imgurl = getImgurl();
            speclistbean = getSpeclistbean();
            // spec2 gets a default only when a second group name exists; otherwise it keeps "".
            if (HyUtil.isNoEmpty(typename2)) {
                spec2 = datas2.get(0);
            }
            updateUI();
        } else {
            // Without specs only the image is loaded; the price and stock texts keep what the
            // layout gives them.
            ComUtil.displayImage(getContext(), imgpic, imgurl);
        }
    }

    /**
     * Row two is built before row one. The prompt joins the group names with two spaces, so names
     * A and B give "请选择A  B".
     */
    private void updateUI() {
        ComUtil.displayImage(getContext(), imgpic, imgurl);
        String type = "";
        type = type + typename1;
        if (HyUtil.isNoEmpty(typename2)) {
            autoNewLineLayout2.setVisibility(View.VISIBLE);
            txt2.setVisibility(View.VISIBLE);
            type = type + "  " + typename2;
            updateGridTwo();
        } else {
            autoNewLineLayout2.setVisibility(View.GONE);
            txt2.setVisibility(View.GONE);
        }
        updateGridOne();
        txttype.setText("请选择" + type);
        updateData();
    }

    /**
     * Scans every spec and writes price and stock for each match, so the last match wins; when
     * none matches, the previous texts stay. A null price or stock shows "--"; otherwise stock 5
     * shows as "库存5件".
     */
    private void updateData() {
        if (HyUtil.isEmpty(typename2)) {
            for (int i = 0; i < speclistbean.size(); i++) {
                if (spec1.equals(speclistbean.get(i).getSpec_1())) {
                    txt_money.setText(speclistbean.get(i).getMarket_price() != null ? speclistbean.get(i).getMarket_price() : "--");
                    txt_num.setText(speclistbean.get(i).getStock() != null ? "库存" + speclistbean.get(i).getStock() + "件" : "--");
                }
            }
        } else {
            for (int i = 0; i < speclistbean.size(); i++) {
                if (spec1.equals(speclistbean.get(i).getSpec_1()) && spec2.equals(speclistbean.get(i).getSpec_2())) {
                    txt_money.setText(speclistbean.get(i).getMarket_price() != null ? speclistbean.get(i).getMarket_price() : "--");
                    txt_num.setText(speclistbean.get(i).getStock() != null ? "库存" + speclistbean.get(i).getStock() + "件" : "--");
                }
            }
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.img_cancle:
                dismiss();
                break;
            case R.id.txt_add:
                // buynum is the buy count. It starts at 1 and the minus button clamps it at 1.
                buynum++;
                txt_buynum.setText(buynum + "");
                break;
            case R.id.txt_jianshao:
                // Decrements and then clamps, so pressing minus at 1 leaves the count at 1.
                buynum--;
                if (buynum <= 1) {
                    buynum = 1;
                }
                txt_buynum.setText(buynum + "");
                break;
            case R.id.btn_ensure:
                // The money sent back is whatever updateData last wrote, not a fresh lookup.
                String money = txt_money.getText().toString();
                String num = txt_buynum.getText().toString();
                // Example: spec1 "Red" and spec2 "L" give "RedL", and a spec whose non-empty
                // spec_1 and spec_2 join to "RedL" supplies the id. Only non-empty parts are
                // joined, so a spec with spec_1 "Red" and no spec_2 matches a one-group choice of
                // "Red".
                String type = spec1 + spec2;
                for (GooddetailBean.SpecBean specBean : speclistbean) {
                    String s = "";
                    if (HyUtil.isNoEmpty(specBean.getSpec_1())) {
                        s = s + specBean.getSpec_1();
                    }
                    if (HyUtil.isNoEmpty(specBean.getSpec_2())) {
                        s = s + specBean.getSpec_2();
                    }
                    if (s.equals(type.trim())) {
                        spec_id = specBean.getSpec_id();
                    }
                }
                // With specs and no match, the toast asks for another choice and the dialog stays
                // open; without specs the callback runs even when spec_id is empty.
                if(HyUtil.isEmpty(spec_id)){
                    if(hasguige){
                        MyToast.show(getContext(),"此规格下没有商品，请重新选择");
                        break;
                    }
                }
                // All values are passed as strings; num is the shown count, such as "3".
                getEnsurelistener().ensuerClick(type, num, money, spec_id);
                dismiss();
                break;
        }
    }


    public List<String> getDatas1() {
        return datas1;
    }

    public void setDatas1(@Nullable List<String> datas1) {
        this.datas1 = datas1;
    }

    public List<String> getDatas2() {
        return datas2;
    }

    public void setDatas2(@Nullable List<String> datas2) {
        this.datas2 = datas2;
    }

    public String getTypename1() {
        return typename1;
    }

    public void setTypename1(String typename1) {
        this.typename1 = typename1;
    }

    public String getTypename2() {
        return typename2;
    }

    public void setTypename2(String typename2) {
        this.typename2 = typename2;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public List<GooddetailBean.SpecBean> getSpeclistbean() {
        return speclistbean;
    }

    public void setSpeclistbean(List<GooddetailBean.SpecBean> speclistbean) {
        this.speclistbean = speclistbean;
    }

    /**
     * Receives the joined spec values, the buy count, the price text and the matched spec_id when
     * ensure goes through.
     */
    public interface ClickListener {
        void ensuerClick(String type, String num, String money, String spec_id);
    }

    public ClickListener getEnsurelistener() {
        return ensurelistener;
    }

    public void setEnsurelistener(ClickListener ensurelistener) {
        this.ensurelistener = ensurelistener;
    }
}
