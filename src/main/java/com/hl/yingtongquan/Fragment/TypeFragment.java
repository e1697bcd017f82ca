/*
 * Shows a two-level goods category browser: a ListView of top categories on the left and a grid of
 * the selected category's sub-categories on the right. One GOODSCATEGRAY request fills
 * typeBeanlist through onRequestSuccess. updateUI then binds the list and selectClick copies the
 * chosen category's getNext() children into datas for the grid. The position field keeps the
 * user's selection, so returning from a sub-category screen or unhiding the fragment reapplies the
 * same highlight and grid. Tapping a sub-category opens ShopListActivity with its id.
 */
package com.hl.yingtongquan.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.yingtongquan.Adapter.TabTypeContentAdapter;
import com.hl.yingtongquan.Adapter.TabTypeItemAdapter;
import com.hl.yingtongquan.Bean.GoodTypeBean;
import com.hl.yingtongquan.Bean.GoodTypeListBean;
import com.hl.yingtongquan.Common.BaseFragment;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.UI.SearchActivity;
import com.hl.yingtongquan.UI.ShopListActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

public class TypeFragment extends BaseFragment implements AdapterView.OnItemClickListener,IAdapterListener{
    private TabTypeItemAdapter adapter;
    /**
     * Top-level categories from the last successful response. It stays empty until one arrives.
     */
    private ArrayList<GoodTypeBean> typeBeanlist;
    private ListView listView;
    /**
     * Children of the selected category, shown in refresh_grid. Grid clicks index into this list.
     */
    private List<GoodTypeListBean> datas;
    private GridView refresh_grid;
    private TabTypeContentAdapter contentadapter;
    private TextView txtno_data;
    private int flag=0;
    /**
     * Index of the selected top category. onActivityResult and onHiddenChanged reuse it.
     */
    private int position=0;
    @Override
    public int initLayoutId() {
        return R.layout.fragment_type;
    }

    @Override
    public void initView() {
        hideHeader();

        listView = getView(R.id.recycle_list);
        listView.setOnItemClickListener(this);
        setOnClickListener(R.id.edit_search);
        refresh_grid = getView(R.id.refresh_grid);
        txtno_data = getView(R.id.txtno_data);

    }

    @Override
    public void initData() {
        // Both lists start empty, so selectClick and the grid click handler have non-null lists
        // before the response arrives.
        datas=new ArrayList<>();
        typeBeanlist = new ArrayList<>();
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params=new AjaxParams();
        getClient().setShowDialog(true);
        // Posts with no parameters and shows the framework's loading dialog.
        getClient().post(R.string.GOODSCATEGRAY,params,GoodTypeBean.class, true);
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.GOODSCATEGRAY:
                // The result object is used as a list of GoodTypeBean.
                typeBeanlist= (ArrayList<GoodTypeBean>) result.getObj();
                updateUI();
                break;
        }
    }


    @Override
    public void updateUI() {
        // The highlight from position is applied only when the adapter is first created. Later
        // responses just refresh the list.
        if (adapter==null){
            adapter=new TabTypeItemAdapter(context,typeBeanlist);
            listView.setAdapter(adapter);
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetInvalidated();
        }else {
            adapter.refresh(typeBeanlist);
        }
        // After every category response the grid shows the first category's children, while the
        // position field keeps its value.
        selectClick(0);
    }
    @Override
    public void onViewClick(View v) {
        switch (v.getId()){
            case R.id.edit_search:
                Bundle bundle=new Bundle();
                bundle.putString("C_FLAG3","main");
                startAct(SearchActivity.class, bundle);
                break;
        }
    }

    @Override
    public void sendMsg(int flag, Object obj) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored so that returning from ShopListActivity or unhiding restores this selection.
        this.position=position;
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetInvalidated();
        selectClick(position);
    }
    /************列表内容点击**********/
    private void selectClick(int position){
        // Out-of-range positions leave datas empty. For example, with 3 categories and position 5,
        // the grid hides and txtno_data shows.
        datas=new ArrayList<>();
        if (typeBeanlist!=null&&position<typeBeanlist.size()) {
            datas=typeBeanlist.get(position).getNext();
        }
        // getNext() may be null or empty, and either case shows the no-data text instead of the
        // grid.
        if (datas==null||datas.size()==0){
            txtno_data.setVisibility(View.VISIBLE);
            refresh_grid.setVisibility(View.GONE);
        }else {
            txtno_data.setVisibility(View.GONE);
            refresh_grid.setVisibility(View.VISIBLE);
        }
        // Created once with this fragment as the click listener, then refreshed with each new
        // datas list.
        if (contentadapter==null){
            contentadapter=new TabTypeContentAdapter(context,datas);
            contentadapter.setListener(this);
            refresh_grid.setAdapter(contentadapter);
        }else {
            contentadapter.refresh(datas);
        }
    }
    @Override
    public void onViewClick(int id, Object obj, int position) {
        Bundle bundle=new Bundle();
        switch (id){
            case R.id.lly_click:
                // Sub-categories without an id are ignored. Otherwise the id goes under C_FLAG3
                // with request code 999.
                if (datas.get(position).getId()!=null) {
                    bundle.putString("C_FLAG3", datas.get(position).getId());
                    startActForResult(ShopListActivity.class, bundle, 999);
                }
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On any return, whatever the codes, the stored selection is reapplied and the grid
        // rebuilt for it.
        adapter.setSelectedPosition(position);
        adapter.refresh(typeBeanlist);
        selectClick(position);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Nothing to reapply before the categories have answered.
        if (!hidden && adapter != null) {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetInvalidated();
            selectClick(position);
        }
    }
}
