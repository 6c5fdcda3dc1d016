/*
 * Shows a paged list of HomeVideoInfo items for one tag, and plays a video inline inside a row's
 * ll_play container through the shared PlayUtils instance. The adapter holds the playing row's
 * position, with -1 meaning nothing plays. The scroll listener and setScrollViewDate call
 * setPlayTopDistance, which calls stopPlay once that row leaves the allowed screen band; stopPlay
 * resets the position to -1. onResume, onPause and onDestroy are forwarded to PlayUtils, and
 * PolyChangeChangEvent events move the player back into its row, stop it, or mark the video
 * finished. Paging works as in the sibling fragments, except page only advances after a successful
 * response.
 */
package com.mivefen.student.home.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.easefun.polyvsdk.PolyvBitRate;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.luck.picture.lib.tools.ScreenUtils;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.home.activity.MainActivity;
import com.mivefen.student.home.adapter.MainTypeFirstVideoAdapter;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.HomeVideoInfo;
import com.mivefen.student.home.model.OnDetailFragmentCallBackListener;
import com.mivefen.student.home.model.PolyChangeChangEvent;
import com.mivefen.student.personal.params.MainCommonTagBean;
import com.mivefen.student.utils.DensityUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.widget.polyv.PolyvScreenUtils;

import io.rong.eventbus.EventBus;

import java.util.List;

import poly.play.utils.PlayUtils;

/**
 * 首页一级类型界面
 */
public class MainTypeFirstFragment extends BaseFragment {
    private MainCommonTagBean                 mainCommonTagBean;
    @ViewInject(R.id.recycler_view)
    private RecyclerView                      recyclerView;
    private MainTypeFirstVideoAdapter         mainTypeFirstVideoAdapter;
    /**
     * page is the last page loaded successfully; it changes only in onSuccess and
     * onPullDownToRefresh.
     */
    private int                               page = 1;
    private int                               psize = 10;
    private boolean                           isClear = true;
    private HomeLogic                         mHomeLogic;
    private int                               mTotalSize;
    /**
     * Screen-y bounds for the playing row, recomputed by each setPlayTopDistance call.
     */
    public int                                playItemTop;
    public int                                playItemTottom;
    private OnDetailFragmentCallBackListener onDetailFragmentCallBackListener;
    @ViewInject(R.id.ll_main)
    private LinearLayout ll_main;
    private boolean      isFirst = true;

    @Override
    public void initFragmentView(View v) {
        // Here the request is issued before initView builds the adapter that its callback fills.
        if (getArguments().getInt("position", -1) == 0) {
            onCreateInite();
        }
        initView();
        initListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isFirst) {
            isFirst = false;
            onCreateInite();
        }
    }
    private void initView() {
        // Registered on each initView and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mainTypeFirstVideoAdapter = new MainTypeFirstVideoAdapter(getActivity());
        LinearLayoutManager mCertificateLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mCertificateLinearLayoutManager);
        recyclerView.setAdapter(mainTypeFirstVideoAdapter);
        if (ll_main != null) {
            // If the screen is 1920 px, dip2px(185) gives 555 and the status bar is 72, the
            // container becomes 1920 - 555 + 72 = 1437 px tall.
            ll_main.getLayoutParams().height = ScreenUtils.getScreenHeight(getActivity()) - DensityUtil.dip2px(getActivity(), 185) + DensityUtil.getStatusBarHeight(getActivity());
            ll_main.requestLayout();
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The visibility check only runs while a row is playing.
                if (mainTypeFirstVideoAdapter.getPlayPisition() != -1) {
                    setPlayTopDistance();
                }
            }
        });
    }

    public void onCreateInite() {
        initDate();
        loadNetDate();
    }

    private void initDate() {
        mHomeLogic = new HomeLogic(getActivity());
        mainCommonTagBean = (MainCommonTagBean) getArguments().getSerializable("MainCommonTagBean");
    }


    /**
     * Uses the current page, which onPullDownToRefresh has just set to 1.
     */
    public void loadNetDate() {
        getRecommendTabDate(page, psize);
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.frag_main_find_recommend;
    }

    /**
     * 上啦加载更多
     */
    public void onPullUpToRefresh() {
        Log.e("matthew", "mTotalSize : " + mTotalSize);
        // With mTotalSize 25 and psize 10, page 2 loads page 3, and page 3 stops with the toast.
        // mTotalSize stays 0 until the first success.
        if (mTotalSize <= page * psize) {
            onDetailFragmentCallBackListener.onLoadMoreCallBack();
            showToast(R.string.pull_to_refresh_no_more_data);
        } else {
            isClear = false;
            // Requests the next page without changing the field. A failed request leaves page as
            // it was, so no rollback is needed.
            getRecommendTabDate(page + 1, psize);
        }
    }

    /**
     * 下啦刷新
     */
    public void onPullDownToRefresh() {
        Log.e("matthew", "mTotalSize : " + mTotalSize);
        isClear = true;
        page = 1;
        loadNetDate();
    }

    public void setParentListenter(OnDetailFragmentCallBackListener onDetailFragmentCallBackListener) {
        this.onDetailFragmentCallBackListener = onDetailFragmentCallBackListener;
    }

    /**
     * Lets outside code rerun the play-visibility check, for example after scrolling outside the
     * RecyclerView.
     */
    public void setScrollViewDate() {
        setPlayTopDistance();
    }

    /**
     * 判断正在播放的条目是否滑出可见区域，超出则停止播放
     */
    public void setPlayTopDistance() {
        // recyclerView is null until the view is injected.
        if (recyclerView == null) {
            return;
        }

        int firstItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // getChildAt takes an index among the attached child views, so the adapter position is
        // shifted by the first visible position. If the playing item is off screen this returns
        // null and playback stops.
        View playItemview = recyclerView.getChildAt(mainTypeFirstVideoAdapter.getPlayPisition() - firstItemPosition);
        if (playItemview == null) {
            stopPlay();
            return;
        }
        LinearLayout ll_play = playItemview.findViewById(R.id.ll_play);
        if (ll_play == null) return;
        // In landscape the player is not checked or stopped here.
        if (!PolyvScreenUtils.isPortrait(getActivity()))
            return;
        int height = ScreenUtils.getScreenHeight(getActivity());
        int[] location = new int[2];
        // 获取元素左上角相对屏幕坐标
        ll_play.getLocationOnScreen(location);
        int top = location[1];
        if (StringUtils.isNavigationBarShow(getActivity())) {
            // Lower bound: screen height minus 50dp plus the status bar, plus the navigation bar
            // when it is shown. With 1920 px, 50dp at 150 px and a 72 px status bar and no nav
            // bar, that is 1842.
            playItemTottom = height - DensityUtil.dip2px(getActivity(), 50) + ScreenUtils.getStatusBarHeight(getActivity()) + StringUtils.getNavigationBarHeight(getActivity());
        } else {
            playItemTottom = height - DensityUtil.dip2px(getActivity(), 50) + ScreenUtils.getStatusBarHeight(getActivity());
        }

        int[] locationrecycler = new int[2];
        recyclerView.getLocationOnScreen(locationrecycler);
        int topRecyclerView = locationrecycler[1];
        int playItemHigh = ll_play.getHeight();
        if (playItemHigh == 0) return;  //条目尚未测量出高度时不处理
        // Upper bound: the RecyclerView's top minus the row height plus 50dp. With a top of 300, a
        // height of 600 and 50dp at 150, that is -150, so playback stops once ll_play's top is
        // above -150 or below the lower bound.
        playItemTop = topRecyclerView - playItemHigh + DensityUtil.dip2px(getActivity(), 50);
        Log.e("=====1aa", "distance" + " : " + "playItemTop===" + playItemTop + "  playItemTottom=" + playItemTottom + "  top=" + top);
        if (top < playItemTop || top > playItemTottom) {
            stopPlay();
        }
    }

    /**
     * The page argument is final so the callback can store it. Nothing is requested before
     * initDate has set mainCommonTagBean.
     */
    public void getRecommendTabDate(final int page, int psize) {
        if (mainCommonTagBean == null) {
            return;
        }
        mHomeLogic.getFindTagRecommendList(mainCommonTagBean.getId(), 2, page, psize, new ResponseListener<List<HomeVideoInfo>>() {
            @Override
            public void onSuccess(int totalSize, List<HomeVideoInfo> response) {
                super.onSuccess(totalSize, response);
                // Stores the server's total count for the paging check.
                mTotalSize = totalSize;
                // The page counter is committed only on success, so it always names the last page
                // received.
                MainTypeFirstFragment.this.page = page;
                if (isClear) {
                    mainTypeFirstVideoAdapter.setDate(response);
                } else {
                    mainTypeFirstVideoAdapter.addAllDate(response);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Tells the parent which kind of load finished, success or not.
                if (onDetailFragmentCallBackListener != null) {
                    if (isClear) {
                        onDetailFragmentCallBackListener.onRefreshCallBack();
                    } else {
                        onDetailFragmentCallBackListener.onLoadMoreCallBack();
                    }
                }
            }
        });
    }

    /**
     * 初始化控件事件
     */
    private void initListener() {
        mainTypeFirstVideoAdapter.setOnItemClickListener(new MainTypeFirstVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HomeVideoInfo info) {
                doOnItemClick(info);
            }

            @Override
            public void onPlayStartOrPauseClick(LinearLayout ll_play, int playPosition, boolean play, HomeVideoInfo info) {
                // Only a first catalogue entry with a non-blank video URL can play. The container
                // is cleared and the player attached, then given the URL, the hasPlay flag,
                // portrait mode, automatic bitrate and the cover image, followed by the title and
                // history ids.
                if (info.getFirstCourseCatalogue() != null && !StringUtils.isBlank(info.getFirstCourseCatalogue().getVideoUrl())) {
                    ll_play.removeAllViews();
                    PlayUtils.getInstance(getActivity()).init(ll_play);
                    PlayUtils.getInstance(getActivity()).initDate(info.getFirstCourseCatalogue().getVideoUrl(), info.isHasPlay(), PlayUtils.PlayMode.portrait, PolyvBitRate.ziDong.getNum(), info.getCImage());
                    PlayUtils.getInstance(getActivity()).setTitleText(2, info.getCTitle());
                    PlayUtils.getInstance(getActivity()).initHistoryUpDate("" + info.getCId(), info.getFirstCourseCatalogue() == null ? "" : info.getFirstCourseCatalogue().getId() + "");
                } else {
                    Log.e("=========", "videoUrl为空 播放不了==playPosition==" + playPosition);
                    // A row without a URL resets any current playback instead.
                    stopPlay();
                }
            }
        });
    }


    /**
     * 点击跳转到对应界面
     */
    private void doOnItemClick(HomeVideoInfo videoInfo) {
        // isWike 0 opens the course detail in a new task; 5 or 6 opens the video detail, passing
        // the URL only when the item is playing. Other values do nothing.
        if (videoInfo.getIsWike() == 0) {
            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
            intent.putExtra("course_id", videoInfo.getCId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (videoInfo.getIsWike() == 5 || videoInfo.getIsWike() == 6) {
            Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
            intent.putExtra("course_id", videoInfo.getCId());
            if (videoInfo.isPlay()) {
                intent.putExtra("videoUrl", videoInfo.getFirstCourseCatalogue().getVideoUrl());
            }
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only if a row was playing, restoring its title and moving the player back into
        // that row.
        if (mainTypeFirstVideoAdapter != null && mainTypeFirstVideoAdapter.getPlayPisition() != -1) {
            PlayUtils.getInstance(getActivity()).setTitleText(2, mainTypeFirstVideoAdapter.getItem(mainTypeFirstVideoAdapter.getPlayPisition()).getCTitle());
            PlayUtils.getInstance(getActivity()).onResume();
            showLLView();
        }
    }

    public void showLLView() {
        // After resume the holder may not be laid out yet, so a null result retries every 20 ms
        // until it is found.
        MainTypeFirstVideoAdapter.MyViewHolder viewHolder = (MainTypeFirstVideoAdapter.MyViewHolder) recyclerView.findViewHolderForLayoutPosition(mainTypeFirstVideoAdapter.getPlayPisition()); //找到对应position的holder
        if (viewHolder != null) {
            Log.e("playPisition", "1111111111111" + mainTypeFirstVideoAdapter.getPlayPisition());
            viewHolder.ll_play.removeAllViews();
            PlayUtils.getInstance(getActivity()).init(viewHolder.ll_play);
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    showLLView();
                }
            }, 20);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mainTypeFirstVideoAdapter != null && mainTypeFirstVideoAdapter.getPlayPisition() != -1) {
            // Pauses only when a row is playing, so other pages' players are not touched.
            PlayUtils.getInstance(getActivity()).onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only if PlayUtils was initialised.
        if (PlayUtils.getInstance(getActivity()).isInite()) {
            PlayUtils.getInstance(getActivity()).onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 监听视频横竖屏变化、界面切换和播放完成
     */
    public void onEventMainThread(PolyChangeChangEvent event) {
        // Events are ignored unless PlayUtils is currently bound to MainActivity.
        if (PlayUtils.getInstance(getActivity()).isThisActivity(MainActivity.class.getName())) {
            if (mainTypeFirstVideoAdapter != null && mainTypeFirstVideoAdapter.getPlayPisition() != -1) { //mainTypeFirstVideoAdapter为null时界面未渲染完成
                // Returning to portrait moves the player view back into the playing row's
                // container.
                if (event.getOperate().equals(PolyChangeChangEvent.SCREENCHANGE_ONPORTRAIT)) {
                    MainTypeFirstVideoAdapter.MyViewHolder viewHolder = (MainTypeFirstVideoAdapter.MyViewHolder) recyclerView.findViewHolderForLayoutPosition(mainTypeFirstVideoAdapter.getPlayPisition()); //找到对应position的holder
                    if (viewHolder != null) {
                        viewHolder.ll_play.removeAllViews();
                        PlayUtils.getInstance(getActivity()).init(viewHolder.ll_play);
                    }
                }
                if (event.getOperate().equals(PolyChangeChangEvent.FRAGMENT_CHANGE)) {
                    stopPlay();
                }
                // At the end of playback the replay icon is shown and hasPlay is cleared, so the
                // next initDate receives false, and the row is then stopped.
                if (event.getOperate().equals(PolyChangeChangEvent.BOFANG_END)) { //播放完成监听
                    MainTypeFirstVideoAdapter.MyViewHolder viewHolder = (MainTypeFirstVideoAdapter.MyViewHolder) recyclerView.findViewHolderForLayoutPosition(mainTypeFirstVideoAdapter.getPlayPisition()); //找到对应position的holder
                    if (viewHolder != null) {
                        viewHolder.iv_image.setBackgroundResource(R.mipmap.ic_video_replay);
                    }
                    mainTypeFirstVideoAdapter.getItem(mainTypeFirstVideoAdapter.getPlayPisition()).setHasPlay(false);
                    stopPlay();
                }
            }
        }
    }

    private void stopPlay() {
        // Does nothing when no row plays. Otherwise it pauses the player, clears the item's play
        // flag, shows the row's preview overlay if the row is bound, and sets the position to -1.
        if (mainTypeFirstVideoAdapter.getPlayPisition() != -1 && mainTypeFirstVideoAdapter.getItem(mainTypeFirstVideoAdapter.getPlayPisition()) != null) {
            PlayUtils.getInstance(getActivity()).onPause();
            mainTypeFirstVideoAdapter.getItem(mainTypeFirstVideoAdapter.getPlayPisition()).setPlay(false);
            MainTypeFirstVideoAdapter.MyViewHolder viewHolder = (MainTypeFirstVideoAdapter.MyViewHolder) recyclerView.findViewHolderForLayoutPosition(mainTypeFirstVideoAdapter.getPlayPisition()); //找到对应position的holder
            if (viewHolder != null) {
                viewHolder.preview_layout.setVisibility(View.VISIBLE);
            }
            mainTypeFirstVideoAdapter.setPlayPisition(-1);
        }
    }
}
