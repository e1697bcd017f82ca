/*
 * Presents a bottom-anchored list of MapSearchIntentBean results and reports which row the user
 * picks. initView routes the list's item clicks to this dialog, hides the current-location line
 * and sets a fixed caption. initData then fills the list through MapSearchIntentAdapter. Tapping a
 * row hands its index to Arealistner.getarea and closes the dialog, so the caller maps the index
 * back into the same list it passed in.
 */
package com.hl.yingtongquan.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.yingtongquan.Adapter.MapSearchIntentAdapter;
import com.hl.yingtongquan.Bean.MapSearchIntentBean;
import com.hl.yingtongquan.R;
import com.hy.frame.common.BaseDialog;

import java.util.List;

public class SelectAreaDialog  extends  BaseDialog implements AdapterView.OnItemClickListener{
   private ListView listView;
    private LinearLayout lly_area;
    private TextView txt_currentlocation;
    private TextView txt_locationname;
    private List<MapSearchIntentBean> list;
    private Arealistner listner;
    public SelectAreaDialog(Context context, List<MapSearchIntentBean> list,Arealistner listner) {
        super(context);
        this.list=list;
        this.listner = listner;

    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_mapsearch;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1, -2, Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        listView = getView(R.id.list);
        listView.setOnItemClickListener(this);
        lly_area = getView(R.id.lly_area);
        txt_currentlocation = getView(R.id.txt_currentlocation);
        // Hides the current-location line, and the name line below is reused as a fixed caption
        // above the results.
        txt_currentlocation.setVisibility(View.GONE);
        txt_locationname = getView(R.id.txt_locationname);
        txt_locationname.setText("当前搜索到列表");

    }

    @Override
    protected void initData() {
        MapSearchIntentAdapter adapter=new MapSearchIntentAdapter(getContext(),list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onViewClick(View v) {
        // No view clicks are handled here; the only input is row taps, which arrive through
        // onItemClick.
        switch (v.getId()) {
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is the row index in the list given to the constructor, so tapping the third
        // row reports 2.
        listner.getarea(position);
        dismiss();

    }
    public interface Arealistner{
        void getarea(int position);
    }

}
