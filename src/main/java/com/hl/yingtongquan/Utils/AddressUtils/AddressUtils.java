package com.hl.yingtongquan.Utils.AddressUtils;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bigkoo.pickerview.OptionsPickerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Three-level province, city and district picker filled from the app's assets/region.json, the
 * twin of the mall's Util.AddressUtils.AddressUtils.
 */
public class AddressUtils {
    private boolean cityExist;
    private boolean districtsExist;
    private Context context;
    private OptionsPickerView pvOptions;
    private ArrayList<String> provinceList = new ArrayList<>();//广东，上海等省份
    private ArrayList<List<String>> cityList = new ArrayList<>();//每个省份下的地市
    private ArrayList<List<List<String>>> districtList = new ArrayList<>();//每个地市下的地区

    /**
     * Parses the data on the calling thread; each false flag hides its level and leaves the
     * matching callback argument empty.
     */
    public AddressUtils(Context context, boolean cityExist, boolean districtsExist) {
        this.context = context;
        this.cityExist = cityExist;
        this.districtsExist = districtsExist;
        Init();
    }

    private void Init() {
        pvOptions = new OptionsPickerView<String>(context);
        parseJson(getJson(context, "region.json"));
        if (!cityExist) {
            cityList = null;
        }
        if (!districtsExist) {
            districtList = null;
        }
        // The three lists line up by index: cityList[i] and districtList[i] belong to
        // provinceList[i].
        pvOptions.setPicker(provinceList, cityList, districtList, true);
        //设置是否循环滚动
        pvOptions.setCyclic(false, false, false);
        //设置默认选中的三级项目
        pvOptions.setSelectOptions(0, 0, 0);
        //确定按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String province = provinceList.get(options1);//省
                String city = "";//市
                String area = "";//区
                if (cityList != null) {
                    city = cityList.get(options1).get(option2);
                }
                if (districtList != null) {
                    area = districtList.get(options1).get(option2).get(options3);
                }
                // Municipalities and the two special regions report an empty city.
                if ("北京市".equals(province) || "上海市".equals(province) || "天津市".equals(province) || "重庆市".equals(province) || "澳门".equals(province) || "香港".equals(province)) {//直辖市及港澳只需要省和区
                    getListener().getAddress(province, "", area);
                } else {//其他省份把省市区都回调
                    getListener().getAddress(province, city, area);
                }
            }
        });
    }

    /**
     * The file is a list of {name, city: [{name, area: [..]}]}.
     */
    private void parseJson(String jsonString) {
        try {
            JSONArray address = new JSONArray(jsonString);
            for (int i = 0; i < address.length(); i++) {
                JSONObject provinceObject = address.optJSONObject(i);
                provinceList.add(provinceObject.getString("name"));
                JSONArray cityArray = provinceObject.optJSONArray("city");
                ArrayList<String> cities = new ArrayList<>();
                ArrayList<List<String>> districts = new ArrayList<>();
                for (int i2 = 0; i2 < cityArray.length(); i2++) {
                    JSONObject cityObject = cityArray.optJSONObject(i2);
                    cities.add(cityObject.optString("name"));
                    ArrayList<String> district = new ArrayList<>();
                    JSONArray areasArray = cityObject.optJSONArray("area");
                    for (int i3 = 0; i3 < areasArray.length(); i3++) {
                        district.add(areasArray.getString(i3));
                    }
                    districts.add(district);
                }
                cityList.add(cities);
                districtList.add(districts);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The text of a file in the app's assets, or "" when it cannot be read.
     */
    public static String getJson(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private GetCityListener listener;

    public interface GetCityListener {
        void getAddress(String provinceName, @Nullable String cityName, @Nullable String districtName);
    }

    public GetCityListener getListener() {
        return listener;
    }

    public void setListener(GetCityListener listener) {
        this.listener = listener;
    }

    public void showpvOptions() {
        pvOptions.show();
    }
}
