/*
 * Carries cId, an int type, page and psize for the live/getRemarks request, and the constructor
 * copies each argument to the field of the same name.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.lessons.example/api", path = "live/getRemarks")
public class GetRemarksBodyParams extends BodyParams {
    public String cId;
    public int type;
    public int page;
    public int psize;
    public GetRemarksBodyParams(String cId, int type, int page, int psize) {
        super();
        this.cId=cId;
        this.type=type;
        this.page=page;
        this.psize=psize;
    }

}
