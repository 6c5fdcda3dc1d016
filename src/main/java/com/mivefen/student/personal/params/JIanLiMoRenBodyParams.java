/*
 * Request parameters for the "recruit/setDefaultResume" path named in @URL, carrying one public
 * resumeId set by the constructor.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning.example/api", path = "recruit/setDefaultResume")
public class JIanLiMoRenBodyParams extends BodyParams {

    public int resumeId;

    public JIanLiMoRenBodyParams(int resumeId) {
        this.resumeId = resumeId;
    }
}
