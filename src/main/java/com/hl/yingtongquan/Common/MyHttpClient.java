/*
 * Subclass of the shared HTTP client that takes its host from resources and turns the server's
 * JSON envelope into a ResultInfo before passing it on. Plain string bodies, and object bodies
 * with no target class, go straight to onRequestSuccess as text. Array bodies produce no callback.
 * Object bodies with a class are split into status, message and data, then routed to doSuccessData
 * or doFailedData.
 */
package com.hl.yingtongquan.Common;

import android.content.Context;

import com.hl.yingtongquan.R;
import com.hy.frame.bean.ResultInfo;
import com.hy.http.AjaxParams;
import com.hy.http.IMyHttpListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHttpClient extends com.hy.http.MyHttpClient {
    private static final String TAG_TOKEN = "token";
    private static final String TAG_DATA = "data";

    public MyHttpClient(Context context, IMyHttpListener listener) {
        super(context, listener, context.getString(R.string.API_HOST));
    }

    @Override
    public <T> void request(boolean isGet, int requestCode, String serviceName, AjaxParams params, Class<T> clazz, boolean isLoading) {
        super.request(isGet, requestCode, serviceName, params, clazz, isLoading);
    }

    @Override
    protected <T> void doSuccess(ResultInfo result, String obj, Class<T> clazz, boolean list) {
        result.setObj(obj);
        onRequestSuccess(result);
    }

    @Override
    protected <T> void doSuccess(ResultInfo result, JSONArray objs, Class<T> clazz, boolean list) {
    }

    @Override
    protected <T> void doSuccess(ResultInfo result, JSONObject object, Class<T> clazz, boolean list) {

        if (clazz == null) {
            result.setObj(object.toString());
            onRequestSuccess(result);
        } else {
            String data = null;
            int code = 0;
            try {
                if (object.has("status")) {
                    // A status of "error" maps to code 300 and any other status to 200. With no
                    // status field the code stays 0, which also takes the failure path.
                    code = object.getString("status").equals("error") ? 300 : 200;
                    result.setErrorCode(code);
                }
                if (object.has("msg")) {
                    result.setMsg(object.getString("msg"));
                }
                if (object.has(TAG_DATA))
                    //'[]'.'""'.对于对象的值相当于'{}'.所以不能直接返回null.可是为了用gson的fromjson解析.只能设为null;
                    data = object.getString(TAG_DATA).replaceAll("\\[\\]", "null").replaceAll("\"\"", "null");

            } catch (JSONException e) {
                e.printStackTrace();
                // If a field cannot be read, the result gets -252 and the parse-error string, and
                // the method returns, so neither data handler runs.
                result.setErrorCode(-252);
                result.setMsg(getString(R.string.API_FLAG_ANALYSIS_ERROR));
                onRequestError(result);
                return;
            }
            // Example: {"status":"ok","msg":"x","data":[]} yields code 200, message "x" and data
            // "null", then goes to doSuccessData.
            if (code == 200)
                doSuccessData(result, data, clazz, list);
            else
                doFailedData(result, data, clazz, list);
        }
    }
}
