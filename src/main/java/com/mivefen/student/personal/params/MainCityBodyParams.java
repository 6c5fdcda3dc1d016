/*
 * Parameters for the "recruit/getAllCity" path; there are no fields, so an instance carries only
 * what BodyParams supplies.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning.example/api", path = "recruit/getAllCity")
public class MainCityBodyParams extends BodyParams {

}
