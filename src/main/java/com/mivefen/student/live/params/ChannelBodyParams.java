/*
 * Carries a cId and an int type for the live/addChannel request declared by the class annotation,
 * and the constructor sets both fields directly.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/*
cId		String	Y	直播间id
type	int	Y
 */
@URL(host = "https://api.lessons.example/api", path = "live/addChannel")
public class ChannelBodyParams extends BodyParams {
    public String cId;
    public int type;
    public ChannelBodyParams(String cId, int type) {
        super();
        this.cId=cId;
        this.type=type;
    }
}
