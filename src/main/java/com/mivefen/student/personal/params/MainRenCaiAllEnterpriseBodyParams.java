/*
 * Request object whose @URL names recruit/getAllEnterprise, carrying a city and post string filter
 * plus page and psize set by the constructor.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "recruit/getAllEnterprise")
public class MainRenCaiAllEnterpriseBodyParams extends BodyParams {
    public String city;
    public String post;
    public int page;
    public int psize;


    /**
     * Stores the strings as given; null or empty values are not replaced or rejected here.
     */
    public MainRenCaiAllEnterpriseBodyParams(String city,String post,int page,int psize){
        this.city=city;
        this.post=post;
        this.page=page;
        this.psize=psize;

    }
}
