/*
 * Parameters for the live status update at the annotated URL: an int course id and a String
 * channelId, both set by the constructor.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "live/updateLiveStatus")
public class OutPolyLiveBodyParams extends BodyParams {

    public int cId;
    public String channelId;

    public OutPolyLiveBodyParams(int cId,String channelId) {
        this.cId = cId;
        this.channelId = channelId;

    }
}
