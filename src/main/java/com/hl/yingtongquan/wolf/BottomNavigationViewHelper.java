/*
 * An empty class, with no fields or methods to use.
 */
package com.hl.yingtongquan.wolf;

public class BottomNavigationViewHelper {
}
