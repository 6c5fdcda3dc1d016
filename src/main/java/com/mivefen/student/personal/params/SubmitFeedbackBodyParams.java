/*
 * Holds one msg String for the submitsuggestion path, stored as passed; the constructor neither
 * trims it nor rejects null.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "submitsuggestion")

public class SubmitFeedbackBodyParams extends BodyParams {

    public String msg;


    public SubmitFeedbackBodyParams( String msg) {
        this.msg = msg;
    }
}
