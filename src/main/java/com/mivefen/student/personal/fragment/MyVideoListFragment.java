/*
 * Shows a teacher's videos inside a PersonalActivity and controls inline playback through the
 * shared PolyvPlayerManager player. The RecyclerView does not scroll itself; the NestedScrollView
 * does, and its scroll listener stops playback once the playing item leaves a vertical band on
 * screen. Paging is driven from outside: the activity calls onPullDownToRefresh and
 * onPullUpToRefresh, and onRefreshComplete reports back to it through onCompleteLoadMore. EventBus
 * events handle returning from the small-video screen, re-attaching the player, comments and list
 * changes. onPause and stopHomeVideo either pause or stop the player, and a timed Runnable pauses
 * it again if it resumes shortly after a pause.
 */
package com.mivefen.student.personal.fragment;

import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.HomeVideoInfo;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.video.adapter.HomeVideoListAdapter;
import com.mivefen.student.video.model.SmallVideoBackEvent;
import com.mivefen.student.video.model.SmallVideoEvent;
import com.mivefen.student.video.model.VideoCommentEvent;
import com.mivefen.student.video.model.VideoListEvent;
import com.mivefen.student.video.utils.VideoUtil;
import com.mivefen.student.widget.polyv.PolyvPlayerManager;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The host must be a PersonalActivity: initFragmentView and onRefreshComplete cast getActivity()
 * to it.
 */
public class MyVideoListFragment extends BaseFragment {
    private String teacherId; //老师Id
    private HomeLogic homeLogic;
    @ViewInject(R.id.ll_empty)
    private LinearLayout mLlEmpty;
    @ViewInject(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.scroll)
    private NestedScrollView nestedScrollView;

    private ArrayList<HomeVideoInfo> mVideoList = new ArrayList<>();
    private HomeVideoListAdapter mHomeVideoListAdapter;
    private PersonalActivity activity;
    /**
     * Fixed query type sent with every video list request; it is never changed in this class.
     */
    private int type = 2;
    private int page = 1;
    private int psize = 10;
    private int mTotalSize;
    /**
     * When true, the next successful load replaces mVideoList instead of appending; onFinished
     * clears it after every request.
     */
    private boolean isClear;

    @Override
    public int getFragmentContentView() {
        return R.layout.frag_main_find_recommend;
    }

    @Override
    public void initFragmentView(View fragmentRootView) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        homeLogic = new HomeLogic(getActivity());
        // The cast throws ClassCastException if the host is any other activity; the teacher id is
        // read once here and used for every later load.
        activity = (PersonalActivity) getActivity();
        teacherId = activity.getTeacherId();

        // Vertical scrolling is turned off so the outer NestedScrollView does all scrolling, and
        // auto-measure lets the RecyclerView take its full content height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setSmoothScrollbarEnabled(false);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // The 4 is the adapter-view code that the player calls and SmallVideoEvent.isAdapterView
        // also use for this list.
        mHomeVideoListAdapter = new HomeVideoListAdapter(getActivity(), 4);
        mRecyclerView.setAdapter(mHomeVideoListAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (mHomeVideoListAdapter != null) {
                    // A play position of -1 means no list item owns the player.
                    int position = mHomeVideoListAdapter.getPlayPosition();
                    if (position != -1) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                        // getChildAt takes an index among the laid-out children, so the adapter
                        // position is offset by the first visible position; for example, play
                        // position 5 with first visible 3 gives child 2.
                        View view = mRecyclerView.getChildAt(position - firstItem);
                        if (view != null) {
                            FrameLayout frameLayout = view.findViewById(R.id.videoView_container);
                            int[] localTion = new int[2];
                            frameLayout.getLocationOnScreen(localTion);
                            int locationY = localTion[1];
                            //播放区域滑出可见范围时停止播放
                            if (locationY < VideoUtil.dip2px(getActivity(), 150) || locationY > VideoUtil.getScreenHeight(getActivity()) - VideoUtil.dip2px(getActivity(), -10)) {
                                PolyvPlayerManager.get().stopVideo();
                                mHomeVideoListAdapter.notifyItemRangeChanged(position, 1);
                                mHomeVideoListAdapter.setPlayPosition(-1);
                            }
                        } else {
                            PolyvPlayerManager.get().stopVideo();
                            mHomeVideoListAdapter.notifyItemRangeChanged(position, 1);
                            mHomeVideoListAdapter.setPlayPosition(-1);
                        }
                    } else {
                        // Even with no play position set, a player that is still playing or
                        // buffering is stopped when the list scrolls.
                        if (PolyvPlayerManager.get().isPlaying() || PolyvPlayerManager.get().isBufferState()) {
                            PolyvPlayerManager.get().stopVideo();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // Only the data request is made here; the loading dialog is shown in the listener's
        // onStart.
        loadLiveData();
    }

    //加载视频列表数据
    private void loadLiveData() {
        homeLogic.getMyHomeVideoList(teacherId, type, page, psize, onResponseListener);
    }

    private ResponseListener<List<HomeVideoInfo>> onResponseListener = new ResponseListener<List<HomeVideoInfo>>() {
        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onSuccess(int totalSize, List<HomeVideoInfo> data) {
            mTotalSize = totalSize;
            if (isClear) {
                mVideoList.clear();
            }
            if (data != null && data.size() > 0) {
                mVideoList.addAll(data);
                mLlEmpty.setVisibility(View.GONE);
            } else {
                mLlEmpty.setVisibility(View.VISIBLE);
            }
            // The adapter is handed the same list instance on every success, then told to redraw
            // it.
            mHomeVideoListAdapter.setItems(mVideoList);
            mHomeVideoListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {
            // Any failure with page above 1 steps page back, so a retried pull-up asks for the
            // same page.
            if (page > 1) {
                page--;
            }
            showToast(message);
        }

        @Override
        public void onFinished() {
            super.onFinished();
            dismissDialog();
            isClear = false;
            // Tells PersonalActivity the load ended on both success and failure, so its pull
            // indicator is released in either case.
            onRefreshComplete();
        }
    };

    private void onRefreshComplete() {
        if (getActivity() != null)
            ((PersonalActivity) getActivity()).onCompleteLoadMore();
    }


    public void onPullDownToRefresh() {
        isClear = true;
        page = 1;
        loadData();
    }


    public void onPullUpToRefresh() {
        Log.e("matthew", "mTotalSize : " + mTotalSize);
        // Example: 25 videos at page 2 gives 25 <= 20, false, so page 3 is loaded; at page 3, 25
        // <= 30 ends paging with a toast.
        if (mTotalSize <= (psize * page)) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
        } else {
            isClear = false;
            page++;
            loadData();
        }
    }

    public void onEventMainThread(SmallVideoBackEvent smallVideoBackEvent) {
        if (smallVideoBackEvent != null) {
            final boolean isFinish = smallVideoBackEvent.isFinish;
            if (mRecyclerView != null) {
                // Work is delayed 500 ms and the adapter is checked again inside the Runnable.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mHomeVideoListAdapter != null) {
                            // When the small-video screen finished, the inline item is paused and
                            // released; otherwise the player is moved back into the item's
                            // container, its top bar hidden, and playback started.
                            if (isFinish) {
                                int playPosition = mHomeVideoListAdapter.getPlayPosition();
                                if (playPosition != -1) {
                                    PolyvPlayerManager.get().pauseVideo();
                                    mHomeVideoListAdapter.notifyItemRangeChanged(playPosition, 1);
                                    mHomeVideoListAdapter.setPlayPosition(-1);
                                }
                            } else {
                                // If no holder is laid out at the play position, nothing is
                                // resumed.
                                HomeVideoListAdapter.VideoListViewHolder holder = (HomeVideoListAdapter.VideoListViewHolder) mRecyclerView.findViewHolderForLayoutPosition(mHomeVideoListAdapter.getPlayPosition());
                                if (holder != null) {
                                    PolyvPlayerManager.get().play(holder.videoView_container, null, getActivity(), 4);
                                    PolyvPlayerManager.get().getMediaController().topbarRelativeLayout.setVisibility(View.GONE);
                                    PolyvPlayerManager.get().startVideo();
                                }
                            }
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * Records whether the player was already playing when the last SmallVideoEvent arrived.
     */
    boolean isplay = true;

    public void onEventMainThread(SmallVideoEvent smallVideoEvent) {
        if (smallVideoEvent != null) {
            // Only events tagged with adapter-view code 4 move the player into this list's
            // container; the play check below runs for every event.
            if (smallVideoEvent.isAdapterView == 4) {
                if (mHomeVideoListAdapter != null) {
                    HomeVideoListAdapter.VideoListViewHolder holder = (HomeVideoListAdapter.VideoListViewHolder) mRecyclerView.findViewHolderForLayoutPosition(mHomeVideoListAdapter.getPlayPosition());
                    if (holder != null) {
                        PolyvPlayerManager.get().play(holder.videoView_container, null, getActivity(), smallVideoEvent.isAdapterView);
                    }
                }
            }
            // If the player is idle, it is muted and started, then paused 500 ms later; if it was
            // already playing, it is left running.
            if (!PolyvPlayerManager.get().getMediaController().getMediaPlayer().isPlaying()) {
                isplay = false;
                PolyvPlayerManager.get().getIjkVideoView().closeSound();
                PolyvPlayerManager.get().startVideo();
            } else {
                isplay = true;
            }
            if (!isplay) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PolyvPlayerManager.get().pauseVideo();
                    }
                }, 500);
            }
        }
    }

    /**
     * Set by a type-4 VideoCommentEvent so the next onPause only pauses the player, without
     * releasing the play position; onPause clears it again.
     */
    private boolean isComment;


    @Override
    public void onPause() {
        super.onPause();
        if (isComment) {
            // Mode 0 keeps the play position, so the same item can continue; mode 1 releases it.
            stopHomeVideo(0);
            isComment = false;
        } else {
            stopHomeVideo(1);
        }
    }

    /**
     * EventBus 视频评论回调
     *
     * @param videoCommentEvent
     */
    public void onEventMainThread(VideoCommentEvent videoCommentEvent) {
        if (videoCommentEvent != null) {
            // Comment events for other adapter codes are ignored.
            if (videoCommentEvent.type == 4) {
                isComment = true;
            }
        }
    }

    /**
     * EventBus 视频列表事件回调
     *
     * @param videoListEvent
     */
    public void onEventMainThread(VideoListEvent videoListEvent) {
        if (videoListEvent != null) {
            // Any list event releases the inline player with mode 1.
            stopHomeVideo(1);
        }
    }

    /**
     * If the playing item is still inside the same on-screen band used by the scroll listener, it
     * is paused (mode 1 also releases the position and starts polling); if it is outside the band
     * or not laid out, it is stopped and released in either mode.
     */
    private void stopHomeVideo(int mode) {
        if (mHomeVideoListAdapter != null) {
            int position = mHomeVideoListAdapter.getPlayPosition();
            if (position != -1) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                View view = mRecyclerView.getChildAt(position - firstItem);
                if (view != null) {
                    FrameLayout frameLayout = view.findViewById(R.id.videoView_container);
                    int[] localTion = new int[2];
                    frameLayout.getLocationOnScreen(localTion);
                    int locationY = localTion[1];
                    //播放区域仍在可见范围内时暂停，否则停止
                    if (locationY >= VideoUtil.dip2px(getActivity(), 150) && locationY <= VideoUtil.getScreenHeight(getActivity()) - VideoUtil.dip2px(getActivity(), -10)) {
                        if (mode == 1) {
                            PolyvPlayerManager.get().pauseVideo();
                            mHomeVideoListAdapter.notifyItemRangeChanged(position, 1);
                            mHomeVideoListAdapter.setPlayPosition(-1);
                            // The pending poll is removed before reposting so only one runs, but
                            // runTime is not reset here, so a poll restarted mid-run gets only the
                            // checks it had left.
                            mHandler.removeCallbacks(myRunnable);
                            mHandler.postDelayed(myRunnable, 500);
                        } else {
                            PolyvPlayerManager.get().pauseVideo();
                        }
                    } else {
                        PolyvPlayerManager.get().stopVideo();
                        mHomeVideoListAdapter.notifyItemRangeChanged(position, 1);
                        mHomeVideoListAdapter.setPlayPosition(-1);
                    }
                } else {
                    PolyvPlayerManager.get().stopVideo();
                    mHomeVideoListAdapter.notifyItemRangeChanged(position, 1);
                    mHomeVideoListAdapter.setPlayPosition(-1);
                }
            }
        }
    }

    /**
     * 暂停后短时间内轮询，若播放器仍在播放则再次暂停
     */
    private Handler mHandler = new Handler();
    /**
     * Poll counter that starts at 500; each run adds 1 and runs up to 506 still check the player.
     */
    private int runTime = 500;

    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            // Example from 500: runs 1 to 6 (501 to 506) check the player 500 ms apart, and run 7
            // (507) stops polling and resets the counter, about 3.5 seconds after the pause.
            runTime++;
            if (runTime <= 506) {
                // Finding the player playing or buffering ends the poll at once after pausing it
                // again.
                if (PolyvPlayerManager.get().isPlaying() || PolyvPlayerManager.get().isBufferState()) {
                    PolyvPlayerManager.get().pauseVideo();
                    mHandler.removeCallbacks(myRunnable);
                    runTime = 500;
                } else {
                    mHandler.postDelayed(this, 500);
                }
            } else {
                mHandler.removeCallbacks(myRunnable);
                runTime = 500;
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initFragmentView so EventBus no longer delivers events to a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
