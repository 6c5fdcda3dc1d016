/*
 * Request object whose @URL names home/getLabelBy; its single public field labelId is set by the
 * constructor.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "home/getLabelBy")
public class MainRecommendBodyParams extends BodyParams {
   public int labelId;

    /**
     * Any int, including 0 or a negative value, is stored unchanged.
     */
    public MainRecommendBodyParams(int labelId){
        this.labelId=labelId;
    }
}
