/*
 * Eligibility query holding one int, trainId, copied unchanged by the constructor. Nothing else is
 * stored or checked.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 是否可以申请成为培训讲师
 */
@URL(host= "https://api.learnhub.example/api",path = "train/trainAuthentyQua")
public class TrainAuthentyQuaParams extends BodyParams {

    public int trainId;
    public TrainAuthentyQuaParams(int trainId){
        this.trainId =trainId;
    }
}
