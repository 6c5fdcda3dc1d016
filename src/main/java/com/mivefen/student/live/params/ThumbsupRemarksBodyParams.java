package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.lessons.example/api", path = "live/thumbRemark")
public class ThumbsupRemarksBodyParams extends BodyParams {
    public String rId;
    public int type;
    /**
     * The parameter named view is stored in the type field, which is the key actually sent.
     */
    public ThumbsupRemarksBodyParams(String rId, int view) {
        super();
        this.rId=rId;
        this.type=view;
    }

}
