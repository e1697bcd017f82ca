/*
 * Shows the fixed CITIES array in a plain list and finishes as soon as an item is tapped,
 * returning the name at the tapped position. initData uses list_city, so it needs initView to have
 * run first.
 */
package com.hl.yingtongquan_shop.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Common.BaseActivity;

/**
 * City picker opened by the home page. A tapped city goes back with result 777 in extra
 * picked_city.
 */
@SuppressLint("Registered")
public class LocationActivity extends BaseActivity {
    /**
     * A custom result code rather than RESULT_OK, so the caller must compare against 777; backing
     * out returns the platform's default RESULT_CANCELED with no data.
     */
    private static final int RESULT_PICKED = 777;
    /**
     * The list shows these in array order, and the tapped position indexes back into this same
     * array, so the adapter and this array must stay the same object.
     */
    private static final String[] CITIES = {"北京市", "上海市", "广州市", "深圳市", "天津市", "重庆市",
            "杭州市", "南京市", "苏州市", "武汉市", "成都市", "西安市", "长沙市", "郑州市", "青岛市",
            "厦门市", "福州市", "合肥市", "济南市", "沈阳市", "大连市", "哈尔滨市", "长春市", "昆明市",
            "南宁市", "贵阳市", "南昌市", "石家庄市", "太原市", "东莞市", "佛山市"};
    private ListView list_city;

    @Override
    public int initLayoutId() {
        return R.layout.act_shop_location;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.title_selectcity, 0);
        list_city = getView(R.id.list_city);
    }

    @Override
    public void initData() {
        list_city.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, CITIES));
        list_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position is the index into CITIES, since the adapter is built directly on that
                // array and no header row is added.
                intent.putExtra("picked_city", CITIES[position]);
                setResult(RESULT_PICKED, intent);
                finish();
            }
        });
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }
}
