/*
 * Declares no fields, so a live/getPresent request holds only what BodyParams itself provides.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.lessons.example/api",path = "live/getPresent")
public class GetPresentBodyParams extends BodyParams {

}
