/*
 * Has no fields and shares the retail/getRetailDate path with RetailDateParams2, which adds data,
 * productId and productType.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "retail/getRetailDate")
public class RetailDateParams extends BodyParams {


}
