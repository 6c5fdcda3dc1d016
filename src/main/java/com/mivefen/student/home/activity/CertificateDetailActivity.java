/*
 * Shows a training column's certificate page. It reads the column id from the launching intent,
 * requests the certificate detail and a paged list of the column's courses, and fills a collapsing
 * header and a RecyclerView from the answers. The detail callback stores authentyInfo and
 * testCount, which the certificate, results and test buttons and the evaluation flow read
 * afterwards. Until that detail arrives, those buttons do nothing. Course pages are appended by
 * the load-more listener through loadData, and the request and its callback share page, mTotalSize
 * and isClear. An EventBus event sent after an evaluation updates testCount and reloads the
 * detail, and onDestroy unregisters the bus and stops the countdown timer.
 */
package com.mivefen.student.home.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.header.FalsifyHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.EvaluateActivity;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.course.model.EvaluateEvent;
import com.mivefen.student.course.model.Questions;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.adapter.HomeTestCourseAdapter;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.CertificateAuthenty;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.login.activity.WebViewActivity;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.params.YouXueBeanBean;
import com.mivefen.student.utils.CommonDialogUtils;
import com.mivefen.student.utils.NoDoubleClickUtils;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.utils.barlibrary.BarHide;
import com.mivefen.student.utils.barlibrary.ImmersionBar;
import com.mivefen.student.utils.barlibrary.OnKeyboardListener;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;
import com.mivefen.student.widget.share.ShareCourseDialog;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class CertificateDetailActivity extends BaseActivity {
    @ViewInject(R.id.iv_parallax)
    private ImageView iv_parallax;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.view_line)
    private View view_line;
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.iv_share)
    ImageView iv_share;
    @ViewInject(R.id.rv_vertical)
    RecyclerView mRvVertical;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.appBar_layout)
    private AppBarLayout appBarLayout;
    @ViewInject(R.id.collapsing_toolbar)
    private CollapsingToolbarLayout collapsing_toolbar;
    private CourseLogic mCourseLogic;
    private ImmersionBar mImmersionBar;
    private HomeLogic homeLogic;
    private HomeTestCourseAdapter mHomeTestCourseAdapter;
    /**
     * isblack and iswhite together record which status-bar font colour is active, so the collapse
     * listener calls ImmersionBar only when the colour has to change, not on every offset event.
     */
    boolean isblack = false;
    boolean iswhite = true;
    /**
     * Half of the refresh header or footer drag offset, applied as the parallax image translation.
     */
    private int mOffset = 0;
    /**
     * One-based; advanced before a load-more request and rolled back by the course callback if
     * that request fails.
     */
    public int page = 1;//当前页
    private int psize = 10;//每页总数
    /**
     * Total course count reported by the last successful page; compared with psize * page to
     * decide whether another page exists.
     */
    private int mTotalSize;
    private List<Course> mCourses;
    private int trainId = 0;//当前专栏id
    /**
     * Attempts already used; remaining attempts are shown as 3 - testCount, and the test button
     * refuses once it reaches 3.
     */
    private int testCount = 0;//测评次数
    /**
     * Falls back to 1 when the intent carries neither a bean nor the extra; handed to the course
     * adapter.
     */
    private int signUpStatus = 1;

    /**
     * Set once an evaluation event arrives; from then on detail reloads only refresh authentyInfo
     * and leave the banner, price, title and timer untouched.
     */
    public boolean isExam;
    private CertificateAuthenty authentyInfo;
    /**
     * Bean passed under the "youxue" extra; when present it supplies the column id, sign-up
     * status, share data and exam time instead of the plain extras and authentyInfo.
     */
    private YouXueBeanBean youxueBean;
    /**
     * When true, the next successful course response replaces the list instead of appending;
     * onFinished resets it to false after every request.
     */
    public boolean isClear;
    /**
     * Created by getCountDownTime and cancelled in onDestroy; stays null if the detail never
     * loads.
     */
    private CountDownTimer timer;


    /**
     * Detail callback: stores the certificate info and, on the first load only (isExam false),
     * copies its exam count, sizes and loads the banner, shows price and title and starts the
     * countdown.
     */
    private ResponseListener<CertificateAuthenty> onDetailResponseListener = new ResponseListener<CertificateAuthenty>() {
        @Override
        public void onSuccess(int totalCount, CertificateAuthenty info) {
            if (info != null) {
                authentyInfo = info;
                if (!isExam) {
                    testCount = authentyInfo.getExamCount();
                    //按16:9宽高比设置高度
                    int height = (int) (org.xutils.common.util.DensityUtil.getScreenWidth() * 9.0F / 16.0F);
                    // Example: a 1080 px wide screen gives 1080 * 9 / 16 = 607.5, cast down to 607
                    // px.
                    FrameLayout.LayoutParams pp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
                    iv_parallax.setLayoutParams(pp);
                    GlideUtils.loadImg(CertificateDetailActivity.this, iv_parallax, info.getFaceImage(), 0, 0);
                    // A price of exactly zero shows the free label; any other value is formatted
                    // by StringUtils behind a currency sign.
                    if (info.getPrice() == 0) {
                        tv_price.setText("免费");
                    } else {
                        tv_price.setText("￥" + StringUtils.getPriceStr(info.getPrice()));
                    }
                    tv_title.setText(info.getTrainName());
                    tv_name.setText(info.getTrainName());
                    // Runs after authentyInfo is assigned, which getCountDownTime relies on when
                    // no bean was passed in.
                    getCountDownTime();
                }
            }
        }

        @Override
        public void onFailed(String message) {

            showToast(message);
        }
    };

    /**
     * Starts a one-second countdown to the exam time, taken from the bean if present and otherwise
     * from authentyInfo, and writes the remaining days, hours and minutes into tv_time.
     */
    private void getCountDownTime() {
        final long time;
        if (youxueBean != null) {
            // Milliseconds from now until the exam time; the timer uses this as its total length.
            time = youxueBean.getExamTime() - System.currentTimeMillis();
        } else {
            time = authentyInfo.getExamTime() - System.currentTimeMillis();
        }


        //time倒计时总时间, 1000间隔时间，即每隔1秒会执行一次onTick方法
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into whole units; e.g. 90,061,000 ms gives 1 day with
                // 3,661,000 ms left, then 1 hour with 61,000 ms left, then 1 minute.
                long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                long time1 = millisUntilFinished - day * (24 * 60 * 60 * 1000);
                long hour = (time1 / (60 * 60 * 1000));
                long time2 = time1 - hour * (60 * 60 * 1000);
                long minute = time2 / (60 * 1000);
                time2 = time2 - minute * (60 * 1000);
                long second = time2 / 1000;
                // The largest non-zero unit picks the format: with days it shows days, hours and
                // minutes, with hours it shows hours and minutes, and under an hour only minutes,
                // so the final minute reads 0.
                if (day > 0) {
                    tv_time.setText("15号前完成考试可在当月申请颁证，还剩下" + day + "天" + hour + "小时" + minute + "分钟");
                } else if (hour > 0) {
                    tv_time.setText("15号前完成考试可在当月申请颁证，还剩下" + hour + "小时" + minute + "分钟");

                } else {
                    tv_time.setText("15号前完成考试可在当月申请颁证，还剩下" + minute + "分钟");
                }
            }

            // Nothing is written when the countdown ends, so tv_time keeps the last text set by
            // onTick.
            @Override
            public void onFinish() {
            }
        };
        timer.start();
    }


    /**
     * Questions callback for the test button: a non-empty list asks for confirmation showing the
     * remaining attempts before starting the evaluation, and an empty list starts it directly.
     */
    private ResponseListener<List<Questions>> onCourseResponseListener = new ResponseListener<List<Questions>>() {
        @Override
        public void onSuccess(int totalCount, List<Questions> info) {
            // Example: with testCount 1 the dialog offers 3 - 1 = 2 chances.
            if (info != null && info.size() > 0) {
                new MessageBox.Builder(CertificateDetailActivity.this)
                        .setMessage("您还有" + (3 - testCount) + "次测评机会,确定要进行测评吗？")
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.sure,  new MessageBoxInterface.OnClickListener() {
                            @Override
                            public void onClick(MessageBoxInterface dialog) {
                                startEvaluateActivity();
                            }
                        })
                        .create().show();
            } else {
                //直接跳转到应试题界面
                startEvaluateActivity();
            }
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };
    /**
     * Course-page callback shared by every loadData call; it shows a loading dialog around the
     * request and replaces or extends mCourses depending on isClear.
     */
    private ResponseListener<List<Course>> onResponseListener = new ResponseListener<List<Course>>() {
        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onFinished() {
            // Runs after success or failure alike, so the dialog is closed, the load-more footer
            // released and isClear reset in both cases.
            super.onFinished();
            dismissDialog();
            onCompleteLoadMore();
            isClear = false;

        }

        @Override
        public void onSuccess(int totalCount, List<Course> info) {
            // Saved so onPullUpToRefresh can compare it with psize * page on the next pull.
            mTotalSize = totalCount;
            if (isClear) {
                mCourses.clear();
            }
            if (info != null && info.size() > 0) {
                mCourses.addAll(info);
            }
            // The adapter receives the same list instance each time, followed by a full redraw.
            mHomeTestCourseAdapter.setItems(mCourses);
            mHomeTestCourseAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {
            // Rollback applies only to appending loads past the first page, so a clearing load
            // keeps its page and the value never drops below 1.
            if (!isClear && page > 1) {
                page -= 1;
            }
            showToast(message);
        }
    };

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_certificate_detail;
    }

    @Override
    public void initView() {
        initImmersionBar();
        // Pull-to-refresh is off and both header and footer are placeholders, so the layout only
        // serves load-more and its drag offsets, which drive the parallax image.
        refreshLayout.setEnableRefresh(false);//禁用刷新
        refreshLayout.setRefreshHeader(new FalsifyHeader(this));//虚假的Header
        refreshLayout.setRefreshFooter(new FalsifyFooter(this));//虚假的Footer
        // Besides wiring listeners, this sends the first detail request.
        listener();
        // The check keeps the activity from being registered with the bus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 设置导航栏
     */
    public void initImmersionBar() {
        // Builds a transparent, full-screen bar configuration, then applies it to the toolbar with
        // titleBar in a second init.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar()  //透明状态栏
                .transparentBar()             //透明导航栏
                .flymeOSStatusBarFontColor(R.color.black)
                .hideBar(BarHide.FLAG_HIDE_BAR)  //隐藏导航栏
                .fitsSystemWindows(true)
                .supportActionBar(true)
                .removeSupportAllView()
                .reset()
                .keyboardEnable(false)
                .setOnKeyboardListener(new OnKeyboardListener() {    //软键盘监听回调
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                    }
                })
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)  //单独指定软键盘模式
                .init();
        mImmersionBar.titleBar(toolbar).init();
    }

    /**
     * Reads the launch extras, sends the detail request, then builds the list with its inflated
     * header and attaches the click, drag, collapse and load-more listeners.
     */
    public void listener() {
        homeLogic = new HomeLogic(this);
        mCourseLogic = new CourseLogic(this);

        mCourses = new ArrayList<>();
        // A "youxue" bean takes precedence; otherwise trainId and signUpStatus come from plain
        // extras defaulting to 0 and 1.
        youxueBean = (YouXueBeanBean) getIntent().getSerializableExtra("youxue");
        if (youxueBean != null) {
            trainId = youxueBean.getId();
            signUpStatus = youxueBean.getSignUpStatus();
        } else {
            trainId = getIntent().getIntExtra("trainId", 0);
            signUpStatus = getIntent().getIntExtra("signUpStatus", 1);
        }
        // Sent before the adapter exists; its callback only touches views, not the adapter.
        loadingDetailData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvVertical.setLayoutManager(linearLayoutManager);
        mHomeTestCourseAdapter = new HomeTestCourseAdapter(signUpStatus, this);
        View headView = LayoutInflater.from(this).inflate(R.layout.item_certificate_details_header, mRvVertical, false);
        // Binds this activity's ViewInject fields against the inflated header, so fields whose
        // views live in the header layout get set.
        ViewUtils.inject(this, headView);
        mHomeTestCourseAdapter.setHeaderView(headView);
        mRvVertical.setAdapter(mHomeTestCourseAdapter);
        mHomeTestCourseAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View v, Object item, int position) {
                if (mCourses != null && mCourses.size() > 0) {
                    // Adapter position 0 is the header, so position p maps to mCourses index p -
                    // 1; the first course sits at position 1.
                    Course course = mCourses.get(position - 1);
                    //判断是否是微课
                    if (course.getIsWike() == 0) {
                        // Only courses with isWike 0 open the course detail; clicks on other items
                        // are ignored.
                        Intent intent = new Intent(CertificateDetailActivity.this, CourseDetailActivity.class);
                        intent.putExtra("course_name", course.getcTitle());
                        intent.putExtra("course_id", course.getcId());
                        startActivity(intent);
                    }
                }

            }
        });
        //刷新监听
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                // Halving makes the banner move at half the drag distance; a 200 px drag shifts it
                // 100 px.
                mOffset = offset / 2;
                iv_parallax.setTranslationY(mOffset);
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                super.onFooterMoving(footer, isDragging, percent, offset, footerHeight, maxDragHeight);
                mOffset = offset / 2;
                iv_parallax.setTranslationY(mOffset);
            }
        });
        //滑动监听
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Moves the banner with the bar offset, which is negative while collapsing.
                iv_parallax.setTranslationY(verticalOffset);

                // Exact equality fires only when the bar is fully collapsed, scrolled by 210 dp
                // minus the toolbar height; at density 3 with a 168 px toolbar that is 630 - 168 =
                // 462 px. Every other offset takes the else branch and restores the expanded look.
                if (Math.abs(verticalOffset) ==
                        com.mivefen.student.utils.DensityUtil.dip2px(CertificateDetailActivity.this, 210.0F) - toolbar.getHeight()) {
                    // Dark status-bar font is switched on once per collapse and only where the
                    // device supports it; clearing iswhite stops repeated init calls.
                    if (iswhite && ImmersionBar.isSupportStatusBarDarkFont()) {
                        mImmersionBar.statusBarDarkFont(true).init();
                        isblack = true;
                        iswhite = false;
                    }
                    view_line.setVisibility(View.VISIBLE);
                    iv_parallax.setVisibility(View.INVISIBLE);
                    tv_title.setVisibility(View.VISIBLE);
                    collapsing_toolbar.setContentScrimResource(R.color.white);
                    iv_back.setImageResource(R.mipmap.icon_back_black);
                    iv_share.setImageResource(R.mipmap.bottom_share_balck);
                } else {
                    // Light font is restored only if it had been switched to dark, so devices
                    // without dark-font support never call init here.
                    if (isblack) {
                        mImmersionBar.statusBarDarkFont(false).init();
                        isblack = false;
                        iswhite = true;
                    }
                    view_line.setVisibility(View.INVISIBLE);
                    iv_parallax.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.INVISIBLE);
                    collapsing_toolbar.setContentScrimResource(R.color.transparent);
                    iv_back.setImageResource(R.mipmap.icon_back_white);
                    iv_share.setImageResource(R.mipmap.icon_share_white);
                }
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                onPullUpToRefresh();
            }
        });

    }

    //获取数据
    public void loadingDetailData() {
        // The response lands in onDetailResponseListener; this runs again after each evaluation
        // event.
        homeLogic.getTrainAuthentyQua(trainId, onDetailResponseListener);
    }


    /**
     * 上拉加载更多
     */
    public void onPullUpToRefresh() {
        Log.e("devtag", "mTotalSize : " + mTotalSize);
        // No more pages once the rows already requested cover the total; with 25 courses and psize
        // 10, page 2 gives 25 <= 20 false so page 3 loads, then page 3 gives 25 <= 30 true and the
        // footer closes with a no-more-data toast.
        if (mTotalSize <= psize * page) {
            onCompleteLoadMore();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }
        // Marks this as an appending load so the callback keeps the existing rows.
        isClear = false;
        // The page is advanced before the request and rolled back in onFailed if the request
        // fails.
        page++;
        loadData();
    }

    /**
     * 完成加载更多处理
     */
    public void onCompleteLoadMore() {
        // Called from onFinished and from the no-more-data path, so the footer leaves its loading
        // state after each pull.
        refreshLayout.finishLoadMore();
    }

    /**
     * Handles back, share and the four certificate actions; the certificate, results and test
     * actions do nothing until authentyInfo has loaded, while the information dialog does not
     * depend on it.
     */
    @OnClick({R.id.rl_back, R.id.iv_share, R.id.ll_certificate,
            R.id.ll_information, R.id.ll_results, R.id.ll_test})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_share:
                // Share data comes from the bean when present, else from the loaded detail; with
                // neither, the tap does nothing.
                if (youxueBean != null) {
                    ShareCourseDialog shareCourseDialog = new ShareCourseDialog(this);
                    shareCourseDialog.share(youxueBean.getId(), youxueBean.getTrainName(), youxueBean.getFaceImage(),youxueBean.getShareDoc(), 13,youxueBean.getIsRetail(),youxueBean.getRetailRate(),(int) youxueBean.getSpecialPrice(),youxueBean.getFaceImage());
                    shareCourseDialog.show();
                } else {
                    if (authentyInfo != null) {
                        ShareCourseDialog shareCourseDialog = new ShareCourseDialog(this);
                        shareCourseDialog.share(trainId, authentyInfo.getTrainName(), authentyInfo.getFaceImage(),authentyInfo.getShareDoc(), 13,authentyInfo.getIsRetail(),authentyInfo.getRetailRate(), authentyInfo.getPrice(),authentyInfo.getFaceImage());
                        shareCourseDialog.show();
                    }
                }
                break;
            case R.id.ll_certificate://申请颁证
                // Status handling here: 0 blocks with an incomplete-information toast, 4 opens the
                // certificate URL in the web view, 2 reports the certificate is being made, 1 asks
                // to take or continue the exam depending on testCount, 3 reports a failed exam;
                // other values do nothing.
                if (authentyInfo != null) {
                    if (authentyInfo.getAuthentyStatus() == 0) {
                        showToast("资料未通过, 请完善资料");
                        // return leaves onClick entirely, not only the switch.
                        return;
                    }
                    if (authentyInfo.getAuthentyStatus() == 4) {
                        // A stored user record is needed to build the "trainId/userId" extra;
                        // without one the click is ignored.
                        UserInfo userinfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                        if (userinfo != null) {
                            Intent intent = new Intent(CertificateDetailActivity.this, WebViewActivity.class);
                            intent.putExtra("isBoss", 8);//证书表现
                            intent.putExtra("isActive", false);
                            intent.putExtra("url", authentyInfo.getCert());
                            intent.putExtra("shareDoc", authentyInfo.getShareDoc());
                            intent.putExtra("trainName", authentyInfo.getTrainName());
                            intent.putExtra("img", authentyInfo.getFaceImage());
                            // Example: column 12 and user 34 give "12/34".
                            intent.putExtra("trainId", trainId + "/" + userinfo.getId());
                            startActivity(intent);
                        }

                    } else if (authentyInfo.getAuthentyStatus() == 2) {
                        showToast("证书正在抓紧赶制中, 请耐心等待。");
                    } else if (authentyInfo.getAuthentyStatus() == 1) {
                        if (testCount == 0) {
                            showToast("审核通过, 请先考试");
                        } else {
                            showToast("审核通过, 请继续考试");
                        }
                    } else if (authentyInfo.getAuthentyStatus() == 3) {
                        showToast("考试未通过, 请继续考试");
                    }
                }
                break;
            case R.id.ll_information://完善资料
                // Not guarded by authentyInfo, so this dialog opens even before the detail loads.
                new CommonDialogUtils().showSavePicDialog(this, 3, new CommonDialogUtils.OnDialogItemClickListener() {
                    @Override
                    public void onItemClickPositon(int position) {
                    }
                });
                break;
            case R.id.ll_results://查看成绩
                if (authentyInfo != null) {
                    if (authentyInfo.getAuthentyStatus() == 0) {
                        showToast("资料未通过, 请修改资料");
                        return;
                    }
                    // Results need 1 to 3 attempts. For status 1 or 3 the score level must be "优"
                    // to count as good, otherwise a continue-exam toast replaces the dialog.
                    // Status 2 or 4 counts as good, and any other status shows the dialog in mode
                    // 0.
                    if (testCount > 0 && testCount <= 3) {
                        boolean isGoOd = false;
                        if (authentyInfo.getAuthentyStatus() == 3 ||
                                authentyInfo.getAuthentyStatus() == 1) {

                            if (authentyInfo.getScoreLevel().equals("优")) {
                                isGoOd = true;
                            } else {
                                if (authentyInfo.getAuthentyStatus() == 3) {
                                    showToast("考试未通过, 请继续考试");
                                } else {
                                    showToast("审核通过, 请继续考试");
                                }
                                return;
                            }
                        } else if (authentyInfo.getAuthentyStatus() == 2 ||
                                authentyInfo.getAuthentyStatus() == 4) {
                            isGoOd = true;
                        }
                        new CommonDialogUtils().showCertificateTestResultDialog(this, isGoOd ? 1 : 0, new CommonDialogUtils.OnDialogItemClickListener() {
                            @Override
                            public void onItemClickPositon(int position) {
                            }
                        });
                    } else {
                        // With no attempts in range, only status 1 gets feedback.
                        if (authentyInfo.getAuthentyStatus() == 1) {
                            showToast("审核通过, 请先考试");
                        }
                    }
                }
                break;
            case R.id.ll_test: //参与测评
                // Status 0 and 2 stop with a toast; otherwise a new attempt is allowed while
                // testCount is below 3.
                if (authentyInfo != null) {
                    if (authentyInfo.getAuthentyStatus() == 0) {
                        showToast("资料未通过, 请修改资料");
                        return;
                    }
                    if (authentyInfo.getAuthentyStatus() == 2) {
                        showToast("恭喜你考试已通过");
                        return;
                    }
                    if (testCount < 3) {
                        // Taps are filtered by NoDoubleClickUtils with a 1000 ms interval before
                        // the question request is sent.
                        if (NoDoubleClickUtils.isIntervalPassed(1000)) {
                            mCourseLogic.getquestions(authentyInfo.getCourseId(), onCourseResponseListener);
                        }
                    } else {
                        showToast(getString(R.string.tip_course_details_testCount));
                    }
                }

                break;
        }
    }

    /******************* 测评完成后的回调 ********************/
    public void onEventMainThread(EvaluateEvent event) {
        // The event's count is mapped back with 3 - x, the same mapping startEvaluateActivity uses
        // when passing testCount out; an event count of 1 makes testCount 2, so the next
        // confirmation offers one chance.
        if (event != null) {
            Log.e("devtag", "更新测评状态" + event.getTestCount());
            //更新测评
            testCount = 3 - event.getTestCount();
            // Set before reloading so the detail callback only refreshes authentyInfo and does not
            // restart the timer or redraw the header.
            isExam = true;
            //重载数据
            loadingDetailData();
        }
    }

    /**
     * Reached only from the questions callback, after the test button has checked authentyInfo; it
     * passes the remaining attempts as "testCount", e.g. 3 - 1 = 2.
     */
    private void startEvaluateActivity() {
        startActivity(new Intent(CertificateDetailActivity.this, EvaluateActivity.class)
                .putExtra("cId", authentyInfo.getCourseId())
                .putExtra("trainId", trainId)
                .putExtra("courseName", authentyInfo.getTrainName())
                .putExtra("testCount", 3 - testCount)
                .putExtra("isCertificate", true)
                .putExtra("course_image", authentyInfo.getFaceImage()));
    }
    //获取该专栏下的课程

    @Override
    public void loadData() {
        // Requests the current page of this column's courses; the callback appends or replaces
        // according to isClear.
        super.loadData();
        homeLogic.getTrainCourses(page, psize, trainId, onResponseListener);
    }

    @Override
    protected boolean isEnbleStatus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops evaluation events from reaching a destroyed activity, and cancelling
        // the timer stops further onTick writes to tv_time.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (timer != null) {
            timer.cancel();
        }
    }

}
