/*
 * Request body for the home live-topic endpoint named in its @URL annotation; it carries one
 * public type field that the constructor sets.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 功能：直播主题
 */
@URL(host = "https://api.eduapp.example/api", path = "home/getHomeLive")
public class ZhiboMainBodyParams extends BodyParams {

    public ZhiboMainBodyParams(int type){
        this.type = type;
    }
    public int type;

}
