/*
 * Shows one audio course and plays its chapters through an IjkVideoView, with the header's seek
 * bar, previous, next and play buttons wired to a VoiceMediaController. A single ListView swaps
 * its adapter and extra header among three tabs: program (chapter tree plus materials), brief
 * (course intro plus paged comments) and related courses. loadData fetches the course detail into
 * onResponseListener, which fills the materials, builds the chapter tree (flagging chapters this
 * account has already downloaded) and restores a saved playback record. Study time is measured
 * from seek-bar progress between a start mark (lastDuration or lastLocalDuration) and the current
 * point, then uploaded; failed uploads are stored per account and retried one after another at
 * startup. mHandler message 2 drives a per-second progress refresh, MyRunnable counts preview
 * seconds for unpaid courses, and chosen chapters download one at a time.
 */
package com.mivefen.student.course.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.easefun.polyvsdk.BitRateEnum;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.easefun.polyvsdk.ijk.OnPreparedListener;
import com.easefun.polyvsdk.video.PolyvBaseMediaController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.adapter.CourseCommentListAdapter;
import com.mivefen.student.course.adapter.CourseMaterialAdapter;
import com.mivefen.student.course.adapter.DownloadAdapter;
import com.mivefen.student.course.adapter.ProgramAdapter;
import com.mivefen.student.course.adapter.RelatedCourseAdapter;
import com.mivefen.student.course.database.PolyvDownloadSQLiteHelper;
import com.mivefen.student.course.fragment.ProgramFragment;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.logic.OperateCourse;
import com.mivefen.student.course.model.Catalogue;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.course.model.CourseDetail;
import com.mivefen.student.course.model.CourseDetailsLoginEvent;
import com.mivefen.student.course.model.CourseEvent;
import com.mivefen.student.course.model.CourseMaterial;
import com.mivefen.student.course.model.DownCourseEvent;
import com.mivefen.student.course.model.DownloadInfo;
import com.mivefen.student.course.model.EvaluateEvent;
import com.mivefen.student.course.model.InnerCourseEvent;
import com.mivefen.student.course.model.JumpToMaterialEvent;
import com.mivefen.student.course.model.LiveRemarks;
import com.mivefen.student.course.model.Questions;
import com.mivefen.student.course.model.ReflushRamarksBean;
import com.mivefen.student.course.model.StudyHistoryRecord;
import com.mivefen.student.course.model.TreeNodeCatalogue;
import com.mivefen.student.course.model.VideoNode;
import com.mivefen.student.course.model.VideoRecord;
import com.mivefen.student.course.popupwindow.CourseTicketPopupwindow;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.live.logic.LiveLogic;
import com.mivefen.student.live.model.LoginEvent;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.material.activity.PreviewMaterialActivity;
import com.mivefen.student.utils.CheckLogined;
import com.mivefen.student.utils.CourseShareUtil;
import com.mivefen.student.utils.DisplayInfoUtils;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.utils.PhoneNumberAuthUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.VerifyUtils;
import com.mivefen.student.widget.FlowLayout;
import com.mivefen.student.widget.NoScrollSeekBar;
import com.mivefen.student.widget.WxListView;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;
import com.mivefen.student.widget.polyv.VoiceMediaController;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;
import com.mivefen.student.widget.tree.Node;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.xutils.common.util.DensityUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Besides the chapter-play and reply callbacks, the activity itself is the pull-up listener for
 * comment paging and the click and item-click listener for the download panel (close, select all,
 * confirm and row toggles).
 */
public class VoiceDetailActivity extends BaseActivity implements ProgramFragment.OnPlayVideoListener,
        CourseCommentListAdapter.ReplyListener, PullToRefreshBase.OnRefreshListener2<ListView>, OnClickListener,
        AdapterView.OnItemClickListener
{
    /**
     * Request codes for CourseCommentActivity: the first marks a new comment, the second a reply,
     * and onActivityResult uses them to decide whether the summary counts are refreshed too.
     */
    private static int mRequestCode = 10000;
    private static int mReplyRequestCode = 20000;

    /**
     * Markers stored in videoPosition by getVideoNode: THE_LAST_BUT_ONE_VIDEO when the position is
     * the last adapter index, THE_LAST_VIDEO when it has run past the end; markRecord also stores
     * the first as itemPosition.
     */
    private static final int THE_LAST_BUT_ONE_VIDEO = 2;
    private static final int THE_LAST_VIDEO = 1;
    /**
     * Static, so it is shared by every instance of this activity; onPlayVideo sets it and the
     * completion listener reads and clears it.
     */
    private static boolean isLastVideo;

    /* 下载任务列表 */
    List<PolyvDownloader> downloads;

    /**
     * Its "account" string selects which downloaded rows belong to the current user in
     * setCourseProgram and is stamped on each new DownloadInfo.
     */
    SharedPreferencesUtil mPreferencesUtil;
    PolyvDownloadSQLiteHelper mSQLiteHelper;

    /* 已缓存完成的课程 */
    List<DownloadInfo> downloadDirs;

    private PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    /**
     * Download panel; startDownload shows it in place of rlRoot, and both the close button and the
     * back key swap them back.
     */
    @ViewInject(R.id.download_layout)
    private LinearLayout llDownload;
    @ViewInject(R.id.rl_root)
    private RelativeLayout rlRoot;

    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * The inner ListView of mPullToRefreshListView; it carries the fixed player header, the tab
     * header and whichever tab adapter is active.
     */
    private ListView mListView;
    public IjkVideoView mIjkVideoView;
    private VoiceMediaController mMediaController;
    /**
     * Obtained from the controller in onPrepared, so it is null until the first item is prepared
     * and setProgress returns 0 until then.
     */
    private PolyvBaseMediaController.MediaPlayerControl mMediaPlayerControl;
    /**
     * Max is 1000, so progress is per-mille of the current item; besides showing progress,
     * getDuration and getCurrentDuration turn it back into elapsed time for study records.
     */
    private NoScrollSeekBar mSeekBar;
    private TextView mTvCurrentTime, mTvTotalTime;
    private ImageView ivBack, ivShare, ivPrev, ivNext;
    private SimpleDraweeView simpleDraweeView;
    private TextView tvBrief, tvProgram, tvRelated, tvTitle;
    private WxListView mWxListView;
    private ImageView playImgBtn;

    /**
     * voiceDetailHeader stays on the list; vioceProgramHeader is present on the program tab and
     * briefHeaderView on the brief tab.
     */
    private View voiceDetailHeader, briefHeaderView, vioceProgramHeader;

    private TextView mTvTitle, mTvTeacher, mTvHot, mTvTeacherName, mTvTeacherBrief, mTvInfo, mTvPrice,
            mTvPerson;
    private ImageView ivCoursePost, ivTeacherPost;
    private RelativeLayout rl_thumbs;
    private ImageView iv_thumbs;
    private TextView tv_thumbs;
    private FlowLayout mFlowLayout;
    private TextView tvCommentRank, tvCommentAdd, tvAllComment, tvGoodComment, tvBadComment, tvMidComment;

    /**
     * Null until the first successful detail response; click handlers that read it before then
     * return early.
     */
    private CourseDetail courseDetial;

    private List<CourseMaterial> courseMaterialList;
    private CourseMaterialAdapter mMaterialAdapter;

    /**
     * Top-level chapter nodes given to ProgramAdapter; the brief tab clears it and the program tab
     * rebuilds it from courseDetial.
     */
    private List<TreeNodeCatalogue> mTreeNode;

    /**
     * Replaced on every setCourseProgram call; getItem indexes match the visible chapter rows used
     * by prev, next and auto-advance.
     */
    private ProgramAdapter<TreeNodeCatalogue> mProgramAdapter;

    private CheckLogined mCheckLogined;

    private UserInfo mUserInfo;

    /* 简介 */
    private CourseCommentListAdapter mAdapter;

    /* 相关课程 */
    private RelatedCourseAdapter mRelatedCourseAdapter;

    // 点赞，购买，收藏
    @ViewInject(R.id.tv_course_detail_thumbsup)
    private TextView courseThumbsup;
    @ViewInject(R.id.tv_course_buy)
    private TextView buyCourse;
    @ViewInject(R.id.tv_course_collect)
    private TextView collectCourse;
    @ViewInject(R.id.iv_course_ticket)
    private ImageView ivCourseTicket;
    @ViewInject(R.id.tv_tip)
    private TextView tvTip;
    private OperateCourse operateCourse;
    /**
     * Two CourseLogic instances: courseLogic loads details and uploads study time, mCourseLogic
     * handles the header thumbs-up and evaluation questions.
     */
    private CourseLogic courseLogic;
    private CourseLogic mCourseLogic;
    /**
     * Purchase flag copied from getSelected() == 1 before the tree is built, since every
     * TreeNodeCatalogue is created with it.
     */
    private boolean isSelected;
    private String mCourseName;
    private int mCourseId;

    private LiveLogic mLiveLogic;

    /**
     * Label padding set in bindBriefContent and read by showCommentLabels, which is why the brief
     * tab binds content before requesting labels.
     */
    private int hPadding;
    private int vPadding;
    private int measuredHeight;
    TextView tvConform;
    ListView lvDownload;
    private DownloadAdapter mDownloadAdapter;
    /**
     * Download row index to selected flag; startDownload resets every row to false and onItemClick
     * and select-all flip entries.
     */
    Map<Integer, Boolean> recodeMap = new HashMap<Integer, Boolean>();
    /**
     * Accumulates the catalogues confirmed for download; generateDownloadInfo reads it by index.
     */
    private List<Catalogue> mDownloadList = new ArrayList<Catalogue>();
    /**
     * Download rows with duration above zero, i.e. the ones select-all can pick; its size becomes
     * the selected count.
     */
    List<Catalogue> courseList;
    private int currentSelcetBitrate = 3;
    /**
     * Stays empty unless the logged-in user has an organisation id; bindBriefContent uses the
     * emptiness to choose between the VIP-aware price display and the plain price.
     */
    private String orgId = "";
    private List<LiveRemarks> mLiveRemarksList;

    /**
     * Comment paging: page is 1-based, psize rows per page, and mTotalSize is the server's total
     * count used to stop paging.
     */
    int page = 1;
    int psize = 20;
    int mTotalSize = 0;

    /**
     * When true the next comment response replaces the list; pull-up paging sets it false so a
     * page is appended.
     */
    boolean isClear = true;

    private int type = 0;// 0全部 1好评 2中评 3 差评

    /**
     * Exactly one of the three load flags is true at a time and decides what a list row tap does;
     * isChangeTab makes setCourseProgram re-highlight the current chapter after returning from
     * another tab.
     */
    private boolean isLoadBrief = false,
            isLoadProgram = true,
            isLoadRelated = false,
            isLoadAllComment = false,
            isChangeTab = false;

    /**
     * Runs MyRunnable's preview counter, separate from mHandler so removing one does not cancel
     * the other.
     */
    private Handler handler = new Handler();
    /**
     * Preview seconds counted by MyRunnable; the limit check compares it for equality, so it fires
     * at the exact count.
     */
    private int recLen = 0;
    private MyRunnable mRunnable;

    private Boolean isPlay = false; // 是否已经开始播放
    private boolean isPlayPreview = false; // 是否已经开始试看播放
    private Boolean isConnectNet = false; // 是否是从没网到有网过来的
    private Boolean isLogin = false; // 是否已经登录
    private Boolean isChangeChepter = false; // 是否改变章节
    private Boolean isIllegalAccount = false; // 是否是非法账户
    private Boolean isContinuous = false; // 是否连续播放
    private boolean isPlayFinish = false; // 是否播放结束
    private Boolean isError = false; // 是否播放出错
    private Boolean isPreviewFinish = false; // 是否上一个视频试看结束
    private boolean isFromResume = false; // 是否从Resume过来，做断点续播
    private boolean isBeginPreview = false; // 是否已经开始试看
    private boolean isVideoRecord = false; // 是否有视频进度记录
    private boolean isJumpToMaratil = false; // 是否跳转到课后补充材料

    /**
     * Player position in milliseconds, saved on pause, back and preview end and applied by seekTo
     * on resume, reconnect and record restore.
     */
    private int mCurrentPosition = 0;
    private boolean isLandscape = false;
    /**
     * Row count of the program adapter, used as the bound for prev, next, auto-advance and the
     * last-item check.
     */
    private int listLenth;
    /**
     * Adapter index of the item playing or about to play; onResponseListener can seed it from a
     * saved record.
     */
    private int mPosition = 0;
    /**
     * True while the play button shows the play icon for network items; each tap in the network
     * branch flips it.
     */
    private boolean isPlayVoice = true;

    int selectedCount;

    private int stopPosition;
    private int videoPosition;
    /**
     * Current network chapter; onSaveInstanceState stores it, and the play button resumes it
     * rather than starting from the list.
     */
    private Node mNode;

    private String userId;

    /**
     * lastDuration and lastLocalDuration are the seek-bar-derived start of the current study span
     * for network and local items; mDuration is the player duration in milliseconds that seek
     * progress is scaled against.
     */
    private long lastDuration;
    private long lastLocalDuration;
    private long mDuration;

    /**
     * studyHistoryRecordList is scratch space for saving one failed upload;
     * studyHistoryRecordListRecord is the stored queue of failed uploads being retried, and
     * studyHistoryRecordListSize tracks its size so the tail can be uploaded next.
     */
    private List<StudyHistoryRecord> studyHistoryRecordList = new ArrayList<StudyHistoryRecord>();
    private List<StudyHistoryRecord> studyHistoryRecordListRecord = new ArrayList<StudyHistoryRecord>(); // 上传失败并从本地保存的list
    /**
     * A single record object reused by every live upload; the failure handler stores a copy of it
     * rather than the object.
     */
    private StudyHistoryRecord studyHistoryRecord = new StudyHistoryRecord();
    private int studyHistoryRecordListSize;
    private LockScreenBroadcastReceiver mReceiver;

    /**
     * count, mMid, mTempMid, mTempDuration and cid describe local playback; uploadLocalTime
     * credits mTempMid instead of mMid once isChangeVideo is set, and mTempDuration (-1 before any
     * local item) caps the uploaded time.
     */
    int count = 0;// 标示播放了几个视频
    String mMid;
    boolean isChangeVideo = false;
    /**
     * Node whose duration converts seek progress to network study time and caps each uploaded
     * span.
     */
    Node mTempNode;
    String mTempMid;
    long mTempDuration = -1;
    String cid;
    boolean isPlayLocal = true; // 本地视频是否处于播放状态
    boolean isPlayLocalVideo = false;
    boolean isChangeToBackground = false; // 视频播放器播放的时候是否切换到后台
    boolean isPauseLocal = false;// 本地视频是否暂停播放
    boolean isListLocal = false; // 本地视频切网络视频时，初始化
    boolean isDragLocalProgress = false; // 是否拖动到本地最后
    boolean isFinishedChangeToNextNormal = false; // 视频播放完自动播放下一条时是否是改变到下一条网络视频时

/**
 * Counts plays started on mobile data; only the first shows the confirmation box, later ones go
 * straight to confirmVideo.
 */
int isUseMobileNetworkPlayCount = 0;

/**
 * confirmVideo sets mId to the new chapter before closing the previous span and mIdTemp only
 * afterwards, so markTime with isChangeChepter set credits the chapter that was playing.
 */
private int mIdTemp, mId;
    private IjkVideoView mIjkVideoViewTemp;

    /**
     * Receives the course detail; it refreshes the chapter tree, the materials and the bottom
     * buttons, so it is also reused after login and coupon updates.
     */
    private ResponseListener<CourseDetail> onResponseListener = new ResponseListener<CourseDetail>()
    {
        @Override
        public void onSuccess(int code, CourseDetail courseDetial)
        {
            if (courseDetial != null)
            {
                VoiceDetailActivity.this.courseDetial = courseDetial;
                setCourseMaterials(courseDetial.getMaterials());
                // Must be set before setCourseProgram because each tree node is built with this
                // purchase flag.
                VoiceDetailActivity.this.isSelected = courseDetial.getSelected() == 1;
                setCourseProgram(courseDetial.getCatalogues());
                if (!TextUtils.isEmpty(courseDetial.getcImage()))
                {
                    FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, courseDetial.getcImage());
                }

                // orgId is only overwritten when the user has one, so it keeps its earlier value
                // otherwise.
                if (mUserInfo != null && mUserInfo.getOrgId() != null)
                {
                    orgId = mUserInfo.getOrgId();
                }
                // 处理播放记录
                VideoRecord record = null;
                // Record key is the account plus course id, or "visitors" plus course id for
                // guests, matching the key markRecord writes.
                if (mUserInfo != null && mUserInfo.getAccount() != null)
                {
                    record = SharedPreferencesUtil.newInstance(VoiceDetailActivity.this).getObject(
                            mUserInfo.getAccount() + String.valueOf(mCourseId), VideoRecord.class);
                }
                else
                {
                    record = SharedPreferencesUtil.newInstance(VoiceDetailActivity.this).getObject(
                            "visitors" + String.valueOf(mCourseId), VideoRecord.class);
                }

                // A stored record seeds the restart point: mPosition picks the chapter,
                // mCurrentPosition is sought on the first buffering update, and mCurrentTimeRecord
                // becomes the first study span start.
                if (record != null)
                {
                    isVideoRecord = true;
                    isPlayFromRecord = true;
                    mPosition = record.itemPosition;
                    mCurrentPosition = record.currentPosition;
                    mCurrentTimeRecord = record.currentTime;
                }

                // 发送登录成功后的广播
                if (isLogin)
                {
                    EventBus.getDefault().post(new CourseDetailsLoginEvent());
                }

                // A purchased course viewed by a logged-in user clears the preview-finished state
                // so the play button and onResume no longer block playback.
                if (VoiceDetailActivity.this.courseDetial.getSelected() == 1 && isLogin)
                {
                    isPreviewFinish = false;
                }

                buyCourse.setText(courseDetial.getSelected() == 1 ? R.string.buy_material : R.string.buy);
                collectCourse.setText(courseDetial.getFollowed() == 1 ? R.string.collected_material : R.string.collect);
                // Buy is disabled once purchased; thumbs-up is disabled once given, so each is
                // one-way on this screen.
                buyCourse.setEnabled(courseDetial.getSelected() != 1);
                collectCourse.setSelected(courseDetial.getFollowed() == 1);

                courseThumbsup.setSelected(courseDetial.getIsThumbUp() == 1);
                courseThumbsup.setEnabled(courseDetial.getIsThumbUp() != 1);

                // 听众课显示优惠券，共享课隐藏优惠券
                if (VoiceDetailActivity.this.courseDetial.getIsListen() == 1 && VoiceDetailActivity.this
                        .courseDetial.getCourseType() != 4 &&
                        courseDetial.getSelected() != 1)
                {
                    ivCourseTicket.setVisibility(View.VISIBLE);
                }
                else
                {
                    ivCourseTicket.setVisibility(View.GONE); // 不显示优惠券
                }
            }
        }

        @Override
        public void onFailed(final String content)
        {

        }

        @Override
        public void onStart()
        {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onFinished()
        {
            super.onFinished();
            dismissDialog();
        }
    };

    /**
     * Disables the bottom thumbs-up button only after the server accepts; failures show the server
     * message and leave it enabled.
     */
    private ResponseListener<Object> thumbupResponseListener = new ResponseListener<Object>()
    {
        @Override
        public void onSuccess(int resultCode, Object dataObject)
        {
            showToast("点赞成功");
            courseThumbsup.setEnabled(false);
        }

        @Override
        public void onFailed(String errorMessge)
        {
            showToast(errorMessge);
        }
    };

    /**
     * Loads one page of comments into mLiveRemarksList, the list behind mAdapter.
     */
    ResponseListener<List<LiveRemarks>> mCommentsCallBack = new ResponseListener<List<LiveRemarks>>()
    {
        @Override
        public void onStart()
        {
            super.onStart();
        }

        @Override
        public void onSuccess(int totalSize, List<LiveRemarks> liveRemarkses)
        {
            super.onSuccess(totalSize, liveRemarkses);
            // The first callback argument is the total comment count, which onPullUpToRefresh
            // compares against page * psize.
            mTotalSize = totalSize;
            if (isClear)
            {
                mLiveRemarksList.clear();
            }
            // An empty or null page adds a single placeholder remark, so the adapter still has a
            // row to render.
            if (!(liveRemarkses == null || liveRemarkses.size() <= 0))
            {
                mLiveRemarksList.addAll(liveRemarkses);
            }
            else
            {
                LiveRemarks placeholder = new LiveRemarks();
                placeholder.setContent("自定义hfhashk暂无评论");
                mLiveRemarksList.add(placeholder);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String failedMessage)
        {
            super.onFailed(failedMessage);
            showToast(failedMessage);
        }

        @Override
        public void onFinished()
        {
            super.onFinished();
        }
    };
    /* 评论标签 */
    List<String> labels;

    /**
     * Comment labels for the brief tab; a non-empty result is stored and handed to mHandler as
     * message 1, which rebuilds the FlowLayout, while an empty one leaves labels unchanged.
     */
    ResponseListener<List<String>> responseListener = new ResponseListener<List<String>>()
    {
        @Override
        public void onStart()
        {

        }

        @Override
        public void onSuccess(int size, List<String> strings)
        {
            if (strings != null && strings.size() > 0)
            {
                labels = strings;
                Message msg = Message.obtain();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onFinished()
        {

        }

        @Override
        public void onFailed(String failedMessage)
        {
        }

    };

    /**
     * Fills the rating summary and the good, medium and bad counts shown on the filter tabs.
     */
    ResponseListener<ReflushRamarksBean> mResponseListener = new ResponseListener<ReflushRamarksBean>()
    {
        @Override
        public void onStart()
        {
            super.onStart();
        }

        @Override
        public void onSuccess(int resultCode, ReflushRamarksBean bean)
        {
            if (bean != null)
            {
                tvCommentRank.setText(String.format(getString(R.string.history_live_comment_rank),
                        bean.getHighPraise()));
                tvGoodComment.setText("好评(" + bean.getGoodcomm() + ")");
                tvMidComment.setText("中评(" + bean.getIncomm() + ")");
                tvBadComment.setText("差评(" + bean.getBadcomm() + ")");
            }
        }

        @Override
        public void onFinished()
        {
            super.onFinished();
        }

        @Override
        public void onFailed(String failedMessage)
        {
        }
    };

    /**
     * Set when a saved record exists; the next play press then takes lastDuration from
     * mCurrentTimeRecord so the first study span starts at the recorded time, not at zero.
     */
    private boolean isPlayFromRecord; // 是否从记录点过来的
    private long mCurrentTimeRecord; // 当播放记录过来的，记录当前时间

    /**
     * Binds brief-tab views; briefHeaderView must already be inflated, which initView does just
     * before calling this.
     */
    private void findVoiceBriefHeaderIds()
    {
        mTvTitle = (TextView) briefHeaderView.findViewById(R.id.tv_title);
        mTvTeacher = (TextView) briefHeaderView.findViewById(R.id.tv_teacher);
        mTvHot = (TextView) briefHeaderView.findViewById(R.id.tv_hot);
        rl_thumbs = (RelativeLayout) briefHeaderView.findViewById(R.id.rl_thumbs);
        iv_thumbs = (ImageView) briefHeaderView.findViewById(R.id.iv_thumbs);
        tv_thumbs = (TextView) briefHeaderView.findViewById(R.id.tv_thumbs);
        mTvTeacherName = (TextView) briefHeaderView.findViewById(R.id.tv_teacher_name);
        mTvTeacherBrief = (TextView) briefHeaderView.findViewById(R.id.tv_teacher_brief);
        ivCoursePost = (ImageView) briefHeaderView.findViewById(R.id.iv_course_post);
        ivTeacherPost = (ImageView) briefHeaderView.findViewById(R.id.iv_teacher_post);
        mTvInfo = (TextView) briefHeaderView.findViewById(R.id.tv_info);
        mTvPrice = (TextView) briefHeaderView.findViewById(R.id.tv_mianfei);
        mFlowLayout = (FlowLayout) briefHeaderView.findViewById(R.id.flowlayout);
        tvCommentRank = (TextView) briefHeaderView.findViewById(R.id.tv_comment_rank);
        tvCommentAdd = (TextView) briefHeaderView.findViewById(R.id.tv_comment_add);
        tvAllComment = (TextView) briefHeaderView.findViewById(R.id.tv_all_comment);
        tvGoodComment = (TextView) briefHeaderView.findViewById(R.id.tv_good_comment);
        tvMidComment = (TextView) briefHeaderView.findViewById(R.id.tv_mid_comment);
        tvBadComment = (TextView) briefHeaderView.findViewById(R.id.tv_bad_comment);
        mTvPerson = (TextView) briefHeaderView.findViewById(R.id.tv_person);
    }

    /**
     * Fills the brief header from courseDetial, which must be non-null; the brief tab click checks
     * that before calling.
     */
    private void bindBriefContent()
    {
        mTvTitle.setText(courseDetial.getcTitle());
        mTvTeacher.setText("讲师：" + courseDetial.getTeacher() + "  |");
        mTvHot.setText(String.valueOf(courseDetial.getHots()));

        mTvTeacherName.setText(courseDetial.getTeacher());

        // A size string such as "750*1000" sizes the poster to screen width keeping its ratio: on
        // a 1080 px screen the height is 1000 * 1080 / 750 = 1440. Strings without "*" or not
        // split into two parts leave the size alone.
        String introSize = courseDetial.getIntroSize();
        if (introSize.contains("*"))
        {
            String[] introSizes = introSize.split("\\*");
            if (introSizes.length == 2)
            {
                int screenWidth = DensityUtil.getScreenWidth();
                int height = Integer.parseInt(introSizes[1]) * screenWidth / Integer.parseInt(introSizes[0]);
                ivTeacherPost.setMinimumWidth(screenWidth);
                ivTeacherPost.setMinimumHeight(height);
            }
        }
        // introType 0 shows teacher text (with a fallback when empty), 1 shows the intro image;
        // other values change neither view.
        if (courseDetial.getIntroType() == 0)
        {
            mTvTeacherBrief.setVisibility(View.VISIBLE);
            ivTeacherPost.setVisibility(View.GONE);
            mTvTeacherBrief.setText(TextUtils.isEmpty(courseDetial.getTeacherInfo()) ? "暂无简介" : courseDetial
                    .getTeacherInfo());
        }
        else if (courseDetial.getIntroType() == 1)
        {
            mTvTeacherBrief.setVisibility(View.GONE);
            ivTeacherPost.setVisibility(View.VISIBLE);
            Glide.with(this).load(courseDetial.getIntroUrl()).into(ivTeacherPost);
        }

        // Same width-ratio sizing for the course detail poster, then detailType picks HTML text
        // (0) or an image (1).
        String detailSize = courseDetial.getDetailSize();
        if (detailSize.contains("*"))
        {
            String[] detailSizes = detailSize.split("\\*");
            if (detailSizes.length == 2)
            {
                int screenWidth = DensityUtil.getScreenWidth();
                int height = Integer.parseInt(detailSizes[1]) * screenWidth / Integer.parseInt(detailSizes[0]);
                ivCoursePost.setMinimumWidth(screenWidth);
                ivCoursePost.setMinimumHeight(height);
            }
        }
        if (courseDetial.getDetailType() == 0)
        {
            ivCoursePost.setVisibility(View.GONE);
            mTvInfo.setVisibility(View.VISIBLE);
            mTvInfo.setText(Html.fromHtml(courseDetial.getBrief()));
        }
        else if (courseDetial.getDetailType() == 1)
        {
            ivCoursePost.setVisibility(View.VISIBLE);
            mTvInfo.setVisibility(View.GONE);
            Glide.with(this).load(courseDetial.getDetailUrl()).into(ivCoursePost);
        }

        mTvPerson.setText(courseDetial.getStudents() + "人报名");

        // The thumbs box exists only for shared courses of type 4; an already-liked course shows
        // it highlighted and not clickable.
        if (courseDetial.getCourseType() == 4 && courseDetial.getIsShare() == 1)
        {
            rl_thumbs.setVisibility(View.VISIBLE);
            tv_thumbs.setText(courseDetial.getThumbsUpNumber() + "");
            if (courseDetial.getIsThumbUp() == 1)
            {
                rl_thumbs.setBackground(ContextCompat.getDrawable(this, R.drawable.cyan_line_bg));
                iv_thumbs.setImageResource(R.mipmap.ic_thumbsup_highlight1);
                tv_thumbs.setTextColor(ContextCompat.getColor(this, R.color.comment_label_select));
                rl_thumbs.setClickable(false);
            }
            else
            {
                rl_thumbs.setBackground(ContextCompat.getDrawable(this, R.drawable.gray_line_bg));
                iv_thumbs.setImageResource(R.mipmap.ic_thumbsup_normal1);
                tv_thumbs.setTextColor(ContextCompat.getColor(this, R.color.comment_label_normal));
                // Requires login, then updates the count and highlight locally before sending the
                // request, so the screen does not wait for the server.
                rl_thumbs.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (!mCheckLogined.isLogined(true, getString(R.string.not_login_thumbsup)))
                        {
                            return;
                        }
                        // Increments a local copy, so the displayed number is the cached count
                        // plus one.
                        int i = courseDetial.getThumbsUpNumber();
                        if (courseDetial.getIsThumbUp() == 0)
                        {
                            rl_thumbs.setBackground(ContextCompat.getDrawable(VoiceDetailActivity.this,
                                    R.drawable.cyan_line_bg));
                            iv_thumbs.setImageResource(R.mipmap.ic_thumbsup_highlight1);
                            tv_thumbs.setTextColor(ContextCompat
                                    .getColor(VoiceDetailActivity.this, R.color.comment_label_select));
                            courseDetial.setIsThumbUp(1);
                            courseDetial.setThumbsUpNumber(++i);

                            tv_thumbs.setText(courseDetial.getThumbsUpNumber() + "");
                            mCourseLogic.thumbsupcourse(String.valueOf(courseDetial.getcId()),
                                    thumbupResponseListener);
                            tv_thumbs.setClickable(false);
                        }
                    }
                });
            }
        }
        else
        {
            rl_thumbs.setVisibility(View.GONE);
        }

        // With an organisation id the price honours VIP status: type 2 is free for VIPs, type 1 is
        // free for everyone, otherwise the VIP or normal price is shown, green when it is zero.
        if (!TextUtils.isEmpty(orgId))
        {
            int currentPrice;
            if (VerifyUtils.isVip())
            {
                currentPrice = courseDetial.getVipPrice();
            }
            else
            {
                currentPrice = courseDetial.getPrice();
            }

            if (courseDetial.getCourseType() == 2 && VerifyUtils.isVip())
            {
                mTvPrice.setText(getString(R.string.free_for_vip));
                mTvPrice.setTextColor(ContextCompat.getColor(this, R.color.text_color_green));
            }
            else if (courseDetial.getCourseType() == 1)
            {
                mTvPrice.setText(getString(R.string.free));
                mTvPrice.setTextColor(ContextCompat.getColor(this, R.color.text_color_green));
            }
            else
            {
                // 普通课程和捆绑共享课程
                if (currentPrice == 0)
                {
                    // 免费
                    mTvPrice.setText(VerifyUtils.isVip() ? getString(R.string.free_for_vip) : getString(
                            R.string.free));
                    mTvPrice.setTextColor(ContextCompat.getColor(this, R.color.text_color_green));
                }
                else
                {
                    Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.dollar);
                    mTvPrice.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    mTvPrice.setCompoundDrawablePadding(5);
                    mTvPrice.setText(String.valueOf(currentPrice));
                    mTvPrice.setTextColor(ContextCompat.getColor(this, R.color.text_color_orange));
                }
            }

        }
        else
        {
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.dollar);
            mTvPrice.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            mTvPrice.setCompoundDrawablePadding(4);
            mTvPrice.setText(String.valueOf(courseDetial.getPrice()));
            mTvPrice.setTextColor(ContextCompat.getColor(this, R.color.text_color_orange));
        }

        // 获取每个标签
        int marginLeft = getResources().getDimensionPixelSize(R.dimen.dp15);
        int marginTop = getResources().getDimensionPixelSize(R.dimen.dp5);
        mFlowLayout.setPadding(marginLeft, marginTop, marginLeft, marginTop);
        hPadding = getResources().getDimensionPixelSize(R.dimen.dp8);
        vPadding = getResources().getDimensionPixelSize(R.dimen.dp5);
    }

    /**
     * Binds the fixed player header views; initView calls this before anything touches the seek
     * bar, buttons or player.
     */
    private void findVoiceDetailHeaderIds()
    {
        ivBack = (ImageView) voiceDetailHeader.findViewById(R.id.iv_back);
        ivShare = (ImageView) voiceDetailHeader.findViewById(R.id.iv_share);
        ivPrev = (ImageView) voiceDetailHeader.findViewById(R.id.iv_prev);
        ivNext = (ImageView) voiceDetailHeader.findViewById(R.id.iv_next);

        tvTitle = (TextView) voiceDetailHeader.findViewById(R.id.tv_title);
        mTvCurrentTime = (TextView) voiceDetailHeader.findViewById(R.id.tv_current_time);
        mTvTotalTime = (TextView) voiceDetailHeader.findViewById(R.id.tv_total_time);
        simpleDraweeView = (SimpleDraweeView) voiceDetailHeader.findViewById(R.id.simple);
        mIjkVideoView = (IjkVideoView) voiceDetailHeader.findViewById(R.id.videoView);
        mSeekBar = (NoScrollSeekBar) voiceDetailHeader.findViewById(R.id.seekbar);
        tvBrief = (TextView) voiceDetailHeader.findViewById(R.id.tv_brief);
        tvProgram = (TextView) voiceDetailHeader.findViewById(R.id.tv_program);
        tvRelated = (TextView) voiceDetailHeader.findViewById(R.id.tv_related);
        playImgBtn = (ImageView) voiceDetailHeader.findViewById(R.id.iv_play_pause);
    }

    /**
     * A non-empty list replaces the materials and shows them; an empty or null list only hides the
     * list view and keeps the old entries.
     */
    private void setCourseMaterials(List<CourseMaterial> courseMaterials)
    {
        if (courseMaterials != null && courseMaterials.size() > 0)
        {
            courseMaterialList.clear();
            courseMaterialList.addAll(courseMaterials);
            mWxListView.setVisibility(View.VISIBLE);
        }
        else
        {
            mWxListView.setVisibility(View.GONE);
        }
        mMaterialAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the chapter tree and the program adapter; it is called on each detail response and
     * whenever the program tab is selected.
     */
    private void setCourseProgram(List<Catalogue> catalogues)
    {
        // Collects finished downloads matching this account and course; the match uses the stored
        // "account" preference and the course id as strings.
        LinkedList<DownloadInfo> adds = mSQLiteHelper.getAll();
        for (int i = 0; i < adds.size(); i++)
        {
            if (mPreferencesUtil.getString("account").equals(adds.get(i).getAccoutId()) &&
                    String.valueOf(courseDetial.getcId()).equals(adds.get(i).getcId()) && "true"
                    .equals(adds.get(i).getIsFinished()))
            {
                downloadDirs.add(adds.get(i));
            }
        }

        if (mProgramAdapter != null)
        {
            mProgramAdapter = null;
        }
        if (catalogues != null && catalogues.size() > 0)
        {
            mTreeNode.clear();
            for (int i = 0; i < catalogues.size(); i++)
            {
                Catalogue mCatalogue = catalogues.get(i);
                /* 设置本地课程目录 */
                if (downloadDirs.size() > 0)
                {
                    for (int j = 0; j < downloadDirs.size(); j++)
                    {
                        // Catalogue ids are compared as strings with the download row id, so a
                        // chapter downloaded earlier plays from the local copy.
                        if ((String.valueOf(mCatalogue.getId()).equals(downloadDirs.get(j).getId())))
                        {
                            mCatalogue.setLocal(true);
                        }
                    }
                }
                mTreeNode.add(createTreeNode(0, mCatalogue, isSelected));
            }
        }
        try
        {
            // The ProgramAdapter constructor declares IllegalAccessException, which is caught
            // below and only printed.
            mProgramAdapter = new ProgramAdapter<TreeNodeCatalogue>(mListView, VoiceDetailActivity.this, mTreeNode, 10);
            mListView.setAdapter(mProgramAdapter);
            mProgramAdapter.notifyDataSetChanged();
            // After returning from another tab the current chapter highlight is restored, provided
            // a chapter has been chosen.
            if (isChangeTab && mNode != null)
            {
                setPlayStatus(mPosition);
                isChangeTab = false;
            }

            // listLenth follows the new adapter, so prev, next and the completion handler use the
            // current row count.
            listLenth = mProgramAdapter.getCount();
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    if (isLoadBrief)
                    {
                        return;
                    }
                    else if (isLoadProgram)//点击了章节列表
                    {
                        Node media = mProgramAdapter.getItem(position - 3); // 减去列表的头部视图
                        // Rows without a usable URL, including a literal "null", are ignored, so
                        // group rows only expand.
                        if (!TextUtils.isEmpty(media.getVideoUrl()) && !"null".equals(media.getVideoUrl()))
                        {
                            playImgBtn.setBackgroundResource(R.mipmap.ic_voice_pause);
                            isPlayVoice = false;
                            //点击列表内容
                            if (media.isLocal())
                            {
                                onPlayLocalVideo(media, 3, position - 3,
                                        String.valueOf(courseDetial.getcId()));

                                setPlayStatus(position - 3);
                            }
                            else
                            {
                                // A network chapter is highlighted only when onPlayVideo accepts
                                // it; a price-gated course leaves the highlight unchanged.
                                if (onPlayVideo(media, position - 3, (position - 3) == (listLenth - 1) ? true : false))
                                {
                                    setPlayStatus(position - 3);
                                }
                            }
                        }
                    }
                    else if (isLoadRelated)
                    {
                        Course course = (Course) parent.getItemAtPosition(position);
                        if (course != null)
                        {
                            // getIsWike picks the detail screen for the related course: 0 standard
                            // course, 3 image-text, 4 this audio screen; each launch finishes this
                            // activity, and other values do nothing.
                            switch (course.getIsWike())
                            {
                                case 0:
                                    startActivity(new Intent(view.getContext(), CourseDetailActivity.class)
                                            .putExtra("course_name", course.getcTitle()).putExtra("course_id",
                                            course.getcId()));
                                    finish();
                                    break;
                                case 3:
                                    startActivity(new Intent(view.getContext(), ImageTextDetailActivity.class)
                                            .putExtra("course_name", course.getcTitle()).putExtra("course_id",
                                            course.getcId()));
                                    finish();
                                    break;

                                case 4:
                                    startActivity(new Intent(view.getContext(), VoiceDetailActivity.class)
                                            .putExtra("course_name", course.getcTitle()).putExtra("course_id",
                                            course.getcId()));
                                    finish();
                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                }
            });
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Marks only the row at position as playing across the first listLenth items; a position
     * outside that range clears every mark.
     */
    public void setPlayStatus(int position)
    {
        for (int i = 0; i < listLenth; i++)
        {
            mProgramAdapter.getItem(i).setIsPlaying(i == position);
        }
        mProgramAdapter.notifyDataSetChanged();
    }

    /**
     * Requests the detail only when connected; offline there is no request and no loading dialog.
     */
    @Override
    public void loadData()
    {
        if (isNetworkConnected())
        {
            courseLogic.getCourseDetail(String.valueOf(mCourseId), onResponseListener);
        }
    }

    @Override
    public int getContentViewLayoutResId()
    {
        return R.layout.activity_voice_detail;
    }

    /**
     * Builds a node and its children recursively through createTreeNodeList, so every level
     * carries the purchase flag and the local-download flag.
     */
    private TreeNodeCatalogue createTreeNode(int level, Catalogue catalogue, boolean isSelected)
    {

        return new TreeNodeCatalogue(catalogue.getId(), level, catalogue.getName(), catalogue.getVideoUrl(),
                catalogue.getDuration(), catalogue.getTimeAt(),
                createTreeNodeList(catalogue.getId(), catalogue.getSubCatelogues(), isSelected), isSelected,
                catalogue.isLocal());
    }

    /**
     * Returns an empty list for null or empty input, which ends the recursion at leaf catalogues.
     */
    private List<TreeNodeCatalogue> createTreeNodeList(int level, List<Catalogue> catalogues, boolean isSelected)
    {
        List<TreeNodeCatalogue> treeNodes = new ArrayList<TreeNodeCatalogue>();
        if (catalogues == null || catalogues.size() <= 0)
        {
            return treeNodes;
        }
        for (int i = 0; i < catalogues.size(); i++)
        {
            if (downloadDirs.size() > 0)
            {
                for (int j = 0; j < downloadDirs.size(); j++)
                {
                    if (downloadDirs.get(j).getId().equals(String.valueOf(catalogues.get(i).getId())))
                    {
                        catalogues.get(i).setLocal(true);
                    }
                }
            }
            treeNodes.add(createTreeNode(level, catalogues.get(i), isSelected));
        }
        return treeNodes;
    }

    /**
     * Order matters here: intent extras, logic objects and lists come first, then the headers
     * whose views later listeners use, then EventBus and the screen-off receiver, then the retry
     * of stored uploads and initPolyv before the click handlers.
     */
    @Override
    public void initView()
    {
        // A missing extra gives course id 0.
        mCourseId = getIntent().getIntExtra("course_id", 0);
        mCourseName = getIntent().getStringExtra("course_name");

        courseLogic = new CourseLogic(this);
        operateCourse = new OperateCourse(this);
        mLiveLogic = new LiveLogic(this);
        mCourseLogic = new CourseLogic(this);

        mLiveRemarksList = new ArrayList<>();
        mTreeNode = new ArrayList<>();

        courseMaterialList = new ArrayList<>();
        labels = new ArrayList<>();

        mSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(this);
        mPreferencesUtil = SharedPreferencesUtil.newInstance(this);

        downloadDirs = new ArrayList<DownloadInfo>();

        // Pull-up is off on the program tab and enabled only by the brief tab for comment paging.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(0xFFCCCCCC));
        mListView.setDividerHeight(DensityUtil.dip2px(1));

        voiceDetailHeader = LayoutInflater.from(this)
                .inflate(R.layout.layout_voice_detail_header, mListView, false);
        findVoiceDetailHeaderIds();
        // 1000 steps, so every progress value reads as per-mille of the item duration.
        mSeekBar.setMax(1000);
        tvTitle.setText(mCourseName);
        // Enabled means not selected, so the program tab starts as the selected one.
        tvBrief.setEnabled(true);
        tvProgram.setEnabled(false);
        tvRelated.setEnabled(true);

        mListView.addHeaderView(voiceDetailHeader);

        vioceProgramHeader = LayoutInflater.from(this).inflate(R.layout.layout_voice_program_header, mListView,
                false);
        mWxListView = (WxListView) vioceProgramHeader.findViewById(R.id.wx_list);

        mListView.addHeaderView(vioceProgramHeader);

        mMaterialAdapter = new CourseMaterialAdapter(this, courseMaterialList);
        mWxListView.setAdapter(mMaterialAdapter);

        mWxListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                CourseMaterial material = (CourseMaterial) parent.getItemAtPosition(position);
                if (material != null)
                {
                    EventBus.getDefault().post(new JumpToMaterialEvent());

                    Intent intent = new Intent(VoiceDetailActivity.this, PreviewMaterialActivity.class);
                    intent.putExtra("type", PreviewMaterialActivity.PREVIEW_TYPE_COURSE);// 是听课中的材料
                    intent.putExtra("material", material);
                    startActivity(intent);
                }
            }
        });

        briefHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_voice_brief_header_view, mListView,
                false);
        findVoiceBriefHeaderIds();

        mAdapter = new CourseCommentListAdapter(this, mLiveRemarksList);
        mAdapter.setReplyListener(this);

        mCheckLogined = new CheckLogined(this);

        // Guards against registering twice if initView runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }

        //注册一个过滤器
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        //实例化广播
        mReceiver = new LockScreenBroadcastReceiver();
        //注册广播接收者
        registerReceiver(mReceiver, filter);

        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();

        // Failed uploads saved for this account are retried from the last index; each success
        // removes that entry and uploads the new last one.
        if (mUserInfo != null)
        {
            if (SharedPreferencesUtil.newInstance(this).getList(mUserInfo.getAccount(),
                    StudyHistoryRecord.class) != null)
            {
                studyHistoryRecordListRecord = SharedPreferencesUtil.newInstance(this).getList(
                        mUserInfo.getAccount(), StudyHistoryRecord.class);

                studyHistoryRecordListSize = studyHistoryRecordListRecord.size();
                Log.e("studyrecord", "account: " + studyHistoryRecord.account + "\n" + "list" + new Gson()
                        .toJson(studyHistoryRecordListRecord));
                if (studyHistoryRecordListSize > 0)
                {
                    uploadUploadFailed(studyHistoryRecordListSize - 1);
                }
            }
        }

        initPolyv();
        imm = (InputMethodManager) getSystemService("input_method");

        // Back in the header is ignored in landscape; in portrait it saves the position and
        // returns RESULT_OK.
        ivBack.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (mIjkVideoView != null && DisplayInfoUtils.isScreenPortrait(getApplicationContext()))
                {
                    mCurrentPosition = mIjkVideoView.getCurrentPosition();
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

        // 点击分享
        ivShare.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (VoiceDetailActivity.this.courseDetial == null)
                {
                    return;
                }
                new CourseShareUtil(VoiceDetailActivity.this).setShareContent(VoiceDetailActivity.this.courseDetial);
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                // Touching the seek bar closes the current study span first, so time before the
                // jump is counted, and stops the progress tick so the drag is not overwritten.
                if (isPlay && mUserInfo != null && !isPlayLocalVideo)
                    markTime(-1);

                if (isPlayLocalVideo && mUserInfo != null)
                {
                    isDragLocalProgress = false;
                    uploadLocalTime(-1);
                }
                mHandler.removeMessages(2);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // On release the new progress becomes the start of the next span; the seek target
                // is mDuration scaled by progress, e.g. 300000 ms at progress 250 seeks to 75000
                // ms.
                if (!isPlayLocalVideo)
                {
                    lastDuration = getCurrentDuration();
                }
                if (isPlayLocalVideo)
                {
                    lastLocalDuration = getDuration();
                    isDragLocalProgress = true;
                }
                long newposition = (mDuration * seekBar.getProgress()) / 1000;
                mMediaPlayerControl.seekTo(newposition);
                String currentTime = generateTime(newposition);
                mTvCurrentTime.setText(currentTime);
                Message msg = Message.obtain();
                msg.what = 2;
                mHandler.sendMessage(msg);
            }
        });

        // Stops at the first item with a toast and restores index 0; otherwise plays the previous
        // row, local or network.
        ivPrev.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mPosition--;
                if (mPosition < 0)// 第一条
                {
                    Toast.makeText(VoiceDetailActivity.this, "已经是第一条了", Toast.LENGTH_SHORT).show();
                    mPosition = 0;
                    return;
                }
                playImgBtn.setBackgroundResource(R.mipmap.ic_voice_pause);
                isPlayVoice = false;
                Node media = mProgramAdapter.getItem(mPosition);
                if (media.isLocal())
                {
                    onPlayLocalVideo(media, 3, mPosition,
                            String.valueOf(courseDetial.getcId()));

                    setPlayStatus(mPosition);
                }
                else
                {
                    onPlayVideo(media, mPosition, mPosition == listLenth - 1 ? true : false);
                    setPlayStatus(mPosition);
                }
            }
        });

        // Past the last row the index wraps to 0, so next cycles through the list.
        ivNext.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mPosition++;
                if (mPosition >= listLenth)//最后一条
                {
                    mPosition = 0;
                }
                playImgBtn.setBackgroundResource(R.mipmap.ic_voice_pause);
                isPlayVoice = false;
                Node media = mProgramAdapter.getItem(mPosition);
                if (media.isLocal())
                {
                    onPlayLocalVideo(media, 3, mPosition,
                            String.valueOf(courseDetial.getcId()));

                    setPlayStatus(mPosition);
                }
                else
                {
                    onPlayVideo(media, mPosition, mPosition == listLenth - 1 ? true : false);
                    setPlayStatus(mPosition);
                }
            }
        });

        // Network items toggle with isPlayVoice, local items with isPlayLocal; both branches clear
        // isPlayFinish.
        playImgBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!isPlayLocalVideo)
                {
                    if (isPlayVoice)   //true表示未在播放
                    {
                        playImgBtn.setBackgroundResource(R.mipmap.ic_voice_pause);

                        // 为了解决中间没网情况，点击播放的问题
                        if (mNode != null)
                        {
                            mTempNode = mNode;

                            if (isIllegalAccount)
                            {
                                return;
                            }

                            // 没网时，点击播放失败
                            if (!isNetworkConnected())
                            {
                                return;
                            }
                            // 由没网变到有网的情况
                            if (isConnectNet)
                            {
                                mIjkVideoView.seekTo(mCurrentPosition);
                                isConnectNet = false;
                            }

                            // After a preview ends only a purchased course, a type 2 course for a
                            // VIP, or a type 1 course may play on; other cases show the purchase
                            // prompt.
                            if (isPreviewFinish)
                            {
                                if (!mCheckLogined.isLogined(true, getString(R.string
                                        .not_login_preview_video_course)))
                                {
                                    return;
                                }

                                if (courseDetial.getSelected() == 1 || VerifyUtils.isVip() && courseDetial
                                        .getCourseType() == 2 || courseDetial.getCourseType() == 1)
                                {

                                }
                                else
                                {
                                    // 此时弹框提示购买课程
                                    showMessageBox();
                                    return;
                                }
                            }
                            // Flipping isPlayPreview pauses or resumes MyRunnable's counter
                            // together with playback.
                            if (mRunnable != null)
                            {
                                isPlayPreview = !isPlayPreview;
                                mRunnable.setIsPlayPreview(isPlayPreview);
                            }
                            mIjkVideoView.start();
                            isPlay = true;
                            // Starts a new study span from the current seek-bar point.
                            lastDuration = getCurrentDuration();
                        }
                        else if (mTreeNode != null && mTreeNode.size() > 0)
                        {
                            // 暂停后
                            playVideo(mProgramAdapter.getItem(mPosition), mPosition, true);
                        }

                        if (isPlayFromRecord)
                        {
                            lastDuration = mCurrentTimeRecord;
                            isPlayFromRecord = false;
                        }
                    }
                    else
                    {
                        playImgBtn.setBackgroundResource(R.mipmap.ic_voice_play);
                        mIjkVideoView.pause();
                        isPlay = false;
                        mCurrentPosition = mIjkVideoView.getCurrentPosition();
                        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                        if (mUserInfo != null)
                        {
                            markTime(-1);
                        }
                    }
                    isPlayVoice = !isPlayVoice;
                }

                // Local pause uploads the span and resume starts a new one from the seek bar.
                if (isPlayLocalVideo)
                {
                    if (mIjkVideoView != null)
                    {
                        if (isPlayLocal)
                        {
                            playImgBtn.setBackgroundResource(R.mipmap.ic_voice_play);
                            mIjkVideoView.pause();

                            isPauseLocal = true;

                            uploadLocalTime(-1);
                        }
                        else
                        {
                            playImgBtn.setBackgroundResource(R.mipmap.ic_voice_pause);
                            mIjkVideoView.start();

                            lastLocalDuration = getDuration();
                            isPauseLocal = false;
                        }
                        isPlayLocal = !isPlayLocal;
                    }
                }

                isPlayFinish = false;
            }
        });

        // Switches to the brief tab: swaps the header, binds course content, shows comments with
        // pull-up paging, and requests labels and rating counts.
        tvBrief.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (courseDetial == null)
                {
                    return;
                }
                tvBrief.setEnabled(false);
                tvProgram.setEnabled(true);
                tvRelated.setEnabled(true);
                tvAllComment.setEnabled(false);

                tvGoodComment.setEnabled(true);
                tvMidComment.setEnabled(true);
                tvBadComment.setEnabled(true);

                isLoadBrief = true;
                isLoadProgram = false;
                isLoadRelated = false;
                isLoadAllComment = true;
                isChangeTab = true;

                mListView.removeHeaderView(vioceProgramHeader);
                mListView.addHeaderView(briefHeaderView);
                bindBriefContent();

                // The chapter list is emptied while the comments are shown; the program tab
                // rebuilds it via setCourseProgram.
                mTreeNode.clear();
                mProgramAdapter.notifyDataSetChanged();
                mListView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
                reLoadData();

                // 获取评论标签
                mLiveLogic.getLabelById(1, String.valueOf(courseDetial.getcId()), responseListener);

                mLiveLogic.reflushRemarks(String.valueOf(courseDetial.getcId()), mResponseListener);

                // getIsRemark 1 means a comment already exists; onActivityResult sets it after a
                // successful comment, so later taps only show the refusal toast.
                tvCommentAdd.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (courseDetial.getIsRemark() == 1)
                        {
                            showToast(R.string.history_live_comment_refuse);
                        }
                        else
                        {
                            startActivityForResult(new Intent(VoiceDetailActivity.this, CourseCommentActivity
                                    .class).putExtra("cId", String.valueOf(courseDetial.getcId()))
                                    .putExtra("teacherUrl", courseDetial.getcImage()).putExtra("type", 0), mRequestCode);
                        }
                    }
                });
                // Each filter tab sets type (0 all, 1 good, 2 medium, 3 bad) and reloads from page
                // 1.
                tvAllComment.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        tvAllComment.setEnabled(false);
                        tvGoodComment.setEnabled(true);
                        tvMidComment.setEnabled(true);
                        tvBadComment.setEnabled(true);
                        isLoadAllComment = true;
                        type = 0;
                        reLoadData();
                    }
                });
                tvGoodComment.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        tvAllComment.setEnabled(true);
                        tvGoodComment.setEnabled(false);
                        tvMidComment.setEnabled(true);
                        tvBadComment.setEnabled(true);
                        isLoadAllComment = true;
                        type = 1;
                        reLoadData();
                    }
                });
                tvMidComment.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        tvAllComment.setEnabled(true);
                        tvGoodComment.setEnabled(true);
                        tvMidComment.setEnabled(false);
                        tvBadComment.setEnabled(true);
                        isLoadAllComment = false;
                        type = 2;
                        reLoadData();
                    }
                });
                tvBadComment.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        tvAllComment.setEnabled(true);
                        tvGoodComment.setEnabled(true);
                        tvMidComment.setEnabled(true);
                        tvBadComment.setEnabled(false);
                        isLoadAllComment = false;
                        type = 3;
                        reLoadData();
                    }
                });
            }
        });

        // Returning to the program tab rebuilds materials and the tree from the cached detail;
        // isChangeTab set by the other tabs then restores the highlight.
        tvProgram.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                tvBrief.setEnabled(true);
                tvProgram.setEnabled(false);
                tvRelated.setEnabled(true);

                isLoadBrief = false;
                isLoadProgram = true;
                isLoadRelated = false;

                mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

                mListView.removeHeaderView(briefHeaderView);
                mListView.addHeaderView(vioceProgramHeader);

                mLiveRemarksList.clear();
                mAdapter.notifyDataSetChanged();

                setCourseMaterials(courseDetial.getMaterials());
                setCourseProgram(courseDetial.getCatalogues());

            }
        });

        // The related tab removes both extra headers, leaving only the player header above the
        // related-course rows.
        tvRelated.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                tvBrief.setEnabled(true);
                tvProgram.setEnabled(true);
                tvRelated.setEnabled(false);

                isLoadBrief = false;
                isLoadProgram = false;
                isLoadRelated = true;
                isChangeTab = true;

                mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

                mListView.removeHeaderView(briefHeaderView);
                mListView.removeHeaderView(vioceProgramHeader);
                mRelatedCourseAdapter = new RelatedCourseAdapter(VoiceDetailActivity.this, courseDetial
                        .getRelations());
                mListView.setAdapter(mRelatedCourseAdapter);
                mRelatedCourseAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Restarts comment paging: page 1 replaces the list.
     */
    public void reLoadData()
    {
        isClear = true;
        page = 1;
        loadingData();
    }

    /**
     * Needs courseDetial, since the course id comes from it.
     */
    private void loadingData()
    {
        mLiveLogic.getLiveRemarks(String.valueOf(courseDetial.getcId()), type, page, psize, mCommentsCallBack);
    }

    /**
     * 回复
     *
     * @param remark 评论部分内容
     */
    @Override
    public void replyClick(LiveRemarks remark)
    {
        // Opens the comment screen in reply mode (type 1) for that remark; a RESULT_OK return
        // reloads the first page.
        startActivityForResult(new Intent(this, CourseCommentActivity.class).putExtra("cId",
                String.valueOf(remark.getCourseId())).putExtra("type", 1).putExtra("liveRemarks", remark),
                mReplyRequestCode);
    }

    /**
     * A new comment refreshes the counts, records that the user has commented and reloads; a reply
     * only reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == mRequestCode && resultCode == RESULT_OK)
        {
            mLiveLogic.reflushRemarks(String.valueOf(courseDetial.getcId()), mResponseListener);
            courseDetial.setIsRemark(1);
            reLoadData();
        }
        else if (requestCode == mReplyRequestCode && resultCode == RESULT_OK)
        {
            reLoadData();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {

    }

    /**
     * Stops when the pages loaded cover the total: with 45 comments page 1 (20) and page 2 (40)
     * load more, and at page 3, 60 is at least 45, so it ends.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        if ((page * psize) >= mTotalSize)
        {
            complateRefresh();
            showToast("没有更多数据");
            return;
        }
        page++;
        isClear = false;
        loadingData();
    }

    /**
     * 刷新完成
     */
    private void complateRefresh()
    {
        if (mPullToRefreshListView != null)
        {
            mPullToRefreshListView.postDelayed(new Runnable()
            {
                public void run()
                {
                    if (mPullToRefreshListView != null)
                    {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }
            }, 100L);
        }
    }

    /*
     * 显示评论标签
     */
    private void showCommentLabels(List<String> labels)
    {
        for (int i = 0; i < labels.size(); i++)
        {
            TextView mTextView = new TextView(this);
            mTextView.setText(labels.get(i));
            mTextView.setTextColor(getResources().getColor(R.color.comment_label_select));
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setPadding(hPadding, vPadding, hPadding, vPadding);
            mTextView.setBackground(getResources().getDrawable(R.drawable.tv_comment_label_shape));
            mFlowLayout.addView(mTextView);
        }
    }

    /**
     * Stores the current chapter node, which must be Serializable for putSerializable.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        if (mNode != null)
        {
            outState.putSerializable("node", mNode);
        }

    }

    /**
     * While the material preview is open nothing is paused; otherwise the position is saved, the
     * open study span is closed, the preview counter stops and the player pauses.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        if (isJumpToMaratil)
        {

        }
        else
        {
            isChangeToBackground = true;

            if (isPlay && !isPlayLocalVideo)
            {
                if (mIjkVideoView != null)
                {
                    mCurrentPosition = mIjkVideoView.getCurrentPosition();
                }
                isPlay = false;

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();

                if (mUserInfo != null)
                {
                    markTime(-1);
                }

                lastDuration = getCurrentDuration();
            }

            if (isPlayPreview)
            {
                if (mIjkVideoView != null)
                {
                    mCurrentPosition = mIjkVideoView.getCurrentPosition();
                }
                isPlayPreview = false;
                if (mRunnable != null)
                {
                    mRunnable.setIsPlayPreview(isPlayPreview);
                }
            }

            if (isPlayLocalVideo)
            {
                if (mIjkVideoView != null)
                {
                    mCurrentPosition = mIjkVideoView.getCurrentPosition();
                }

                if (!isPauseLocal)
                {
                    uploadLocalTime(-1);
                }
                lastLocalDuration = getDuration();
            }

            if (mIjkVideoView != null)
            {
                mIjkVideoView.pause();
            }
        }
    }

    /**
     * Resumes only if a position was saved; isFromResume makes onPrepared seek back to it, and a
     * finished preview requires login and an entitled course first.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (isJumpToMaratil)
        {
            isJumpToMaratil = false;
        }
        else
        {
            if (mCurrentPosition != 0 && mIjkVideoView != null)
            {
                isFromResume = true;
                isPlay = true;
                if (isPreviewFinish)
                {
                    if (DBFactory.getInstance().getUserInfoDb().findUserInfo() == null)
                    {
                        showToast("登录后才能观看课程，请先登录！");
                        return;
                    }
                    if (courseDetial.getSelected() == 1 || VerifyUtils.isVip() && courseDetial.getCourseType() ==
                            2 || courseDetial.getCourseType() == 1)
                    {

                    }
                    else
                    {
                        showMessageBox();
                        return;
                    }
                }

                mIjkVideoView.start();
            }
        }
    }

    /**
     * Saves the resume record unless the last item finished, then unregisters EventBus and the
     * receiver, releases the player and drops pending callbacks before super.
     */
    @Override
    protected void onDestroy()
    {
        if (mCourseId != -1 && mIjkVideoView != null && !isPlayFinish && courseDetial != null)
        {
            markRecord(false);
        }

        if (isPlayLocalVideo)
        {
            markLocalRecord(false);
        }

        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }

        if (mReceiver != null)
        {
            unregisterReceiver(mReceiver);
        }

        if (mIjkVideoView != null)
        {
            mIjkVideoView.stopPlayback();
            mIjkVideoView.release(true);
            mIjkVideoView = null;
        }
        if (mRunnable != null)
        {
            handler.removeCallbacks(mRunnable);
        }
        mHandler.removeCallbacksAndMessages(null);
        onResponseListener = null;

        studyHistoryRecord = null;
        if (studyHistoryRecordList != null)
        {
            studyHistoryRecordList.clear();
        }
        studyHistoryRecordList = null;

        if (studyHistoryRecordListRecord != null)
        {
            studyHistoryRecordListRecord.clear();
        }
        studyHistoryRecordListRecord = null;

        super.onDestroy();
    }

    /**
     * Back first closes the download panel; otherwise it saves the position and returns RESULT_OK.
     */
    @Override
    public void onBackPressed()
    {
        if (llDownload.getVisibility() == View.VISIBLE)
        {
            llDownload.setVisibility(View.GONE);
            rlRoot.setVisibility(View.VISIBLE);
        }
        else
        {
            if (mIjkVideoView != null)
            {
                mCurrentPosition = mIjkVideoView.getCurrentPosition();
            }
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    /**
     * @param event EventBus post
     */
    public void onEventMainThread(LoginEvent event)
    {
        if (!event.isCancel())
        {
            isLogin = true;
        }
        // 重新加载详情
        loadData();
        if (!isPreviewFinish)
        {
            mCurrentPosition = 0;
        }
    }


    public void onEventMainThread(DownCourseEvent event)
    {
        if (event != null)
        {
            downCourseMsgBox(event);
        }
    }

    public void onEventMainThread(InnerCourseEvent event)
    {
        if (event != null)
        {
            innerCourseMsgBox(event);
        }
    }

    /**
     * Shows the event message; both buttons close the activity and the back key cannot dismiss it.
     */
    private void downCourseMsgBox(DownCourseEvent event)
    {
        if (!isFinishing())
        {
            MessageBox.Builder builder = new MessageBox.Builder(this);
            builder.setMessage(event.getErrmsg());
            builder.setNegativeButton("", new MessageBoxInterface.OnClickListener()
            {
                @Override
                public void onClick(MessageBoxInterface mbi)
                {
                    finish();
                }
            });
            builder.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener()
            {
                @Override
                public void onClick(MessageBoxInterface mbi)
                {
                    finish();
                }
            });
            builder.setBackPressDismissable(false);
            builder.create().show();
        }
    }

    /**
     * userInfo is read once when the box is built: a guest is sent to login, a logged-in user
     * closes the activity.
     */
    private void innerCourseMsgBox(InnerCourseEvent event)
    {
        if (!isFinishing())
        {
            MessageBox.Builder builder = new MessageBox.Builder(this);
            builder.setMessage(event.getErrmsg());
            final UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            builder.setNegativeButton("", new MessageBoxInterface.OnClickListener()
            {
                @Override
                public void onClick(MessageBoxInterface mbi)
                {
                    if (userInfo == null)
                    {
                        new PhoneNumberAuthUtils(VoiceDetailActivity.this).startLoginActivity();
                    }
                    else
                    {
                        finish();
                    }
                }
            });
            builder.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener()
            {
                @Override
                public void onClick(MessageBoxInterface mbi)
                {
                    if (userInfo == null)
                    {
                        new PhoneNumberAuthUtils(VoiceDetailActivity.this).startLoginActivity();
                    }
                    else
                    {
                        finish();
                    }
                }
            });
            builder.setBackPressDismissable(false);
            builder.create().show();
        }
    }

    /**
     * 更新进度条和播放时间
     *
     * @return 当前播放位置
     */
    private long setProgress()
    {
        if (mMediaPlayerControl == null)
        {
            return 0;
        }

        int position = mMediaPlayerControl.getCurrentPosition();

        int duration = mMediaPlayerControl.getDuration();

        if (mMediaController.mProgress != null)
        {
            if (duration > 0)
            {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                mSeekBar.setProgress((int) pos);
            }
            int percent = mMediaPlayerControl.getBufferPercentage();
            mSeekBar.setSecondaryProgress(percent * 10);
        }

        mDuration = duration;

        mTvTotalTime.setText(generateTime(mDuration));
        mTvCurrentTime.setText(generateTime(position));

        return position;
    }

    /**
     * Formats milliseconds: 3725000 gives 01:02:05, and 125000 gives 02:05 because hours appear
     * only when non-zero.
     */
    private static String generateTime(long time)
    {
        int totalSeconds = (int) ((time) / 1000L);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ?
                String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString() :
                String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    /**
     * 播放下一个视频
     */
    public void setPlayNextVideo(int position)
    {
        Node media = mProgramAdapter.getItem(position);
        if (media.isLocal())
        {
            onPlayLocalVideo(media, 3, position, String.valueOf(courseDetial.getcId()));

            setPlayStatus(position);
        }
        else
        {
            onPlayVideo(media, position, position == listLenth - 1 ? true : false);
            setPlayStatus(position);
        }
    }

    /**
     * @return 得到当前节点播放下一条视频
     */
    private VideoNode getVideoNode(int position)
    {
        if (mProgramAdapter != null && mProgramAdapter.getCount() > 0)
        {
            videoPosition = 0;
            if (position == listLenth - 1)
            {
                videoPosition = THE_LAST_BUT_ONE_VIDEO;
            }
            else if (position >= listLenth)  //播放完自动播放下一条传进来的值是listLenth  所以把position置零
            {
                videoPosition = THE_LAST_VIDEO;
                position = 0;
            }

            for (int i = position; i < listLenth; i++)
            {
                Node mediaNode = mProgramAdapter.getItem(i);
                if (!TextUtils.isEmpty(mediaNode.getVideoUrl()) && !"null".equals(mediaNode.getVideoUrl()))
                {
                    return new VideoNode(mediaNode, i, mediaNode.isLocal());
                }

                List<Node> chileNodes = mediaNode.getChildren();
                if (chileNodes != null && chileNodes.size() > 0)
                {
                    Node childNode = chileNodes.get(0);
                    return new VideoNode(childNode, i + 1, childNode.isLocal());
                }
            }
            return null;
        }
        return null;
    }

    /**
     * 播放本地视频
     *
     * @param vid
     * @param bitrate
     */
    private boolean playLocalVideo(String vid, int bitrate)
    {
        pauseMusic();
        // 设定用于在应用程序处于前台向用户显示视频或幻灯片时保持屏幕不变暗
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mIjkVideoView.setVid(vid, bitrate);

        Message msg = Message.obtain();
        msg.what = 2;
        mHandler.sendMessage(msg);
        return true;
    }

    /**
     * Records the chosen chapter without starting it; after an automatic advance that did not
     * wrap, it presses play programmatically.
     */
    @Override
    public void onInitPlayVideo(Node node, int position, int videoPosition)
    {
        mNode = node;
        mPosition = position;
        this.videoPosition = videoPosition;

        if (isVideoRecord)
        {
            isPlayFromRecord = true;
        }

        if (isContinuous && videoPosition != THE_LAST_VIDEO)//上一个视频播放结束后，播放下一条是第一条网络视频
        {
            // 播放点击事件
            playImgBtn.performClick();
        }
    }

    /**
     * 设置并播放视频
     */
    @Override
    public boolean onPlayVideo(Node node, int position, boolean isLastVideo)
    {
        if ((VerifyUtils.isVip() ? courseDetial.getVipPrice() : courseDetial.getPrice()) != 0 && courseDetial
                .getSelected() != 1)
        {
            showToast(getString(R.string.tip_course_details_buy));
            return false;
        }

        // Cancels the pending preview counter so a new chapter starts its own.
        handler.removeCallbacks(mRunnable);
        mNode = node;
        this.mPosition = position;
        VoiceDetailActivity.isLastVideo = isLastVideo;
        isError = false;
        isVideoRecord = false; // 应为能设置视频，说明已经从记录点开始播放
        isPlayFinish = false;

        return playVideo(node, position, false);
    }

    private boolean playVideo(final Node node, final int position, final boolean isInit)
    {
        // Status -1 returns false without playing; 0 (mobile) asks once and only plays if
        // confirmed; any other status plays directly.
        if (getNetworkStatus() == -1)
        {
            return false;
        }
        else if (getNetworkStatus() == 0)
        {
            isUseMobileNetworkPlayCount++;

            if (isUseMobileNetworkPlayCount == 1)
            {
                MessageBox.Builder mb = new MessageBox.Builder(this, MessageBox.Builder
                        .MessageBoxController.ButtonNumber.DoubleButton);
                mb.setCancelable(true);
                mb.setMessage(R.string.mobile_network);
                mb.setNegativeButton(R.string.cancel, null);
                mb.setPositiveButton(R.string.sure, new MessageBoxInterface.OnClickListener()
                {
                    @Override
                    public void onClick(MessageBoxInterface mbi)
                    {
                        confirmVideo(node, position, isInit);
                    }
                });
                mb.show();
                return false;
            }
            mNode = node;
            return confirmVideo(node, position, isInit);
        }
        else
        {
            mNode = node;
            return confirmVideo(node, position, isInit);
        }
    }

    private boolean confirmVideo(Node node, int position, boolean isInit)
    {
        // Leaving a local item for a network one closes the local study span first.
        if (isListLocal && isPlayLocalVideo)
        {
            uploadLocalTime(-1);
        }

        isIllegalAccount = false;
        isConnectNet = false;

        // After the app went to the background, a new chapter starts from 0 rather than the saved
        // position.
        if (isChangeToBackground)
        {
            mCurrentPosition = 0;
        }
        pauseMusic();
        // 设定用于在应用程序处于前台向用户显示视频或幻灯片时保持屏幕不变暗
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Non-entitled courses play in preview mode, which MyRunnable limits.
        if (courseDetial.getSelected() != 1 && !(VerifyUtils.isVip() && courseDetial.getCourseType() == 2) &&
                courseDetial.getCourseType() != 1)
        {
            this.isPlayPreview = true;
        }

        // For entitled courses changing chapter mid-play, markTime credits the old chapter through
        // mIdTemp.
        if ((courseDetial.getSelected() == 1 || courseDetial.getCourseType() == 1 || VerifyUtils.isVip() &&
                courseDetial.getCourseType() == 2) &&
                isPlay)
        {
            isChangeChepter = true;
        }
        mId = node.getId();
        // Network chapters play at the gaoQing bitrate.
        mIjkVideoView.setVid(node.getVideoUrl(), BitRateEnum.gaoQing.getNum());

        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (mUserInfo != null)
        {
            if (isPlay && !isListLocal)
            {
                markTime(-1);
            }
        }

        mIdTemp = node.getId();
        mIjkVideoViewTemp = mIjkVideoView;
        mTempNode = node;

        // isInit is true only when the play button starts the list, which then highlights the row
        // itself.
        if (isInit)
        {
            setPlayStatus(position);
        }

        isPlay = true;

        isChangeToBackground = false;
        isPlayLocalVideo = false;
        isListLocal = false;

        Message msg = Message.obtain();
        msg.what = 2;
        mHandler.sendMessage(msg);
        return true;
    }

    /**
     * Closes a running network span, then tracks the local item. mTempMid and mTempDuration are
     * updated only after uploadLocalTime, so a span closed on switching is credited to the
     * previous local item.
     */
    @Override
    public void onPlayLocalVideo(Node item, int bitrate, int position, String cid)
    {
        mTempNode = item;

        if (!isListLocal && !isPlayLocalVideo)
        {
            markTime(-1);
        }

        count++;
        this.cid = cid;
        mMid = String.valueOf(item.getId());
        if (isChangeToBackground)
        {
            mCurrentPosition = 0;
        }
        playLocalVideo(item.getVideoUrl(), bitrate);
        // From the second local play on, isChangeVideo is set and uploads use mTempMid.
        if (count > 1)
        {
            isChangeVideo = true;
        }

        if (isChangeVideo && isListLocal && !isPauseLocal)
        {
            uploadLocalTime(-1);
        }

        mPosition = position;
        mTempMid = String.valueOf(item.getId());
        mTempDuration = item.getDuration();
        isListLocal = true;
        isPlayLocalVideo = true;
    }

    /**
     * Attaches the controller and registers the prepare, buffering, completion and error listeners
     * that drive seeking, preview timing and auto-advance.
     */
    private void initPolyv()
    {
        mMediaController = new VoiceMediaController(this, false);

        mIjkVideoView.setMediaController(mMediaController);

        mMediaController.setIjkVideoView(mIjkVideoView);

        mIjkVideoView.setOnPreparedListener(new OnPreparedListener()
        {
            @Override
            public void onPrepared(IMediaPlayer mp)
            {
                // The control interface only exists once prepared; layout 0 is set and the player
                // seeks to a resume position when one applies.
                mMediaPlayerControl = mMediaController.getMediaPlayer();
                mIjkVideoView.setVideoLayout(0);
                if (mIjkVideoView.getCurrentPosition() > 0)
                {
                    mIjkVideoView.seekTo(mIjkVideoView.getCurrentPosition());
                }

                if (isFromResume)
                {
                    mIjkVideoView.seekTo(mCurrentPosition);
                    isFromResume = false;
                }
            }
        });

        mIjkVideoView.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener()
        {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent)
            {
                // A restored record seeks to its saved position once, on the first buffering
                // update.
                if (isVideoRecord)
                {
                    isVideoRecord = false;
                    mIjkVideoView.seekTo(mCurrentPosition);
                }

                // 点击非法账户不让缓冲
                if (isIllegalAccount)
                {
                    mCurrentPosition = 0;
                    mIjkVideoView.pause();
                    return;
                }

                int currentPrice;
                if (VerifyUtils.isVip())
                {
                    currentPrice = courseDetial.getVipPrice();
                }
                else
                {
                    currentPrice = courseDetial.getPrice();
                }
                // For paid, unpurchased courses each buffering update schedules a MyRunnable one
                // second later to count preview time.
                if (currentPrice != 0 && courseDetial.getSelected() != 1)
                {
                    mRunnable = new MyRunnable();
                    handler.postDelayed(mRunnable, 1000);
                    isBeginPreview = true; // 已经开始计时
                }
            }
        });

        // On completion without error: offline it saves the position and waits for reconnect;
        // otherwise it closes the span and resets the record when the last item ended. Entitled
        // courses then auto-advance.
        mIjkVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer)
            {
                if (isPlay && !isError)
                {
                    if (!isNetworkConnected())
                    {
                        // 对于没网时无法播放的情况
                        mCurrentPosition = mIjkVideoView.getCurrentPosition();
                        isConnectNet = true;
                        mIjkVideoView.pause();
                        isPlay = false;
                        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                        if (mUserInfo != null)
                        {
                            markTime(-1);
                        }
                        return;
                    }
                    mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                    if (mUserInfo != null)
                    {
                        markTime(-1);
                    }
                    isPlay = false;
                    // 判断是否播放的是最后一个视频
                    if (videoPosition == THE_LAST_BUT_ONE_VIDEO || isLastVideo)
                    {
                        mCurrentPosition = 0;
                        markRecord(true);
                        isLastVideo = false;
                    }
                }
                isPlayFinish = true; // 标示完成时就已经结束播放
                // 已购买课程、免费课和vip课
                if (courseDetial.getSelected() == 1 || courseDetial.getCourseType() == 1 || VerifyUtils.isVip
                        () && courseDetial.getCourseType() == 2)
                {
                    isContinuous = true; // 开启连续播放
                    isFinishedChangeToNextNormal = true;
                    mPosition++;
                    if (mPosition <= listLenth - 1)
                    {
                        setPlayNextVideo(mPosition);
                    }

                    lastDuration = 0;
                    lastLocalDuration = 0;
                }
                // 播放完最后一条后回到第一条
                if (mPosition >= listLenth)
                {
                    mPosition = 0;
                    playImgBtn.setBackgroundResource(R.mipmap.ic_voice_play);
                    isPlayVoice = true;
                }
                else
                {
                    playImgBtn.setBackgroundResource(R.mipmap.ic_voice_pause);
                    isPlayVoice = false;
                }

                // 取消屏幕常亮
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
        // Marks the error so the completion listener skips study accounting; returning false
        // leaves error handling to the player.
        mIjkVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener()
        {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1)
            {
                isError = true;
                return false;
            }
        });
    }

    /**
     * Broadcasts the standard music-service pause command so music players listening for it stop
     * before the course plays.
     */
    private void pauseMusic()
    {
        Intent intent = new Intent();
        intent.setAction("com.android.music.musicservicecommand.pause");
        intent.putExtra("command", "pause");
        sendBroadcast(intent);
    }

    /**
     * Message 1 rebuilds the comment labels; message 2 is the progress tick, which reschedules
     * itself.
     */
    private Handler mHandler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    if (labels != null && labels.size() > 0)
                    {
                        mFlowLayout.setVisibility(View.VISIBLE);
                        if (mFlowLayout.getChildCount() > 0)
                        {
                            mFlowLayout.removeAllViews();
                        }
                        showCommentLabels(labels);
                    }
                    else
                    {
                        mFlowLayout.setVisibility(View.GONE);
                    }

                    break;
                case 2:
                    long position = setProgress();
                    // 每1000毫秒发一次消息
                    long delayMillis = 1000 - (position % 1000);
                    removeMessages(2);
                    Message nextMsg = obtainMessage(2);
                    sendMessageDelayed(nextMsg, delayMillis);
                    break;

                default:
                    break;
            }

            ;
        }

        ;
    };

    /**
     * Preview counter: it reschedules itself every second first, counts only while isPlayPreview1
     * is true, and at the limit closes the span, pauses, marks the preview finished and asks for
     * login or purchase.
     */
    public class MyRunnable implements Runnable
    {
        private boolean isPlayPreview1 = true; // 是否播放一定的时间

        public void setIsPlayPreview(boolean isPlayPreview)
        {
            this.isPlayPreview1 = isPlayPreview;
        }

        public void run()
        {
            //recLen会一直累计
            handler.postDelayed(this, 1000);
            if (isPlayPreview1)
            {
                recLen++;
                // A preview duration of 0 means a 30-second limit; with 45 it stops at the 45th
                // counted second.
                if (recLen == (courseDetial.getPreviewDuration() == 0 ? 30 : courseDetial.getPreviewDuration()))
                {

                    {
                        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                        if (mUserInfo != null)
                        {
                            markTime(-1);
                        }
                    }
                    isPlay = false;

                    if (mIjkVideoView != null)
                    {
                        mIjkVideoView.pause();
                    }

                    isPreviewFinish = true; // 标注试看已经播放结束

                    if (mIjkVideoView != null)
                    {
                        mCurrentPosition = mIjkVideoView.getCurrentPosition();
                    }

                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                    if (!mCheckLogined.isLogined(true, getString(R.string.not_login_preview_video_course)))
                    {
                        return;
                    }
                    showMessageBox();
                }
            }
        }
    }

    /**
     * Saves the resume record: current time is progress / 1000 times the node duration, so
     * progress 500 with duration 600 stores 300. The key matches the one read in
     * onResponseListener.
     */
    private void markRecord(boolean isLast)
    {
        int currentTime = 0;
        if (mSeekBar != null && mNode != null)
        {
            currentTime = (int) (mSeekBar.getProgress() / 1000.0 * mNode.getDuration());
        }

        VideoRecord record = new VideoRecord();
        record.cId = mCourseId;
        record.itemPosition = isLast ? THE_LAST_BUT_ONE_VIDEO : mPosition;
        record.currentPosition = mCurrentPosition;
        record.mId = mId;
        record.currentTime = currentTime;
        if (mUserInfo != null && mUserInfo.getAccount() != null)
        {
            record.account = mUserInfo.getAccount();
        }
        else
        {
            record.account = "visitors";
        }
        SharedPreferencesUtil.newInstance(this).putObject(record.account + record.cId, record);
    }

    /**
     * Local variant: it uses mTempDuration and mTempMid and sets the account only from the
     * logged-in user, never "visitors".
     */
    private void markLocalRecord(boolean isLast)
    {
        int currentTime = 0;
        if (mSeekBar != null)
        {
            currentTime = (int) (mSeekBar.getProgress() / 1000.0 * mTempDuration);
        }

        VideoRecord record = new VideoRecord();
        record.cId = mCourseId;
        record.itemPosition = isLast ? THE_LAST_BUT_ONE_VIDEO : mPosition;
        record.currentPosition = mCurrentPosition;
        record.mId = Integer.parseInt(mTempMid);
        record.currentTime = currentTime;
        if (mUserInfo != null && mUserInfo.getAccount() != null)
        {
            record.account = mUserInfo.getAccount(); // 本地记录不改用visitors
        }
        SharedPreferencesUtil.newInstance(this).putObject(record.account + record.cId, record);
    }

    /**
     * Uploads one network study span: current minus start, e.g. start 60 and current 90 uploads
     * 30, capped at the node duration. Zero or negative spans are not sent, but the start and the
     * chapter-change flag are reset in every case.
     */
    private void markTime(int time)
    {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        int recodeTime;
        int currentTime;

        if (time == -1)
        {
            recodeTime = (int) lastDuration;
            currentTime = getCurrentDuration();
        }
        else
        {
            recodeTime = (int) lastDuration;
            currentTime = time;
        }

        int duration = currentTime - recodeTime;
        if (duration > 0)
        {
            if (duration > mTempNode.getDuration())
            {
                duration = (int) mTempNode.getDuration();
            }
            studyHistoryRecord.mId = String.valueOf(isChangeChepter ? mIdTemp : mId);
            studyHistoryRecord.duration = String.valueOf(duration);
            studyHistoryRecord.studyTime = String.valueOf(System.currentTimeMillis());
            studyHistoryRecord.cId = String.valueOf(mCourseId);
            studyHistoryRecord.sessionId = sessionId;

            if (courseDetial != null)
            {
                courseLogic.uploadStudyHistory(String.valueOf(courseDetial.getcId()),
                        String.valueOf(isChangeChepter ? mIdTemp : mId), duration, new Date(Long.parseLong
                                (studyHistoryRecord.studyTime)), sessionId, new
                                UpLoadProgressOnResponseListener(
                                false));
            }
        }

        lastDuration = 0;
        isChangeChepter = false;
    }

    /* 上传本地学习时间 */
    private void uploadLocalTime(int time)
    {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        int recodeTime;
        int currentTime;

        if (time == -1)
        {
            recodeTime = (int) lastLocalDuration;
            currentTime = getDuration();
        }
        else
        {
            recodeTime = (int) lastLocalDuration;
            currentTime = time;
        }

        int duration = currentTime - recodeTime;

        // 若上传的是本地视频最后部分时间，且暂停播放，则上传时间为视频总时长
        if (isFinishedChangeToNextNormal && isPlayLocalVideo && !isPauseLocal && !isDragLocalProgress)
        {
            duration = (int) mTempDuration;
        }

        if (duration > 0)
        {
            long cappedDuration = duration > mTempDuration ? mTempDuration : duration;

            studyHistoryRecord.mId = String.valueOf(isChangeVideo ? mTempMid : mMid);
            studyHistoryRecord.duration = String.valueOf(cappedDuration);
            studyHistoryRecord.studyTime = String.valueOf(System.currentTimeMillis());
            studyHistoryRecord.cId = cid;
            studyHistoryRecord.sessionId = sessionId;

            courseLogic.uploadStudyHistory(studyHistoryRecord.cId, studyHistoryRecord.mId, (int) cappedDuration,
                    new Date(Long.parseLong(studyHistoryRecord.studyTime)), sessionId, new
                            UpLoadProgressOnResponseListener(
                            false));
        }

        lastLocalDuration = 0;
        isChangeVideo = false;
        isFinishedChangeToNextNormal = false;
        isDragLocalProgress = false;
    }

    /**
     * Retries one stored failed upload; the listener flag true makes success remove it and
     * continue with the next.
     */
    private void uploadUploadFailed(int index)
    {
        StudyHistoryRecord studyHistoryRecord = studyHistoryRecordListRecord.get(index);
        courseLogic.uploadStudyHistory(String.valueOf(studyHistoryRecord.cId), String.valueOf(studyHistoryRecord
                .mId), Integer.parseInt(studyHistoryRecord.duration), new Date(Long.parseLong(studyHistoryRecord
                .studyTime)), studyHistoryRecord.sessionId, new UpLoadProgressOnResponseListener(true));
    }

    /**
     * Elapsed local time from the seek bar scaled by mTempDuration.
     */
    private int getDuration()
    {
        int duration = 0;
        if (mSeekBar != null)
        {
            duration = (int) (mSeekBar.getProgress() / 1000.0 * mTempDuration);
        }
        return duration;
    }

    /**
     * Elapsed network time from the seek bar scaled by the tracked node's duration; 0 when no node
     * is tracked.
     */
    private int getCurrentDuration()
    {
        int duration = 0;
        if (mSeekBar != null && mTempNode != null)
        {
            duration = (int) (mSeekBar.getProgress() / 1000.0 * mTempNode.getDuration());
        }
        return duration;
    }

    /**
     * Purchase prompt; skipped while the activity is finishing so no box attaches to a closing
     * window.
     */
    private void showMessageBox()
    {
        if (isFinishing())
        {
            return;
        }

        MessageBox.Builder builder = new MessageBox.Builder(this);

        builder.setMessage(getString(R.string.course_details_buycourse_tip));
        builder.setNegativeButton(getString(R.string.ignore), null);
        builder.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener()
        {
            @Override
            public void onClick(MessageBoxInterface mbi)
            {

            }
        });
        builder.create().show();
    }

    /**
     * 点赞
     */
    @OnClick(R.id.tv_course_detail_thumbsup)
    public void thumbsupButtonClick(View view)
    {
        if (courseDetial == null)
        {
            return;
        }
        operateCourse.thumbsupcourse(view, courseDetial);
    }

    @OnClick(R.id.tv_course_buy)
    public void buyCourseClick(View view)
    {
        operateCourse.buyCourse(view, courseDetial, false);
    }

    /**
     * @param view 收藏点击事件
     */
    @OnClick(R.id.tv_course_collect)
    public void collectCourseClick(View view)
    {
        operateCourse.collectCourse(view, courseDetial);
    }

    /**
     * Evaluation needs login and a purchased course, then asks for the course's questions.
     */
    @OnClick(R.id.tv_course_evaluate)
    public void evaluateClick(View view)
    {
        if (courseDetial == null)
        {
            return;
        }
        if (!mCheckLogined.isLogined(true, getString(R.string.not_login_evaluat_course)))
        {
            return;
        }
        if (courseDetial.getSelected() == 1)
        {
            mCourseLogic.getquestions(courseDetial.getcId(), questionsResponseListener);
            return;
        }
        showToast(getString(R.string.tip_course_details_buy));
    }

    /**
     * Allows evaluation only at progress 90 or more; below that it shows a progress toast.
     */
    private ResponseListener<CourseDetail> mProgressonResponseListener = new ResponseListener<CourseDetail>()
    {
        @Override
        public void onSuccess(int resultCode, CourseDetail detail)
        {
            Log.e("VoiceDetail", "Progress : " + detail.getProgress());
            if (detail.getProgress() >= 90)
            {
                mCourseLogic.getquestions(detail.getcId(), questionsResponseListener);
            }
            else
            {
                showToast(getString(R.string.tip_course_details_enough_progress_only));
            }
        }
    };

    /**
     * No questions opens evaluation directly; with questions it confirms when attempts remain and
     * shows a toast when none do.
     */
    private ResponseListener<List<Questions>> questionsResponseListener = new ResponseListener<List<Questions>>()
    {
        @Override
        public void onStart()
        {

        }

        @Override
        public void onSuccess(int totalSize, List<Questions> questionses)
        {
            if (questionses == null || questionses.size() <= 0)
            {
                startEvaluateActivity();
            }
            else
            {
                if (courseDetial.getTestCount() > 0)
                {
                    new MessageBox.Builder(VoiceDetailActivity.this).setMessage("您还有" + courseDetial
                            .getTestCount() + "次测评机会,确定要进行测评吗？").setNegativeButton(R.string
                            .cancel, null).setPositiveButton(R.string.sure, new MessageBoxInterface
                            .OnClickListener()
                    {
                        @Override
                        public void onClick(MessageBoxInterface mbi)
                        {
                            startEvaluateActivity();
                        }
                    }).create().show();

                }
                else
                {
                    showToast(getString(R.string.tip_course_details_testCount));
                }
            }
        }

        @Override
        public void onFinished()
        {
            super.onFinished();
        }

        @Override
        public void onFailed(String failedMessage)
        {
            showToast(failedMessage);
        }
    };

    /**
     * Opens evaluation with course id, title, remaining attempts and cover image.
     */
    private void startEvaluateActivity()
    {
        startActivity(new Intent(this, EvaluateActivity.class).putExtra("cId", courseDetial.getcId()).putExtra
                ("courseName", courseDetial.getcTitle()).putExtra("testCount", courseDetial.getTestCount
                ()).putExtra("course_image", courseDetial.getcImage())); // 传个课程封面
    }

    /**
     * On Android M and later storage permission is requested first and onRequestPermissionsResult
     * continues the download; older versions go straight on.
     */
    @OnClick(R.id.tv_download_course)
    public void downloadCourseClick(View v)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            int isGranted = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (isGranted != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
            else
            {
                // 已有存储权限，直接开始下载
                startDownload();
            }
        }
        else
        {
            startDownload();
        }

    }

    /**
     * Requires detail, login, a cacheable course and a purchase, then opens the download panel.
     */
    private void startDownload()
    {
        if (courseDetial == null)
        {
            return;
        }

        if (!mCheckLogined.isLogined(true, "登录后才能下载，请先登录"))
        {
            return;
        }
        if (courseDetial.getIsCache() == 1)
        {
            if (courseDetial.getSelected() == 1)// 购买课程
            {
                llDownload.setVisibility(View.VISIBLE);
                rlRoot.setVisibility(View.GONE);

                llDownload.findViewById(R.id.iv_close).setOnClickListener(this);
                llDownload.findViewById(R.id.tv_seletct_all).setOnClickListener(this);
                tvConform = (TextView) llDownload.findViewById(R.id.tv_conform);
                tvConform.setOnClickListener(this);
                lvDownload = (ListView) llDownload.findViewById(R.id.lv_download);
                // Flattens top-level chapters and their direct children in display order, so list
                // indexes match the DownloadAdapter rows and recodeMap keys.
                list = new ArrayList<Catalogue>();
                List<Catalogue> catalogues = courseDetial.getCatalogues();
                if (catalogues != null && catalogues.size() > 0)
                {
                    for (int i = 0; i < catalogues.size(); i++)
                    {
                        list.add(catalogues.get(i));
                        if (catalogues.get(i).getSubCatelogues() != null && catalogues.get(i)
                                .getSubCatelogues().size() > 0)
                        {
                            List<Catalogue> subCatalogues = catalogues.get(i).getSubCatelogues();
                            for (int j = 0; j < subCatalogues.size(); j++)
                            {
                                list.add(catalogues.get(i).getSubCatelogues().get(j));
                            }
                        }
                    }
                }
                mDownloadAdapter = new DownloadAdapter(this, list);
                lvDownload.setAdapter(mDownloadAdapter);
                lvDownload.setOnItemClickListener(this);
                courseList = new ArrayList<Catalogue>();
                for (int i = 0; i < list.size(); i++)
                {
                    if (list.get(i).getDuration() > 0)
                    {
                        courseList.add(list.get(i));
                    }
                }

                for (int i = 0; i < list.size(); i++)
                {
                    recodeMap.put(i, false);
                }
            }
            else
            {
                showToast(getString(R.string.tip_course_details_buy));
            }
        }
        else
        {
            showToast(getString(R.string.tip_course_details_cache_permission));
        }
    }

    /**
     * Request code checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Only the first grant result is checked; a denial or an empty result shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults)
    {
        if (requestCode == REQUEST_EXTERNAL_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            startDownload();
        }
        else
        {
            showToast("您没有允许下载权限");
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * BUY updates the cached purchase flag; THUMBS with a like highlights the header thumbs box
     * and makes it unclickable.
     */
    public void onEventMainThread(CourseEvent event)
    {
        if (event != null && event.getAction() == CourseEvent.BUY)
        {
            Course course = event.getCourse();
            if (courseDetial != null)
            {
                courseDetial.setSelected(course.getSelected());
            }
        }
        else if (event != null && event.getAction() == CourseEvent.THUMBS && event.getCourse().getIsThumbUp() ==
                1)
        {
            rl_thumbs.setBackground(ContextCompat.getDrawable(this, R.drawable.cyan_line_bg));
            iv_thumbs.setImageResource(R.mipmap.ic_thumbsup_highlight1);
            tv_thumbs.setTextColor(ContextCompat.getColor(this, R.color.comment_label_select));
            tv_thumbs.setText(courseDetial.getThumbsUpNumber() + "");
            rl_thumbs.setClickable(false);
        }
    }

    /**
     * Posted by the material list before it opens the preview screen, so the next onPause and
     * onResume leave playback alone.
     */
    public void onEventMainThread(JumpToMaterialEvent event)
    {
        if (event != null)
        {
            isJumpToMaratil = true;
        }
    }

    /**
     * Records that the user has taken the test and stores the remaining attempts.
     */
    public void onEventMainThread(EvaluateEvent event)
    {
        if (event != null)
        {
            this.courseDetial.isTested = 1;
            Log.e("VoiceDetail", "更新测评状态" + event.getTestCount());
            courseDetial.setTestCount(event.getTestCount());
        }
    }

    /**
     * Leaving a purchased, compulsory course with progress of 90 or more and no test yet shows the
     * evaluation prompt; every other case finishes.
     */
    public void backEvent(Activity activity)
    {
        if (courseDetial != null)
        {
            if (courseDetial.getSelected() == 1)
            {
                if (courseDetial.getProgress() >= 90)
                {
                    if (courseDetial.getIsCompusory() == 1)
                    {
                        if (courseDetial.isTested != 1)
                        {
                            evaluateTipMsgBox();
                            return;
                        }
                    }
                }
            }
        }
        finish();
    }

    /**
     * Ignore finishes the activity; evaluate opens the test.
     */
    private void evaluateTipMsgBox()
    {
        if (isFinishing())
        {
            return;
        }

        MessageBox.Builder builder = new MessageBox.Builder(this);

        builder.setMessage(getString(R.string.course_details_evaluate_tip));
        builder.setNegativeButton(getString(R.string.ignore), new MessageBoxInterface.OnClickListener()
        {
            @Override
            public void onClick(MessageBoxInterface mbi)
            {
                finish();
            }
        });
        builder.setPositiveButton(getString(R.string.msg_box_evaluate), new MessageBoxInterface.OnClickListener()
        {
            @Override
            public void onClick(MessageBoxInterface mbi)
            {
                startEvaluateActivity();
            }
        });
        builder.create().show();
    }

    /**
     * isFromRecord separates the retry chain over stored records from live uploads.
     */
    private class UpLoadProgressOnResponseListener extends ResponseListener<Object>
    {
        private boolean isFromRecord;

        public UpLoadProgressOnResponseListener(Boolean isFromRecord)
        {
            this.isFromRecord = isFromRecord;
        }

        @Override
        public void onSuccess(int resultCode, Object dataObject)
        {
            super.onSuccess(resultCode, dataObject);
            if (isFromRecord)
            {
                // Continues the chain from the tail: with 3 stored records index 2 goes first,
                // success removes it and saves the list, then index 1, then 0.
                studyHistoryRecordListRecord.remove(studyHistoryRecordListSize - 1);
                SharedPreferencesUtil.newInstance(VoiceDetailActivity.this).putList(mUserInfo.getAccount(),
                        studyHistoryRecordListRecord);
                studyHistoryRecordListSize = studyHistoryRecordListRecord.size();

                if (studyHistoryRecordListSize > 0)
                {
                    uploadUploadFailed(studyHistoryRecordListSize - 1);
                }

                isFromRecord = false;
            }
        }

        @Override
        public void onFailed(String failedMessage)
        {
            // A specific server message pauses the player and flags the account, which stops
            // buffering and further play presses.
            if (failedMessage.equals("非法账户"))
            {
                mIjkVideoView.pause();
                isIllegalAccount = true;
                return;
            }
            // A live failure is appended to the account's stored list, which initView retries; the
            // Gson round trip stores a copy, so reusing studyHistoryRecord later cannot alter it.
            if (!isFromRecord)
            {
                if (mUserInfo == null || studyHistoryRecord == null || studyHistoryRecordList == null)
                {
                    return;
                }

                studyHistoryRecord.account = mUserInfo.getAccount();

                List<StudyHistoryRecord> storedRecords;
                storedRecords = SharedPreferencesUtil.newInstance(VoiceDetailActivity.this)
                        .getList(studyHistoryRecord
                                .account, StudyHistoryRecord.class);

                studyHistoryRecordList.clear();
                if (storedRecords != null && storedRecords.size() > 0)
                {
                    studyHistoryRecordList.addAll(storedRecords);
                }

                studyHistoryRecordList.add(new Gson().fromJson(new Gson().toJson(studyHistoryRecord),
                        StudyHistoryRecord.class));

                SharedPreferencesUtil.newInstance(VoiceDetailActivity.this).putList(studyHistoryRecord
                                .account,
                        studyHistoryRecordList);
                Log.e("studyrecord", "account: " + studyHistoryRecord.account + "\n" + "list" + new Gson()
                        .toJson(studyHistoryRecordList));
            }
        }
    }

    /**
     * 广播接收者
     */
    class LockScreenBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action))
            { //锁屏状态下语音暂停
                if (mIjkVideoView != null)
                {
                    mIjkVideoView.pause();
                }
            }
            else if (Intent.ACTION_SCREEN_ON.equals(action))
            {

            }
            else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            {
                //监听home键
                String reason = intent.getStringExtra("reason");
                if (!TextUtils.isEmpty(reason))
                {
                    if (reason.equals("homekey"))
                    {
                        //点击home键，打开launcher用户主界面
                    }
                    else if (reason.equals("recentapps"))
                    {
                        //按住Home键，弹出当前activity
                    }
                }
            }
        }
    }

    InputMethodManager imm;

    /**
     * Handles the download panel buttons: select all, close and confirm.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Select all marks every row with a duration above zero, which is exactly the rows in
            // courseList, so its size is the count shown.
            case R.id.tv_seletct_all:
                for (int i = 0; i < list.size(); i++)
                {
                    if (list.get(i).getDuration() > 0)
                    {
                        recodeMap.put(i, true);
                        list.get(i).setSelected(true);
                        mDownloadAdapter.notifyDataSetChanged();
                    }
                }
                selectedCount = courseList.size();
                tvConform.setText("确认缓存(" + selectedCount + ")");
                break;
            case R.id.iv_close:
                rlRoot.setVisibility(View.VISIBLE);
                llDownload.setVisibility(View.GONE);
                break;
            case R.id.tv_conform:
                if (selectedCount == 0)
                {
                    showToast("请选择章节");
                    return;
                }
                // Confirm collects the selected rows, creates a downloader for each that is not
                // already recorded, and starts the head of the queue.
                showCustomToast();
                downloads = new ArrayList<PolyvDownloader>();
                for (int i = 0; i < list.size(); i++)
                {
                    if (recodeMap.get(i))
                    {
                        mDownloadList.add(list.get(i));
                    }
                }
                if (mDownloadList.size() > 0)
                {
                    for (int i = 0; i < mDownloadList.size(); i++)
                    {
                        downloadCourse(i, currentSelcetBitrate);
                    }
                }
                if (downloads.size() > 0)
                {
                    // Downloads run one at a time. Only the head is started here, and each success
                    // or failure starts the next.
                    downloads.get(0).start();
                }
                break;
        }
    }

    /**
     * 自定义Toast提示样式
     */
    private void showCustomToast()
    {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.my_custom_toast, null);

        Toast toast = new Toast(this);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * 下载课程
     */
    private void downloadCourse(int position, int bitrate)
    {
        DownloadInfo downloadInfo = generateDownloadInfo(position, bitrate);
        downloadInfo.setIsvoice("true");
        downloadInfo.setAccoutId(SharedPreferencesUtil.newInstance(this).getString("account"));
        downloadInfo.setImageUrl(courseDetial.getcImage());
        downloadInfo.setcId(courseDetial.getcId() + "");
        downloadInfo.setcTitle(courseDetial.getcTitle());
        downloadInfo.setIsDownloading("true");
        downloadInfo.setIsFinished("false");
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(this);
        if (!downloadSQLiteHelper.isAdd(downloadInfo))
        {
            downloadSQLiteHelper.insert(downloadInfo);
            PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(downloadInfo.getVid(),
                    downloadInfo.getBitrate());
            downloader.setPolyvDownloadProressListener(new MyDownloadListener(downloadInfo));
            downloads.add(downloader);
        }
    }

    /**
     * 生成下载信息
     *
     * @param position 待下载列表中的位置
     * @return
     */
    private DownloadInfo generateDownloadInfo(int position, int bitrate)
    {
        Catalogue mCatalogue = this.mDownloadList.get(position);
        String string = mCatalogue.getFilesize();
        string = string.substring(1, string.length() - 1);
        if (string.contains(","))
        {
            String[] strings = string.split(",");
            string = strings[1];
            long filesize = Long.parseLong(string);
            return new DownloadInfo(mCatalogue.getVideoUrl(), mCatalogue.getDuration() + "", filesize,
                    bitrate, mCatalogue.getName(), mCatalogue.getId() + "");
        }
        else
        {
            long filesize = Long.parseLong(string);
            return new DownloadInfo(mCatalogue.getVideoUrl(), mCatalogue.getDuration() + "", filesize,
                    bitrate, mCatalogue.getName(), mCatalogue.getId() + "");
        }
    }

    /**
     * Keeps the latest progress for the row; failure saves that progress and success stores the
     * download as finished, and both start the next queued downloader.
     */
    private class MyDownloadListener implements IPolyvDownloaderProgressListener
    {
        private DownloadInfo downloadInfo;
        private PolyvDownloadSQLiteHelper mSQLiteHelper;
        private long total;
        private long current;

        public MyDownloadListener(DownloadInfo downloadInfo)
        {
            this.downloadInfo = downloadInfo;
            mSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(SoftApplication.newInstance());
        }

        @Override
        public void onDownload(long current, long total)
        {
            this.current = current;
            this.total = total;
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason errorReason)
        {
            downloadInfo.setIsDownloading("false");
            mSQLiteHelper.update(downloadInfo, current, total, "false", "false");

            downloads.remove(0);
            if (downloads.size() > 0)
            {
                downloads.get(0).start();
            }
        }

        @Override
        public void onDownloadSuccess()
        {
            // A total of 0 becomes 1 so the finished row is saved with current equal to total and
            // not 0 of 0.
            if (total == 0)
            {
                total = 1;
            }
            downloadInfo.setIsFinished("true");
            downloadInfo.setIsDownloading("false");
            mSQLiteHelper.update(downloadInfo, total, total, "false", "true");

            downloads.remove(0);
            if (downloads.size() > 0)
            {
                downloads.get(0).start();
            }
        }
    }

    /* 下载列表 */
    List<Catalogue> list;

    /**
     * Flips the tapped row, keeping recodeMap, the row's selected flag and selectedCount in step;
     * the confirm label shows the count only when above zero.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Tapping toggles selection, and selectedCount tracks how many items are selected.
        if (recodeMap.get(position) == false)
        {
            list.get(position).setSelected(true);
            recodeMap.put(position, true);
            mDownloadAdapter.notifyDataSetChanged();
            selectedCount++;
        }
        else
        {
            list.get(position).setSelected(false);
            recodeMap.put(position, false);
            mDownloadAdapter.notifyDataSetChanged();
            selectedCount--;
        }
        if (selectedCount > 0)
        {
            tvConform.setText("确认缓存(" + selectedCount + ")");
        }
        else
        {
            tvConform.setText("确认缓存");
        }
    }

    /**
     * Guests are sent to login; users get the coupon popup, whose update callback reloads the
     * course detail.
     */
    @OnClick(R.id.iv_course_ticket)
    @SuppressLint("WrongConstant")
    public void ticketClick(View v)
    {
        if (DBFactory.getInstance().getUserInfoDb().findUserInfo() == null)
        {
            new PhoneNumberAuthUtils(this).startLoginActivity();
        }
        else
        {
            CourseTicketPopupwindow ticketPopupwindow = new CourseTicketPopupwindow(this, courseDetial
                    .getcId());
            ticketPopupwindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            ticketPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            ticketPopupwindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            ticketPopupwindow.setOnUpdateStateListener(new CourseTicketPopupwindow.OnUpdateStateListener()
            {
                @Override
                public void updateState()
                {
                    //重新进行网络请求
                    loadData();
                }
            });
        }
    }
}
