/*
 * Runtime field annotation that marks a field as a header or body parameter, body by default, plus
 * a flag for file values; reflection can read it.
 */
package com.mivefen.student.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})//使用在字段上
public @interface Params {
    enum ParamsType {
        HEADER, BODY
    }

    ParamsType value() default ParamsType.BODY;

    /**
     * 是否是文件类型
     * 默认不是
     */
    boolean isFile() default false;
}
