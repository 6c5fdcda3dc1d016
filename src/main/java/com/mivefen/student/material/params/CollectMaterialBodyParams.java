/*
 * Carries the request body for the "addmat" endpoint named in its URL annotation: a material id
 * plus an integer action passed unchanged from the caller.
 */
package com.mivefen.student.material.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.edu-platform.example/api", path = "addmat")
public class CollectMaterialBodyParams extends BodyParams {

    public String mId;
    public int action;

    public CollectMaterialBodyParams(String mId, int action) {
        this.mId = mId;
        this.action = action;
    }
}
