/*
 * Wraps a hot live list response: totalSize is stored separately from the results list of
 * WikeClass items and is not derived from the list's size.
 */
package com.mivefen.student.home.model;

import com.mivefen.student.live.model.WikeClass;

import java.io.Serializable;
import java.util.List;

/**
 * 热门直播列表的返回结果
 */
public class HotLiveBean implements Serializable {
    private int totalSize;
    private List<WikeClass> results;

    public int getTotalSize() {
        return totalSize;
    }

    public List<WikeClass> getResults() {
        return results;
    }
}
