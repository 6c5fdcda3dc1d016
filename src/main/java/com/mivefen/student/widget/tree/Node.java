package com.mivefen.student.widget.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of the course catalogue tree: a chapter (root) or a lesson, with its video, its
 * duration and the playing / expanded state of the row.
 */
public class Node implements Serializable {
    private int id;
    /** Parent id as read from the data; the tree itself is linked through parent and children. */
    private int pId;
    private String name;
    private long duration;
    private String videoUrl;
    /** Last playback position, in the unit of duration. */
    private long timeAt;
    private boolean selected;
    private boolean local;
    /** Chapter label such as "第1章", set on roots. */
    private String lessons;
    private boolean isPlaying;
    private boolean isExpand = false;
    private Node parent;
    private List<Node> children = new ArrayList<Node>();

    public Node(int id, int pId, String name, long duration, String videoUrl, long timeAt,
                boolean selected, boolean local) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.duration = duration;
        this.videoUrl = videoUrl;
        this.timeAt = timeAt;
        this.selected = selected;
        this.local = local;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isLocal() {
        return local;
    }

    public String getLessons() {
        return lessons;
    }

    public void setLessons(String lessons) {
        this.lessons = lessons;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /** Collapsing a node collapses its whole subtree. */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // Only collapsing recurses. Expanding changes just this node, so its children stay
        // collapsed until expanded themselves.
        if (!isExpand) {
            for (Node node : children) {
                node.setExpand(false);
            }
        }
    }

    public List<Node> getChildren() {
        return children;
    }

    public void setChildren(List<Node> children) {
        // The new children do not get their parent set here; setParent must be called on each one
        // separately.
        this.children = children;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    /**
     * Root status comes from the parent link, not from pId. A node whose setParent was never
     * called counts as a root.
     */
    public boolean isRoot() {
        return parent == null;
    }

    public boolean isParentExpand() {
        // A root has no parent, so this returns false for it; roots must be treated as visible
        // separately.
        return parent != null && parent.isExpand();
    }

    public boolean isLeaf() {
        // A null children list counts as a leaf as well as an empty one.
        return children == null || children.size() == 0;
    }
}
