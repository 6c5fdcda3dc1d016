/*
 * Carries a score for a course and a training item to the submitcredits path. The constructor
 * takes cId first and score second.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.app.example/api", path = "submitcredits")
public class SubmitcreditsBodyParams extends BodyParams{
    public int score;
    public int cId;
    public int trainId;
    public SubmitcreditsBodyParams(int cId, int score, int trainId){
        this.score = score;
        this.cId = cId;
        this.trainId = trainId;
    }
}
