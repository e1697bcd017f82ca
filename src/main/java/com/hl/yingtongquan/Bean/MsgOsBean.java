/*
 * A message with its content and created time, both strings and read-only.
 */
package com.hl.yingtongquan.Bean;

public class MsgOsBean {

    private String content;
    private String created;

    public String getContent() {
        return content;
    }

    public String getCreated() {
        return created;
    }
}
