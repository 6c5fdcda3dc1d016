// Stand-in for RongCloud IMLib's annotation of custom message bodies (io.rong.imlib.MessageTag):
// the body's type name and how it is stored and counted.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** Counted as unread. */
    int ISCOUNTED = 1 << 1;
    /** Stored locally. */
    int ISPERSISTED = 1;

    String value();

    int flag();
}
