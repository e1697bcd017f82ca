/*
 * Callback with six image-click events, each receiving the position of the item whose image was
 * tapped.
 */
package com.hl.yingtongquan.Interface;

public interface MainImageClickListener {
    void img1(int position);

    void img2_1(int position);

    void img2_2(int position);

    void img3_1(int position);

    void img3_2(int position);

    void img3_3(int position);
}
