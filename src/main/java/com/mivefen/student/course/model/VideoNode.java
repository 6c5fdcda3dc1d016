/*
 * Pairs a tree Node with its list position and whether it is stored locally. All three values are
 * set only by the constructor and have just getters, so a changed position or download state needs
 * a new VideoNode.
 */
package com.mivefen.student.course.model;

import com.mivefen.student.widget.tree.Node;

/**
 * 目录树中可播放的一个节点及其在列表中的位置
 */
public class VideoNode {
    private Node node;
    private int position;
    private boolean isLocal;//是否已下载到本地

    public VideoNode(Node node, int position, boolean isLocal) {
        this.node = node;
        this.position = position;
        this.isLocal = isLocal;
    }

    public Node getNode() {
        return node;
    }

    public int getPosition() {
        return position;
    }

    public boolean isLocal() {
        return isLocal;
    }
}
