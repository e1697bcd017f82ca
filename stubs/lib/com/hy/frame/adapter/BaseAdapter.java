// Stand-in for the hy frame library (com.hy.frame / com.hy.http, not served by any registry), written from this project's calls: only the members it calls.
package com.hy.frame.adapter;

public abstract class BaseAdapter extends android.widget.BaseAdapter {
}
