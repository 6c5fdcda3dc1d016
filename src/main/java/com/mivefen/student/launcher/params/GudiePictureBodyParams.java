/*
 * Carries the picture type and size as request body fields, while the URL annotation gives the
 * host and path the request is sent to.
 */
package com.mivefen.student.launcher.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.lessons.example/api", path = "common/guidepicture")
public class GudiePictureBodyParams extends BodyParams {
    public int pictype;
    public int picsize;
    public GudiePictureBodyParams(int pictype,int picsize){
        this.pictype=pictype;
        this.picsize=picsize;
    }
}
