/*
 * Builds a three-level province, city and district picker from the bundled "province_data.json"
 * and reports the confirmed choice through a callback. The constructor reads the file with
 * JsonFileReader, and parseJson fills three parallel lists indexed by province, then city, then
 * district. The cityExist and districtsExist flags can blank the second or third level before the
 * lists go to the OptionsPickerView. A GetCityListener must be set with setListener before the
 * user confirms, because the select handler calls it directly. showpvOptions opens the picker.
 */
package com.hl.yingtongquan_shop.Util.AddressUtils;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressUtils {
    private boolean cityExist;
    private boolean districtsExist;
    private Context context;
    private OptionsPickerView pvOptions;
    private ArrayList<ProvinceBean> provinceBeanList = new ArrayList<>();//实体内存储广东，上海等城市
    /**
     * Entry i lines up with provinceBeanList entry i, and districtList follows the same index, so
     * one picker index pair reaches matching data in all three lists.
     */
    private ArrayList<List<String>> cityList = new ArrayList<>();//第一层的广东，上海下，面的第二层，比如广州，东莞
    private ArrayList<List<List<String>>> districtList = new ArrayList<>();//第三层广州，东莞的地区
    /**
     * These three are scratch references that parseJson reassigns on each loop pass; only the
     * lists they are added to outlive the parse.
     */
    private ArrayList<String> cities;//存储第二层，比如广州，东莞
    private ArrayList<List<String>> districts;//地区，第三层。广州，东莞下面的地区
    private ArrayList<String> district;//当前地市下的地区


    /**
     * Reads the asset file and parses it right here, so all loading happens in the constructor on
     * the calling thread.
     */
    public AddressUtils(Context context,boolean cityExist,boolean districtsExist){
        this.context=context;
        this.cityExist=cityExist;
        this.districtsExist=districtsExist;
        Init();
    }
    private void Init() {

        pvOptions = new OptionsPickerView<ProvinceBean>(context);
        String province_data_json = JsonFileReader.getJson(context, "province_data.json");
        parseJson(province_data_json);
        // The lists are always filled by parseJson first; nulling one afterwards hides that picker
        // column and makes the handler leave that part as an empty string.
        if (!cityExist) {
            cityList = null;
        }
        if (!districtsExist) {
            districtList = null;
        }
        pvOptions.setPicker(provinceBeanList, cityList, districtList, true);

        //设置是否循环滚动
        pvOptions.setCyclic(false, false, false);
        //设置默认选中的三级项目
        pvOptions.setSelectOptions(0, 0, 0);

        //确定按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String province = provinceBeanList.get(options1).getPickerViewText();//省
                String city = "";//市
                String area = "";//区
                // With the city level disabled, city stays empty; likewise area at the next check
                // when districts are disabled.
                if (cityList != null) {
                    city = cityList.get(options1).get(option2);
                }
                if (districtList != null) {
                    area = districtList.get(options1).get(option2).get(options3);
                }
                // Example: picking 上海市 with all levels on calls getAddress("上海市", "", area),
                // dropping the city even though cityList holds one.
                if ("北京市".equals(province) || "上海市".equals(province) || "天津市".equals(province) || "重庆市".equals(province) || "澳门".equals(province) || "香港".equals(province)) {//直辖市及港澳只需要省和区
                    getListener().getAddress(province, "", area);
                } else {//其他省份把省市区都回调
                    getListener().getAddress(province, city, area);
                }
            }
        });


    }




    /**
     * Appends to the existing lists rather than replacing them, so a second call duplicates every
     * province. A JSONException stops the parse and is only printed, keeping whatever was added
     * before the error.
     */
    public void parseJson(String jsonString) {
        try {
            JSONArray address = new JSONArray(jsonString);

        /*
         * 解析有几层用几层的List
         */
            for (int i = 0; i < address.length(); i++) {
                JSONObject provinceObject = address.optJSONObject(i);

                // getString throws when "name" is missing, which ends the whole parse; city and
                // area names use optString/getString differently.
                String province_name = provinceObject.getString("name");
                provinceBeanList.add(new ProvinceBean(province_name));

                //遍历“市”
                JSONArray cityArray = provinceObject.optJSONArray("city");

                // Fresh lists per province, so each province owns its own city and district lists.
                cities = new ArrayList<>();
                districts = new ArrayList<>();

                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject cityObject = cityArray.optJSONObject(j);

                    String cityname = cityObject.optString("name");//依次取出地市的名字
                    cities.add(cityname);
                    //将当前地市下的地区数组封装到LIST中
                    district = new ArrayList<>();

                    //遍历“地区”
                    JSONArray areasArray = cityObject.optJSONArray("area");
                    for (int k = 0; k < areasArray.length(); k++) {
                        String areas = areasArray.getString(k);
                        district.add(areas);

                    }
                    districts.add(district);
                }
                // Both lists are added after the province bean, keeping the three at the same
                // index.
                districtList.add(districts);
                cityList.add(cities);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private GetCityListener listener;
    public interface GetCityListener{
        void getAddress(String provinceName, @Nullable String cityName,@Nullable String districtName);
    }
    /**
     * Read by the select handler at confirm time, so a listener set after construction is still
     * used.
     */
    public GetCityListener getListener() {
        return listener;
    }

    public void setListener(GetCityListener listener) {
        this.listener = listener;
    }

    /**
     * Only displays the picker; the lists were fixed when the constructor ran.
     */
    public void showpvOptions() {

        pvOptions.show();

    }
}
