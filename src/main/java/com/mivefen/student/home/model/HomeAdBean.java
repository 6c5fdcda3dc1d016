/*
 * Wraps the home floor advert response, exposing its list of Advert entries unchanged.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页楼层广告的返回结果
 */
public class HomeAdBean implements Serializable {
    private List<Advert> results;

    public List<Advert> getResults() {
        return results;
    }
}
