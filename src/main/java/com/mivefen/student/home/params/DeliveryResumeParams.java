/*
 * Resume delivery request. The int postId names the position being applied to and is stored
 * unchanged.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

//投递
@URL(host= "https://api.learnhub.example/api",path = "recruit/deliveryResume")
public class DeliveryResumeParams extends BodyParams {
    public int postId;

    public DeliveryResumeParams(int postId) {
        this.postId = postId;
    }
}
