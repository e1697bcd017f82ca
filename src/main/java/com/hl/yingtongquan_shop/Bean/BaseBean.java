/*
 * Declares an empty class with no fields or methods.
 */
package com.hl.yingtongquan_shop.Bean;

public class BaseBean {
}
