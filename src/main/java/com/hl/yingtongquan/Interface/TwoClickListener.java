package com.hl.yingtongquan.Interface;

public interface TwoClickListener {
    void jiaClick(int PID,int count);

    void jianClick(int PID,int count);
}
