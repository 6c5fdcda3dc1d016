/*
 * Holds cId, type and accountId for the live/gag request declared by the class annotation.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.lessons.example/api", path = "live/gag")
public class GetLiveGagBodyParams extends BodyParams {
    public String cId;
    public int type;
    public String accountId;
    /**
     * The roomId argument is stored in the cId field.
     */
    public GetLiveGagBodyParams(String roomId, int type, String accountId) {
        super();
        this.cId=roomId;
        this.type=type;
        this.accountId = accountId;
    }
}
