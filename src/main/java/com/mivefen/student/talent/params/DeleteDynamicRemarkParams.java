/*
 * Request that mixes id types: dynamicId is an int while remarkId and replyId are Strings, and
 * type comes first in the constructor.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

//删除评论/回复
@URL(host = "https://api.learning.example/api", path = "dynamic/deleteDynamicRemark")
public class DeleteDynamicRemarkParams extends BodyParams {

    public int type;
    public int dynamicId;
    /**
     * remarkId and replyId are both Strings and sit next to each other in the constructor, so
     * swapping them compiles without any error.
     */
    public String remarkId;
    public String replyId;

    public DeleteDynamicRemarkParams(int type, int dynamicId, String remarkId, String replyId) {
        this.type = type;
        this.dynamicId = dynamicId;
        this.remarkId = remarkId;
        this.replyId = replyId;
    }
}
