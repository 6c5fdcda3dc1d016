/*
 * Shows the live courses of the teacher whose page hosts it, as a paged list with pull-down
 * refresh and pull-up load more. loadingData sends the current page to LiveLogic, and
 * onResponseListener clears or appends mWikeClasses, toggles the empty view and redraws the
 * adapter. Tapping a row opens that course's detail page.
 */
package com.mivefen.student.personal.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.live.adapter.LiveListAdapter;
import com.mivefen.student.live.logic.LiveLogic;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.widget.WxListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户课程列表页
 *
 */
public class MyLiveListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.listview)
    WxListView mWxListView;

    LiveListAdapter mLiveAdapter;
    private List<WikeClass> mWikeClasses;
    @ViewInject(R.id.ll_empty)
    private LinearLayout mLlEmpty;
    private int mPage = 1;
    private int mPsize = 10;
    private int mTotalSize;
    private int mWikeStatus = 0;

    /**
     * Set by casting the host, so this fragment requires a PersonalActivity host.
     */
    private PersonalActivity activity;
    private String teacherId;
    LiveLogic mLiveLogic;
    private boolean isClear;
    /**
     * A caller can set this true to skip the loading dialog for one request; onFinished resets it
     * to false.
     */
    public boolean isHideSVProgressHUD;//是否隐藏加载dialog

    @Override
    public void initFragmentView(View view) {
        activity = (PersonalActivity) getActivity();
        teacherId = activity.getTeacherId();
        mLiveLogic = new LiveLogic(activity);
        mWikeClasses = new ArrayList<>();
        mLiveAdapter = new LiveListAdapter(activity, mWikeClasses, 0);
        mWxListView.setAdapter(mLiveAdapter);
        mWxListView.setDivider(null);
        mWxListView.setOnItemClickListener(this);
    }

    private void onRefreshComplete() {
        if (getActivity() != null) {
            PersonalActivity activity = (PersonalActivity) getActivity();
            activity.onCompleteLoadMore();
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        loadingData();
    }

    /**
     * 下拉
     */
    public void onPullDownToRefresh() {
        // Clears on the next response and restarts from page 1.
        isClear = true;
        mPage = 1;
        loadingData();
    }

    /**
     * 上拉
     */
    public void onPullUpToRefresh() {
        // With 25 courses, mPsize 10 and mPage 3, 25 <= 30, so only the no-more-data toast is
        // shown and the indicator stops.
        if (mTotalSize <= mPsize * mPage) {
            onRefreshComplete();
            showToast(R.string.no_more_data);
            return;
        }
        isClear = false;
        mPage++;
        loadingData();
    }

    /**
     * 从网络上拉取数据
     */
    private void loadingData() {
        if (!isHideSVProgressHUD) {
            showLoadingDialog();
        }
        mLiveLogic.getMyLiveCourseList(mWikeStatus, mPage, mPsize, teacherId, "", onResponseListener);
    }

    private ResponseListener<List<WikeClass>> onResponseListener = new ResponseListener<List<WikeClass>>() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
            // Resets paging mode and the dialog flag after each request, whatever its result, and
            // stops the host's load-more indicator.
            isClear = false;
            onRefreshComplete();
            dismissDialog();
            isHideSVProgressHUD = false;
        }

        @Override
        public void onSuccess(int totalSize, List<WikeClass> reponse) {
            mTotalSize = totalSize;
            if (isClear) {
                mWikeClasses.clear();
            }
            // An empty page shows the empty view even when earlier pages are still listed.
            if (reponse != null && reponse.size() > 0) {
                mWikeClasses.addAll(reponse);
                mLlEmpty.setVisibility(View.GONE);
            } else {
                mLlEmpty.setVisibility(View.VISIBLE);
            }
            mLiveAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {
            // Rolls back the page++ of a failed load-more, so the next pull requests the same page
            // again.
            if (!isClear && mPage > 1) {
                mPage--;
            }
            showToast(message);

        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent, and only a non-null course opens its detail page,
        // keyed by its course id.
        WikeClass data = (WikeClass) parent.getItemAtPosition(position);
        if (data != null) {
            Intent intent = new Intent(activity, WikeClassDetialActivity.class);
            intent.putExtra("isLiveCourse", true);
            intent.putExtra("wike_class_id", data.getCId());
            startActivity(intent);
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_my_live_list;
    }
}
