/*
 * Requests guide pictures of a given type and size from the server and hands the parsed list to
 * the caller's listener.
 */
package com.mivefen.student.launcher.logic;

import android.content.Context;

import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.base.params.ProgressRequest;
import com.mivefen.student.launcher.model.GuidePicture;
import com.mivefen.student.launcher.params.GudiePictureBodyParams;

import java.util.List;

public class GudiePictureLogic {
    Context context;
    public GudiePictureLogic(Context context){
        this.context=context;
    }
    public void  getGuidePicture(int pictype,int picsize,OnResponseListener<List<GuidePicture>> responseListener){
        // The picture type and size form the request body, and the params class's URL annotation
        // supplies the endpoint.
        GudiePictureBodyParams params=new GudiePictureBodyParams(pictype,picsize);
        ProgressRequest request=new ProgressRequest(context,params);
        request.setShowProgressDialog(false);
        request.sendRequest(responseListener);
    }
}
