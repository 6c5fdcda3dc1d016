/*
 * Inflates the all-course layout through the base fragment and binds nothing to it, since the view
 * setup hook is empty.
 */
package com.mivefen.student.home.fragment;

import android.view.View;

import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;

public class MainCollegeHuaXunFragment extends BaseFragment {

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_all_course;
    }

    @Override
    public void initFragmentView(View v) {

    }

}
