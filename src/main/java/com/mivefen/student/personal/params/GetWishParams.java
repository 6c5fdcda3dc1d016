/*
 * Single-field request for new/myWish; the constructor stores type as passed, with no range check.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://learning.example/api",
     path = "new/myWish")
public class GetWishParams extends BodyParams {
    public int type;

    public GetWishParams(int type) {
        this.type = type;
    }
}
