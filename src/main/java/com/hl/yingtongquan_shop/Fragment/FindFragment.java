/*
 * Shows a paged feed of posts with pull-to-refresh and load-more. PAGE_INDEX and totalpage track
 * paging: onRefresh resets to page 1, onLoadmore advances while below totalpage, and requestData
 * sends the current page as "p". On success, page 1 replaces datas and later pages append to it,
 * then updateUI rebuilds the adapter. Tapping a post opens its detail screen, and tapping a grid
 * image opens an image pager at that index. Write access to external storage is requested when the
 * view is set up.
 */
package com.hl.yingtongquan_shop.Fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan.UI.OldGoodDetailActivity;
import com.hl.yingtongquan_shop.Adapter.CircleFragmentAdapter;
import com.hl.yingtongquan_shop.Bean.CircleBean;
import com.hl.yingtongquan_shop.Bean.CircleListBean;
import com.hl.yingtongquan_shop.Common.BaseFragment;
import com.hl.yingtongquan_shop.Interface.GridItemClickListener;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hl.yingtongquan_shop.Util.NodataUtil;
import com.hl.yingtongquan_shop.Util.PicUtil.ImagePagerActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.PermissionUtils;
import com.hy.frame.view.refresh.DividerItemDecoration;
import com.hy.http.AjaxParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment implements OnRefreshLoadmoreListener, IAdapterListener, GridItemClickListener {


    private RecyclerView recyclerView;

    /**
     * Holds the page count from the last reply; it starts at 1, so load-more does nothing before
     * the first reply.
     */
    private int totalpage = 1;
    private int PAGE_INDEX = 1;
    private SmartRefreshLayout refreshLayout;

    private List<CircleListBean> datas = new ArrayList<>();
    private CircleFragmentAdapter adapter;


    @Override
    public int initLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void initView() {
        setTitle("发现");
        refreshLayout = getView(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        recyclerView = getView(R.id.recycle_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        // Requested under code 1, the same code passed to PermissionUtils in
        // onRequestPermissionsResult.
        initPermission();
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        // p is the 1-based page number.
        params.put("p", PAGE_INDEX);
        getClient().setShowDialog(true);
        getClient().get(R.string.POSTPOSTBAR, params, CircleBean.class);
    }


    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        switch (result.getRequestCode()) {
            case R.string.POSTPOSTBAR:
                if (result.getObj() != null) {
                    CircleBean bean = (CircleBean) result.getObj();
                    // Example with totalpage 3: page 1 replaces the list and enables load-more,
                    // page 2 appends, and page 3 appends and disables load-more because 3 < 3 is
                    // false.
                    totalpage = bean.getTotalpage();
                    List<CircleListBean> beans = new ArrayList<>();
                    // A null result counts as an empty page, so an empty page 1 clears the list.
                    if (bean.getResult() != null) {
                        beans = bean.getResult();
                    }
                    if (PAGE_INDEX > 1) {
                        datas.addAll(beans);
                    } else {
                        datas = beans;
                    }
                    if (PAGE_INDEX < totalpage) {
                        refreshLayout.setEnableLoadmore(true);
                    } else {
                        refreshLayout.setEnableLoadmore(false);
                    }
                    updateUI();
                }
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        switch (result.getRequestCode()) {
            case R.string.POSTPOSTBAR:
                // Any error on this request clears the whole list, whichever page failed, and
                // PAGE_INDEX stays where it was.
                datas = new ArrayList<>();
                updateUI();
                break;

        }
    }

    @Override
    public void updateUI() {
        if (recyclerView != null) {
            NodataUtil.nodata(datas, recyclerView, getView(R.id.lly_nodata));
        }
        // A new adapter is built on each call from the current datas, with both listeners attached
        // again.
        adapter = new CircleFragmentAdapter(context, datas);
        adapter.setListener(this);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The guard keeps PAGE_INDEX from passing totalpage; otherwise it just stops the load-more
        // spinner.
        if (PAGE_INDEX < totalpage) {
            PAGE_INDEX++;
            requestData();
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        PAGE_INDEX = 1;
        requestData();
    }

    @Override
    public void sendMsg(int flag, Object obj) {

    }


    @Override
    public void itemclick(int gridposition, int listposition) {
        // Copies the post's image URLs into an ArrayList for the intent extra; a post without
        // images sends an empty list along with gridposition.
        ArrayList<String> imgdatas = new ArrayList<>();
        if (datas.get(listposition).getImages() != null) {
            String[] arr = datas.get(listposition).getImages();
            for (int i = 0; i < arr.length; i++) {
                imgdatas.add(arr[i]);
            }
        }
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", imgdatas);
        intent.putExtra("image_index", gridposition);
        context.startActivity(intent);
    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        switch (id) {
            case R.id.lly_click:
                // Opens the detail screen only when the post has a gid, passed as C_FLAG with the
                // nickname as C_FLAG2.
                if (datas.get(position) != null&& datas.get(position).getGid() != null)  {
                    Bundle bundle = new Bundle();
                    bundle.putString("C_FLAG", datas.get(position).getGid());
                    bundle.putString("C_FLAG2", datas.get(position).getNickname());
                    startActForResult(OldGoodDetailActivity.class, bundle, 999);
                }
                break;
        }
    }

    /**
     * 初始化权限--文件读写权限
     */
    private void initPermission() {
        PermissionUtils.requestPermission(getActivity(), new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Hands the result to PermissionUtils under code 1 before the superclass handling.
        PermissionUtils.onRequestPermissionsResult(getActivity(), 1, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
