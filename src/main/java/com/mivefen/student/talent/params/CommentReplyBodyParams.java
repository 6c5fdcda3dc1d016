/*
 * Request body whose four ids are all Strings, unlike the int ids in several sibling params,
 * followed by a content string and an int type.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning.example/api", path = "dynamic/addReply")
public class CommentReplyBodyParams extends BodyParams {

    public String dynamicId;
    public String remarkId;
    public String replyId;
    public String answerId;
    public String content;
    public int type;

    /**
     * Argument order matters: dynamicId, remarkId, replyId, answerId, then content and type. The
     * five leading parameters are all Strings, so swapping two of them still compiles.
     */
    public CommentReplyBodyParams(String dynamicId, String remarkId, String replyId, String answerId, String content, int type) {
        this.dynamicId = dynamicId;
        this.remarkId = remarkId;
        this.replyId = replyId;
        this.answerId = answerId;
        this.content = content;
        this.type = type;
    }
}
