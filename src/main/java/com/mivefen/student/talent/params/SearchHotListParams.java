/*
 * Request with a single String type, unlike the int type fields in sibling params; the value is
 * stored as given.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 搜索热词
 *
 */
@URL(host = "https://api.learning.example/api", path = "gethotsearch")
public class SearchHotListParams extends BodyParams {

    public String type;

    public SearchHotListParams(String type) {
        this.type = type;
    }
}
