/*
 * Request type with no fields, tied by its @URL annotation to the signIn/signInRecord path.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://learning.example/api",
        path = "signIn/signInRecord")
public class GetSignListsParams extends BodyParams {
}
