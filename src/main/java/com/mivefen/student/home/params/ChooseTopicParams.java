/*
 * Public course topic query that carries only a page size, kept as a string and stored unchanged.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "publiccoursetopics")
public class ChooseTopicParams extends BodyParams {
    public String psize;
     public ChooseTopicParams(String psize){
         this.psize =psize;
     }
}
