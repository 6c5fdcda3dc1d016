/*
 * Request body carrying one int dynamicId, tied to its endpoint by the class-level @URL
 * annotation; the constructor stores the id without checks.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 加阅读量
 */
@URL(host = "https://api.learning.example/api", path = "dynamic/addbrowers")
public class AddbrowersDynamicParams extends BodyParams {

    public int dynamicId;

    public AddbrowersDynamicParams(int dynamicId) {
        this.dynamicId = dynamicId;
    }
}
