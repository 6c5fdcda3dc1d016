/*
 * Request holding one String tId set by the constructor; the id stays text, so no numeric
 * conversion happens here.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 话题详情
 *
 */
@URL(host = "https://api.learning.example/api", path = "dynamicTopic/detailById")
public class ThemeSubjectDetailParams extends BodyParams {

    public String tId;

    public ThemeSubjectDetailParams(String tId) {
        this.tId = tId;
    }
}
