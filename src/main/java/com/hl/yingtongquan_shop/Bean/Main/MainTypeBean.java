/*
 * Holds one goods category: id, parent id pid, name and image. Only name has a setter, so an entry
 * built in code keeps id, pid and image null.
 */
package com.hl.yingtongquan_shop.Bean.Main;

/**
 * One goods category. MainFragment builds the home entry itself with setName.
 */
public class MainTypeBean {

    private String id;
    private String pid;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }
}
