/*
 * Holds one trainId from the constructor, paired by @URL with the home/getTrainDetail path on the
 * same host as the other params classes.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "home/getTrainDetail")
public class MainYouXueIdBodyParams extends BodyParams {
    public int trainId;

    public MainYouXueIdBodyParams(int trainId) {
        this.trainId = trainId;
    }
}
