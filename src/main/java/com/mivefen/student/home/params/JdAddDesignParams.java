/*
 * Request to add a design. The ids, name and cover URL are stored directly, while the space list
 * is flattened into one JSON text field.
 */
package com.mivefen.student.home.params;

import com.google.gson.Gson;
import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;
import com.mivefen.student.home.model.SpaceBean;

import java.util.ArrayList;

@URL(host= "https://api.learnhub.example/api",path = "jd/addDesign  ")
public class JdAddDesignParams extends BodyParams {


    public String designId;
    public String designName;
    public String faceUrl;
    public String space;

    public JdAddDesignParams( String  designId, String designName, String faceUrl, ArrayList<SpaceBean> space) {

        this.designId = designId;
        this.designName = designName;
        this.faceUrl = faceUrl;
        Gson gson = new Gson();
        // Gson writes the list as a JSON array string, so two SpaceBean items give
        // "[{...},{...}]". A null list becomes the text "null".
        this.space = gson.toJson(space);
    }
}
