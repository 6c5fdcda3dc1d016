/*
 * Bundles a cId, an int type, page and psize for the live/getFiles request, and the constructor
 * assigns each argument to the field of the same name.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.lessons.example/api", path = "live/getFiles")
public class GetLiveFilesBodyParams extends BodyParams {
    public String cId;
    public int type;
    public int page;
    public int psize;
    public GetLiveFilesBodyParams(String cId, int type, int page, int psize) {
        super();
        this.cId=cId;
        this.type=type;
        this.page=page;
        this.psize=psize;
    }
}
