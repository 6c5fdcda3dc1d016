/*
 * Request parameters for the dynamic image upload endpoint in @URL. Its single path field is
 * marked by @Params as a body file and is set once by the constructor.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.Params;
import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.student-app.example/api",path = "dynamic/uploadImage")
public class UploadtrendimgBodyParams extends BodyParams {

    @Params(value = Params.ParamsType.BODY,isFile = true)
    public String path;

    public UploadtrendimgBodyParams(String path) {
        this.path = path;
    }
}
