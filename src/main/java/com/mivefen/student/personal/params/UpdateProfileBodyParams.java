/*
 * Holds the eleven profile values for updateprofile, set in one constructor whose parameter order
 * matches the field order. All but sex are stored as passed, and birthday and years stay Strings
 * with no parsing.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;
import com.mivefen.student.login.enums.Gender;

@URL(host = "https://api.learning-app.example/api", path = "updateprofile")
public class UpdateProfileBodyParams extends BodyParams {

    public String nickname;
    public String realname;
    public String phoneNumber;
    public String email;
    public String province;
    public String city;
    public int sex;
    public String idnumber;
    public String birthday;
    public String years;
    public int occupationId;


    public UpdateProfileBodyParams(String nickname, String realname, String phoneNumber, String email, String province, String city, Gender sex, String idnumber, String birthday, String years, int occupationId) {
        this.nickname = nickname;
        this.realname = realname;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.province = province;
        this.city = city;
        // sex keeps the int from Gender.getValue(), not the enum, and a null Gender makes this
        // call throw NullPointerException before the later fields are assigned.
        this.sex = sex.getValue();
        this.idnumber = idnumber;
        this.birthday = birthday;
        this.years = years;
        this.occupationId = occupationId;
    }
}
