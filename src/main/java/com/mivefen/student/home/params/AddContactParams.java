package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * Request for train/addContact; trainId identifies the training entry.
 */
@URL(host= "https://api.learnhub.example/api",path = "train/addContact")
public class AddContactParams extends BodyParams {
    public int trainId;
    public String sName;
    public String phone;

    /**
     * The constructor's name argument is stored in the field sName.
     */
    public AddContactParams(int trainId, String name, String phone) {
        this.trainId = trainId;
        sName = name;
        this.phone = phone;
    }
}
