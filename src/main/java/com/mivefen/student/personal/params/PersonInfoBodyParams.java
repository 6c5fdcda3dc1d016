/*
 * Holds one accountId String for the getProfileBy path; a null argument is stored as null, since
 * the constructor checks nothing.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "getProfileBy")

public class PersonInfoBodyParams extends BodyParams {

    public String accountId;

    public PersonInfoBodyParams( String accountId) {
        this.accountId = accountId;
    }
}
