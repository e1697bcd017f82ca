// Stand-in for the hy frame library (com.hy.frame / com.hy.http, not served by any registry), written from this project's calls: only the members it calls.
package com.hy.http;

import com.hy.frame.bean.ResultInfo;

/** Both callbacks run on the main thread. */
public interface IMyHttpListener {
    void onRequestSuccess(ResultInfo result);

    void onRequestError(ResultInfo result);
}
