/*
 * Reads province_data.json and flattens each province's "city" array into one list of names, in
 * file order, shown in a simple list. Tapping a row sends that name back with RESULT_OK and closes
 * the screen, and the caller receives it in onActivityResult.
 */
package com.hl.yingtongquan.UI;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Util.AddressUtils.JsonFileReader;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker: lists the cities of the app's province_data.json and returns the tapped one as
 * "picked_city".
 */
public class LocationSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView list_city;
    private List<String> cities = new ArrayList<>();

    @Override
    public int initLayoutId() {
        return R.layout.act_shop_location;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.title_selectcity, 0);
        list_city = getView(R.id.list_city);
        list_city.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // A parse error stops reading at that point. Cities added before it are kept and still
        // shown, which may be none.
        try {
            JSONArray provinces = new JSONArray(JsonFileReader.getJson(context, "province_data.json"));
            for (int i = 0; i < provinces.length(); i++) {
                // Each province object needs a "city" array and each city a "name" string; a
                // missing key throws JSONException.
                JSONArray cityArray = provinces.getJSONObject(i).getJSONArray("city");
                for (int j = 0; j < cityArray.length(); j++) {
                    cities.add(cityArray.getJSONObject(j).getString("name"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateUI();
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {
        // Builds a new adapter each time over the same cities list.
        list_city.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, cities));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes cities directly, which holds because the adapter shows that same list.
        intent.putExtra("picked_city", cities.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onViewClick(View v) {

    }
}
