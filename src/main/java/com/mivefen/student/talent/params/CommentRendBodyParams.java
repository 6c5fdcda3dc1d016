/*
 * Request body with an int dId, a content string and an int type; nothing trims or checks content,
 * so an empty or null string passes through as is.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning.example/api", path = "dynamic/addRemark")
public class CommentRendBodyParams extends BodyParams {

    public int dId;
    public String content;
    public int type;

    public CommentRendBodyParams(int dId, String content, int type) {
        this.dId = dId;
        this.content = content;
        this.type = type;
    }
}
