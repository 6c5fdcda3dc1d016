/*
 * Holds the single cId for the getwcdetail request declared by the class annotation, set by the
 * constructor.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.lessons.example/api", path = "getwcdetail")
public class WikeDetailsBodyParams extends BodyParams {
    public String cId;
    public WikeDetailsBodyParams(String cId) {
        super();
        this.cId = cId;
    }
}
