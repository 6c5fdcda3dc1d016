/*
 * Holds a cId and an int credits value for the selectwc request declared by the class annotation,
 * and both are stored as given.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.lessons.example/api", path = "selectwc")
public class SelectWikeClassBodyParams extends BodyParams {

    public String cId;
    public int credits;

    public SelectWikeClassBodyParams(String cId, int credits) {
        this.cId = cId;
        this.credits = credits;
    }

}
