/*
 * User account data: token, name, phone, head, the shiming, payword, alipay and weixin strings,
 * and baby as a plain Object. getBaby returns whatever the field holds, so a caller must check its
 * runtime type before casting.
 */
package com.hl.yingtongquan.Bean;

/**
 * The user from LOGIN and DETAIL. token is what ComUtil_user.login keeps; baby is read raw and
 * parsed again as UserBabyInfo.
 */
public class UserInfo {

    private String token;
    private String user_name;
    private String tel;
    private String head;
    private String shiming;
    private String payword;
    private String alipay;
    private String weixin;
    /**
     * Declared as Object rather than UserBabyInfo, so it can hold a value of any type.
     */
    private Object baby;

    public String getToken() {
        return token;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getTel() {
        return tel;
    }

    public String getHead() {
        return head;
    }

    public String getShiming() {
        return shiming;
    }

    public String getPayword() {
        return payword;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getWeixin() {
        return weixin;
    }

    public Object getBaby() {
        return baby;
    }
}
