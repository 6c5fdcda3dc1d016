/*
 * Upload request holding an int type and a local file path.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.Params;
import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "jd/upload")
public class JdUploadParams extends BodyParams {

    public int type;
    /**
     * The annotation marks path as a body parameter with isFile set, unlike the plain int type
     * field.
     */
    @Params(value = Params.ParamsType.BODY ,isFile =true)
    public String path;

    public JdUploadParams(int type,String path){
        this.type =type;
        this.path =path;
    }

}
