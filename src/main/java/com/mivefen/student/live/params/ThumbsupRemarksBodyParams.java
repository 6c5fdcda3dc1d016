/*
 * Holds an rId and an int type for the live/thumbRemark request named in the class annotation, and
 * the constructor sets both.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.lessons.example/api", path = "live/thumbRemark")
public class ThumbsupRemarksBodyParams extends BodyParams {
    public String rId;
    public int type;
    public ThumbsupRemarksBodyParams(String rId, int type) {
        super();
        this.rId=rId;
        this.type=type;
    }

}
