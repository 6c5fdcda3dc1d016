/*
 * Delete request for one design, identified by the int designId that the constructor stores.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "jd/delDesign")
public class DeleteJdDesignParams extends BodyParams {

    public int designId;

    public DeleteJdDesignParams(int designId) {
        this.designId = designId;
    }
}
