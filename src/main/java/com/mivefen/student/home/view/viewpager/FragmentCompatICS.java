/*
 * Forwards a menu-visibility flag straight to the given support Fragment, with no other logic.
 */
package com.mivefen.student.home.view.viewpager;

import android.support.v4.app.Fragment;

class FragmentCompatICS {

    public static void setMenuVisibility(Fragment fragment, boolean visible) {
        fragment.setMenuVisibility(visible);
    }

}
