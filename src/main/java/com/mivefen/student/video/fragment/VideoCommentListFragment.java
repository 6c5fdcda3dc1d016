/*
 * Shows a course video's remarks as a paged list inside a pull-to-refresh scroll view, with a
 * horizontal strip of hot themes above it, and lets the user post remarks, reply, like and delete.
 * Loading starts once a CourseDetail is known, through setComments or initFragmentView.
 * loadingData fetches the current page, and CommentsCallBack either replaces mLiveRemarksList or
 * appends to it, depending on isClear. reLoadData and loadMoreData set page and isClear before
 * each request. Posting and replying share one listener that branches on flag and then reloads
 * from page 1. Remark totals are posted on the EventBus as HomeReplyEvent while the Polyv player
 * is not playing.
 */
package com.mivefen.student.video.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.adapter.CourseRemarkCommentAdapter;
import com.mivefen.student.course.model.CourseDetail;
import com.mivefen.student.course.model.LiveRemarkEvent;
import com.mivefen.student.course.model.LiveRemarks;
import com.mivefen.student.home.model.HomeReplyEvent;
import com.mivefen.student.live.logic.LiveLogic;
import com.mivefen.student.personal.activity.CircleSubjuectDetailActivity;
import com.mivefen.student.talent.adapter.CircleSubjectAdapter;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.ThemeInfo;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.widget.polyv.PolyvPlayerManager;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's callback for likes and reply taps, and as the refresh listener for both
 * pull directions.
 */
public class VideoCommentListFragment extends BaseFragment implements CourseRemarkCommentAdapter.OnTalentDetailClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView> {

    @ViewInject(R.id.listview)
    private RecyclerView mListView;
    @ViewInject(R.id.pull_to_refresh_scrollview)
    public PullToRefreshScrollView mPullToRefreshScrollView;
    @ViewInject(R.id.recycler_hot_subject)
    private RecyclerView recyclerHotSubject;
    @ViewInject(R.id.rl_hot_subject)
    private RelativeLayout rl_hot_subject;
    @ViewInject(R.id.tv_tip)
    private ImageView tvTip;
    private CircleSubjectAdapter circleSubjectAdapter;
    private LiveLogic mLiveLogic;
    private CommentsCallBack mCommentsCallBack;
    /**
     * Course id taken from mCourseDetail; loadingData sends nothing while it is empty.
     */
    private String cId;
    /**
     * Set to 1 by setCommentRend and to 2 by setReplyContent, so mOnResponseListener can tell
     * which request succeeded.
     */
    private int flag;
    private CourseDetail mCourseDetail;
    /**
     * One-based page index; together with psize it decides when loadMoreData stops.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * When true, the next successful page replaces the list instead of appending to it; onFinished
     * resets it to false after each request.
     */
    private boolean isClear = true;
    private int type = 0;
    private List<LiveRemarks> mLiveRemarksList;
    /**
     * Server-reported total; it is decremented locally on delete and is what gets posted in
     * HomeReplyEvent.
     */
    private int mTotalSize;
    private boolean mNoMore;
    /**
     * Index of the row awaiting deletion, read when the delete response arrives.
     */
    private int replyPosition;
    private int mType;
    private CourseRemarkCommentAdapter mAdapter;
    private TalentLogic talentLogic;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_video_comment_list;
    }

    @Override
    public void initFragmentView(View view) {
        mLiveRemarksList = new ArrayList<>();
        mLiveLogic = new LiveLogic(getContext());
        mCommentsCallBack = new CommentsCallBack();
        talentLogic = new TalentLogic(getActivity());
        mPullToRefreshScrollView.setOrientation(LinearLayout.VERTICAL);
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshScrollView.setOnRefreshListener(this);
        initSubjectView();
        // Vertical scrolling is turned off so the outer PullToRefreshScrollView does all the
        // scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mListView.setLayoutManager(layoutManager);
        mAdapter = new CourseRemarkCommentAdapter(getActivity());
        mAdapter.setOnTalentDetailClickListener(this);
        mListView.setAdapter(mAdapter);
        // setComments may run before this view exists, when mLiveLogic is still null and
        // loadingData does nothing; the first load then happens here.
        if(mCourseDetail != null){
            cId = String.valueOf(mCourseDetail.getcId());
            loadingData();
        }
    }

    private void initSubjectView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerHotSubject.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        circleSubjectAdapter = new CircleSubjectAdapter(getActivity());
        recyclerHotSubject.setAdapter(circleSubjectAdapter);
        talentLogic.getThemeList(onThemeResponseListener);
        circleSubjectAdapter.setOnItemClickListener(new CircleSubjectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ThemeInfo data) {
                Intent intent = new Intent(getActivity(), CircleSubjuectDetailActivity.class);
                intent.putExtra("keyword", data.getTitle());
                startActivity(intent);
            }
        });
    }

    private ResponseListener<List<ThemeInfo>> onThemeResponseListener = new ResponseListener<List<ThemeInfo>>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int requestCode, List<ThemeInfo> data) {
            // An empty or null response keeps whatever the adapter already shows; the section is
            // hidden only if the adapter is still empty.
            if (data != null && data.size() > 0) {
                circleSubjectAdapter.setDate(data);
            }
            if (circleSubjectAdapter.getItemCount() == 0) {
                rl_hot_subject.setVisibility(View.GONE);
            } else {
                rl_hot_subject.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }

        @Override
        public void onFinished() {
            super.onFinished();
        }
    };

    public void setComments(CourseDetail courseDetail) {
        mCourseDetail = courseDetail;
        if(mCourseDetail != null) {
            cId = String.valueOf(mCourseDetail.getcId());
            loadingData();
        }
    }

    private void loadingData() {
        // Both checks matter because setComments can arrive before initFragmentView has created
        // mLiveLogic.
        if (!TextUtils.isEmpty(cId) && null != mLiveLogic) {
            mLiveLogic.getLiveRemarks(cId, 0, page, psize, mCommentsCallBack);
        }
    }

    @Override
    public void onThumbsClick(int remarkID, int type) {
        // Only failures are surfaced; a successful like does not change the local list.
        mLiveLogic.thumbsUp(String.valueOf(remarkID), type, new ThumbsupResponseListener());
    }

    private class ThumbsupResponseListener extends ResponseListener<Object> {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int code, Object data) {
            super.onSuccess(code, data);
        }

        @Override
        public void onFailed(String msg) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinished() {
            super.onFinished();
        }
    }

    @Override
    public void onCommentReplyClick(LiveRemarks liveRemarks, int position) {
        // The reply itself is not sent here; the event carries the remark and its row for another
        // subscriber to handle.
        LiveRemarkEvent remarkEvent = new LiveRemarkEvent(liveRemarks, position);
        EventBus.getDefault().post(remarkEvent);
    }

    class CommentsCallBack extends ResponseListener<List<LiveRemarks>> {

        @Override
        public void onStart() {
            super.onStart();
        }

        /**
         * The first callback argument is used as the total remark count, not as a status code.
         */
        @Override
        public void onSuccess(int totalSize, List<LiveRemarks> mLiveRemarks) {
            //判断是否没有更多数据
            if (mLiveRemarks == null || mLiveRemarks.size() < psize) {
                mNoMore = true;
            } else {
                mNoMore = false;
            }
            //更新数据总量
            mTotalSize = totalSize;
            // Clearing happens before the empty check, so a refresh that returns nothing empties
            // the list.
            if (isClear) {
                mLiveRemarksList.clear();
            }
            if (null != mLiveRemarks && mLiveRemarks.size() > 0) {
                mLiveRemarksList.addAll(mLiveRemarks);
                mAdapter.setItems(mLiveRemarksList);
                mAdapter.notifyDataSetChanged();
                mPullToRefreshScrollView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);
            } else {
                // An empty page while appending leaves the existing rows and visibility untouched.
                if (mLiveRemarksList.size() == 0) {
                    mPullToRefreshScrollView.setVisibility(View.GONE);
                    tvTip.setVisibility(View.VISIBLE);
                }
            }
            // isFirst is set only in onFinished, so no count is posted before a request has
            // finished. The host activity must be a VideoDetailActivity or this cast throws.
            if (isFirst && !PolyvPlayerManager.get().isPlaying()) {
                EventBus.getDefault().post(new HomeReplyEvent(((VideoDetailActivity) getActivity()).getHomePosition(), mTotalSize));
            }
        }

        @Override
        public void onFailed(String msg) {
            // loadMoreData increments page before requesting, so a failed load-more rolls it back
            // and the next pull-up retries the same page; for example, a failure on page 3 resets
            // page to 2.
            if (!isClear && page > 1) {
                page -= 1;
            }
            showToast(msg);
        }

        @Override
        public void onFinished() {
            super.onFinished();
            onRefreshComplete();
            if (isClear) {
                // Later responses append unless reLoadData sets this flag again.
                isClear = false;
            }
            isFirst = true;
        }
    }

    private boolean isFirst;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        reLoadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        loadMoreData();
    }

    /**
     * 刷新布局
     */
    public void reLoadData() {
        isClear = true;
        page = 1;
        loadingData();
    }


    /**
     * 加载更多数据
     */
    public void loadMoreData() {
        // mNoMore is checked first; the total check below catches a last page that happened to be
        // exactly full.
        if (mNoMore) {
            Log.e("jordan", "mNoMore");
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }

        // With mTotalSize 25 and psize 10, page 2 gives 25 <= 20, which is false, so page 3 is
        // loaded; at page 3 the check 25 <= 30 stops paging.
        if (mTotalSize <= page * psize) {
            Log.e("jordan", "(mTotalSize <= page * psize");
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }
        isClear = false;
        page += 1;
        loadingData();
    }

    /**
     * 完成刷新事件
     */
    private void onRefreshComplete() {
        // Completing only while refreshing avoids resetting a view that is not in a refresh state.
        if (mPullToRefreshScrollView != null && mPullToRefreshScrollView.isRefreshing()) {
            mPullToRefreshScrollView.onRefreshComplete();
        }
    }

    /**
     * 发表评论
     */
    public void setCommentRend(String content) {
        // Ignored until a course is set, because cId comes from mCourseDetail.
        if(mCourseDetail != null) {
            flag = 1;
            mLiveLogic.addRemark(cId, content, 0.0f, mOnResponseListener);
        }
    }


    /**
     * 回复评论内容
     */
    public void setReplyContent(int remarkID, String replyContent) {
        if(mCourseDetail != null) {
            flag = 2;
            mLiveLogic.addReply(String.valueOf(remarkID), "", replyContent, 1, mOnResponseListener);
        }
    }

    private ResponseListener<Object> mOnResponseListener = new ResponseListener<Object>() {
        @Override
        public void onStart() {
            showLoadingDialog();
        }

        @Override
        public void onSuccess(int code, Object data) {
            // Relies on a VideoDetailFragmet tagged "videoDetailFragment" being present in the
            // activity; it owns the input box that is cleared below.
            VideoDetailFragmet fr = (VideoDetailFragmet) getActivity().getSupportFragmentManager().findFragmentByTag("videoDetailFragment");
            if (flag == 1) {
                if (fr.et_pravite_message_ != null) {
                    fr.et_pravite_message_.setText("");
                    // The success toast is skipped when LiveLogic's progressRequest reports the
                    // 888 success code.
                    if (mLiveLogic.progressRequest == null || mLiveLogic.progressRequest.getSuccess() != 888)
                        showToast("发表成功");
                }
                // Marks the course as already remarked on in the shared CourseDetail.
                mCourseDetail.setIsRemark(1);
            } else {
                if (fr.et_pravite_message_ != null) {
                    // Resets the input from reply mode back to the plain comment hint.
                    fr.et_pravite_message_.setHint("写评论");
                    fr.et_pravite_message_.setText("");
                    showToast("回复成功");
                }
                // Updates the detail fragment's reply state after a reply succeeds.
                fr.isReply = 1;
            }
            hideInput();
            //重新加载数据
            reLoadData();
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }

        @Override
        public void onFinished() {
            dismissDialog();
        }
    };

    public void hideInput() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can be null when nothing has focus; the catch absorbs that case.
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteReplyContent(int remarkID, int position) {
        // Stored before the request because the response listener has no other way to learn which
        // row to remove.
        replyPosition = position;
        if(mCourseDetail != null) {
            mLiveLogic.deleteRemark(remarkID, deletetRendsOnResponseListener);
        }
    }

    private ResponseListener<Object> deletetRendsOnResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int code, Object data) {
            mTotalSize -= 1;
            // Assumes the row index is unchanged between the request and the response, since no
            // refresh may run in between.
            mLiveRemarksList.remove(replyPosition);
            mAdapter.notifyItemRemoved(replyPosition);
            // Rebinds the rows after the removed one so their positions shift; with 5 rows and
            // index 1 removed, the range is (1, 3).
            mAdapter.notifyItemRangeChanged(replyPosition, mLiveRemarksList.size() - replyPosition);
            // The empty tip depends on the server total rather than the size of the loaded list.
            if (mTotalSize == 0) {
                mListView.setVisibility(View.GONE);
                tvTip.setVisibility(View.VISIBLE);
            }
            if (!PolyvPlayerManager.get().isPlaying()) {
                EventBus.getDefault().post(new HomeReplyEvent(((VideoDetailActivity) getActivity()).getHomePosition(), mTotalSize));
            }
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    };
}
