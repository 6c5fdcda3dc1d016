package com.mivefen.student.search.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * Targets home/searchAll; keyword is its only field.
 */
@URL(host = "https://api.study-service.example/api",
        path = "home/searchAll")
public class SearchAllParams extends BodyParams {
    public String keyword;

    public SearchAllParams(String keyword) {
        this.keyword = keyword;
    }
}
