/*
 * Carries toUserId, channelType and paging for the rongMessage/getMessage request, and channelType
 * is held as a String rather than an int.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.lessons.example/api", path = "rongMessage/getMessage")
public class HistoryLiveMessageBodyParams extends BodyParams {

    public String toUserId;
    public String channelType;
    public int page;
    public int psize;

    /**
     * The pageSize argument is stored in the psize field.
     */
    public HistoryLiveMessageBodyParams(String toUserId, String channelType, int page, int pageSize) {
        this.toUserId = toUserId;
        this.channelType = channelType;
        this.page = page;
        this.psize = pageSize;
    }
}
