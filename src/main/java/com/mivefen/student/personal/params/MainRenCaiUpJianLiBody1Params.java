/*
 * Request object whose @URL names recruit/addResume, the same path as
 * MainRenCaiUpJianLiBodyParams, carrying nine string fields for a resume entry and no resumeId.
 * All fields are public and filled by the one constructor, which copies each argument into the
 * field of the same name.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "recruit/addResume")
public class MainRenCaiUpJianLiBody1Params extends BodyParams {
    public String resumeName;
    public String userName;
    public String phone;
    public String workPlace;
    public String faceUrl;
    public String post;
    public String resumeUrl;
    public String fileName;
    public String uploadTime;

    /**
     * Parameter order differs from field order: post comes before resumeUrl and faceUrl is
     * seventh. Since every argument is a String, the compiler cannot catch a swapped pair, so
     * callers must follow this signature.
     */
    public MainRenCaiUpJianLiBody1Params( String resumeName, String userName, String phone, String workPlace, String post, String resumeUrl, String faceUrl, String fileName, String uploadTime){


        this.resumeName=resumeName;
        this.userName=userName;
        this.phone=phone;
        this.workPlace=workPlace;
        this.faceUrl=faceUrl;
        this.post=post;
        this.resumeUrl=resumeUrl;
        this.fileName=fileName;
        // Kept as the caller's string, with no date parsing or formatting.
        this.uploadTime=uploadTime;


    }


}
