/*
 * Request holding one int dynamicId set by the constructor; its endpoint comes from the
 * class-level @URL annotation.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning.example/api", path = "dynamic/deleteDynamic")
public class DeleteDynamicParams extends BodyParams {
    public int dynamicId;

    public DeleteDynamicParams(int dynamicId) {
        this.dynamicId = dynamicId;
    }
}
