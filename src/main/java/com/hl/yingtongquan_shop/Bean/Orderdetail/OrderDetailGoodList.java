/*
 * Declares an empty class with no fields or methods.
 */
package com.hl.yingtongquan_shop.Bean.Orderdetail;

public class OrderDetailGoodList {
}
