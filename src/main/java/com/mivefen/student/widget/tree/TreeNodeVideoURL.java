/*
 * Marks the field TreeHelper turns into a node's video URL through String.valueOf, kept at
 * runtime.
 */
package com.mivefen.student.widget.tree;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodeVideoURL {

}
