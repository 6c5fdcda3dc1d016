/*
 * Request parameters for the dynamic vote endpoint in @URL. They carry the dynamic's id and the
 * vote id, both fixed by the constructor.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.student-app.example/api",path = "dynamic/vote")
public class VoteDataParams extends BodyParams {
    public int dynamicId;
    public int voteId;

    public VoteDataParams(int dynamicId, int voteId) {
        this.dynamicId = dynamicId;
        this.voteId = voteId;
    }
}
