// Stand-in for the hy frame library (com.hy.frame / com.hy.http, not served by any registry), written from this project's calls: only the members it calls.
package com.hy.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hy.frame.bean.ResultInfo;
import com.yolanda.nohttp.FileBinary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Real HTTP with OkHttp on its background threads. The reply comes back on the main thread, unless its
 * screen is destroyed by then: the loading dialog is dismissed first, then the body goes to
 * doSuccess(JSONObject|JSONArray|String) by its first character, or a failure goes to onRequestError.
 */
public class MyHttpClient {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final String NET_ERROR = "网络连接失败";
    private final Context context;
    private final IMyHttpListener listener;
    private final String host;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private boolean showDialog;
    private ProgressDialog dialog;
    private int dialogRequests;

    public MyHttpClient(Context context, IMyHttpListener listener, String host) {
        this.context = context;
        this.listener = listener;
        this.host = host;
    }

    public Context getContext() {
        return context;
    }

    public String getString(@StringRes int id) {
        return context.getString(id);
    }

    /** Sticky: applies to every later request of this client. */
    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public <T> void post(int requestCode, AjaxParams params, Class<T> cls) {
        request(false, requestCode, getString(requestCode), params, cls, false);
    }

    public <T> void post(int requestCode, AjaxParams params, Class<T> cls, boolean list) {
        request(false, requestCode, getString(requestCode), params, cls, list);
    }

    public <T> void post(int requestCode, String url, AjaxParams params, Class<T> cls, boolean list) {
        request(false, requestCode, url, params, cls, list);
    }

    public <T> void get(int requestCode, AjaxParams params, Class<T> cls) {
        request(true, requestCode, getString(requestCode), params, cls, false);
    }

    public <T> void get(int requestCode, AjaxParams params, Class<T> cls, boolean list) {
        request(true, requestCode, getString(requestCode), params, cls, list);
    }

    /** url is absolute when it starts with http, else relative to the host. */
    public <T> void request(boolean isGet, int requestCode, String url, AjaxParams params, final Class<T> cls, final boolean list) {
        final ResultInfo result = new ResultInfo();
        result.setRequestCode(requestCode);
        Map<String, Object> values = params == null ? null : params.getParams();
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url.startsWith("http") ? url : host + url).newBuilder();
        Request.Builder req = new Request.Builder();
        if (isGet) {
            if (values != null) {
                for (Map.Entry<String, Object> e : values.entrySet()) {
                    if (e.getValue() != null) {
                        urlBuilder.addQueryParameter(e.getKey(), e.getValue().toString());
                    }
                }
            }
            req.get();
        } else {
            req.post(body(values));
        }
        req.url(urlBuilder.build());
        final boolean withDialog = showDialog;
        if (withDialog) {
            showLoading();
        }
        HTTP.newCall(req.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> {
                    if (screenGone()) {
                        return;
                    }
                    hideLoading(withDialog);
                    result.setErrorCode(-1);
                    result.setMsg(NET_ERROR);
                    onRequestError(result);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String text = response.body().string();
                handler.post(() -> {
                    if (screenGone()) {
                        return;
                    }
                    hideLoading(withDialog);
                    if (code < 200 || code >= 300) {
                        result.setErrorCode(code);
                        result.setMsg(NET_ERROR);
                        onRequestError(result);
                    } else {
                        dispatch(result, text.trim(), cls, list);
                    }
                });
            }
        });
    }

    /** A reply that lands after its screen is destroyed is dropped, with the screen's loading dialog. */
    private boolean screenGone() {
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }

    /** Form-urlencoded, or multipart when a FileBinary is among the values. */
    private RequestBody body(Map<String, Object> values) {
        boolean multipart = false;
        if (values != null) {
            for (Object v : values.values()) {
                multipart |= v instanceof FileBinary;
            }
        }
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            if (values != null) {
                for (Map.Entry<String, Object> e : values.entrySet()) {
                    if (e.getValue() != null) {
                        form.add(e.getKey(), e.getValue().toString());
                    }
                }
            }
            return form.build();
        }
        MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            if (v instanceof FileBinary) {
                FileBinary f = (FileBinary) v;
                parts.addFormDataPart(e.getKey(), f.getFileName(), RequestBody.create(MediaType.parse(f.getMimeType()), f.getFile()));
            } else if (v != null) {
                parts.addFormDataPart(e.getKey(), v.toString());
            }
        }
        return parts.build();
    }

    private void showLoading() {
        if (dialogRequests++ == 0) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private void hideLoading(boolean withDialog) {
        if (withDialog && --dialogRequests == 0 && dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private <T> void dispatch(ResultInfo result, String text, Class<T> cls, boolean list) {
        Object json = null;
        try {
            if (text.startsWith("{")) {
                json = new JSONObject(text);
            } else if (text.startsWith("[")) {
                json = new JSONArray(text);
            }
        } catch (JSONException e) {
            result.setErrorCode(-252);
            result.setMsg(getString(com.hy.frame.R.string.API_FLAG_ANALYSIS_ERROR));
            onRequestError(result);
            return;
        }
        if (json instanceof JSONObject) {
            doSuccess(result, (JSONObject) json, cls, list);
        } else if (json instanceof JSONArray) {
            doSuccess(result, (JSONArray) json, cls, list);
        } else {
            doSuccess(result, text, cls, list);
        }
    }

    protected <T> void doSuccess(ResultInfo result, String obj, Class<T> cls, boolean list) {
        doSuccessData(result, obj, cls, list);
    }

    protected <T> void doSuccess(ResultInfo result, JSONArray obj, Class<T> cls, boolean list) {
        doSuccessData(result, obj.toString(), cls, list);
    }

    protected <T> void doSuccess(ResultInfo result, JSONObject obj, Class<T> cls, boolean list) {
        doSuccessData(result, obj.toString(), cls, list);
    }

    /** Parses data into cls (or List of cls) with Gson; String.class keeps the raw text; null, "" or "null" give null. */
    protected <T> void doSuccessData(ResultInfo result, String data, Class<T> cls, boolean list) {
        try {
            if (data == null || data.isEmpty() || data.equals("null")) {
                result.setObj(null);
            } else if (cls == String.class) {
                result.setObj(data);
            } else if (list) {
                List<T> objs = gson.fromJson(data, TypeToken.getParameterized(List.class, cls).getType());
                result.setObj(objs);
            } else {
                result.setObj(gson.fromJson(data, cls));
            }
        } catch (JsonParseException e) {
            result.setErrorCode(-252);
            result.setMsg(getString(com.hy.frame.R.string.API_FLAG_ANALYSIS_ERROR));
            onRequestError(result);
            return;
        }
        onRequestSuccess(result);
    }

    protected <T> void doFailedData(ResultInfo result, String data, Class<T> cls, boolean list) {
        onRequestError(result);
    }

    protected void onRequestSuccess(ResultInfo result) {
        listener.onRequestSuccess(result);
    }

    protected void onRequestError(ResultInfo result) {
        listener.onRequestError(result);
    }
}
