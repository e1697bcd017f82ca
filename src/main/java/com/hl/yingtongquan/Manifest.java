/*
 * Exposes the app's custom push message permission name as a string constant.
 */
package com.hl.yingtongquan;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.hl.yingtongquan.permission.JPUSH_MESSAGE";
  }
}
