/*
 * Holds a tid with page and psize for the new/shareTopicLives request, and the constructor stores
 * its three ints unchanged.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.lessons.example/api", path = "new/shareTopicLives")
public class GetTopicLivesBodyParams extends BodyParams {

    public int tid;
    public int page;
    public int psize;

    public GetTopicLivesBodyParams(int tid,int page,int psize) {
        this.tid = tid;
        this.page = page;
        this.psize = psize;
    }
}
