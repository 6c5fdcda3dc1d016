/*
 * Request body for the "sendmat" endpoint; it holds just the material id given to its constructor.
 */
package com.mivefen.student.material.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.edu-platform.example/api", path = "sendmat")
public class SendMaterialBodyParams extends BodyParams {
    public String mId;

    public SendMaterialBodyParams(String mId){
        this.mId = mId;
    }
}
