/*
 * Marks the list field whose items TreeHelper converts recursively into child nodes, kept at
 * runtime for reflection.
 */
package com.mivefen.student.widget.tree;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodeSubNode {

}
