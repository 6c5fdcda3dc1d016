/*
 * Holds a user's profile as loaded data: identity and contact fields, organisation and job fields,
 * credits, points and balance, VIP and recharge-VIP expiry, role flags, social counts and the
 * chosen course categories. Only two fields can be changed after loading. isFollow has a setter,
 * so the follow state can change locally. The transient file field holds a local poster image that
 * Java serialization skips. Most yes/no flags are ints, not booleans.
 */
package com.mivefen.student.personal.model;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 个人资料：the user's (or a teacher's) profile, with counts, points, balance in fen and VIP state.
 */
public class Profile implements Serializable {
    private int id;
    private String account;
    private String rongToken;
    private String studentCode;
    private String nickname;
    private String realname;
    private String phoneNumber;
    private String email;
    private String faceUrl;
    /**
     * Kept as an int code; its values are not mapped in this class.
     */
    private int sex;
    /**
     * A long timestamp, not a formatted date, so format it before showing it.
     */
    private long birthday;
    private String province;
    private String city;
    private String idnumber;
    private int orgId;
    private String orgName;
    private String title;
    private String level;
    private String years;
    private String occupationName;
    private String introUrl;
    /**
     * Credits and points are separate counters with separate getters; do not add one to the other.
     */
    private int credits;
    private int points;
    /**
     * Points detail kept as text, apart from the int points total.
     */
    private String pointDetail;
    /**
     * The balance is in fen, so 12345 is 123.45 yuan.
     */
    private int balance;
    private int couponNumbers;
    private int waitPrizeNumber;
    /**
     * This flag is an int. Its expiry is the String expriedDate, which is kept as received;
     * nothing here parses it.
     */
    private int isVip;
    private String expriedDate;
    /**
     * The recharge-VIP state is separate from isVip and has its own expiry text. Check the pair
     * that matches the case being shown.
     */
    private int rechargeVip;
    private String rechargeExpriedDate;
    private int flag;
    /**
     * The role flags are independent ints, so more than one can be set at once; nothing here makes
     * them exclusive.
     */
    private int isStudent;
    private int isBoss;
    private int isTeacher;
    private int isTrain;
    private int isBindPhone;
    private int isFeedBack;
    private int isReceiveNewPackage;
    /**
     * After loading, setIsFollow can change this value, so it may no longer match the data that
     * filled the profile.
     */
    private int isFollow;
    private int followNumber;
    private int thumbsUpNumber;
    private int newMsgCount;
    private int dynamicCount;
    private int smallVideo;
    private int courseCount;
    private int liveCount;
    /**
     * The getter returns this same list. Changing a category's selected flag through it changes
     * this profile's list too.
     */
    private List<CoursecatagoryInfo> categoryList;
    // The poster image to share; set on the client, never sent or serialized.
    private transient File file;

    public int getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getRongToken() {
        return rongToken;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRealname() {
        return realname;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getSex() {
        return sex;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getTitle() {
        return title;
    }

    public String getLevel() {
        return level;
    }

    public String getYears() {
        return years;
    }

    public String getOccupationName() {
        return occupationName;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public int getCredits() {
        return credits;
    }

    public int getPoints() {
        return points;
    }

    public String getPointDetail() {
        return pointDetail;
    }

    public int getBalance() {
        return balance;
    }

    public int getCouponNumbers() {
        return couponNumbers;
    }

    public int getWaitPrizeNumber() {
        return waitPrizeNumber;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getExpriedDate() {
        return expriedDate;
    }

    public int getRechargeVip() {
        return rechargeVip;
    }

    public String getRechargeExpriedDate() {
        return rechargeExpriedDate;
    }

    public int getFlag() {
        return flag;
    }

    public int getIsStudent() {
        return isStudent;
    }

    public int getIsBoss() {
        return isBoss;
    }

    public int getIsTeacher() {
        return isTeacher;
    }

    public int getIsTrain() {
        return isTrain;
    }

    /**
     * This getter is named like a boolean (isBindPhone) but returns the int flag, unlike the getIs
     * prefix the other flags use.
     */
    public int isBindPhone() {
        return isBindPhone;
    }

    public int getIsFeedBack() {
        return isFeedBack;
    }

    public int getIsReceiveNewPackage() {
        return isReceiveNewPackage;
    }

    public int getIsFollow() {
        return isFollow;
    }

    /**
     * Changes only this object in memory; nothing here sends the new value anywhere.
     */
    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getFollowNumber() {
        return followNumber;
    }

    public int getThumbsUpNumber() {
        return thumbsUpNumber;
    }

    public int getNewMsgCount() {
        return newMsgCount;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public int getSmallVideo() {
        return smallVideo;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public int getLiveCount() {
        return liveCount;
    }

    public List<CoursecatagoryInfo> getCategoryList() {
        return categoryList;
    }

    /**
     * Returns null until setFile is called. It is null again after deserialization, because the
     * field is transient.
     */
    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
