/*
 * Supplies a fixed layout for the base fragment to show, with no view setup or data loading of its
 * own.
 */
package com.mivefen.student.home.fragment;

import android.view.View;

import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;

public class StudentNumberExpiredFragment extends BaseFragment {

    @Override
    public void initFragmentView(View view) {
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_student_number_expired;
    }
}
