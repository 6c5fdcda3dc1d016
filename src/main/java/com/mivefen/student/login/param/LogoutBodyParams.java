/*
 * Logout request params with no fields of its own; LoginLogic.logout sends them to the annotated
 * path.
 */
package com.mivefen.student.login.param;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.eduapp.example/api", path = "logout")
public class LogoutBodyParams extends BodyParams {
    public LogoutBodyParams(){
        super();
    }
}
