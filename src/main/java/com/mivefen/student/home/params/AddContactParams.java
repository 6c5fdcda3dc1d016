/*
 * Request values for adding a contact under a training record: trainId selects the record, and
 * sName and phone are copied unchanged.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "train/addContact")
public class AddContactParams extends BodyParams {
    public int trainId;
    public String sName;
    public String phone;

    public AddContactParams(int trainId, String sName, String phone) {
        this.trainId = trainId;
        this.sName = sName;
        this.phone = phone;
    }
}
