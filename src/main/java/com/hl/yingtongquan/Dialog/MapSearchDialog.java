/*
 * Bottom sheet listing areas to pick from, with a row above showing the current location. Picking
 * a list item reports its position with a null name and closes the dialog. Tapping the
 * current-location row reports position 0 with that location's name and leaves the dialog open.
 * The listener is the only output.
 */
package com.hl.yingtongquan.Dialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.yingtongquan.Adapter.MapLocationAreaAdapter;
import com.hl.yingtongquan.R;
import com.hy.frame.common.BaseDialog;

import java.util.List;

public class MapSearchDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    private ListView listView;
    private TextView txtcurrentlocation;
    private List<String> arealist;
    private String currentArea;
    /**
     * Current location with the country name stripped, or null when none was given.
     */
    private String area;
    //设置监听
    private MapSearchDialog.GetAreaListener areaListener;

    public MapSearchDialog(Context context, List<String> arealist, String currentArea, MapSearchDialog.GetAreaListener areaListener) {
        super(context);
        this.arealist = arealist;
        this.currentArea = currentArea;
        this.areaListener = areaListener;
    }


    @Override
    protected int initLayoutId() {
        return R.layout.dlg_mapsearch;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1f, -2f, Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }


    @Override
    protected void initView() {
        listView = getView(R.id.list);
        listView.setOnItemClickListener(this);
        txtcurrentlocation = getView(R.id.txt_currentlocation);
        setOnClickListener(R.id.lly_area);
    }

    @Override
    protected void initData() {

        if (currentArea != null) {
            // Example: "中国XY" becomes "XY"; a location without that text is kept as is.
            if (currentArea.contains("中国")) {
                area = currentArea.replace("中国", "");
            } else {
                area = currentArea;
            }
        }
        // Shown as a hint rather than as text, with a fixed placeholder when no location is known.
        txtcurrentlocation.setHint(area != null ? area : "未知区域");
        MapLocationAreaAdapter adapter=new MapLocationAreaAdapter(getContext(),arealist);
        listView.setAdapter(adapter);

    }


    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {

            case R.id.lly_area:

                // Reports position 0 with the current area, which is null when no location was
                // given; the dialog stays open.
                areaListener.getArea(0, area);

                break;
            default:
                break;

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // List picks send no name, so the listener has to look the entry up by position in its own
        // list.
        areaListener.getArea(position, null);
        dismiss();
    }

    //    获取当前地址的监听
    public interface GetAreaListener {
        void getArea(int position, @Nullable String name);
    }
}
