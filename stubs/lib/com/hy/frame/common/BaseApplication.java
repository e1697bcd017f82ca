// Stand-in for the hy frame library (com.hy.frame / com.hy.http, not served by any registry), written from this project's calls: only the members it calls.
package com.hy.frame.common;

import android.app.Activity;
import android.app.Application;

import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        NoHttp.initialize(this);
    }

    void addActivity(Activity act) {
        activities.add(act);
    }

    void removeActivity(Activity act) {
        activities.remove(act);
    }

    /** Finishes every live activity that BaseActivity registered. */
    public void exit() {
        for (Activity act : new ArrayList<>(activities)) {
            act.finish();
        }
        activities.clear();
    }
}
