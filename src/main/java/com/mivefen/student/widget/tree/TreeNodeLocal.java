/*
 * Field marker annotation kept at runtime, so it can be found by reflection on declared fields.
 */
package com.mivefen.student.widget.tree;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodeLocal {

}
