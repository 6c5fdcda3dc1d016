// Stand-in for BaseRecyclerViewAdapterHelper's resource ids (com.chad.library.R). The library is
// not in this build; the ids the app names through this class are the app's own ids of the same name.
package com.chad.library;

public final class R {

    public static final class id {
        public static final int loading_progress = com.mivefen.student.R.id.loading_progress;
    }
}
