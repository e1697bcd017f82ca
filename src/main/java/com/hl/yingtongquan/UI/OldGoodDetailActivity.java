/*
 * Shows one product across three tabs, each backed by a fragment placed in frame_gooddetail. The
 * product id arrives as the C_FLAG extra in initView; without it the activity finishes, and
 * initData then stops on isFinishing. addfragment is the single switch point: it hides every
 * fragment already created, then adds the chosen one the first time or shows it afterwards. It
 * also highlights that fragment's tab through selectColor and commits. Fragments are created
 * lazily and only hidden, never replaced, so each stays alive once opened. Leaving by back press
 * or the header's left button returns RESULT_OK.
 */
package com.hl.yingtongquan.UI;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.Fragment.GoodDetailCommentFragment;
import com.hl.yingtongquan.Fragment.GoodDetailFragment;
import com.hl.yingtongquan.Fragment.GoodDetailMoreFragment;
import com.hl.yingtongquan.R;
import com.hy.frame.bean.ResultInfo;

/*
 * 旧的商品详细
 */
public class OldGoodDetailActivity extends BaseActivity {
	private TextView txt_Country, txt_Importe, txt_Purchasing;
	private View view_Purchasing, view_Importe, view_Country;

	/* goodsDetail碎片 and goodsDetilMore碎片 and goodsDetailComment碎片 */
	private GoodDetailFragment goodDetailFragment;
	private GoodDetailCommentFragment commentFragment;
	private GoodDetailMoreFragment detailMoreFragment;
	/* 管理碎片 并声明事务 */
	private FragmentManager manager;
	/**
	 * Reassigned on every addfragment call, since a transaction is committed once and not reused.
	 */
	private FragmentTransaction transaction;
	/**
	 * Stays empty only when initView finished early.
	 */
	private String id = "";

	@Override
	public int initLayoutId() {
		return R.layout.act_gooddetail;
	}

	@Override
	public void initView() {
		hideHeader();
		// C_FLAG carries the goods id. Without it the activity is finished and sets up nothing.
		if (getBundle() == null || getBundle().getString("C_FLAG") == null) {
			finish();
			return;
		}
		// The id is passed to the detail and comment fragments and used to build the detail URL.
		id = getBundle().getString("C_FLAG");
		setOnClickListener(R.id.lly_Country);
		setOnClickListener(R.id.lly_Importe);
		setOnClickListener(R.id.lly_Purchasing);
		txt_Country = getView(R.id.txt_Country);
		txt_Importe = getView(R.id.txt_Importe);
		txt_Purchasing = getView(R.id.txt_Purchasing);
		view_Purchasing = getView(R.id.view_Purchasing);
		view_Importe = getView(R.id.view_Importe);
		view_Country = getView(R.id.view_Country);
		// 碎片管理器
		manager = getSupportFragmentManager();
		// 返回按钮
		setOnClickListener(R.id.img_back);

	}

	@Override
	public void initData() {
		// initView may already have called finish for a missing id. Stopping here keeps
		// addfragment from running with manager and the tab views unset.
		if (isFinishing()) return;
		addfragment(0);
		Bundle bundle = new Bundle();
		bundle.putString("MAINID", id);
		// Must follow addfragment(0), which creates goodDetailFragment; before that call the field
		// is null.
		goodDetailFragment.setArguments(bundle);
		requestData();
	}

	@Override
	public void requestData() {
	}

	@Override
	public void onRequestError(ResultInfo result) {
		super.onRequestError(result);
	}

	@Override
	public void updateUI() {

	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.lly_Country:
			addfragment(0);
			break;
		case R.id.lly_Importe:
			addfragment(1);
			break;
		case R.id.lly_Purchasing:
			addfragment(2);
			break;
		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}
	}

	public void initAllview() {
		// 初始化为黑色字体，隐藏View
		txt_Country.setTextColor(Color.BLACK);
		txt_Importe.setTextColor(Color.BLACK);
		txt_Purchasing.setTextColor(Color.BLACK);
		view_Purchasing.setVisibility(View.INVISIBLE);
		view_Importe.setVisibility(View.INVISIBLE);
		view_Country.setVisibility(View.INVISIBLE);
	}

	/*********************************** 展示frament *******************************************/

	/**
	 * 选中自己控件后执行
	 */
	public void selectColor(int num) {
		// 初始化控件
		initAllview();

		switch (num) {
		case 0:
			txt_Country.setTextColor(Color.RED);
			view_Country.setVisibility(View.VISIBLE);
			break;
		case 1:
			txt_Importe.setTextColor(Color.RED);
			view_Importe.setVisibility(View.VISIBLE);
			break;
		case 2:
			txt_Purchasing.setTextColor(Color.RED);
			view_Purchasing.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * num 0, 1 and 2 choose the detail, more and comment fragments. Any other value just hides
	 * whatever is shown and leaves the tab colours as they were.
	 */
	private void addfragment(int num) {
		transaction = manager.beginTransaction();
		Bundle bundle = new Bundle();
		hide(transaction);
		switch (num) {
		case 0:
			selectColor(0);
			if (goodDetailFragment == null) {
				goodDetailFragment = new GoodDetailFragment();
				transaction.add(R.id.frame_gooddetail, goodDetailFragment);
			} else {
				transaction.show(goodDetailFragment);
			}

			break;
		case 1:
			selectColor(1);
			if (detailMoreFragment == null) {
				detailMoreFragment = new GoodDetailMoreFragment();
				transaction.add(R.id.frame_gooddetail, detailMoreFragment);
				// Built only at first creation. For example, id "15" gives the API host string
				// followed by goods/goods_detail/goods_id/15.
				String url = getString(R.string.API_HOST)
						+ "goods/goods_detail/goods_id/" + id;
				bundle.putString("DETAILMORE", url);
				detailMoreFragment.setArguments(bundle);
			} else {
				transaction.show(detailMoreFragment);
			}
			break;
		case 2:
			selectColor(2);
			if (commentFragment == null) {
				commentFragment = new GoodDetailCommentFragment();
				transaction.add(R.id.frame_gooddetail, commentFragment);
				bundle.putString("DETAILCOMMENT", id);
				commentFragment.setArguments(bundle);
			} else {
				transaction.show(commentFragment);
			}
			break;
		}
		transaction.commit();
	}

	/**
	 * Hides only fragments already created; tabs never opened still hold null and are skipped.
	 */
	public void hide(FragmentTransaction fragmentTransaction) {
		if (goodDetailFragment != null) {
			fragmentTransaction.hide(goodDetailFragment);
		}
		if (detailMoreFragment != null) {
			fragmentTransaction.hide(detailMoreFragment);
		}
		if (commentFragment != null) {
			fragmentTransaction.hide(commentFragment);
		}

	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onLeftClick() {
		setResult(RESULT_OK);
		finish();
	}
}
