/*
 * Shows a paged list of a teacher's videos on the personal page and can play one row's video
 * inline through the shared PlayUtils player. Pages are requested through HomeLogic with page and
 * psize, and one shared listener either replaces or appends adapter data depending on isClear. The
 * adapter's play position links list, player and lifecycle: -1 means nothing is playing, and
 * stopPlay restores -1. Scroll checks, lifecycle callbacks and EventBus player events all read
 * that position to pause, resume, reattach or stop the player. Pull-down and pull-up calls come
 * from the host activity, and each load reports completion back to it.
 */
package com.mivefen.student.personal.fragment;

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
import com.mivefen.student.home.adapter.MainTypeFirstVideoAdapter;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.HomeVideoInfo;
import com.mivefen.student.home.model.PolyChangeChangEvent;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.utils.DensityUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.widget.polyv.PolyvScreenUtils;

import io.rong.eventbus.EventBus;

import java.util.List;

import poly.play.utils.PlayUtils;

public class MyCourseListFragment extends BaseFragment {
    @ViewInject(R.id.recycler_view)
    private RecyclerView recyclerView;
    @ViewInject(R.id.ll_main)
    private LinearLayout ll_main;
    private MainTypeFirstVideoAdapter mainTypeFirstVideoAdapter;
    private HomeLogic homeLogic;
    private PersonalActivity activity;
    /**
     * Read from the fragment arguments and passed unchanged with every list request.
     */
    private int type =1;
    /**
     * True means the next successful response replaces the adapter data, false means it is
     * appended; it starts true so the first load replaces.
     */
    private boolean isClear = true;
    /**
     * page is 1-based, psize is the page size sent with each request, and mTotalSize is the
     * server's total count, used to decide whether another page exists.
     */
    private int page = 1, psize = 10, mTotalSize;
    private String teacherId;
    /**
     * One listener serves every load, so the shared isClear and page fields decide how each result
     * is applied.
     */
    private ResponseListener<List<HomeVideoInfo>> onResponseListener = new ResponseListener<List<HomeVideoInfo>>() {

        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            dismissDialog();
            // Reset after every load, success or failure, so later loads append unless
            // onPullDownToRefresh sets it back to true.
            isClear = false;
            onRefreshComplete();
        }

        @Override
        public void onSuccess(int count, List<HomeVideoInfo> list) {
            // The count is taken as the total across all pages, not the size of this page.
            mTotalSize = count;
                if (isClear) {
                    mainTypeFirstVideoAdapter.setDate(list);
                } else {
                    mainTypeFirstVideoAdapter.addAllDate(list);
                }
        }

        @Override
        public void onFailed(String str) {
            // Undoes the increment from onPullUpToRefresh so that the next pull retries the same
            // page; page 1 is never decremented.
            if (page > 1) {
                page--;
            }
            showToast(str);
        }
    };

    @Override
    public int getFragmentContentView() {
        return R.layout.frag_main_find_recommend;
    }

    @Override
    public void initFragmentView(View rootView) {
        // The order is required: initDate creates homeLogic and reads teacherId, and initView
        // creates the adapter that initListener attaches to.
        initDate();
        initView();
        initListener();
    }

    private void initView() {
        // Binds the shared player singleton to this activity before any row can start playback.
        PlayUtils.getInstance(getActivity()).refreshActivity(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mainTypeFirstVideoAdapter = new MainTypeFirstVideoAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mainTypeFirstVideoAdapter);
        // Container height is screen height minus 185 dp plus the status bar; for example 1920 px,
        // 555 px for 185 dp at density 3, and a 72 px bar gives 1437 px.
        ll_main.getLayoutParams().height = ScreenUtils.getScreenHeight(getActivity()) - DensityUtil.dip2px(getActivity(), 185) + DensityUtil.getStatusBarHeight(getActivity());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Visibility is tracked only while a row is playing.
                if(mainTypeFirstVideoAdapter.getPlayPisition()!=-1){
                    setPlayTopDistance();
                }
            }
        });
    }

    private void initDate() {
        // The fragment must be created with arguments; if the "type" key is missing, getInt yields
        // 0.
        type = getArguments().getInt("type");
        homeLogic = new HomeLogic(getActivity());
        // The host must be a PersonalActivity, or this cast throws.
        activity =  (PersonalActivity) getActivity();
        teacherId = activity.getTeacherId();
        // The guard prevents registering twice if the view is created again; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initListener() {
        mainTypeFirstVideoAdapter.setOnItemClickListener(new MainTypeFirstVideoAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(HomeVideoInfo info) {
                doOnItemClick(info);
            }

            @Override
            public void onPlayStartOrPauseClick(LinearLayout ll_play,int position, boolean isShoucang, HomeVideoInfo mainTypeVideoInfo) {
                // Only a row whose first catalogue entry has a non-blank URL can play; otherwise
                // any current playback is stopped.
                if(mainTypeVideoInfo.getFirstCourseCatalogue()!=null&&!StringUtils.isBlank(mainTypeVideoInfo.getFirstCourseCatalogue().getVideoUrl())) {
                    // The container is emptied so the player can insert its own view into it.
                    ll_play.removeAllViews();
                    PlayUtils.getInstance(getActivity()).init(ll_play);
                    PlayUtils.getInstance(getActivity()).initDate(mainTypeVideoInfo.getFirstCourseCatalogue().getVideoUrl(), mainTypeVideoInfo.isHasPlay(), PlayUtils.PlayMode.portrait, PolyvBitRate.ziDong.getNum(), mainTypeVideoInfo.getCImage());
                    PlayUtils.getInstance(getActivity()).setTitleText(2, mainTypeVideoInfo.getCTitle());
                    // Watch history is recorded against the course id and the first catalogue id,
                    // both as strings.
                    PlayUtils.getInstance(getActivity()).initHistoryUpDate(mainTypeVideoInfo.getCId() + "", mainTypeVideoInfo.getFirstCourseCatalogue()==null?"":mainTypeVideoInfo.getFirstCourseCatalogue().getId() + "");
                }else{
                    Log.e("=========","videoUrl为空 播放不了=="+"playPosition=="+position);
                    stopPlay();
                }
            }

        });
    }

    private void doOnItemClick(HomeVideoInfo homeVideoInfo) {
        // isWike 0 opens course detail, 5 or 6 opens video detail, and any other value does
        // nothing.
        if(homeVideoInfo.getIsWike()==0) {
            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
            intent.putExtra("course_id", homeVideoInfo.getCId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else if(homeVideoInfo.getIsWike()==5||homeVideoInfo.getIsWike()==6) {
            Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
            intent.putExtra("course_id", homeVideoInfo.getCId());
            // The video URL is handed over only when this row is the one currently playing.
            if (homeVideoInfo.isPlay()) {
                intent.putExtra("videoUrl", homeVideoInfo.getFirstCourseCatalogue().getVideoUrl());
            }
            startActivity(intent);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        loadLiveData();
    }

    private void loadLiveData() {
        // Uses whatever page and isClear the caller set; the result is applied in
        // onResponseListener.
        homeLogic.getMyHomeVideoList(teacherId,type, page, psize, onResponseListener);
    }

    private void onRefreshComplete() {
        // A response can arrive after the fragment has detached, when getActivity returns null.
        if (getActivity() != null) {
            ((PersonalActivity) getActivity()).onCompleteLoadMore();
        }
    }

    /**
     * 下拉刷新
     */
    public void onPullDownToRefresh() {
        isClear = true;
        page = 1;
        loadData();
    }

    /**
     * 加载更多
     */
    public void onPullUpToRefresh() {
        Log.e("matthew", "mTotalSize : " + mTotalSize);
        // No more pages when loaded pages already cover the total; for example total 25 and page 3
        // gives 30 >= 25.
        if (mTotalSize <= psize * page) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
        } else {
            // page advances before the request, and onFailed rolls it back on error.
            isClear = false;
            page++;
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the shared player, since another screen may have taken it while this one was
        // paused.
        PlayUtils.getInstance(getActivity()).refreshActivity(getActivity());
        if (mainTypeFirstVideoAdapter != null && mainTypeFirstVideoAdapter.getPlayPisition() != -1) {
            // Restores the title of the playing row, resumes, then reattaches the player view into
            // that row.
            PlayUtils.getInstance(getActivity()).setTitleText(2, mainTypeFirstVideoAdapter.getItem(mainTypeFirstVideoAdapter.getPlayPisition()).getCTitle());
            PlayUtils.getInstance(getActivity()).onResume();
            showLLView();
        }
    }

    public void showLLView() {
        // The row holder may be null until the list lays out after resuming, so this retries every
        // 20 ms until the holder is found.
        MainTypeFirstVideoAdapter.MyViewHolder holder = (MainTypeFirstVideoAdapter.MyViewHolder) recyclerView.findViewHolderForLayoutPosition(mainTypeFirstVideoAdapter.getPlayPisition());
        if (holder != null) {
            Log.e("playPisition", "1111111111111" + mainTypeFirstVideoAdapter.getPlayPisition());
            holder.ll_play.removeAllViews();
            PlayUtils.getInstance(getActivity()).init(holder.ll_play);
        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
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
            // Pauses only when a row is actually playing.
            PlayUtils.getInstance(getActivity()).onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 播放器事件：切回竖屏、切换页面、播放结束
     */
    public void onEventMainThread(PolyChangeChangEvent polyChangeEvent) {
        // Events reach every subscriber, so they are handled only while the player is bound to
        // PersonalActivity.
        if (PlayUtils.getInstance(getActivity()).isThisActivity(PersonalActivity.class.getName())) {
            if (mainTypeFirstVideoAdapter != null && mainTypeFirstVideoAdapter.getPlayPisition() != -1) {
                // Returning from fullscreen moves the player view back into the playing row's
                // container.
                if (polyChangeEvent.getOperate().equals(PolyChangeChangEvent.SCREENCHANGE_ONPORTRAIT)) {
                    MainTypeFirstVideoAdapter.MyViewHolder holder = (MainTypeFirstVideoAdapter.MyViewHolder) recyclerView.findViewHolderForLayoutPosition(mainTypeFirstVideoAdapter.getPlayPisition());
                    if (holder != null) {
                        holder.ll_play.removeAllViews();
                        PlayUtils.getInstance(getActivity()).init(holder.ll_play);
                    }
                }
                if (polyChangeEvent.getOperate().equals(PolyChangeChangEvent.FRAGMENT_CHANGE)) {
                    stopPlay();
                }
                // At the end of playback the row shows a replay icon, its hasPlay flag is cleared,
                // and playback stops.
                if (polyChangeEvent.getOperate().equals(PolyChangeChangEvent.BOFANG_END)) {
                    MainTypeFirstVideoAdapter.MyViewHolder holder = (MainTypeFirstVideoAdapter.MyViewHolder) recyclerView.findViewHolderForLayoutPosition(mainTypeFirstVideoAdapter.getPlayPisition());
                    if (holder != null) {
                        holder.iv_image.setBackgroundResource(R.mipmap.ic_video_replay);
                    }
                    mainTypeFirstVideoAdapter.getItem(mainTypeFirstVideoAdapter.getPlayPisition()).setHasPlay(false);
                    stopPlay();
                }
            }
        }
    }

    private void stopPlay() {
        // Stopping pauses the player, marks the item as not playing, shows the row's preview
        // overlay, and sets the position to -1 so scroll and lifecycle checks ignore it.
        if (mainTypeFirstVideoAdapter.getPlayPisition() != -1 && mainTypeFirstVideoAdapter.getItem(mainTypeFirstVideoAdapter.getPlayPisition()) != null) {
            PlayUtils.getInstance(getActivity()).onPause();
            mainTypeFirstVideoAdapter.getItem(mainTypeFirstVideoAdapter.getPlayPisition()).setPlay(false);
            MainTypeFirstVideoAdapter.MyViewHolder holder = (MainTypeFirstVideoAdapter.MyViewHolder) recyclerView.findViewHolderForLayoutPosition(mainTypeFirstVideoAdapter.getPlayPisition());
            if (holder != null) {
                holder.preview_layout.setVisibility(View.VISIBLE);
            }
            mainTypeFirstVideoAdapter.setPlayPisition(-1);
        }
    }
    /**
     * Screen Y bounds computed by setPlayTopDistance; the container's top must stay between them
     * for playback to continue.
     */
    public int playItemTop;
    public int playItemTottom;
    public void setPlayTopDistance() {
        if(recyclerView==null){
            return;
        }
        int firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // getChildAt takes an index among attached children, not an adapter position, so the
        // playing position is shifted by the first visible position; a null view means the playing
        // row is scrolled off, and playback stops.
        View view = recyclerView.getChildAt(mainTypeFirstVideoAdapter.getPlayPisition() - firstPosition);
        if (view != null) {
            LinearLayout fl_play = (LinearLayout) view.findViewById(R.id.ll_play);
            if(fl_play!=null){
                // In landscape the player is fullscreen, so the row's position does not matter.
                if (!PolyvScreenUtils.isPortrait(getActivity())) {
                    return;
                }
                int location[] = new int[2];
                int screenHeight=ScreenUtils.getScreenHeight(getActivity());
                fl_play.getLocationOnScreen(location);
                int listViewY = location[1];
                if(StringUtils.isNavigationBarShow(getActivity())) {
                    // The lower bound is screen height plus the status bar, plus the navigation
                    // bar when it is shown.
                    playItemTottom = screenHeight + ScreenUtils.getStatusBarHeight(getActivity())+ StringUtils.getNavigationBarHeight(getActivity());
                }else{
                    playItemTottom = screenHeight + ScreenUtils.getStatusBarHeight(getActivity());
                }
                int[] location1 = new int[2];
                recyclerView.getLocationOnScreen(location1);
                int listY = location1[1];
                int ll_play_height = fl_play.getHeight();
                // A zero height means the container is not laid out yet, so no decision is made.
                if(ll_play_height == 0) return;
                // The upper bound is the list's top minus the player height, so playback stops
                // only once the container is fully above the list; for example a list top of 300
                // and height 600 give -300.
                playItemTop = listY - ll_play_height;
                if (listViewY < playItemTop || listViewY > playItemTottom) {
                   stopPlay();
                }
            }
        } else {
            stopPlay();
        }
    }
}
