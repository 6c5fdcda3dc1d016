/*
 * Request parameters for the "points/saveReceviceAddr" path: four public Strings and one int
 * prizeId, all assigned by the single constructor.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning.example/api", path = "points/saveReceviceAddr")
public class JiFenAddressParams extends BodyParams {

    public int prizeId;
    public String address, activeType, receiver, receivePhone;

    /**
     * The parameter order differs from the field declaration order, and all four Strings share a
     * type, so passing them in the wrong order still compiles.
     */
    public JiFenAddressParams(String receiver, String receivePhone, String activeType, String address, int prizeId) {
        this.receiver = receiver;
        this.receivePhone = receivePhone;
        this.activeType = activeType;
        this.address = address;
        this.prizeId = prizeId;

    }
}
