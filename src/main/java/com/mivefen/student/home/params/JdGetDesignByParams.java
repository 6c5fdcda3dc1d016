package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "jd/getDesignBy")
public class JdGetDesignByParams extends BodyParams{


    public int designId;

    /**
     * designId is an int here, unlike the String designId in the order detail request.
     */
    public JdGetDesignByParams(int designId) {
        this.designId = designId;
    }
}
