/*
 * Lets the user type an address and pick from Baidu place suggestions, restricted to the city
 * passed in the "C_FLAG" bundle extra. While the field is empty, it shows search history stored in
 * a local xUtils database instead. The shared datas field carries both modes: the text watcher
 * gives it a fresh list on each edit, onGetSuggestionResult appends suggestions, quray replaces it
 * with the stored rows, and updateUI hands it to the adapter. Tapping a row returns city, district
 * and key as RESULT_OK, saves the row to history and closes the screen. initView must run before
 * initData, because quray changes views it looks up.
 */
package com.hl.yingtongquan.UI;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.hl.yingtongquan.Adapter.MapSearchAdapter;
import com.hl.yingtongquan.Bean.MapSearchBean;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class MapSearchActivity extends BaseActivity implements OnGetSuggestionResultListener, AdapterView.OnItemClickListener {
    private EditText edit_search;
    private List<MapSearchBean> datas;
    private ListView list;
    private MapSearchAdapter adapter;
    private TextView txtnodata;
    /**
     * Stays as initialised when the bundle has no "C_FLAG"; every suggestion request passes this
     * value unchanged to city(...).
     */
    private String city = "";
    private ImageView img_cancle;
    private SuggestionSearch mSuggestionSearch = null;
    private TextView txt_clean;
    private DbUtils db;
    /**
     * Each of add, deleteAll, delete and quray opens this database lazily into db on first use, so
     * any of them may be the first to touch it.
     */
    private final String dbName = "searchin.db";//定义一个数据库的名称

    @Override
    public int initLayoutId() {
        return R.layout.act_mapsearch;
    }

    @Override
    public void initView() {
        hideHeader();
        if (getBundle() != null && getBundle().getString("C_FLAG") != null) {
            city = getBundle().getString("C_FLAG");
        }
        edit_search = getViewAndClick(R.id.edit_search);
        edit_search.addTextChangedListener(textWatcher);
        list = getView(R.id.list);
        txtnodata = getView(R.id.txt_nodata);
        img_cancle = getViewAndClick(R.id.img_cancle);
        list.setOnItemClickListener(this);
        // The search object reports to this activity, so answers arrive in onGetSuggestionResult;
        // it is released in onDestroy.
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        txt_clean = getViewAndClick(R.id.txt_clean);
        setOnClickListener(R.id.img_back);
    }

    @Override
    public void initData() {
        datas = new ArrayList<>();
        // History is loaded at start, so the list opens with saved entries before anything is
        // typed.
        quray();
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {
        // The adapter is built only once; later calls refresh it with whatever list datas now
        // refers to, which matters because datas is reassigned rather than cleared.
        if (adapter == null) {
            adapter = new MapSearchAdapter(context, datas);
            list.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_cancle:
                edit_search.setText("");
                edit_search.setHint("输入详细地址进行搜索");
                break;
            case R.id.txt_clean:
                // The clear link is only visible in history mode (quray shows it, a suggestion
                // result hides it), so datas holds the stored rows here; quray then reloads and
                // shows the empty-history state.
                deleteAll();
                quray();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // A late answer after the field was cleared is dropped, so it is not added to the history.
        if (edit_search.length() == 0) return;
        // Hidden in suggestion mode, since clearing applies to history only; quray shows it again
        // when history returns.
        txt_clean.setVisibility(View.GONE);
        if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
            txtnodata.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        } else {
            txtnodata.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
            // Appends to the list the text watcher emptied on the last edit, copying city,
            // district, key and uid from each suggestion.
            for (int i = 0; i < suggestionResult.getAllSuggestions().size(); i++) {
                String city = suggestionResult.getAllSuggestions().get(i).city;
                String district = suggestionResult.getAllSuggestions().get(i).district;
                String key = suggestionResult.getAllSuggestions().get(i).key;
                String uid = suggestionResult.getAllSuggestions().get(i).uid;
                MapSearchBean mapSearchBean = new MapSearchBean();
                mapSearchBean.setCity(city);
                mapSearchBean.setDistrict(district);
                mapSearchBean.setKey(key);
                mapSearchBean.setUid(uid);
                datas.add(mapSearchBean);
            }
            updateUI();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the search object before the activity is torn down.
        mSuggestionSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Only city, district and key go back to the caller with RESULT_OK. The uid stays with the
        // bean saved to history. The row is the adapter's, since datas is empty after an edit
        // until suggestions arrive.
        intent.putExtra("city", adapter.getItem(position).getCity());
        intent.putExtra("district", adapter.getItem(position).getDistrict());
        intent.putExtra("key", adapter.getItem(position).getKey());
        setResult(RESULT_OK, intent);
        // Saved after setResult; a DbException here is only printed, and finish still runs, so the
        // caller still gets the chosen place.
        add(adapter.getItem(position));
        finish();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every edit starts datas afresh; non-empty text asks for suggestions and waits for
            // the callback, while empty text reloads history right away.
            datas=new ArrayList<MapSearchBean>();
            if (s.length() != 0) {
                img_cancle.setVisibility(View.VISIBLE);
                // The keyword is the whole current text, so typing three characters sends three
                // requests, each with the text so far.
                mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(s.toString()).city(city));
            } else {
                img_cancle.setVisibility(View.GONE);
                quray();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 保存到数据库中
     */
    private void add(MapSearchBean bean) {
        if (db == null) {
            db = DbUtils.create(this, dbName); //自定义的数据库的名称(推荐);
        }
        try {
            db.save(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空所有搜索历史
     */
    private void deleteAll() {
        if (db == null) {
            db = DbUtils.create(this, dbName); //自定义的数据库的名称(推荐);
        }
        try {
            // Deletes exactly the beans currently held in datas from the table.
            db.deleteAll(datas);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除一条搜索历史
     */
    private void delete(int position) {
        if (db == null) {
            db = DbUtils.create(this, dbName); //自定义的数据库的名称(推荐);
        }
        try {
            db.deleteById(MapSearchBean.class, datas.get(position).getUid());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询搜索历史
     */
    private void quray() {
        if (db == null) {
            db = DbUtils.create(this, dbName); //自定义的数据库的名称(推荐);
        }
        try {
            // findAll replaces datas and may give null; both null and an empty list fall into the
            // no-history branch below.
            datas = db.findAll(MapSearchBean.class);
            if (datas==null||datas.size()==0){
                txt_clean.setVisibility(View.GONE);
                list.setVisibility(View.GONE);
                txtnodata.setVisibility(View.VISIBLE);
                txtnodata.setText("没有历史记录");
            }else{
                txt_clean.setVisibility(View.VISIBLE);
                list.setVisibility(View.VISIBLE);
                txtnodata.setVisibility(View.GONE);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Runs even after a DbException, in which case the adapter shows whatever datas held
        // before.
        updateUI();
    }
}
