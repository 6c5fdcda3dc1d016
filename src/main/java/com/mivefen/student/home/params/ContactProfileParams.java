/*
 * Request with no fields for the contact profile. Only the @URL target matters.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "getContactProfile")
public class ContactProfileParams extends BodyParams {
}
