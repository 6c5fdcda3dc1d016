// Stand-in for RongCloud IMKit's resource ids (io.rong.imkit.R). IMKit's resources are not in
// this build; the ids the app names through this class are the app's own ids of the same name.
package io.rong.imkit;

public final class R {

    public static final class id {
        public static final int tv_title = com.mivefen.student.R.id.tv_title;
    }
}
