/*
 * Holds the single int tid for the new/shareTopicIntro request named in the class annotation.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.lessons.example/api", path = "new/shareTopicIntro")
public class GetTopicIntroBodyParams extends BodyParams {

    public int tid;

    public GetTopicIntroBodyParams(int tid) {
        this.tid = tid;
    }
}
