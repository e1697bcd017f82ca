// Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): only the members this project calls.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
