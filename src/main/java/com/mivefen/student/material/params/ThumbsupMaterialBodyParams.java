/*
 * Request body for the "thumbsupmaterial" endpoint, carrying the single material id supplied at
 * construction.
 */
package com.mivefen.student.material.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.edu-platform.example/api", path = "thumbsupmaterial")
public class ThumbsupMaterialBodyParams extends BodyParams {

    public String mId;

    public ThumbsupMaterialBodyParams(String mId) {
        this.mId = mId;
    }
}
