/*
 * Request carrying one keyword String and no paging fields; null or empty text is stored without
 * checks.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 话题搜索列表
 */
@URL(host = "https://api.learning.example/api", path = "dynamicTopic/searchTopic")
public class ThemeSearchListParams extends BodyParams {

    public String keyword;

    public ThemeSearchListParams(String keyword) {
        this.keyword = keyword;
    }
}
