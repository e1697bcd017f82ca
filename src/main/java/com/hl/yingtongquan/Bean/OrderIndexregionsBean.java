/*
 * Empty type: no fields or methods, so instances hold nothing.
 */
package com.hl.yingtongquan.Bean;

public class OrderIndexregionsBean {
}
