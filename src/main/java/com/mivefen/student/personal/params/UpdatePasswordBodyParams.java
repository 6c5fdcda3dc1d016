/*
 * Holds the current pwd and the newpwd for changepwd; both are Strings given by constructor
 * position, so passing them swapped compiles and stores them reversed.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "changepwd")
public class UpdatePasswordBodyParams extends BodyParams {

    public String pwd;
    public String newpwd;


    public UpdatePasswordBodyParams(String pwd, String newpwd) {
        this.pwd = pwd;
        this.newpwd = newpwd;
    }
}
