// Stand-in for the hy frame library (com.hy.frame / com.hy.http, not served by any registry), written from this project's calls: only the members it calls.
package com.hy.frame.bean;

/** One request's outcome: the request code, error code, message and parsed object. */
public class ResultInfo {
    private int requestCode;
    private int errorCode;
    private String msg;
    private Object obj;

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
