/*
 * Holds five int values for home/getRecommendTrain, including page and psize, all set in one
 * constructor whose argument order matches the field order. No value is checked, so zero or
 * negative page numbers are stored as given.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "home/getRecommendTrain")
public class MainYouXueListBodyParams extends BodyParams  {
    public int type;
    public int trainType;
    public int trainStatus;
    public int page;
    public int psize;

    public MainYouXueListBodyParams(int type, int trainType, int trainStatus, int page, int psize) {
        this.type = type;
        this.trainType = trainType;
        this.trainStatus = trainStatus;
        this.page = page;
        this.psize = psize;
    }
}
