package com.hl.yingtongquan.Interface;

public interface MainImageClickListener {
    void img1(int type);

    void img2_1(int type);

    void img2_2(int type);

    void img3_1(int type);

    void img3_2(int type);

    void img3_3(int type);
}
