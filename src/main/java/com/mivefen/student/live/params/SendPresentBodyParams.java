/*
 * Carries cId, presentId, a number and a teacherId for the live/sendPresent request; presentId is
 * a String here, while PresentBuyBodyParams holds it as an int.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.lessons.example/api", path = "live/sendPresent")
public class SendPresentBodyParams extends BodyParams {

    public String cId;
    public String presentId;
    public int number;
    public String teacherId;

    public SendPresentBodyParams(String cId, String presentId, int number, String teacherId) {
        this.cId = cId;
        this.presentId = presentId;
        this.number = number;
        this.teacherId = teacherId;
    }
}
