/*
 * Request parameters for the video upload endpoint named in @URL. The path field is marked by
 * @Params as a file in the body, and originFileName carries no annotation.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.Params;
import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.student-app.example/api",path = "upload")
public class UploadVideoBodyParams extends BodyParams {

    @Params(value = Params.ParamsType.BODY,isFile = true)
    public String path;

    public String originFileName;

    public UploadVideoBodyParams(String path,String originFileName) {
        this.path = path;
        this.originFileName = originFileName;
    }
}
