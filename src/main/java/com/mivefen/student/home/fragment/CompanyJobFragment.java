/*
 * Lists the company's open positions. The view sets up an adapter over postList, then requests the
 * posts for the host's enterprise id and replaces postList when the request succeeds. Tapping a
 * row opens PositionDetailsActivity with that post's id under "postId".
 */
package com.mivefen.student.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.activity.CompanyIntroActivity;
import com.mivefen.student.home.activity.PositionDetailsActivity;
import com.mivefen.student.home.adapter.MorePostInfoAdapter;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.PositionDetailInfo;
import com.mivefen.student.home.model.PostInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司简介页面-在招职位：该公司的职位列表，点击进入职位详情
 */
public class CompanyJobFragment extends BaseFragment {
    @ViewInject(R.id.lv_job)
    private ListView lvJob;

    /**
     * The adapter holds this same list instance, so the list is cleared and refilled in place
     * rather than reassigned.
     */
    private final List<PostInfo> postList = new ArrayList<>();
    private MorePostInfoAdapter mAdapter;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_company_job;
    }

    @Override
    public void initFragmentView(View view) {
        mAdapter = new MorePostInfoAdapter(getActivity(), postList);
        lvJob.setAdapter(mAdapter);
        lvJob.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads postList by position, which matches the adapter rows because both use the
                // same list.
                startActivity(new Intent(getActivity(), PositionDetailsActivity.class)
                        .putExtra("postId", postList.get(position).getId()));
            }
        });
        PositionDetailInfo positionInfo = ((CompanyIntroActivity) getActivity()).getPositionInfo();
        // Without position info there is no enterprise id, so no request is made and the list
        // stays empty.
        if (positionInfo == null) {
            return;
        }
        new HomeLogic(getActivity()).getEnterprisePostList(positionInfo.getEnterId(), new ResponseListener<List<PostInfo>>() {
            @Override
            public void onSuccess(int statusCode, List<PostInfo> result) {
                // Cleared before adding so a repeated load does not duplicate rows; a null result
                // leaves the list empty.
                postList.clear();
                if (result != null) {
                    postList.addAll(result);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String error) {
                // A failure only shows the message, and the list keeps whatever rows it already
                // had.
                showToast(error);
            }
        });
    }
}
