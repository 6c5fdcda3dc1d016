/*
 * Fills two text views from the host activity's position detail when the fragment view is set up.
 * The data is read only once, so later changes in the host are not shown.
 */
package com.mivefen.student.home.fragment;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.home.activity.CompanyIntroActivity;
import com.mivefen.student.home.model.PositionDetailInfo;

/**
 * 公司简介页面-公司介绍：显示宿主页职位详情中的公司简介和地址
 */
public class CompanyBriefFragment extends BaseFragment {
    @ViewInject(R.id.tv_intro)
    private TextView tvIntro;
    @ViewInject(R.id.tv_address)
    private TextView tvAddress;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_company_brief;
    }

    @Override
    public void initFragmentView(View view) {
        // The host must be CompanyIntroActivity for this cast; if the position info is null, both
        // views keep their layout defaults.
        PositionDetailInfo positionInfo = ((CompanyIntroActivity) getActivity()).getPositionInfo();
        if (positionInfo != null) {
            tvIntro.setText(positionInfo.getIntro());
            tvAddress.setText(positionInfo.getAddr());
        }
    }
}
