/*
 * A child's name, age and sex, each a string with only a getter.
 */
package com.hl.yingtongquan.Bean;

public class UserBabyInfo {

    private String name;
    private String age;
    private String sex;

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }
}
