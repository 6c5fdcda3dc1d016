/*
 * Browse record request: objectId names the viewed item and browerType its kind. Both are strings
 * stored as given.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "home/saveMdZpBrower")
public class SaveMdZpBrowerParams extends BodyParams {

    public String objectId;

    public String browerType;

    public SaveMdZpBrowerParams(String objectId, String browerType) {
        this.objectId = objectId;
        this.browerType = browerType;
    }
}
