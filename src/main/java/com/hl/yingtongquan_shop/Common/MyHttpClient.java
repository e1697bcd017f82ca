/*
 * Adapts the framework HTTP client to a JSON envelope of status, msg and data, pointed at the
 * API_HOST2 host. request calls ComUtil.getUserToken before delegating each call. For JSON object
 * responses, status decides between handing data to doSuccessData and reporting an error to the
 * listener. Raw string responses, and object responses with no target class, go straight to
 * success with their text as the result object.
 */
package com.hl.yingtongquan_shop.Common;

import android.content.Context;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.http.AjaxParams;
import com.hy.http.IMyHttpListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHttpClient extends com.hy.http.MyHttpClient {
    private static final String TAG_TOKEN = "token";
    private static final String TAG_DATA = "data";

    public MyHttpClient(Context context, IMyHttpListener callback) {
        super(context, callback, context.getString(R.string.API_HOST2));
    }
    @Override
    public <T> void request(boolean isGet, int requestCode, String url, AjaxParams params,
                            Class<T> cls, boolean isList) {
        ComUtil.getUserToken(getContext());
        super.request(isGet, requestCode, url, params, cls, isList);
    }

    @Override
    protected <T> void doSuccess(ResultInfo result, String obj, Class<T> cls, boolean isList) {
        result.setObj(obj);
        onRequestSuccess(result);
    }

    @Override
    protected <T> void doSuccess(ResultInfo result, JSONArray obj, Class<T> cls, boolean isList) {

    }

    @Override
    protected <T> void doSuccess(ResultInfo result, JSONObject obj, Class<T> cls, boolean isList) {
        if (cls == null) {
            result.setObj(obj.toString());
            onRequestSuccess(result);
        } else {
            String data = null;
            try {
                int flag = 0;
                // A status of "error" maps to code 300 and any other value to 200. With no status
                // key the flag stays 0, the error code is left unset and the response is reported
                // as an error. For example, {"status":"ok","msg":"m","data":"abc"} sets 200 and
                // passes "abc" to doSuccessData.
                if (obj.has("status")) {
                 if (obj.getString("status").equals("error")){
                     flag=300;
                 }else {
                     flag=200;
                 }
                    result.setErrorCode(flag);
                }
                if (obj.has("msg")) {
                    String msg = obj.getString("msg");
                    result.setMsg(msg);
                }
                if (obj.has("data")) {
                    data = obj.getString("data");
                }
                if (flag == 200) {
                    doSuccessData(result, data, cls, isList);
                } else {
                    onRequestError(result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed field yields code -252 and the API_FLAG_ANALYSIS_ERROR text,
                // reported through the same error path.
                result.setErrorCode(-252);
                result.setMsg(getString(R.string.API_FLAG_ANALYSIS_ERROR));
                onRequestError(result);
            }
        }
    }
}
