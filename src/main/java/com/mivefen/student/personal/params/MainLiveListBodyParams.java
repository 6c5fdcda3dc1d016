/*
 * Request object that names the endpoint home/getHomeLabelLive through @URL and carries labelId,
 * page and psize as public fields set once by its constructor.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "home/getHomeLabelLive")
public class MainLiveListBodyParams extends BodyParams {
   public int labelId;
   public int page;
   public int psize;

    /**
     * Stores the three ints as given, with no range check on page or psize.
     */
    public MainLiveListBodyParams(int labelId,int page,int psize){
        this.labelId=labelId;
        this.page=page;
        this.psize=psize;
    }
}
