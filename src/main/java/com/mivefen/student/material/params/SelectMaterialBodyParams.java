/*
 * Request body for the "selectmat" endpoint, pairing a material id with the credit amount that
 * material is worth, both set once by the constructor.
 */
package com.mivefen.student.material.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.edu-platform.example/api", path = "selectmat")
public class SelectMaterialBodyParams extends BodyParams {

    public String mId;
    /**
     * 此资料价值的智慧币
     */
    public int credits;

    public SelectMaterialBodyParams(String mId, int credits) {
        this.mId = mId;
        this.credits = credits;
    }
}
