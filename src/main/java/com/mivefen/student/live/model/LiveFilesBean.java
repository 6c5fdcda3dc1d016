/*
 * One courseware file of a live session: id, name, document and thumbnail URLs, plus an edit flag.
 * The flag has no setter here, so it reads false unless filled from outside.
 */
package com.mivefen.student.live.model;

import java.io.Serializable;

/**
 * 直播课件：文档地址、缩略图和名称；edit 为列表的编辑（选择）状态，只在本地使用
 */
public class LiveFilesBean implements Serializable {
    private String id;
    private String name;
    private String docUrl;
    private String thumbUrl;
    private boolean edit;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public boolean isEdit() {
        return edit;
    }

}
