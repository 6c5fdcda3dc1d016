/*
 * Node of a catalogue tree whose fields are each marked with an annotation from the tree widget
 * package (id, parent id, label, video URL, duration, time position, selected, sub-nodes, local).
 * The class only stores these values; the annotations mark which field plays which role. Nodes
 * nest through subCatelogues, so a whole catalogue is a tree of these objects. All fields are set
 * through the single constructor, and every field except _id can be changed later through setters.
 */
package com.mivefen.student.course.model;

import com.mivefen.student.widget.tree.TreeNodeDuration;
import com.mivefen.student.widget.tree.TreeNodeId;
import com.mivefen.student.widget.tree.TreeNodeLabel;
import com.mivefen.student.widget.tree.TreeNodeLocal;
import com.mivefen.student.widget.tree.TreeNodePid;
import com.mivefen.student.widget.tree.TreeNodeSelected;
import com.mivefen.student.widget.tree.TreeNodeSubNode;
import com.mivefen.student.widget.tree.TreeNodeTimeAt;
import com.mivefen.student.widget.tree.TreeNodeVideoURL;

import java.util.List;

public class TreeNodeCatalogue {

    /**
     * Has no getter or setter here; it is set only by the constructor.
     */
    @TreeNodeId
    private int _id;
    /**
     * Marked TreeNodePid and separate from _id. getId and setId work on this field, not on _id.
     */
    @TreeNodePid
    private int id;//实体节点id
    @TreeNodeLabel
    private String name; // 节点名称
    @TreeNodeVideoURL
    private String videoUrl; // 视频链接
    @TreeNodeDuration
    private long duration; // 视频时长
    @TreeNodeTimeAt
    private long timeAt; // 上次播放的位置
    /**
     * The initializer is always overwritten, because the only constructor assigns this field.
     */
    @TreeNodeSelected
    private boolean isSelected = false; // 是否选中

    /**
     * The list is stored by reference and may be null; it is never copied, so a caller that edits
     * the passed list also changes this node's children.
     */
    @TreeNodeSubNode
    private List<TreeNodeCatalogue> subCatelogues;

    @TreeNodeLocal
    private boolean isLocal = false;

    /**
     * Argument order differs from field order: subCatelogues comes before isSelected and isLocal.
     * Positional mistakes between the two booleans would not be caught by the compiler.
     */
    public TreeNodeCatalogue(int _id, int id, String name, String videoUrl, long duration, long timeAt, List<TreeNodeCatalogue> subCatelogues, boolean isSelected,boolean isLocal) {
        this._id = _id;
        this.id = id;
        this.name = name;
        this.videoUrl = videoUrl;
        this.duration = duration;
        this.timeAt = timeAt;
        this.subCatelogues = subCatelogues;
        this.isSelected = isSelected;
        this.isLocal = isLocal;
    }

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

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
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

    public void setTimeAt(long timeAt) {
        this.timeAt = timeAt;
    }

    public List<TreeNodeCatalogue> getSubCatelogues() {
        return subCatelogues;
    }

    public void setSubCatelogues(List<TreeNodeCatalogue> subCatelogues) {
        this.subCatelogues = subCatelogues;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The setter is named setIsSelected, while the getter is isSelected.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

}
