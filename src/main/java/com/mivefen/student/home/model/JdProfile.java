/*
 * Holds an earner's registration profile: id, user name, post name, province and city, plus two
 * business-licence image references for the back and front sides. Every field is a read-only
 * string except the int id.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;

/**
 * 赚客注册资料
 */
public class JdProfile implements Serializable {
    private int id;
    private String userName;
    private String postName;
    private String province;
    private String city;
    private String busF; //营业执照反面
    private String busZ; //营业执照正面

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getPostName() {
        return postName;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getBusF() {
        return busF;
    }

    public String getBusZ() {
        return busZ;
    }
}
