package com.mivefen.student.widget.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One share target in the share dialogs: its icon, its label and the platform it shares to.
 */
public class ShareIconBean {
    private int pic;
    private String title;
    private SHARE_MEDIA type;

    /**
     * All values are fixed at construction, and there are no setters.
     */
    public ShareIconBean(int pic, String title, SHARE_MEDIA type) {
        this.pic = pic;
        this.title = title;
        this.type = type;
    }

    public int getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public SHARE_MEDIA getType() {
        return type;
    }
}
