/*
 * Request holding a single int dynamicId, set by the constructor and bound to its endpoint through
 * the class-level @URL annotation.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 只对1条动态进行操作
 *
 */
@URL(host = "https://api.learning.example/api", path = "dynamic/getOneDynamic")
public class DanamicOneParams extends BodyParams {

    public int dynamicId;

    public DanamicOneParams(int dynamicId) {
        this.dynamicId = dynamicId;
    }
}
