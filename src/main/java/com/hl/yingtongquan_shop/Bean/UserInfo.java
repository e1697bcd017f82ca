package com.hl.yingtongquan_shop.Bean;

/**
 * Declares no fields: nothing reads the user object of a circle page.
 */
public class UserInfo {
}
