/*
 * Holds courseId, presentId and type for the presentBuy request named in the class annotation.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.lessons.example/api",path = "presentBuy")
public class PresentBuyBodyParams extends BodyParams {

    public String courseId;
    public int presentId;
    public int type;

    /**
     * The arguments come in the order presentId, type, courseId, which differs from the field
     * order.
     */
    public PresentBuyBodyParams(int presentId, int type, String courseId) {
        this.courseId = courseId;
        this.presentId = presentId;
        this.type = type;
    }
}
