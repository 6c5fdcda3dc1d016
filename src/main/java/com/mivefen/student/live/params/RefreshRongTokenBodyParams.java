/*
 * Adds no fields, so the refreshrongtoken request holds only what BodyParams itself defines.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.lessons.example/api",path = "refreshrongtoken")
public class RefreshRongTokenBodyParams extends BodyParams {

    public RefreshRongTokenBodyParams() {
    }
}
