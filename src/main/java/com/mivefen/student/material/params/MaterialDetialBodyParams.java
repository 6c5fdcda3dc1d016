/*
 * Request body for the "getmetarialdetail" endpoint, holding only the id of the material whose
 * detail is requested.
 */
package com.mivefen.student.material.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.edu-platform.example/api", path = "getmetarialdetail")
public class MaterialDetialBodyParams extends BodyParams {
    /**
     * 资料id
     */
    public String mId;

    public MaterialDetialBodyParams(String mId) {
        this.mId = mId;
    }
}
