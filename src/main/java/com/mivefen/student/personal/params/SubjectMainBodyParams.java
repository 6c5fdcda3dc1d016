/*
 * Holds one int type for the topicBanner/topicBannerList path; the constructor stores it
 * unchecked, so any int, zero included, is kept.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 获取banner数据
 */
@URL(host = "https://api.learning-app.example/api", path = "topicBanner/topicBannerList")
public class SubjectMainBodyParams extends BodyParams {
    public int type;

    public SubjectMainBodyParams(int type) {
        this.type = type;
    }
}
