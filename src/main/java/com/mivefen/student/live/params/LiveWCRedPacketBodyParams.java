/*
 * Holds the single int reveiceId for the live/reveiceWCRedPacket request declared by the class
 * annotation, set once by the constructor.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.lessons.example/api", path = "live/reveiceWCRedPacket")
public class LiveWCRedPacketBodyParams extends BodyParams {

    public int reveiceId;

    public LiveWCRedPacketBodyParams(int reveiceId) {
        this.reveiceId = reveiceId;
    }
}
