/*
 * A list screen inside VideoListActivity that shows videos for one category. It filters by one of
 * four course-type tabs, loads pages of ten through HomeLogic, and supports pull-to-refresh and
 * load-more. The isClear flag and the page counter are shared by every request path (tab click,
 * search event, refresh, load-more). Together they decide whether a response replaces or appends
 * rows, and whether the refresh header or the load-more footer is finished. One row at a time can
 * play inline in the shared PlayUtils player. The adapter's play position tracks that row, and
 * playback stops when the row scrolls out of bounds, the tab changes, or the player reports the
 * end. EventBus delivers search keywords and player state changes, so the fragment registers when
 * its view is built and unregisters in onDestroy.
 */
package com.mivefen.student.video.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvBitRate;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.luck.picture.lib.tools.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.home.adapter.MainTypeFirstVideoAdapter;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.HomeVideoInfo;
import com.mivefen.student.home.model.PolyChangeChangEvent;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.video.activity.VideoListActivity;
import com.mivefen.student.video.model.SmallVideoBackEvent;
import com.mivefen.student.video.model.VideoSearchEvent;
import com.mivefen.student.widget.polyv.PolyvPlayerManager;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import poly.play.utils.PlayUtils;

public class SmallVideoFragment extends BaseFragment {
    @ViewInject(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.tv_course)
    TextView tvCourse;
    @ViewInject(R.id.tv_knowledge)
    TextView tvKnowledge;
    @ViewInject(R.id.tv_quality)
    TextView tvQuality;
    @ViewInject(R.id.tv_activity)
    private TextView tvActivity;
    @ViewInject(R.id.pull_to_refresh_scrollview)
    private SmartRefreshLayout pullRefresh;
    private MainTypeFirstVideoAdapter mainTypeFirstVideoAdapter;
    private ArrayList<HomeVideoInfo> mVideoList = new ArrayList<HomeVideoInfo>();
    /**
     * True means the next response replaces the adapter's rows and finishes the refresh header.
     * False means it appends and finishes the load-more footer. Every request path sets it before
     * loading.
     */
    private boolean isClear = true;
    /**
     * Page numbers start at 1 and each page holds psize items. onLoadMore compares mTotalSize with
     * page * psize to decide whether another page exists.
     */
    private int page = 1;
    private int psize = 10;
    private Handler mHandler = new Handler();
    /**
     * Total item count reported by the server in the last successful response.
     */
    private int mTotalSize;
    /**
     * Taken from the arguments. 0 makes the first selected tab follow the host activity's video
     * type.
     */
    private int mPosition;
    private int mVideoType;
    /**
     * Filter sent with each request. The values 0, 2, 3 and 6 correspond to the quality, course,
     * knowledge and activity tabs.
     */
    private int courseType;
    private HomeLogic homeLogic;
    /**
     * Screen-Y bounds recomputed on every scroll by setPlayTopDistance. The playing row is stopped
     * when its top falls outside them.
     */
    public int playItemTop, playItemTottom;
    private VideoListActivity activity;
    /**
     * Replaced by the search box text on each request whenever the host's search field exists.
     */
    public String keyword = "";
    private int categoryId;
    /**
     * Limits onStart's loading dialog to the first request. Tab clicks show the dialog themselves.
     */
    private boolean isFirst = true;


    /**
     * Stores position and categoryId in the argument bundle so onCreate can read them back,
     * including after the fragment is recreated.
     */
    public static SmallVideoFragment newInstance(int position, int categoryId) {
        SmallVideoFragment smallVideoFrag = new SmallVideoFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("categoryId", categoryId);
        smallVideoFrag.setArguments(args);
        return smallVideoFrag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, both mPosition and categoryId stay 0, so the type-based tab choice
        // applies for category 0.
        if (getArguments() != null) {
            mPosition = getArguments().getInt("position");
            categoryId = getArguments().getInt("categoryId");
        }
    }

    /**
     * 更新Fragment的参数
     */
    public void updateArguments(int curPosition, int categoryId) {
        // Updates the live fields and also writes into the existing bundle, so a recreated
        // instance reads the new values in onCreate. It does not reload the list by itself.
        mPosition = curPosition;
        this.categoryId = categoryId;
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putInt("position", curPosition);
            arguments.putInt("categoryId", categoryId);
        }
    }

    @Override
    public void initFragmentView(View contentView) {
        // Keeps a single registration if the view is built again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The host must be VideoListActivity: getVideoType, hideInput and mEtSearch are all read
        // from it.
        activity = (VideoListActivity) getActivity();
        homeLogic = new HomeLogic(activity);
        mVideoType = activity.getVideoType();
        // mPosition 0 selects the tab from the activity's video type; type 3 and 6 set courseType after
        // styling, other positions always start on the quality tab with courseType 0.
        if (mPosition == 0) {
            if (mVideoType == 0) {
                courseType = 0;
                initRecommendLayout();
                tvQuality.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_green_bg));
                tvQuality.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
            } else if (mVideoType == 2) {
                courseType = 2;
                initRecommendLayout();
                tvCourse.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_green_bg));
                tvCourse.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
            } else if (mVideoType == 3) {
                initRecommendLayout();
                tvKnowledge.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_green_bg));
                tvKnowledge.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                courseType = 3;
            } else if (mVideoType == 6) {
                initRecommendLayout();
                tvActivity.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_green_bg));
                tvActivity.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                courseType = 6;
            }
        } else {
            courseType = 0;
            initRecommendLayout();
            tvQuality.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_green_bg));
            tvQuality.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
        }
        // The adapter must exist before initListener, which attaches the item-click and play
        // listeners to it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mainTypeFirstVideoAdapter = new MainTypeFirstVideoAdapter(getActivity());
        mRecyclerView.setAdapter(mainTypeFirstVideoAdapter);
        // Points the shared player singleton at this host activity, which is the check the
        // PolyChangeChangEvent handler relies on.
        PlayUtils.getInstance(getActivity()).refreshActivity(getActivity());
        initListener();
    }


    @Override
    public void loadData() {
        super.loadData();
        loadLiveData();
    }

    /**
     * 获取视频列表
     */
    private void loadLiveData() {
        // The request keyword always follows the search box when it exists, so a keyword from a
        // search event is replaced by the box text here. The request uses the current page, for
        // example page 2 with size 10.
        activity.hideInput();
        if (activity.mEtSearch != null) {
            keyword = activity.mEtSearch.getText().toString();
        }
        homeLogic.getHomeVideoList(categoryId, courseType, page, psize, keyword, onResponseListener);
    }

    /**
     * Each tab resets all tab styles and highlights itself, then sets courseType and restarts at
     * page 1 in replace mode. It pauses the player and posts FRAGMENT_CHANGE, which this
     * fragment's own handler receives to stop the playing row. Finally it shows the loading dialog
     * and requests the new list.
     */
    @OnClick({R.id.tv_quality, R.id.tv_course, R.id.tv_knowledge, R.id.tv_activity})
    public void onHomeClick(View v) {
        switch (v.getId()) {
            case R.id.tv_quality:
                initRecommendLayout();
                tvQuality.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_green_bg));
                tvQuality.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                courseType = 0;
                isClear = true;
                page = 1;
                PolyvPlayerManager.get().pauseVideo();
                EventBus.getDefault().post(new PolyChangeChangEvent(PolyChangeChangEvent.FRAGMENT_CHANGE));
                showLoadingDialog();
                loadLiveData();
                break;
            case R.id.tv_course:
                initRecommendLayout();
                tvCourse.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_green_bg));
                tvCourse.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                courseType = 2;
                isClear = true;
                page = 1;
                PolyvPlayerManager.get().pauseVideo();
                EventBus.getDefault().post(new PolyChangeChangEvent(PolyChangeChangEvent.FRAGMENT_CHANGE));
                showLoadingDialog();
                loadLiveData();
                break;
            case R.id.tv_knowledge:
                initRecommendLayout();
                tvKnowledge.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_green_bg));
                tvKnowledge.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                courseType = 3;
                isClear = true;
                page = 1;
                PolyvPlayerManager.get().pauseVideo();
                EventBus.getDefault().post(new PolyChangeChangEvent(PolyChangeChangEvent.FRAGMENT_CHANGE));
                showLoadingDialog();
                loadLiveData();
                break;
            case R.id.tv_activity:
                initRecommendLayout();
                tvActivity.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_green_bg));
                tvActivity.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                courseType = 6;
                isClear = true;
                page = 1;
                PolyvPlayerManager.get().pauseVideo();
                EventBus.getDefault().post(new PolyChangeChangEvent(PolyChangeChangEvent.FRAGMENT_CHANGE));
                showLoadingDialog();
                loadLiveData();
                break;
        }
    }


    //所有分类标签重置为未选中样式
    private void initRecommendLayout() {
        tvQuality.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_gray_bg));
        tvQuality.setTextColor(ContextCompat.getColor(getActivity(), R.color.tab_black_color));
        tvCourse.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_gray_bg));
        tvCourse.setTextColor(ContextCompat.getColor(getActivity(), R.color.tab_black_color));
        tvKnowledge.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_gray_bg));
        tvKnowledge.setTextColor(ContextCompat.getColor(getActivity(), R.color.tab_black_color));
        tvActivity.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_gray_bg));
        tvActivity.setTextColor(ContextCompat.getColor(getActivity(), R.color.tab_black_color));

    }

    /**
     * 结束刷新或加载更多
     */
    private void onRefreshComplete() {
        // Chooses which indicator to close from isClear, so the flag must still describe the
        // request in flight when the response finishes.
        if (isClear) {
            pullRefresh.finishRefresh();
        } else {
            pullRefresh.finishLoadMore();
        }
    }

    private ResponseListener<List<HomeVideoInfo>> onResponseListener = new ResponseListener<List<HomeVideoInfo>>() {
        @Override
        public void onStart() {
            super.onStart();
            // Only the first request of this fragment shows the dialog here. Later refreshes rely
            // on the pull indicators instead.
            if (isFirst) {
                showLoadingDialog();
                isFirst = false;
            }
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Runs after success or failure alike, so the dialog and the refresh or load-more
            // animation are always closed.
            dismissDialog();
            onRefreshComplete();
        }

        @Override
        public void onSuccess(int totalSize, List<HomeVideoInfo> data) {
            mTotalSize = totalSize;
            if (isClear) {
                mVideoList.clear();
            }
            // A first page (isClear) replaces the adapter rows. Later pages are appended after the
            // rows already shown.
            if (isClear) {
                mainTypeFirstVideoAdapter.setDate(data);
            } else {
                mainTypeFirstVideoAdapter.addAllDate(data);
            }
        }

        @Override
        public void onFailed(String error) {
            // Rolls back the page++ done by onLoadMore, so the next load-more asks for the same
            // page again. For example, a failed page 3 returns page to 2. Page 1 is never
            // decremented.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(error);
        }

    };

    /**
     * 搜索课程
     *
     * @param event
     */
    public void onEventMainThread(VideoSearchEvent event) {
        // A new keyword always restarts from page 1 and replaces the current rows.
        if (event != null) {
            keyword = event.keyword;
            isClear = true;
            page = 1;
            loadData();
        }
    }

    public void onEventMainThread(SmallVideoBackEvent event) {
        if (event != null) {
            final boolean isFinish = event.isFinish;
            if (mRecyclerView != null) {
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mainTypeFirstVideoAdapter != null) {
                            if (isFinish) {
                            }
                        }
                    }
                }, 500);
            }
        }
    }

    private int runTime = 500;

    private void initListener() {

        // A single listener handles both gestures, and auto load-more triggers onLoadMore when the
        // list reaches its end.
        pullRefresh.setEnableRefresh(true);
        pullRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        pullRefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        pullRefresh.setEnableAutoLoadMore(true);
        pullRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: with 25 items and psize 10, page 2 gives 25 > 20, so page 3 is
                // requested. Page 3 gives 25 <= 30, so only the footer is closed and the no-more
                // toast is shown. In both branches isClear is set to false, so onRefreshComplete
                // finishes the footer.
                if (mTotalSize <= page * psize) {
                    isClear = false;
                    onRefreshComplete();
                    showToast(R.string.pull_to_refresh_no_more_data);
                } else {
                    isClear = false;
                    page++;
                    loadData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh always reloads page 1 and replaces the rows.
                isClear = true;
                page = 1;
                loadData();
            }
        });

        mainTypeFirstVideoAdapter.setOnItemClickListener(new MainTypeFirstVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HomeVideoInfo videoInfo) {
                doOnItemClick(videoInfo);
            }

            @Override
            public void onPlayStartOrPauseClick(LinearLayout ll_play, int playPosition, boolean visible, HomeVideoInfo playPlayInfo) {
                // Playback starts only when the item's first catalogue entry has a non-blank video
                // URL. Otherwise any playing row is stopped. The row's container is emptied before
                // init places the shared player view into it.
                if (playPlayInfo.getFirstCourseCatalogue()!=null&&!StringUtils.isBlank(playPlayInfo.getFirstCourseCatalogue().getVideoUrl())) {
                    ll_play.removeAllViews();
                    PlayUtils.getInstance(getActivity()).init(ll_play);
                    // Uses portrait mode and the automatic bit rate, and passes the item's hasPlay
                    // flag and cover image. BOFANG_END later sets hasPlay to false.
                    PlayUtils.getInstance(getActivity()).initDate(playPlayInfo.getFirstCourseCatalogue().getVideoUrl(), playPlayInfo.isHasPlay(), PlayUtils.PlayMode.portrait, PolyvBitRate.ziDong.getNum(), playPlayInfo.getCImage());
                    PlayUtils.getInstance(getActivity()).setTitleText(2, playPlayInfo.getCTitle());
                    // Reports the course id and the first catalogue id as strings for watch
                    // history.
                    PlayUtils.getInstance(getActivity()).initHistoryUpDate(playPlayInfo.getCId() + "", playPlayInfo.getFirstCourseCatalogue() == null ? "" : playPlayInfo.getFirstCourseCatalogue().getId() + "");
                } else {
                    Log.e("=========", "videoUrl为空 播放不了==playPosition==" +playPosition);
                    stopPlay();
                }
            }
        });
        // Every scroll re-checks whether the playing row is still inside the allowed bounds.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                setPlayTopDistance();
            }
        });
    }


    private void doOnItemClick(HomeVideoInfo videoInfo) {
        // An isWike value of 0 opens course detail, and 5 or 6 opens video detail. Any other value
        // does nothing.
        if (videoInfo.getIsWike() == 0) {
            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
            intent.putExtra("course_id", videoInfo.getCId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (videoInfo.getIsWike() == 5 || videoInfo.getIsWike() == 6) {
            Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
            intent.putExtra("course_id", videoInfo.getCId());
            // The video URL is passed only for the row currently marked as playing, so the detail
            // screen can continue that video.
            if (videoInfo.isPlay()) {
                intent.putExtra("videoUrl", videoInfo.getFirstCourseCatalogue().getVideoUrl());
            }
            startActivity(intent);

        }

    }


    /**
     * 获取滑动的距离 进行判断 是否还播放
     */
    public void setPlayTopDistance() {
        // A missing list view or an unlaid player container exits without changing playback.
        if (mRecyclerView == null)
            return;
        LinearLayoutManager layoutMlanager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstVisiblePosition = layoutMlanager.findFirstVisibleItemPosition();
        // Child views are indexed from the first visible item, so the playing row's view is found
        // by subtracting firstVisiblePosition; a negative or too large index yields null, the
        // playing row is scrolled off, and playback stops.
        View childView = mRecyclerView.getChildAt(mainTypeFirstVideoAdapter.getPlayPisition() - firstVisiblePosition);
        if (childView != null) {
            LinearLayout llPlay = (LinearLayout) childView.findViewById(R.id.ll_play);
            if (llPlay == null)
                return;
            int[] main_location = new int[2];
            llPlay.getLocationOnScreen(main_location);
            int main_top = main_location[1];
            //底部大于屏幕高度+状态栏高度+操作栏高度
            if (StringUtils.isNavigationBarShow(getActivity())) {
                // The lower bound is the screen height plus the status bar height, plus the
                // navigation bar height when that bar is shown. For example, 1920 + 72 + 144 =
                // 2136.
                playItemTottom = ScreenUtils.getScreenHeight(getActivity()) + ScreenUtils.getStatusBarHeight(getActivity()) + StringUtils.getNavigationBarHeight(getActivity());
            } else {
                playItemTottom = ScreenUtils.getScreenHeight(getActivity()) + ScreenUtils.getStatusBarHeight(getActivity());
            }

            int[] tab_location = new int[2];
            mRecyclerView.getLocationOnScreen(tab_location);
            int tab_top = tab_location[1];

            int mainHeight = llPlay.getHeight();
            // A height of 0 means the container is not laid out yet, so the bounds are not
            // computed.
            if (mainHeight == 0)
                return;

            // Example: a list top of 300 and a player height of 600 give a bound of -300. A row
            // whose top is at -350 is more than one player height above the list top, so playback
            // stops.
            playItemTop = tab_top - mainHeight;
            Log.e("=====1aa", "distance : playItemTop===" + playItemTop + "  playItemTottom=" + playItemTottom + "  top=" + main_top);
            if (main_top < playItemTop || main_top > playItemTottom) {
                stopPlay();
            }
        } else {
            stopPlay();
        }

    }


    /**
     * Player events are handled only while the shared player reports VideoListActivity as its host and
     * a row is playing.
     */
    public void onEventMainThread(final PolyChangeChangEvent event) {
        //当播放器展示在当前的activity
        if (PlayUtils.getInstance(getActivity()).isThisActivity(VideoListActivity.class.getName())) {
            // A play position of -1 means no row is playing, so player events are ignored.
            if (mainTypeFirstVideoAdapter != null && mainTypeFirstVideoAdapter.getPlayPisition() != -1) {
                if (event.getOperate().equals(PolyChangeChangEvent.SCREENCHANGE_ONPORTRAIT)) {//横屏转换成竖屏
                    // After returning to portrait, the player view is re-attached to the playing
                    // row's container, if that row is currently laid out.
                    MainTypeFirstVideoAdapter.MyViewHolder holder = (MainTypeFirstVideoAdapter.MyViewHolder) mRecyclerView.findViewHolderForLayoutPosition(mainTypeFirstVideoAdapter.getPlayPisition());
                    if (holder != null) {
                        holder.ll_play.removeAllViews();
                        PlayUtils.getInstance(getActivity()).init(holder.ll_play);
                    }
                }
                if (event.getOperate().equals(PolyChangeChangEvent.FRAGMENT_CHANGE)) {//切换时停止播放
                    stopPlay();
                }

                if (event.getOperate().equals(PolyChangeChangEvent.BOFANG_END)) {//播放结束
                    final MainTypeFirstVideoAdapter.MyViewHolder holder = (MainTypeFirstVideoAdapter.MyViewHolder) mRecyclerView.findViewHolderForLayoutPosition(mainTypeFirstVideoAdapter.getPlayPisition());
                    if (holder != null) {
                        holder.iv_image.setBackgroundResource(R.mipmap.ic_video_replay);
                    }
                    // Clears hasPlay on the finished item and shows the replay icon, then stops
                    // the row.
                    mainTypeFirstVideoAdapter.getItem(mainTypeFirstVideoAdapter.getPlayPisition()).setHasPlay(false);
                    stopPlay();
                }
            }
        }
    }


    /**
     * 暂停当前播放的条目并恢复其预览图
     */
    private void stopPlay() {

        // Does nothing when no row is playing. Otherwise it pauses the player, clears the item's
        // play flag, shows the row's preview again, and resets the play position to -1.
        if (mainTypeFirstVideoAdapter.getPlayPisition() != -1 && mainTypeFirstVideoAdapter.getItem(mainTypeFirstVideoAdapter.getPlayPisition()) != null) {
            PlayUtils.getInstance(getActivity()).onPause();
            mainTypeFirstVideoAdapter.getItem(mainTypeFirstVideoAdapter.getPlayPisition()).setPlay(false);
            MainTypeFirstVideoAdapter.MyViewHolder holder = (MainTypeFirstVideoAdapter.MyViewHolder) mRecyclerView.findViewHolderForLayoutPosition(mainTypeFirstVideoAdapter.getPlayPisition());
            if (holder != null) {
                holder.preview_layout.setVisibility(View.VISIBLE);
            }
            mainTypeFirstVideoAdapter.setPlayPisition(-1);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // On return, the shared player is pointed back at this activity before resuming. The
        // player is then moved back into the playing row, with retries until that row is laid out.
        PlayUtils.getInstance(getActivity()).refreshActivity(getActivity());
        if (mainTypeFirstVideoAdapter != null && mainTypeFirstVideoAdapter.getPlayPisition() != -1) {
            PlayUtils.getInstance(getActivity()).setTitleText(2, mainTypeFirstVideoAdapter.getItem(mainTypeFirstVideoAdapter.getPlayPisition()).getCTitle());
            PlayUtils.getInstance(getActivity()).onResume();
            showLLView();
        }
    }

    /**
     * Retries every 20 ms, while a row is playing and until onPause, until the playing row's view
     * holder is laid out, then moves the player into it.
     */
    public void showLLView() {
        if (mainTypeFirstVideoAdapter.getPlayPisition() == -1) {
            return;
        }
        MainTypeFirstVideoAdapter.MyViewHolder holder = (MainTypeFirstVideoAdapter.MyViewHolder) mRecyclerView.findViewHolderForLayoutPosition(mainTypeFirstVideoAdapter.getPlayPisition());
        if (holder == null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLLView();
                }
            }, 20);
            return;
        }
        Log.e("playPisition", "1111111111111" + mainTypeFirstVideoAdapter.getPlayPisition());
        holder.ll_play.removeAllViews();
        PlayUtils.getInstance(getActivity()).init(holder.ll_play);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels pending showLLView retries so they stop while the fragment is paused.
        mHandler.removeCallbacksAndMessages(null);
        if (mainTypeFirstVideoAdapter != null && mainTypeFirstVideoAdapter.getPlayPisition() != -1) {
            PlayUtils.getInstance(getActivity()).onPause();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player only if it was initialized, then drops the EventBus registration
        // made in initFragmentView.
        if (PlayUtils.getInstance(getActivity()).isInite()) {
            PlayUtils.getInstance(getActivity()).onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getFragmentContentView() {
        // Layout inflated by the base fragment, which supplies the injected views above.
        return R.layout.fragment_small_video;
    }

}
