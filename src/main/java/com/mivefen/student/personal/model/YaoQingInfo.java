/*
 * Serializable holder of three share strings, a title, a brief and an image, each with a plain
 * getter and setter. All three are null until set, and no setter checks its input.
 */
package com.mivefen.student.personal.model;

import java.io.Serializable;

public class YaoQingInfo implements Serializable {

    private String shareTitle;
    private String shareBrief;
    private String shareImage;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareBrief() {
        return shareBrief;
    }

    public void setShareBrief(String shareBrief) {
        this.shareBrief = shareBrief;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

}
