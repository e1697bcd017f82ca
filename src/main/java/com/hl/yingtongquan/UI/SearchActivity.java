/*
 * Search entry screen that keeps a local history of searched terms in an xUtils SQLite database
 * and shows a fixed grid of hot terms. initView reads the mode ("C_FLAG3") and coordinates from
 * the bundle, falling back to the ones saved in MyShare, and initData fills the hot list and loads
 * the history through quray. Searching saves a term only when the history lacks it, then opens
 * ShopListActivity with the coordinates in "main" mode, or SearchListActivity with the keyword
 * otherwise. History entries are removed one at a time by long press or all together, keeping
 * savedatas, the database and the list view in step.
 */
package com.hl.yingtongquan.UI;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.yingtongquan.Adapter.GridSearchAdapter;
import com.hl.yingtongquan.Adapter.SearchSaveAdapter;
import com.hl.yingtongquan.Bean.SearchBean;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.Dialog.WarnDialog;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyShare;
import com.hy.frame.util.MyToast;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements IAdapterListener,
		AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
	private EditText editsearch;
	private ListView listview;
	private GridView my_grid;
	/**
	 * 点击“清楚”
	 */
	private TextView txt_clean;
	/**
	 * The hot terms; the grid's click handler indexes into this list by position.
	 */
	private List<String> list;
	private SearchSaveAdapter saveadapter;
	/**
	 * History rows as last read from the database by quray, or as changed in memory after a
	 * delete.
	 */
	private List<SearchBean> savedatas;
	private GridSearchAdapter searchadpter;
	/**
	 * Opened on first use by whichever of add, deleteAll, delete or quray runs first.
	 */
	private DbUtils db;
	/**
	 * 是否存在数据库中
	 */
	private boolean contains;
	private LinearLayout lly;
	private double latitude;
	private double longtitude;
	/**
	 * "main" switches to merchant search, which sends the coordinates along; any other value means
	 * goods search by keyword.
	 */
	private String type = "";
	private final String dbName = "searchin.db";
	@Override
	public int initLayoutId() {
		return R.layout.act_search;
	}

	@Override
	public void initView() {
		hideHeader();
		if (getBundle() != null) {
			if (getBundle().getString("C_FLAG3") != null) {
				type = getBundle().getString("C_FLAG3");
			}
		}
		if (getBundle() != null) {
			latitude = getBundle().getDouble("C_FLAG");
			longtitude = getBundle().getDouble("C_FLAG2");
		}
		// A zero in either coordinate replaces both with the saved pair, and only when both saved
		// strings are non-empty; a non-numeric saved string makes parseDouble throw
		// NumberFormatException.
		if (latitude == 0.0 || longtitude == 0.0) {
			if (HyUtil.isNoEmpty(new MyShare(context).getString("LATITUDE"))
					&& HyUtil.isNoEmpty(new MyShare(context)
							.getString("LONGITUDE"))) {
				latitude = Double.parseDouble(new MyShare(context)
						.getString("LATITUDE"));
				longtitude = Double.parseDouble(new MyShare(context)
						.getString("LONGITUDE"));
			}
		}
		editsearch = getView(R.id.edit_search);
		setOnClickListener(R.id.txt_search);
		setOnClickListener(R.id.img_back);
		listview = getView(R.id.list);
		listview.setOnItemClickListener(this);
		listview.setOnItemLongClickListener(this);
		my_grid = getView(R.id.my_grid);
		my_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Choosing a hot term only fills the box; the search still needs a tap on
				// txt_search.
				editsearch.setText(list.get(position));
			}

		});

		lly = getView(R.id.lly);
		txt_clean = getViewAndClick(R.id.txt_clean);
		setOnClickListener(R.id.img_delete);
		if (type.equals("main")) {
			editsearch.setHint("请输入商家名称");
		} else {
			editsearch.setHint("请输入商品名称或关键字");
		}
	}

	@Override
	public void initData() {
		list = new ArrayList<String>();
		savedatas = new ArrayList<SearchBean>();
		list.add("奶粉");
		list.add("倍婴美");
		list.add("诺优能");
		list.add("早教服务");
		list.add("英语特长班");
		updateHot();
		// Loads the stored history so the list and the clear button match the database from the
		// start.
		quray();
	}

	private void updateHot() {
		if (searchadpter == null) {
			searchadpter = new GridSearchAdapter(context, list);
			searchadpter.setListener(this);
			my_grid.setAdapter(searchadpter);
		} else {
			searchadpter.refresh(list);
		}
	}

	@Override
	public void requestData() {

	}

	@Override
	public void updateUI() {

	}

	@Override
	public void onViewClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.txt_clean:
			WarnDialog dialog = new WarnDialog(context, "是否清除所有数据",
					new WarnDialog.EnsureListener() {

						@Override
						public void ensure() {
							deleteAll();
							// deleteAll has already removed the rows, so the list is emptied in
							// memory rather than read again.
							savedatas = new ArrayList<SearchBean>();
							updateList();
							MyToast.show(context, "清除成功");
						}
					});
			dialog.show();
			break;
		case R.id.img_delete:
			editsearch.setText("");
			break;
		case R.id.txt_search:
			String content = editsearch.getText().toString();
			if (HyUtil.isEmpty(content)) {
				MyToast.show(context, "请输入要搜索的内容");
				return;
			} else {
				MyLog.e(content);
				// The loop stops at the first exact name match, so contains ends true only when
				// some entry equals content. Example: history ["a", "b"] and content "b" gives
				// false at i = 0, then true at i = 1 and a break.
				if (HyUtil.isNoEmpty(savedatas)) {
					for (int i = 0; i < savedatas.size(); i++) {
						if (savedatas.get(i).getName().equals(content)) {
							contains = true;
							break;
						} else {
							contains = false;
						}
					}
					if (contains == false) {
						SearchBean searchBean = new SearchBean();
						searchBean.setName(content);
						// add saves the row and reloads savedatas from the database, so the new
						// term shows in the list before the next screen opens.
						add(searchBean);
					}
				} else {
					SearchBean searchBean = new SearchBean();
					searchBean.setName(content);
					add(searchBean);
				}
				if (type.equals("main")) {
					bundle.putDouble("C_FLAG", latitude);
					bundle.putDouble("C_FLAG2", longtitude);
					bundle.putString("C_FLAG3", content);
					bundle.putString("C_FLAG_ID", "main");
					startAct(ShopListActivity.class, bundle);
				} else {
					// 启动搜索列表
					bundle.putString("C_FLAG", content);
					startAct(SearchListActivity.class, bundle);
				}
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 保存一条搜索记录
	 * 
	 * @param bean
	 */
	private void add(SearchBean bean) {
		if (db == null) {
			// Every database helper repeats this lazy creation, so any of them can run first.
			db = DbUtils.create(this, dbName);
		}

		try {
			db.save(bean);
			quray();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清除所有数据
	 */
	private void deleteAll() {
		if (db == null) {
			db = DbUtils.create(this, dbName);
		}
		try {
			// Removes the rows held in savedatas, so it relies on that list matching the database.
			db.deleteAll(savedatas);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清除一条数据
	 * 
	 * @param position
	 */
	private void delete(int position) {
		if (db == null) {
			db = DbUtils.create(this, dbName);
		}
		try {
			// The entry's name is passed as the id value for the delete.
			db.deleteById(SearchBean.class, savedatas.get(position).getName());
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 查询
	 */
	private void quray() {
		if (db == null) {
			db = DbUtils.create(this, dbName);
		}
		try {
			// A null or empty result only hides the clear button and skips updateList, so the list
			// adapter is not refreshed on that path.
			savedatas = db.findAll(SearchBean.class);
			if (savedatas == null || savedatas.size() == 0) {
				txt_clean.setVisibility(View.GONE);
			} else {
				txt_clean.setVisibility(View.VISIBLE);
				updateList();
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新listview
	 */
	private void updateList() {
		// An empty or null history hides both the list and the clear button; the adapter is still
		// created or refreshed below.
		if (savedatas == null || savedatas.size() == 0) {
			txt_clean.setVisibility(View.GONE);
			listview.setVisibility(View.GONE);
		} else {
			txt_clean.setVisibility(View.VISIBLE);
			listview.setVisibility(View.VISIBLE);
		}
		if (saveadapter == null) {
			saveadapter = new SearchSaveAdapter(context, savedatas);
			listview.setAdapter(saveadapter);
		} else {
			saveadapter.refresh(savedatas);
		}
	}

	@Override
	public void onViewClick(int id, Object obj, int position) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		WarnDialog dialog = new WarnDialog(context, "是否删除本条数据",
				new WarnDialog.EnsureListener() {
					@Override
					public void ensure() {
						delete(position);
						// The database row is removed first because delete() reads the name at
						// this position; removing from the list afterwards keeps positions aligned
						// with the adapter.
						savedatas.remove(position);
						updateList();
					}
				});
		dialog.show();
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the same screens as the search button, but with the saved name and without saving
		// it again.
		if (type.equals("main")) {
			Bundle bundle = new Bundle();
			bundle.putDouble("C_FLAG", latitude);
			bundle.putDouble("C_FLAG2", longtitude);
			bundle.putString("C_FLAG3", savedatas.get(position).getName());
			bundle.putString("C_FLAG_ID", "main");  
			startAct(ShopListActivity.class, bundle);
		} else {
			// An entry with a null name only shows a toast asking the user to remove it.
			if (savedatas.get(position).getName() != null) {
				Bundle bundle = new Bundle();
				bundle.putString("C_FLAG", savedatas.get(position).getName());
				startAct(SearchListActivity.class, bundle);
			} else {
				MyToast.show(context, "搜索已过期，请清除本条数据");
			}
		}

	}

}
