/*
 * Request parameters for the "points/saveExchangePointsRecord" path, with a full constructor and a
 * short one that fills only the two ints.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning.example/api", path = "points/saveExchangePointsRecord")
public class JiFenGoodDuiHuanParams extends BodyParams {

    public int objectId, type;
    public String receiver, receivePhone, activeType, address;

    public JiFenGoodDuiHuanParams(int objectId, int type, String receiver, String receivePhone, String activeType, String address) {
        this.objectId = objectId;
        this.type = type;
        this.receiver = receiver;
        this.receivePhone = receivePhone;
        this.activeType = activeType;
        this.address = address;
    }

    /**
     * Takes type before objectId, the reverse of the six-argument constructor; both are ints, so a
     * swap compiles silently. The four Strings stay null.
     */
    public JiFenGoodDuiHuanParams(int type, int objectId) {
        this.type = type;
        this.objectId = objectId;
    }
}
