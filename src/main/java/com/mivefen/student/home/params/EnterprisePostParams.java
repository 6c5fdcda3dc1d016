/*
 * Asks for the post list of one enterprise. enterId picks the enterprise and is copied as given.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "recruit/getEnterprisePostList")
public class EnterprisePostParams extends BodyParams {
    public int enterId;

    public EnterprisePostParams(int enterId) {
        this.enterId = enterId;
    }
}
