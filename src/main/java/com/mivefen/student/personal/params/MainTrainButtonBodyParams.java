/*
 * Holds one labelId, fixed in the constructor, next to the home/getTrainButton path on the host
 * named by its @URL annotation.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 获取首页标签提交数据
 */
@URL(host = "https://api.learning-app.example/api", path = "home/getTrainButton")
public class MainTrainButtonBodyParams extends BodyParams {
    public int labelId;


    public MainTrainButtonBodyParams(int labelId) {
        this.labelId = labelId;
    }
}
