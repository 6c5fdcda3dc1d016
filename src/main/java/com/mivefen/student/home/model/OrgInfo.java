/*
 * Holds a student's learning summary within an organisation: name, student code, avatar,
 * organisation name, a list of position names, total study duration, rank, and counts of
 * compulsory and optional courses. Every numeric value is an int, and every field is read only.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * 学员在本机构的学习信息
 */
public class OrgInfo implements Serializable {
    private String stuName;
    private String stuCode;
    private String faceUrl;
    private String orgName;
    private List<String> positions;
    private int totalDuration;
    private int rank;
    private int compulsoryNum;
    private int optionalNum;

    public String getStuName() {
        return stuName;
    }

    public String getStuCode() {
        return stuCode;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getOrgName() {
        return orgName;
    }

    public List<String> getPositions() {
        return positions;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public int getRank() {
        return rank;
    }

    public int getCompulsoryNum() {
        return compulsoryNum;
    }

    public int getOptionalNum() {
        return optionalNum;
    }
}
