/*
 * Holds one home top icon entry as an icon reference and its label text.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;

/**
 * 首页顶部图标入口
 */
public class HomeTopTabEntity implements Serializable {
    private String icon;
    private String text;

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
