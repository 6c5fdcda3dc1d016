/*
 * Runtime type annotation that attaches a required path and an optional host, empty unless given,
 * to a class.
 */
package com.mivefen.student.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited//使用 @Inherited 定义子类可以继承父类中的 annotations
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})//使用在类上
public @interface URL {
    String path();
    String host() default "";
}
