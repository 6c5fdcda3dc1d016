/*
 * Holds one cId for the live/receviceRedPacketCount request declared by the class annotation, and
 * the constructor stores it without checks.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.lessons.example/api", path = "live/receviceRedPacketCount")
public class LiveRedPacketCountBodyParams extends BodyParams {

    public String cId;

    public LiveRedPacketCountBodyParams(String cId) {
        this.cId = cId;
    }
}
