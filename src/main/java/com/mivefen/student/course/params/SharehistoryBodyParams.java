/*
 * Records a share event for the common/sharehistory path. It notes what was shared, the numeric id
 * of the shared object, and the channel it went through.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.app.example/api", path = "common/sharehistory")
public class SharehistoryBodyParams extends BodyParams {
    public String shareType;
    public long objectId;
    public String shareChannel;

    public SharehistoryBodyParams(String shareType, long objectId, String shareChannel){
        this.shareType = shareType;
        this.objectId = objectId;
        this.shareChannel = shareChannel;
    }
}
