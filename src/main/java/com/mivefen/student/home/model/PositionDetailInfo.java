/*
 * Holds a job detail page's data: the hiring company's id, name, logo, nature, scale, business
 * scope, address and introduction, the post itself as a nested PostInfo, and a list of the
 * company's other posts. Each related post carries only a name, so any further detail on one is
 * not available from this object.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * 职位详情：公司信息、职位及公司的其它在招职位
 */
public class PositionDetailInfo implements Serializable {
    private int enterId;
    private String enterName;
    private String logo;
    private String nature; //公司性质
    private String scale; //规模
    private String businessScope; //经营范围
    private String addr;
    private String intro; //公司简介
    private PostInfo post;
    private List<RelationPostBean> relationPost;

    public int getEnterId() {
        return enterId;
    }

    public String getEnterName() {
        return enterName;
    }

    public String getLogo() {
        return logo;
    }

    public String getNature() {
        return nature;
    }

    public String getScale() {
        return scale;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public String getAddr() {
        return addr;
    }

    public String getIntro() {
        return intro;
    }

    public PostInfo getPost() {
        return post;
    }

    public List<RelationPostBean> getRelationPost() {
        return relationPost;
    }

    /**
     * Carries no id, so a related post cannot be matched to a PostInfo from this data alone.
     */
    public static class RelationPostBean implements Serializable {
        private String postName;

        public String getPostName() {
            return postName;
        }
    }
}
