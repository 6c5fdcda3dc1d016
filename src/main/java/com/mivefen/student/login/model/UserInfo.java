/*
 * A mutable bean holding one user's account data, with a getter and a setter for each of its
 * fields and no other logic.
 */
package com.mivefen.student.login.model;

import java.io.Serializable;

/**
 * 登录用户：the login reply's user, kept as JSON by UserInfoDb.
 */
public class UserInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
     * adding, removing or retyping a field makes earlier Java-serialized copies unreadable.
     */
    private int id;
    /**
     * A freshly built UserInfo has null for every String, 0 for every int and 0L for birthday
     * until the setters fill them.
     */
    private String token;
    private String rongToken;
    private String account;
    private String studentCode;
    private String nickname;
    private String realname;
    private String phoneNumber;
    private String orgId;
    private String orgname;
    private int credits;
    private String face;
    private String email;
    /**
     * isVip, isstudent, isboss, isBindPhone and rechargeVip are ints, not booleans, and nothing
     * here limits them to 0 or 1.
     */
    private int isVip;
    private int isstudent;
    private int isboss;
    private String idnumber;
    /**
     * A long, unlike the String fields expriedDate and rechargeExpriedDate; the class converts
     * between none of them.
     */
    private long birthday;
    private String province;
    private String city;
    /**
     * A plain int; Gender.valueOf turns 1 and 2 into MAN and WOMAN and any other value, including
     * the default 0, into UNKNOWN.
     */
    private int sex;
    private String expriedDate;
    private int points;
    private int isBindPhone;
    private int rechargeVip;
    private int flag;
    private String rechargeExpriedDate;
    private int otherLoginType;
    private int resumeNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRongToken() {
        return rongToken;
    }

    public void setRongToken(String rongToken) {
        this.rongToken = rongToken;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsstudent() {
        return isstudent;
    }

    public void setIsstudent(int isstudent) {
        this.isstudent = isstudent;
    }

    public int getIsboss() {
        return isboss;
    }

    public void setIsboss(int isboss) {
        this.isboss = isboss;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getExpriedDate() {
        return expriedDate;
    }

    public void setExpriedDate(String expriedDate) {
        this.expriedDate = expriedDate;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getIsBindPhone() {
        return isBindPhone;
    }

    public void setIsBindPhone(int isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    public int getRechargeVip() {
        return rechargeVip;
    }

    public void setRechargeVip(int rechargeVip) {
        this.rechargeVip = rechargeVip;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getRechargeExpriedDate() {
        return rechargeExpriedDate;
    }

    public void setRechargeExpriedDate(String rechargeExpriedDate) {
        this.rechargeExpriedDate = rechargeExpriedDate;
    }

    public int getOtherLoginType() {
        return otherLoginType;
    }

    public void setOtherLoginType(int otherLoginType) {
        this.otherLoginType = otherLoginType;
    }

    public int getResumeNum() {
        return resumeNum;
    }

    public void setResumeNum(int resumeNum) {
        this.resumeNum = resumeNum;
    }
}
