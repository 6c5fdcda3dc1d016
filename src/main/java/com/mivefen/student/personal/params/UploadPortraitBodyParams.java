/*
 * Holds one file path String for uploadportrait. Its path field is the only field in these params
 * classes marked with @Params, with isFile true and type BODY.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.Params;
import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "uploadportrait")
public class UploadPortraitBodyParams extends BodyParams {

    @Params(isFile = true, value = Params.ParamsType.BODY)
    public String path;

    public UploadPortraitBodyParams(String path) {
        this.path = path;
    }
}
