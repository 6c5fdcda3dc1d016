/*
 * Describes one catalogue entry that can hold child entries of the same type, forming a chapter
 * tree of any depth. The class is Serializable, so serializing a parent entry also serializes
 * every child in its list.
 */
package com.mivefen.student.course.model;

import java.io.Serializable;
import java.util.List;

/**
 * 课程目录（章节），章下可有子目录；duration 为 0 的是章标题，不能播放或下载
 */
public class Catalogue implements Serializable {
    private int id;
    private String name;//章节名
    private String videoUrl;//视频 vid
    private long duration;//时长（秒）
    private long timeAt;//上次播放位置
    /**
     * Kept as the raw string; nothing here parses it, so callers must split it into per-bitrate
     * sizes themselves.
     */
    private String filesize;//各码率的文件大小，如 "[100,200]"
    /**
     * The children are Catalogue objects too, so the same getters and flags apply at every level
     * of the tree.
     */
    private List<Catalogue> subCatelogues;//子目录
    private boolean isLocal;//是否已下载到本地
    private boolean isSelected;//下载列表中是否选中

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getTimeAt() {
        return timeAt;
    }

    public String getFilesize() {
        return filesize;
    }

    public List<Catalogue> getSubCatelogues() {
        return subCatelogues;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
