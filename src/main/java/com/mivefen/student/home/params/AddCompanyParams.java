/*
 * Request values for adding a company: the constructor copies the caller's user name, phone and
 * company name into public fields, with no checks.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "recruit/addCompany")
public class AddCompanyParams extends BodyParams {
    public String userName;
    public String phone;
    public String company;

    public AddCompanyParams(String userName, String phone, String company) {
        this.userName = userName;
        this.phone = phone;
        this.company = company;
    }
}
