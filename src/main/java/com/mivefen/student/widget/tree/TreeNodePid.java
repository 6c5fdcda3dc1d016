/*
 * Marks the int field TreeHelper reads as a node's parent id; runtime retention lets reflection
 * find it.
 */
package com.mivefen.student.widget.tree;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodePid {

}
