/*
 * Shows one tab of the learning screen as a paged list, picking its content from the "position"
 * argument: study history (0), purchased courses (1), booked live classes (2) or required courses
 * (3). initView builds the adapter for that position, initPositonDate creates the matching logic
 * object, and loadNetDate asks that logic for one page. Results come back through one of two
 * ResponseListener fields, which replace or append rows according to isClear and then tell the
 * parent listener to finish its refresh or load-more animation. The parent drives paging through
 * onPullDownToRefresh and onPullUpToRefresh, so page, isClear and mTotalSize are shared state
 * between those calls and the listeners.
 */
package com.mivefen.student.home.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.luck.picture.lib.tools.ScreenUtils;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.ImageTextDetailActivity;
import com.mivefen.student.course.activity.VoiceDetailActivity;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.home.adapter.LearnHistroyOrBuyAdapter;
import com.mivefen.student.home.adapter.LearnLiveAdapter;
import com.mivefen.student.home.model.LoginCourseEvent;
import com.mivefen.student.home.model.OnDetailFragmentCallBackListener;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.live.logic.WikeLogic;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.personal.logic.StudyHistoryLogic;
import com.mivefen.student.utils.DensityUtil;
import com.mivefen.student.video.activity.VideoDetailActivity;

import io.rong.eventbus.EventBus;

import java.util.List;

/**
 * 学习界面详情
 **/

public class LearnDetailFragment extends BaseFragment{
    @ViewInject(R.id.recycler_view)
    private RecyclerView recyclerView;
    /**
     * Tab kind read from the arguments with a default of -1; -1 matches no switch case, so no
     * adapter or logic object is built and nothing is loaded.
     */
    private int position;
    /**
     * 1-based page index; together with psize it bounds which rows have already been fetched.
     */
    private int page=1;
    private int psize=10;
    /**
     * True when the next result should replace the list (refresh), false when it should be
     * appended (load more); onFinished also uses it to pick which parent callback to fire.
     */
    private boolean isClear=true;
    /**
     * Guards the lazy first load in setUserVisibleHint so it runs only on the first time the tab
     * becomes visible.
     */
    private boolean isFirst=true;

    @Override
    public int getFragmentContentView() {
        return R.layout.frag_learn_detail;
    }

    @Override
    public void initFragmentView(View v) {
        position=getArguments().getInt("position",-1);
        initView();
        // Only the history tab loads at creation; the other tabs wait until setUserVisibleHint
        // reports them visible for the first time.
        if(position==0){//确定第一项是历史记录
            onCreateInite();
        }
        // Must run after initView, because it attaches click listeners only to the adapters
        // initView has created.
        initListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser&&isFirst){
            isFirst=false;
            onCreateInite();
        }
    }

    private LearnLiveAdapter learnLiveAdapter;
    private LearnHistroyOrBuyAdapter learnBuyAdapter;
    private LearnHistroyOrBuyAdapter learnHistoryAdapter;
    private void initView() {
        // The registration check keeps a second initView call from registering this fragment
        // twice; onDestroy undoes it.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Stops before any adapter is created, which also leaves initListener with nothing to
        // attach.
        if (recyclerView==null)return;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initPositonDate();
        switch (position) {
            case 0:
                learnHistoryAdapter=new LearnHistroyOrBuyAdapter(getActivity());
                recyclerView.setAdapter(learnHistoryAdapter);
                break;
            case 1:
            case 3:
                learnBuyAdapter=new LearnHistroyOrBuyAdapter(getActivity());
                recyclerView.setAdapter(learnBuyAdapter);
                break;
            case 2:
                //直播课
                learnLiveAdapter=new LearnLiveAdapter(getActivity());
                recyclerView.setAdapter(learnLiveAdapter);
                break;
        }
        // Sizes the list to the screen height minus 185dp, plus the status bar height; for example
        // 1920px screen height, 185dp = 555px at 3x density and a 72px status bar give 1920 - 555
        // + 72 = 1437px.
        recyclerView.getLayoutParams().height=ScreenUtils.getScreenHeight(getActivity())- DensityUtil.dip2px(getActivity(),185)+DensityUtil.getStatusBarHeight(getActivity());
    }
    private void onCreateInite(){
        initDate();
        //加载网络数据
        loadNetDate();
    }
    private void initDate(){
        // Reads the argument again so the load path works even when setUserVisibleHint runs before
        // initFragmentView has set position.
        position=getArguments().getInt("position",-1);
        initPositonDate();
    }

    private CourseLogic mCourseLogic;
    private WikeLogic mWikeLogic;
    /**
     * Creates only the logic object this tab needs, once. If the activity is not attached yet, the
     * field stays null and loadNetDate silently sends no request.
     */
    private void initPositonDate(){
        if(getActivity()==null){
            return;
        }
        switch (position) {
            case 0:
                if(studyHistoryLogic ==null) {
                    studyHistoryLogic = new StudyHistoryLogic(getActivity());
                }
                break;
            case 1:
            case 3:
                //已购买的类型
                if(mCourseLogic ==null) {
                    mCourseLogic = new CourseLogic(getActivity());
                }
                break;
            case 2:
                if(mWikeLogic ==null) {
                    mWikeLogic = new WikeLogic(getActivity());
                }
                break;
        }
    }

    /**
     * Only the adapter created for this position is non-null, so only one of these branches runs.
     */
    private void initListener() {
        if(learnHistoryAdapter!=null) {
            learnHistoryAdapter.setOnItemClickListener(new LearnHistroyOrBuyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Course data) {
                    LearnDetailFragment.this.onItemClick(data);
                }
            });
        }
        if(learnBuyAdapter!=null) {
            learnBuyAdapter.setOnItemClickListener(new LearnHistroyOrBuyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Course data) {
                    LearnDetailFragment.this.onItemClick(data);
                }
            });
        }
        if(learnLiveAdapter!=null) {
            learnLiveAdapter.setOnItemClickListener(new LearnLiveAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(WikeClass wc) {
                    if(wc!=null){
                        // Live rows open the live-class detail screen with the class id and the
                        // isLiveCourse flag set.
                        startActivity(new Intent(getActivity(), WikeClassDetialActivity.class).putExtra("isLiveCourse",true).putExtra("wike_class_id",wc.getCId()));
                    }
                }
            });
        }
    }

    /**
     * Routes a tapped course by its getIsWike code: 0 course, 3 image-text, 4 voice, 5 or 6 video,
     * 2 live class. The live case sends only the id, without the title; any other code or a null
     * item opens nothing.
     */
    private void onItemClick(Course data) {
        //跳转相应界面
        if(data!=null){
            int iswike =data.getIsWike();
            if(iswike==0) {//课程
                Intent intent=new Intent(getActivity(), CourseDetailActivity.class);
                intent.putExtra("course_name",data.getcTitle());
                intent.putExtra("course_id",data.getcId());
                startActivity(intent);
            }else if(iswike==3){//图文
                Intent intent=new Intent(getActivity(), ImageTextDetailActivity.class);
                intent.putExtra("course_name",data.getcTitle());
                intent.putExtra("course_id",data.getcId());
                startActivity(intent);
            }else if(iswike==4){//语音
                Intent intent=new Intent(getActivity(), VoiceDetailActivity.class);
                intent.putExtra("course_name",data.getcTitle());
                intent.putExtra("course_id",data.getcId());
                startActivity(intent);
            }else if(iswike==5||iswike==6){//视频
                Intent intent=new Intent(getActivity(), VideoDetailActivity.class);
                intent.putExtra("course_name",data.getcTitle());
                intent.putExtra("course_id",data.getcId());
                startActivity(intent);
            }else if(iswike==2){//直播课
                Intent intent=new Intent(getActivity(), WikeClassDetialActivity.class);
                intent.putExtra("wike_class_id",data.getcId());
                startActivity(intent);
            }
        }
    }

    /**
     * Called by EventBus on the main thread for LoginCourseEvent posts while this fragment is
     * registered; the body takes no action.
     */
    public void onEventMainThread(LoginCourseEvent event) {
    }

    /**
     * Load more: when the rows already requested cover the total, it stops. For example, with
     * total 25 and page 3, 10 * 3 = 30 >= 25, so it finishes the footer and shows "no more data".
     * With page 2, 20 < 25, so page becomes 3 and the next page is fetched.
     */
    public void onPullUpToRefresh() {
        Log.e("matthew", "mTotalSize : " + mTotalSize);
        if (mTotalSize <= psize * page) {
            // Called without a null check, so setParentListenter must have been called before any
            // pull-up reaches this tab.
            onDetailFragmentCallBackListener.onLoadMoreCallBack();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }
        // Append mode must be set before loadNetDate so onSuccess adds rows and onFinished fires
        // the load-more callback.
        isClear = false;
        page ++;
        loadNetDate();
    }

    private OnDetailFragmentCallBackListener onDetailFragmentCallBackListener;

    public void setParentListenter(OnDetailFragmentCallBackListener onDetailFragmentCallBackListener){
        this.onDetailFragmentCallBackListener=onDetailFragmentCallBackListener;
    }

    private int mTotalSize;

    /**
     * Receives pages for the live tab (position 2) only, since only loadNetDate's case 2 passes
     * it; it writes to learnLiveAdapter, which exists only for that position.
     */
    ResponseListener<List<WikeClass>> responseListener = new ResponseListener<List<WikeClass>>() {
        @Override
        public void onFinished() {
            if (onDetailFragmentCallBackListener!=null){
                if (isClear){
                    onDetailFragmentCallBackListener.onRefreshCallBack();
                }else{
                    onDetailFragmentCallBackListener.onLoadMoreCallBack();
                }
            }
        }

        @Override
        public void onSuccess(int totalSize, List<WikeClass> datas) {
            // Keeps the server total so onPullUpToRefresh can tell when the last page has been
            // reached.
            mTotalSize=totalSize;
            if (isClear){
                learnLiveAdapter.setDate(datas);
            }else {
                learnLiveAdapter.addAllDate(datas);
            }
        }

        @Override
        public void onFailed(String msg) {
            // Rolls back the page increment made by onPullUpToRefresh, so the next pull-up retries
            // the same page; a failed refresh (page 1) is left as is.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(msg);
        }
    };

    /**
     * Pull-down: it resets to page 1 in replace mode, so onSuccess swaps in fresh rows instead of
     * appending them.
     */
    public void onPullDownToRefresh() {
        Log.e("matthew", "mTotalSize : " + mTotalSize);
        isClear = true;
        page = 1;
        loadNetDate();
    }

    private StudyHistoryLogic studyHistoryLogic;
    /**
     * Sends the request for the current page and psize to the logic object for this tab; a null
     * logic object means no request and no onFinished, so the parent's animation is not finished
     * from here.
     */
    private void loadNetDate() {
        switch (position) {
            case 0:
                if(studyHistoryLogic!=null) {
                    studyHistoryLogic.browseHistoty(page, psize, onResponseListener);
                }
                break;
            case 1:
            case 3:
                //已购买的类型
                if(mCourseLogic!=null) {
                    // Purchased and required tabs share one call, told apart by the first
                    // argument: position 1 sends 0 and position 3 sends 1.
                    mCourseLogic.getMyCourses(position==1?0:1, page, psize, onResponseListener);
                }
                break;
            case 2:
                //直播
                if (mWikeLogic!=null){
                    mWikeLogic.getMyLiveList(0,page,psize,responseListener);
                }
                break;
        }
    }

    /**
     * Shared by the history, purchased and required tabs; onSuccess writes to the history adapter
     * for position 0 and to the purchase adapter for 1 and 3, matching what initView created.
     */
    private ResponseListener<List<Course>> onResponseListener = new ResponseListener<List<Course>>() {
        @Override
        public void onFinished() {
            if (onDetailFragmentCallBackListener!=null){
                if (isClear){
                    onDetailFragmentCallBackListener.onRefreshCallBack();
                }else{
                    onDetailFragmentCallBackListener.onLoadMoreCallBack();
                }
            }
        }

        @Override
        public void onSuccess(int totalSize, List<Course> courses) {
            mTotalSize=totalSize;
            if (isClear){
                if (position==0){
                    learnHistoryAdapter.setDate(courses);
                }else{
                    learnBuyAdapter.setDate(courses);
                }
            }else {
                if (position==0){
                    learnHistoryAdapter.addAllDate(courses);
                }else{
                    learnBuyAdapter.addAllDate(courses);
                }
            }
        }

        @Override
        public void onFailed(String msg) {
            // Same page rollback as the live listener, but no failure message is shown to the user
            // here.
            if (!isClear && page > 1) {
                page--;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on destroy, balancing the register call in initView, so EventBus does not
        // keep delivering to a destroyed fragment.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
