/*
 * Registration request carrying nine strings: user id and name, post name, province, city, busZ,
 * busF, phone and verify. One constructor sets all of them.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api", path = "jd/registerUser")
public class JdRegisterUserParams extends BodyParams {

    public String userId;

    public String userName;

    public String postName;

    public String province;

    public String city;
    public String busZ;
    public String busF;
    public String phone;
    public String verify;

    /**
     * All arguments are strings taken in field order. Nothing is checked or trimmed, so null or
     * blank values pass straight through.
     */
    public JdRegisterUserParams(String userId, String userName, String postName, String province, String city,
                                String busZ,String busF,String phone,String verify) {
        this.userId = userId;
        this.userName = userName;
        this.postName = postName;
        this.province = province;
        this.city = city;
        this.busZ=busZ;
        this.busF =busF;
        this.phone=phone;
        this.verify =verify;
    }
}
