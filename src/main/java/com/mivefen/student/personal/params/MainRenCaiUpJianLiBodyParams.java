/*
 * Request object whose @URL names recruit/addResume, like MainRenCaiUpJianLiBody1Params, carrying
 * the same nine resume strings plus an int resumeId. The constructor copies each argument into the
 * public field of the same name.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "recruit/addResume")
public class MainRenCaiUpJianLiBodyParams extends BodyParams {
    public String resumeName;
    public String userName;
    public String phone;
    public String workPlace;
    public String faceUrl;
    public String post;
    public String fileName;
    public String resumeUrl;
    public int resumeId;
    public String uploadTime;

    /**
     * The string parameters follow the same order as in MainRenCaiUpJianLiBody1Params, with
     * resumeId added last; an unset resumeId would be 0 only if a caller assigned the field
     * directly.
     */
    public MainRenCaiUpJianLiBodyParams(String resumeName, String userName, String phone, String workPlace, String post, String resumeUrl, String faceUrl, String fileName, String uploadTime,int resumeId){

        this.resumeName=resumeName;
        this.userName=userName;
        this.phone=phone;
        this.workPlace=workPlace;
        this.faceUrl=faceUrl;
        this.post=post;
        this.fileName=fileName;
        this.resumeUrl=resumeUrl;
        // Stored unchanged; no check that the id is positive.
        this.resumeId=resumeId;
        this.uploadTime=uploadTime;

    }
}
