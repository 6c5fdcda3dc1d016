/*
 * Pairs a postion with a totalSize, both public, mutable and unchecked.
 */
package com.mivefen.student.home.model;

public class HomeReplyEvent {
    public int postion;
    public int totalSize;

    public HomeReplyEvent(int postion,int totalSize){
        this.postion=postion;
        this.totalSize=totalSize;
    }
}
