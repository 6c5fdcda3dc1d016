/*
 * Holds the url string returned for an uploaded file, read only.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;

/**
 * 上传文件后返回的地址
 */
public class RencCaiZiLiaoBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
