/*
 * Paged course query: a type string plus int page and psize. It shares its endpoint path with
 * ChooseCourseParams and NewCoursesParams.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 猜你喜欢
 */
@URL(host= "https://api.learnhub.example/api",path = "getcources")
public class GuessYourLikesParams extends BodyParams {
    public String type;
    public int page;
    public int psize;
    public  GuessYourLikesParams(String type ,int page,int psize){
        this.type =type;
        this.page =page;
        this.psize =psize;

    }
}
