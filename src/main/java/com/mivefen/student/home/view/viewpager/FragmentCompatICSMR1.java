/*
 * Passes the user-visible hint straight through to the given support Fragment's
 * setUserVisibleHint, adding no logic of its own.
 */
package com.mivefen.student.home.view.viewpager;

import android.support.v4.app.Fragment;

class FragmentCompatICSMR1 {

    public static void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
        fragment.setUserVisibleHint(isVisibleToUser);
    }
}
