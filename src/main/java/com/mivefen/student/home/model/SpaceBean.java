/*
 * Describes one space by position, id, name, url and a list of JdGoodsBean. Every field is public
 * and also reachable through accessors.
 */
package com.mivefen.student.home.model;

import java.util.ArrayList;

/**
 * 自定义清单的空间类
 */

public class SpaceBean {

    //父控件的坐标
    public int positon;  //2,5,7...
    //自定义空间  0  1  2   3  4  5
    public String spaceId;
    public String spaceName;
    public String spaceUrl;
    /**
     * Null until set. setGoods stores the caller's list itself, so later edits to that list show
     * here too, and direct writes to the public field bypass the setters.
     */
    public ArrayList<JdGoodsBean> goods;

    public int getPositon() {
        return positon;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public String getSpaceUrl() {
        return spaceUrl;
    }

    public void setSpaceUrl(String spaceUrl) {
        this.spaceUrl = spaceUrl;
    }

    public ArrayList<JdGoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<JdGoodsBean> goods) {
        this.goods = goods;
    }
}
