/*
 * Declares no fields or methods, so instances carry no data of their own.
 */
package com.hl.yingtongquan.Bean;

public class MainShopBean{
}
