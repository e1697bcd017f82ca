// Stand-in for the hy frame library (com.hy.frame / com.hy.http, not served by any registry), written from this project's calls: only the members it calls.
package com.hy.frame.util;

import java.util.Collection;

public final class HyUtil {
    private HyUtil() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNoEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNoEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isMobile(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }
}
