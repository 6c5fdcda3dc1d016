/*
 * Holds the question text and room id for the live/addQuestion request named by the @URL
 * annotation on the class.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/*+
Request
content	String	Y	问题内容
cId		String	Y	直播间id
 */
@URL(host = "https://api.lessons.example/api", path = "live/addQuestion")
public class AddQuestionBodyParams extends BodyParams {
    public String cId;
    public String content;
    /**
     * The roomId argument is stored in the cId field.
     */
    public AddQuestionBodyParams(String roomId, String content) {
        super();
        this.cId=roomId;
        this.content=content;
    }
}
