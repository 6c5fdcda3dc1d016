/*
 * Same shape as ThemeSearchListParams, a single keyword String, but tied to a different endpoint
 * path by its @URL annotation.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 话题搜索详情
 *
 */
@URL(host = "https://api.learning.example/api", path = "dynamicTopic/detail")
public class ThemeSearchSubjectDetailParams extends BodyParams {

    public String keyword;

    public ThemeSearchSubjectDetailParams(String keyword) {
        this.keyword = keyword;
    }
}
