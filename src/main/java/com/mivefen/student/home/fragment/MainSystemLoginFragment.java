/*
 * Shows the fragment_main_system_login layout as it is.
 */
package com.mivefen.student.home.fragment;

import android.view.View;

import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;

/**
 * 系统登录页面
 */
public class MainSystemLoginFragment extends BaseFragment{

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_main_system_login;
    }

    /**
     * No views or listeners are wired here.
     */
    @Override
    public void initFragmentView(View view) {

    }
}
