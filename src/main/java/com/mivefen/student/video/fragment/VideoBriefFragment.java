/*
 * Shows the summary panel under a course video: the title, a type badge, tag chips, the like and
 * reward counts, the view count, the teacher's avatar, title and fans, a follow button, and a list
 * of related courses. A host passes a CourseDetail and OperateCourse through setCourseDetail.
 * bindCouseDetail fills the views from that detail either right away, if the fragment is already
 * added, or later in initFragmentView. Click handlers start follow, like, share and reward
 * actions, and reward results come back as EventBus events. The bus registration made in
 * initFragmentView is released in onDestroy.
 */
package com.mivefen.student.video.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.CourseListActivity;
import com.mivefen.student.course.activity.ImageTextDetailActivity;
import com.mivefen.student.course.activity.VoiceDetailActivity;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.logic.OperateCourse;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.course.model.CourseDetail;
import com.mivefen.student.course.model.WeiCourse;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.DynamicRewardEvent;
import com.mivefen.student.talent.view.DynamicRewardPopupwindow;
import com.mivefen.student.utils.CheckLogined;
import com.mivefen.student.utils.VideoShareUtil2;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.video.adapter.RecommendCourseListAdapter;
import com.mivefen.student.video.model.VideoPlayEvent;
import com.mivefen.student.widget.FlowLayout;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;
import com.mivefen.student.widget.share.OperateShareEvent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VideoBriefFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    private static final int MAX_SIZE = 4096;
    private static final int MAX_SCALE = 8;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;              //课程标题
    @ViewInject(R.id.tv_appreciate_num)
    public TextView tv_appreciate_num;      //多少人打赏
    @ViewInject(R.id.tv_thumbs)
    public TextView tv_thumbs;      //thumbs up
    @ViewInject(R.id.iv_header)
    private ImageView ivHeader;             //老师头像
    @ViewInject(R.id.tv_watch_num)
    public TextView tv_watch_num;           //课程热度
    @ViewInject(R.id.tv_name)
    public TextView tv_name;                //老师名字
    @ViewInject(R.id.iv_add_focus)
    public TextView iv_add_focus;           //关注老师
    @ViewInject(R.id.tv_time)
    public TextView tv_time;                //老师头衔和粉丝数
    @ViewInject(R.id.flowlayout_tag)
    public FlowLayout flowlayout_tag;       //课程标签
    @ViewInject(R.id.listview)
    private RecyclerView course_listview;       //更多精彩课程
    @ViewInject(R.id.course_layout)
    private LinearLayout course_layout;
    @ViewInject(R.id.iv_thumbs)
    public ImageView iv_thumbs;
    @ViewInject(R.id.iv_circle_red)
    public ImageView iv_circle_red;
    @ViewInject(R.id.iv_wechat_red)
    public ImageView iv_wechat_red;
    @ViewInject(R.id.pull_to_refresh_scrollview)
    public PullToRefreshScrollView mPullToRefreshScrollView;
    @ViewInject(R.id.tv_type)
    private TextView tv_type;             // 微课类型

    /**
     * Created in initFragmentView; the handlers and bindCouseDetail use it after that.
     */
    private CourseLogic mCourseLogic;//课程接口
    private TalentLogic mTalentLogic;//关注达人
    private DynamicRewardPopupwindow mDynamicRewardPopupwindow;
    private RecommendCourseListAdapter courseAdapter;
    /**
     * Set only through setCourseDetail. While it is null, bindCouseDetail is never reached, and
     * the reward, like and share handlers return early.
     */
    private CourseDetail courseDetail;
    private boolean isSingle = true;
    /**
     * Owned list handed to the adapter; setCourses clears and refills it from the list it is
     * given.
     */
    private List<Course> moreCourseList = new ArrayList<>();
    /**
     * Weike entries built during the latest bindCouseDetail; it is cleared at the start of each
     * bind so entries never pile up across rebinds.
     */
    private List<Course> relationCourse = new ArrayList<>();
    /**
     * Comes from the host along with the detail; thumbsupButtonClick hands the like request to it.
     */
    private OperateCourse operateCourse;
    private CheckLogined mCheckLogined;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_video_brief2;
    }

    @Override
    public void initFragmentView(View view) {
        // The view can be created more than once over the fragment's life, and the check keeps the
        // fragment from being registered twice. Registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mTalentLogic = new TalentLogic(getActivity());
        mCourseLogic = new CourseLogic(getActivity());

        mCheckLogined = new CheckLogined(getActivity());

        mPullToRefreshScrollView.setOrientation(LinearLayout.VERTICAL);
        // Pull-to-refresh is off, so the two refresh callbacks at the bottom never do anything
        // even though a listener is set.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefreshScrollView.setOnRefreshListener(this);

        // Covers the case where the host called setCourseDetail before the views were injected;
        // that call skipped the bind because isAdded() was false.
        if (courseDetail != null) {
            bindCouseDetail();
        }
    }

    /**
     * Can be called before or after the view exists, and again with a new detail. Each call
     * replaces both references and rebinds whenever the fragment is added.
     */
    public void setCourseDetail(CourseDetail detail, OperateCourse operate) {
        this.operateCourse = operate;
        this.courseDetail = detail;

        if (courseDetail != null && isAdded()) {
            bindCouseDetail();
        }
    }

    /**
     * On success both share-button red dots are shown, and on any failure both are hidden.
     * circleClick and wechatClick read iv_circle_red's visibility to choose the boolean passed to
     * VideoShareUtil2.
     */
    private void getShareCount() {
        mCourseLogic.shareQua(new ResponseListener<Object>() {
            @Override
            public void onSuccess(int code, Object object_data) {
                iv_circle_red.setVisibility(View.VISIBLE);
                iv_wechat_red.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(String error) {
                iv_circle_red.setVisibility(View.INVISIBLE);
                iv_wechat_red.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Fills every view from courseDetail and then rebuilds the related-course list. Expects the
     * injected views to exist and courseDetail to be non-null, which both callers check.
     */
    private void bindCouseDetail() {
        // Only isWike 5 and 6 restyle the badge. For other values tv_type keeps whatever text and
        // style it already has from the layout or an earlier bind.
        if (courseDetail.getIsWike() == 5) {
            tv_type.setText("知识点");
            tv_type.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_learn_yellow));
            tv_type.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.course_light_yellow_bg));
        } else if (courseDetail.getIsWike() == 6) {
            tv_type.setText("活动访谈");
            tv_type.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_learn_blue));
            tv_type.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.course_light_blue_bg));
        }
        tv_title.setText(courseDetail.getcTitle());
        if (courseDetail.getLabels() != null && courseDetail.getLabels().size() > 0) {
            // Old chips are removed first so a rebind replaces the tags instead of adding to them.
            flowlayout_tag.removeAllViews();
            flowlayout_tag.setVisibility(View.VISIBLE);
            flowlayout_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            for (int i = 0; i < courseDetail.getLabels().size(); i++) {
                View tagView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tag_teacher, null);
                flowlayout_tag.addView(tagView);
                TextView tv_content = (TextView) tagView.findViewById(R.id.tv_content);
                LinearLayout ll_item = (LinearLayout) tagView.findViewById(R.id.ll_item);
                tv_content.setText(courseDetail.getLabels().get(i).getName());
                // The loop index is copied into a final local so each anonymous listener captures
                // its own label position.
                final int labelIndex = i;
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 只有分类标签可跳转到课程列表
                        if (courseDetail.getLabels().get(labelIndex).getType() == 4) {

                            Intent intent = new Intent(getActivity(), CourseListActivity.class);
                            intent.putExtra("categoryId", courseDetail.getLabels().get(labelIndex).getObjectId());
                            intent.putExtra("title", courseDetail.getLabels().get(labelIndex).getName());
                            intent.putExtra("type", 2);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                });
                // This cast requires the tv_content background in item_tag_teacher to be a
                // GradientDrawable; any other drawable type would throw ClassCastException here.
                GradientDrawable gradientDrawable = (GradientDrawable) tv_content.getBackground();
                gradientDrawable.setColor(ContextCompat.getColor(getActivity(),
                        R.color.color_f6));
                tv_content.setTextColor(ContextCompat.getColor(getActivity(),
                        R.color.color_gray));
            }
        } else {
            flowlayout_tag.setVisibility(View.GONE);
        }
        if (courseDetail.getIsThumbUp() == 1) {
            iv_thumbs.setSelected(true);
        } else {
            iv_thumbs.setSelected(false);
        }

        // A count of 0 shows the word "点赞" as a placeholder; otherwise the number itself is shown,
        // e.g. 37 shows "37".
        if (courseDetail.getThumbsUpNumber() == 0) {
            tv_thumbs.setVisibility(View.VISIBLE);
            tv_thumbs.setText("点赞");
        } else {
            tv_thumbs.setVisibility(View.VISIBLE);
            tv_thumbs.setText(courseDetail.getThumbsUpNumber() + "");
        }

        tv_appreciate_num.setText("已有" + courseDetail.getRemarksNumber() + "人打赏");
        tv_watch_num.setText(courseDetail.getHots() + "次观看");

        tv_name.setText(courseDetail.getTeacher());
        final RequestOptions options = new RequestOptions()
                .error(R.mipmap.icon_user_header);

        // Loads the avatar as a bitmap, center-crops it, and wraps it in a circular
        // RoundedBitmapDrawable. If the load fails, the error placeholder is set through the
        // target's normal path without the circular wrap.
        Glide.with(this)
                .asBitmap()
                .load(courseDetail.getTeacherUrl())
                .apply(RequestOptions.centerCropTransform())
                .apply(options)
                .into(new BitmapImageViewTarget(ivHeader) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory
                                .create(getResources(), resource);
                        bitmapDrawable.setCircular(true);
                        ivHeader.setImageDrawable(bitmapDrawable);
                    }
                });

        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PersonalActivity.class);
                // The teacher id is passed as a String extra, so PersonalActivity must read it
                // with getStringExtra.
                intent.putExtra("teacherId", String.valueOf(courseDetail.getTeacherId()));
                getActivity().startActivity(intent);
            }
        });

        // Four cases for the subtitle. With no title and 0 fans it is empty. With no title and 12
        // fans it is "12粉丝". With title "T" and 0 fans it is "T". With title "T" and 12 fans it is
        // "T | 12粉丝".
        if (TextUtils.isEmpty(courseDetail.getTeacherTitle())) {
            if (courseDetail.getSubscribeTeacherNumber() == 0) {
                tv_time.setText("");
            } else {
                tv_time.setText(courseDetail.getSubscribeTeacherNumber() + "粉丝");
            }
        } else if (courseDetail.getSubscribeTeacherNumber() == 0) {
            tv_time.setText(courseDetail.getTeacherTitle());
        } else {
            tv_time.setText(courseDetail.getTeacherTitle() + " | " + courseDetail.getSubscribeTeacherNumber() + "粉丝");
        }
        // The follow button shows for any subscription value other than 1.
        if (courseDetail.getIsSubscribeTeacher() == 1) {
            iv_add_focus.setVisibility(View.GONE);
        } else {
            iv_add_focus.setVisibility(View.VISIBLE);
        }

        relationCourse.clear();
        List<WeiCourse> weiCourses = courseDetail.getWeiCourse();
        // Copies getRelations() into a new list, so a null relations list would throw
        // NullPointerException here.
        List<Course> courses = new ArrayList<>(courseDetail.getRelations());
        if (weiCourses != null && weiCourses.size() > 0) {
            for (int i = 0; i < weiCourses.size(); i++) {
                // Weike entries with wikeStatus 3 are dropped. Each remaining entry is turned into
                // a CourseDetail flagged with setWeiCourse(true), and the click handler later uses
                // that flag to route it.
                if (weiCourses.get(i).getWikeStatus() != 3) {
                    CourseDetail detail = new CourseDetail();
                    detail.setcId(weiCourses.get(i).getcId());
                    detail.setcTitle(weiCourses.get(i).getcTitle());
                    // The list image prefers liveDetailUrl and falls back to faceUrl only when
                    // liveDetailUrl is empty or null.
                    if (TextUtils.isEmpty(weiCourses.get(i).getLiveDetailUrl())) {
                        detail.setcImage(weiCourses.get(i).getFaceUrl());
                    } else {
                        detail.setcImage(weiCourses.get(i).getLiveDetailUrl());
                    }
                    detail.setUpTime(weiCourses.get(i).getStartTime());
                    detail.setTeacher(weiCourses.get(i).getTeacher());
                    detail.setWeiCourse(true);
                    detail.setWikeStatus(weiCourses.get(i).getStatus());
                    relationCourse.add(detail);
                }
            }
            // Weike entries are inserted at index 0, so they appear above the regular related
            // courses. They go into a copy of getRelations(), so a rebind of the same detail does
            // not prepend them again.
            courses.addAll(0, relationCourse);
        }
        setCourses(courses);
    }

    /**
     * Builds a fresh layout manager and adapter on every call instead of reusing the previous
     * ones, then routes item taps by course kind. The click listener indexes into the courses
     * parameter, so the adapter's items and this list must keep the same order.
     */
    public void setCourses(final List<Course> courses) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView
                .VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // Vertical scrolling is turned off so the list does not fight the outer
                // PullToRefreshScrollView; the list is measured to full height and scrolls with
                // the page.
                return false;
            }
        };

        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        course_listview.setLayoutManager(linearLayoutManager);
        courseAdapter = new RecommendCourseListAdapter(getActivity());
        course_listview.setAdapter(courseAdapter);
        moreCourseList.clear();
        moreCourseList.addAll(courses);
        // An empty list hides both the RecyclerView and its surrounding course_layout section.
        if (moreCourseList != null && moreCourseList.size() > 0) {
            courseAdapter.setItems(moreCourseList);
            courseAdapter.notifyDataSetChanged();
            course_layout.setVisibility(View.VISIBLE);
        } else {
            course_listview.setVisibility(View.GONE);
            course_layout.setVisibility(View.GONE);
        }
        courseAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, Object data, int position) {
                // Posted on every item tap, before any navigation, and also for a course whose
                // type matches no branch below.
                EventBus.getDefault().post(new VideoPlayEvent(true));
                if (courses != null && courses.size() > 0) {
                    Course course = courses.get(position);
                    if (course != null) {
                        // Weike entries built in bindCouseDetail go to WikeClassDetialActivity
                        // under the "wike_class_id" key. All other courses are routed by isWike.
                        if (course.isWeiCourse()) {
                            Intent intent1 = new Intent(getActivity(), WikeClassDetialActivity.class);
                            intent1.putExtra("wike_class_id", course.getcId());
                            startActivity(intent1);
                        } else {
                            // isWike 0 is a normal course, 3 is image-and-text, 4 is audio, and 5
                            // or 6 is video. Any other value opens nothing.
                            int isWike = course.getIsWike();
                            if (isWike == 0) {//普通课程
                                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                intent.putExtra("course_name", course.getcTitle());
                                intent.putExtra("course_id", course.getcId());
                                startActivity(intent);
                            } else if (isWike == 3) {//图文课程
                                Intent intent = new Intent(getActivity(), ImageTextDetailActivity.class);
                                intent.putExtra("course_name", course.getcTitle());
                                intent.putExtra("course_id", course.getcId());
                                startActivity(intent);
                            } else if (isWike == 4) {//音频课程
                                Intent intent = new Intent(getActivity(), VoiceDetailActivity.class);
                                intent.putExtra("course_name", course.getcTitle());
                                intent.putExtra("course_id", course.getcId());
                                startActivity(intent);
                            } else if (isWike == 5 || isWike == 6) {//视频课程(知识点、活动访谈)
                                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                                intent.putExtra("course_name", course.getcTitle());
                                intent.putExtra("course_id", course.getcId());
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });
    }


    @OnClick(R.id.iv_appreciate)
    @SuppressLint("WrongConstant")
    public void appreciateClick(View view) {
        if(courseDetail==null){
            return;
        }
        // isLogined(true, …) shows the given prompt when the user is not logged in, and the reward
        // popup is not opened in that case.
        if (!mCheckLogined.isLogined(true, "登录后才能赞赏 请先登录")) {
            return;
        }
        // A new popup is created on every tap and kept in the field so
        // onEventMainThread(DynamicRewardEvent) can dismiss it.
        mDynamicRewardPopupwindow = new DynamicRewardPopupwindow(getActivity(), courseDetail.getcId(), 1,courseDetail.getTeacherId());
        mDynamicRewardPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mDynamicRewardPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mDynamicRewardPopupwindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the host activity's window behind the popup; this adds the flag to the activity
        // window itself.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @OnClick(R.id.rl_thumbsup_button)
    public void thumbsupButtonClick(View view) {
        if(courseDetail==null){
            return;
        }
        //点赞
        tv_thumbs.setVisibility(View.VISIBLE);
        // Delegates the like toggle, along with updating the icon and count views, to the
        // OperateCourse given in setCourseDetail.
        operateCourse.thumbsupcourse(iv_thumbs, tv_thumbs, courseDetail);
    }

    @OnClick(R.id.circle_button)
    public void circleClick(View view) {
        if(courseDetail==null){
            return;
        }
        // The third VideoShareUtil2 argument follows whether the circle red dot set by
        // getShareCount is showing.
        if (iv_circle_red.getVisibility() == View.VISIBLE) {
            new VideoShareUtil2(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, true).setShareContent(courseDetail);
        } else {
            new VideoShareUtil2(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, false).setShareContent(courseDetail);
        }
    }

    @OnClick(R.id.wechat_button)
    public void wechatClick(View view) {
        if(courseDetail==null){
            return;
        }
        // Like circleClick, this reads iv_circle_red's visibility to choose the flag, but shares
        // to SHARE_MEDIA.WEIXIN.
        if (iv_circle_red.getVisibility() == View.VISIBLE) {
            new VideoShareUtil2(getActivity(), SHARE_MEDIA.WEIXIN, true).setShareContent(courseDetail);
        } else {
            new VideoShareUtil2(getActivity(), SHARE_MEDIA.WEIXIN, false).setShareContent(courseDetail);
        }
    }


    /**
     * Asks TalentLogic to follow courseDetail's teacher with action code 1; the result arrives in
     * focusTrendOnResponseListener.
     */
    @OnClick(R.id.iv_add_focus)
    public void addFocusClick(View view) {
        //添加关注
        mTalentLogic.setFollowTrend(courseDetail.getTeacherId(), 1, focusTrendOnResponseListener);

    }

    /**
     * Shared callback for follow requests. On success it hides the button and shows the fan count
     * plus one on screen only; courseDetail's count stays unchanged, so a later rebind shows the
     * stored value again.
     */
    private ResponseListener<Object> focusTrendOnResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int code, Object object_data) {
            showToast("关注成功");
            iv_add_focus.setVisibility(View.GONE);
            if (TextUtils.isEmpty(courseDetail.getTeacherTitle())) {
                // The count is always at least 1 here, so the fans text is never dropped the way
                // it is for a count of 0 in bindCouseDetail. For example, 12 stored fans shows
                // "13粉丝".
                tv_time.setText((courseDetail.getSubscribeTeacherNumber()
                        + 1) + "粉丝");
            } else {
                tv_time.setText(courseDetail.getTeacherTitle() + " | " + (courseDetail.getSubscribeTeacherNumber()
                        + 1) + "粉丝");
            }
        }

        @Override
        public void onFailed(String error) {
            // Runs the base ResponseListener failure handling first, then shows the error text as
            // a toast.
            super.onFailed(error);
            showToast(error);
        }
    };


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    /**
     * A DynamicRewardEvent with type 1 adds 1 to the reward count shown, and every non-null event
     * dismisses the popup. The event is posted to every subscriber, so one that comes before
     * appreciateClick has created this fragment's popup is a reward made elsewhere and is ignored.
     */
    public void onEventMainThread(DynamicRewardEvent event) {

        if (event != null && mDynamicRewardPopupwindow != null) {
            if (event.type == 1) {
                courseDetail.setRemarksNumber(courseDetail.getRemarksNumber() + 1);
                tv_appreciate_num.setText("已有" + courseDetail.getRemarksNumber() + "人打赏");
            }
            mDynamicRewardPopupwindow.dismiss();
        }
    }

    /**
     * Empty handler. Share events are received but change nothing in this panel.
     */
    public void onEventMainThread(OperateShareEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Mirrors the guarded register in initFragmentView, so the bus keeps no reference to a
        // destroyed fragment and stops delivering events to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
