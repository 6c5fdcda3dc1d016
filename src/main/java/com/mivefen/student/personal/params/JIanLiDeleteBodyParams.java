/*
 * Request parameters for the "recruit/delResume" path named in @URL, carrying one public resumeId
 * set by the constructor.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning.example/api", path = "recruit/delResume")
public class JIanLiDeleteBodyParams extends BodyParams {

    public int resumeId;

    public JIanLiDeleteBodyParams(int resumeId) {
        this.resumeId = resumeId;
    }
}
