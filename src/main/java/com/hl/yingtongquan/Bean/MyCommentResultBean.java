/*
 * One comment record with user_name, head, score, comment text and evaluation_time, all strings
 * with getters only; score stays text and is not checked for range.
 */
package com.hl.yingtongquan.Bean;

public class MyCommentResultBean {

    private String user_name;
    private String head;
    private String score;
    private String comment;
    private String evaluation_time;

    public String getUser_name() {
        return user_name;
    }

    public String getHead() {
        return head;
    }

    public String getScore() {
        return score;
    }

    public String getComment() {
        return comment;
    }

    public String getEvaluation_time() {
        return evaluation_time;
    }
}
