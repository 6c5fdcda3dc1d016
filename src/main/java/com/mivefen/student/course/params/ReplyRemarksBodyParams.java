/*
 * Holds the fields of a reply to a live-session remark, sent to the live/addReply path named by
 * the URL annotation; the constructor only copies its four arguments into the public fields.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.app.example/api", path = "live/addReply")
public class ReplyRemarksBodyParams extends BodyParams {
    public String remarkId;
    public String replyId;
    public String content;
    public int type;

    /**
     * type为0的时候replyId为评论的id，type为1的时候为回复的id
     */
    public ReplyRemarksBodyParams(String remarkId, String replyId, String content, int type){
        this.remarkId = remarkId;
        this.replyId = replyId;
        this.content = content;
        this.type = type;
    }
}
