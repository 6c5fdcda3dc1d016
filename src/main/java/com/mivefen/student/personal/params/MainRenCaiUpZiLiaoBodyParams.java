/*
 * Request object whose @URL names recruit/upload, carrying a path string and an int type set by
 * the constructor.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.Params;
import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "recruit/upload")
public class MainRenCaiUpZiLiaoBodyParams extends BodyParams {

    /**
     * Only this field is annotated, as a body parameter with isFile set; type carries no
     * annotation.
     */
    @Params(value = Params.ParamsType.BODY, isFile = true)
    public String path;
    public int type;

    /**
     * The path string is stored unchanged; nothing here checks that it names an existing file.
     */
    public MainRenCaiUpZiLiaoBodyParams(String path, int type) {
        this.path = path;
        this.type = type;
    }
}
