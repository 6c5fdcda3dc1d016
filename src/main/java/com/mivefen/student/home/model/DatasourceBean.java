/*
 * Describes one entry in a home floor: an icon and label to show, a target string naming where
 * tapping leads, and a nested parameter holding a category id for that target.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;

/**
 * 首页楼层中的分类入口：图标、名称、跳转目标及参数
 */
public class DatasourceBean implements Serializable {
    private String icon;
    private String text;
    private String target; //3009 全部课程
    private ParamBean param;

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public String getTarget() {
        return target;
    }

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean implements Serializable {
        private int categoryId;

        public int getCategoryId() {
            return categoryId;
        }
    }
}
