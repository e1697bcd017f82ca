/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.hl.yingtongquan.Bean;

public class ShopListBean{
}
