/*
 * Shows the user's commission records page by page, together with a money total, taken from the
 * MYWALLET endpoint with type "5". PAGE_INDEX is the page sent as "p": refresh resets it to 1, and
 * load-more increments it before requesting. On success page 1 replaces the list and later pages
 * append, and load-more stays enabled only while pages remain. An error clears the list; either
 * path ends in updateUI, which builds or refreshes one adapter.
 */
package com.hl.yingtongquan_shop.Activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Adapter.YongjinAdapter;
import com.hl.yingtongquan_shop.Bean.YongJinBean;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hl.yingtongquan_shop.Util.NodataUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.refresh.DividerItemDecoration;
import com.hy.http.AjaxParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class YongjinlistActivity extends BaseActivity implements OnRefreshLoadmoreListener {

	private SmartRefreshLayout smartRefreshLayout;
  /**
   * Pages are counted from 1.
   */
  private int PAGE_INDEX = 1;//第几次请求
  private int totalpage=0;
  private List<YongJinBean.ResultBean> datas = new ArrayList<>();
  private RecyclerView  recyclerView;
  private YongjinAdapter adapter;
  private TextView txt_money;

  private YongJinBean info;
  @Override
  public int initLayoutId() {
    return R.layout.act_yongjinlist;
  }

  @Override
  public void initView() {
    initHeaderBack(R.string.tab_yongjin, 0);
    smartRefreshLayout = getView(R.id.refresh);
    smartRefreshLayout.setOnRefreshLoadmoreListener(this);
    recyclerView= getView(R.id.recycle_refresh);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    txt_money= getView(R.id.txt_money);
  }

  @Override
  public void initData() {
    requestData();
  }

  @Override
  public void requestData() {
    AjaxParams params=new AjaxParams();
    params.put("p",PAGE_INDEX);
    params.put("token",ComUtil.getUserToken(context));
    params.put("type","5");
    getClient().get(R.string.MYWALLET,params, YongJinBean.class,false);
  }

  @Override
  public void onRequestSuccess(ResultInfo result) {
    super.onRequestSuccess(result);
    // Both spinners are stopped, since the response may answer either a refresh or a load-more.
    smartRefreshLayout.finishRefresh();
    smartRefreshLayout.finishLoadmore();
    switch (result.getRequestCode()){
      case R.string.MYWALLET:
        if (result.getObj()!=null){
          info= (YongJinBean) result.getObj();
          totalpage=info.getTotalpage();
          List<YongJinBean.ResultBean> beans = info.getResult();
          // Page 1 replaces the list reference with the server's list, and later pages append
          // non-null results to it.
          if (PAGE_INDEX == 1) {
            datas = beans;
          } else {
            if (beans != null) {
              datas.addAll(beans);
            }
          }
          // With totalpage 3, load-more stays on after pages 1 and 2 and switches off once page 3
          // arrives, because 3 <= 3.
          if (totalpage <= PAGE_INDEX) {
            smartRefreshLayout.setEnableLoadmore(false);
          } else {
            smartRefreshLayout.setEnableLoadmore(true);
          }
          updateUI();
        }
        break;
    }
  }

  @Override
  public void onRequestError(ResultInfo result) {
    super.onRequestError(result);
    smartRefreshLayout.finishRefresh();
    smartRefreshLayout.finishLoadmore();
    // The list is emptied whatever page failed, and PAGE_INDEX is left as it was.
    datas=new ArrayList<>();
    updateUI();
  }

  @Override
  public void updateUI() {
    if (info!=null){
      // A missing money value shows "0"; the total is not touched until a response has arrived.
      txt_money.setText(HyUtil.isNoEmpty(info.getMoney())?info.getMoney():"0");
    }
    // The no-data helper receives the current list, the list view and the empty-state layout.
    NodataUtil.nodata(datas, recyclerView, (LinearLayout)getView(R.id.lly_nodata));
    if (adapter==null){
      // refresh is needed because datas can point to a new list after a page-1 load or an error.
      adapter=new YongjinAdapter(context,datas);
      recyclerView.setAdapter(adapter);
    }else {
      adapter.refresh(datas);
    }
  }

  @Override
  public void onViewClick(View v) {

  }

  @Override
  public void onLoadmore(RefreshLayout refreshlayout) {
    // The increment comes first, so the request asks for the next page.
    PAGE_INDEX++;
    requestData();
  }

  @Override
  public void onRefresh(RefreshLayout refreshlayout) {
    PAGE_INDEX = 1;
    requestData();
  }
}
