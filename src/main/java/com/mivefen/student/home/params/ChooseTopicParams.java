package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "publiccoursetopics")
public class ChooseTopicParams extends BodyParams {
    public String psize;
     /**
      * The argument named page is stored in psize, not a page field.
      */
     public ChooseTopicParams(String page){
         this.psize =page;
     }
}
