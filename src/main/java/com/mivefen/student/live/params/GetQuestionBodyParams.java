/*
 * Holds a cId with page and psize for the live/getQuestion request; the constructor calls super()
 * and then copies its three arguments into the fields.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.lessons.example/api", path = "live/getQuestion")
public class GetQuestionBodyParams extends BodyParams {
    public String cId;
    public int page;
    public int psize;
    public GetQuestionBodyParams(String cId, int page, int psize) {
        super();
        this.cId=cId;
        this.page=page;
        this.psize=psize;
    }

}
