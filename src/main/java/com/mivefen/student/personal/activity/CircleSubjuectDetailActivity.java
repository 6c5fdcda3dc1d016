/*
 * Shows the detail page of a topic circle. It reads the intent extras, fetches the detail either
 * by keyword or by topic id, and fills a collapsing header with the title, deadline, participant
 * count, intro and cover. The cover is also drawn blurred behind the header. Below the header, two
 * tabs of SubjectListFragment sit in a ViewPager. Load-more, refresh, keyword and video events are
 * posted on EventBus with the current pager index. As the app bar collapses or expands, the status
 * bar font, icons and title change with it. The class also implements the PolyvPlayerManager
 * callbacks that move the video into a full-screen container on rotation and back again. initView
 * wires everything before loadData starts the requests.
 */
package com.mivefen.student.personal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.personal.fragment.SubjectListFragment;
import com.mivefen.student.personal.model.SubjectEvent;
import com.mivefen.student.personal.model.SubjectKeyEvent;
import com.mivefen.student.talent.activity.GraphicActivity;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.HongbaoInfo;
import com.mivefen.student.talent.model.SubjectDetailBean;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.utils.barlibrary.BarHide;
import com.mivefen.student.utils.barlibrary.ImmersionBar;
import com.mivefen.student.utils.barlibrary.OnKeyboardListener;
import com.mivefen.student.video.model.SmallVideoEvent;
import com.mivefen.student.video.model.VideoListEvent;
import com.mivefen.student.widget.ExpandableTextView;
import com.mivefen.student.widget.crop.util.Log;
import com.mivefen.student.widget.polyv.PolyvPlayerManager;
import com.mivefen.student.widget.share.OperateSubjectShare;
import com.mivefen.student.widget.share.ShareRedEnvelopesPopupwindow;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;

import jp.wasabeef.blurry.Blurry;

/**
 * 主题圈详情页
 */
public class CircleSubjuectDetailActivity extends BaseActivity implements PolyvPlayerManager.OnActivityItemChangeClickListener {


    /**
     * These two flags are always flipped together and record which status bar font is in effect.
     * The offset listener re-inits ImmersionBar only when the state actually changes, not on every
     * scroll callback.
     */
    boolean isblack = false;//是否是黑色的状态栏
    boolean iswhite = true;//是否是白色的状态栏

    /**
     * Host for the full-screen video container, which is added in onPortraitToLandscape and
     * removed again when returning to portrait.
     */
    @ViewInject(R.id.root_view)
    private FrameLayout root_view;
    @ViewInject(R.id.tv_content)
    private ExpandableTextView tv_content;
    /**
     * Network helpers built in initView. Every request and response listener below depends on
     * them, so loadData must run after initView.
     */
    private TalentLogic mTalentLogic;
    private PayLogic mPayLogic;
    @ViewInject(R.id.coordinator)
    private CoordinatorLayout coordinator;
    private ShareRedEnvelopesPopupwindow mShareRedEnvelopesPopupwindow;
    @ViewInject(R.id.collapsing_toolbar)
    private CollapsingToolbarLayout collapsing_toolbar;
    @ViewInject(R.id.rl_top)
    private RelativeLayout rl_top;
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.iv_share)
    ImageView iv_share;
    @ViewInject(R.id.view_line)
    private View view_line;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_title_detail)
    private TextView tv_title_detail;
    @ViewInject(R.id.appBar_layout)
    private AppBarLayout appBarLayout;
    @ViewInject(R.id.appBar_layout)
    private AppBarLayout appBar_layout;
    @ViewInject(R.id.iv_parallax)
    private ImageView iv_parallax;
    @ViewInject(R.id.iv_main_image)
    ImageView iv_main_image;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.tab_layout)
    TabLayout tabLayout;
    @ViewInject(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Tab titles. Its size is the adapter's page count, so both titles are added in initTab before
     * the adapter is created.
     */
    private ArrayList<String> tabList = new ArrayList<>();

    /**
     * Scratch holder that each tab callback rebuilds from that tab's custom view, so it only ever
     * refers to the last tab touched.
     */
    ViewHolder holder = null;

    /**
     * Binds the label and indicator inside the layout_home_tab_text custom tab view.
     */
    class ViewHolder {
        TextView mTabItemName;
        View mTabItemIndicator;

        ViewHolder(View tabItem) {
            mTabItemName = (TextView) tabItem.findViewById(R.id.tab_item_textview);
            mTabItemIndicator = tabItem.findViewById(R.id.tab_item_indicator);
        }
    }

    private int isFollow = 0;
    /**
     * Half of the latest refresh header or footer drag offset, written by the multi-purpose
     * listener.
     */
    private int mOffset = 0;
    private ImmersionBar mImmersionBar;
    /**
     * Measured width of the intro view. It stays zero until the first posted layout pass reads it
     * in setDate, and it is cached from then on.
     */
    private int etvWidth;

    public boolean needRefreshMainDate = false;
    /**
     * tId is used only when isPushSubject is true. On that path keyword is filled in later from
     * the loaded title; otherwise keyword comes straight from the intent.
     */
    public String tId;
    public String keyword;
    private SubjectDetailBean subjectDetailBean;
    public boolean isPushSubject; //主题圈推送过来的

    /**
     * Makes the status and navigation bars transparent and hidden, fits system windows and resizes
     * for the keyboard. The second init adds status bar padding to the toolbar. mImmersionBar is
     * kept so the app bar listener can re-init it with a different font color.
     */
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.
                transparentStatusBar().
                transparentBar().
                flymeOSStatusBarFontColor(R.color.black).
                hideBar(BarHide.FLAG_HIDE_BAR).
                fitsSystemWindows(true).
                supportActionBar(true).
                removeSupportAllView().
                reset().
                keyboardEnable(false).
                setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {

                    }
                })
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        // Must run after view injection, because it reads the toolbar field.
        mImmersionBar.titleBar(toolbar).init();
    }


    /**
     * Reads the extras and creates the logic helpers. It hides every header field until data
     * arrives and sets up the bars, refresh layout, tabs and listeners, in that order.
     * initImmersionBar comes before listener so mImmersionBar is non-null by the time any offset
     * callback fires.
     */
    @Override
    public void initView() {
        isPushSubject = getIntent().getBooleanExtra("isPushSubject", false);
        tId = getIntent().getStringExtra("topic_id");
        keyword = getIntent().getStringExtra("keyword");

        mTalentLogic = new TalentLogic(this);
        mPayLogic = new PayLogic(this);
        // On the push path the title is unknown until setDate receives the loaded bean.
        if (!isPushSubject) {
            tv_title_detail.setText("#" + keyword + "#");
            tv_title.setText(keyword);
        }
        tv_time.setVisibility(View.GONE);
        tv_join_num.setVisibility(View.GONE);
        tv_content.setVisibility(View.GONE);
        iv_main_image.setVisibility(View.GONE);
        iv_parallax.setVisibility(View.GONE);
        // An opaque top bar is used while there is no cover image behind it.
        rl_top.setBackgroundColor(getResources().getColor(R.color.tab_normal_color));

        initImmersionBar();
        initRefresh();
        initTab();
        listener();
    }

    @ViewInject(R.id.icon_huati_hongbao)
    ImageView ivHongbao;// 抢红包图标
    @ViewInject(R.id.tv_join_num)
    TextView tv_join_num;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.iv_canyu)
    ImageView iv_canyu;

    /**
     * Asks the server whether a red packet can be grabbed. onHongbaoResponseListener shows or
     * hides the icon based on the answer.
     */
    private void initIfGetHongbao() {
        mTalentLogic.getDynamicRedPacketCondition(onHongbaoResponseListener);
    }


    /**
     * The red packet check and the detail request are independent and both start here.
     */
    @Override
    public void loadData() {
        super.loadData();
        //获取话题详情
        initIfGetHongbao();
        loadSubjectDetail();
    }

    /**
     * Picks the endpoint by entry path. Both calls share onThemeDetailResponseListener, so setDate
     * handles either result the same way.
     */
    private void loadSubjectDetail() {
        if (!isPushSubject) {
            mTalentLogic.getSearchThemeDetail(keyword, onThemeDetailResponseListener);
        } else {
            mTalentLogic.getThemeDetail(tId, onThemeDetailResponseListener);
        }
    }

    /**
     * 设置主题详情数据
     */
    private void setDate(final SubjectDetailBean subjectDetailBean) {
        // Stored for the share click and for the local participant count update in
        // onActivityResult.
        this.subjectDetailBean = subjectDetailBean;
        // On the push path the loaded title becomes the keyword, so the participate button can
        // pass it on. SubjectKeyEvent broadcasts the keyword to subscribers.
        if (isPushSubject && subjectDetailBean != null) {
            keyword = subjectDetailBean.getTitle();
            tv_title_detail.setText("#" + subjectDetailBean.getTitle() + "#");
            tv_title.setText(subjectDetailBean.getTitle());
            EventBus.getDefault().post(new SubjectKeyEvent(keyword));
        }

        // With no bean the header goes back to its empty state, and share is hidden so
        // onShareClick never sees a missing bean.
        if (subjectDetailBean == null) {
            tv_time.setVisibility(View.GONE);
            tv_join_num.setVisibility(View.GONE);
            tv_content.setVisibility(View.GONE);
            iv_main_image.setVisibility(View.GONE);
            iv_parallax.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);

            rl_top.setBackgroundColor(getResources().getColor(R.color.tab_normal_color));
            return;
        }
        iv_share.setVisibility(View.VISIBLE);
        // A transparent top bar lets the cover and blurred backdrop show through.
        rl_top.setBackgroundColor(getResources().getColor(R.color.transparent));

        //设置截至时间
        if (subjectDetailBean.getByTime() > 0 && subjectDetailBean.getType() == 1) {
            // A deadline appears only for type 1 with a positive byTime, formatted as month and
            // day followed by a suffix. In every other case the view stays visible with empty
            // text.
            tv_time.setText(DateUtil.formatDateToString(subjectDetailBean.getByTime(), "MM月dd日") + "截止");
            tv_time.setVisibility(View.VISIBLE);
        } else {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText("");
        }
        //设置参与的人数
        if (subjectDetailBean.getPartake() > 0) {
            tv_join_num.setVisibility(View.VISIBLE);
        } else {
            tv_join_num.setVisibility(View.VISIBLE);
            tv_join_num.setText("");
        }
        tv_join_num.setText(subjectDetailBean.getPartake() + "人参加");

        //设置话题简介
        tv_content.setVisibility(View.VISIBLE);
        // The requested layout lets the posted runnable read a measured width. Calling getWidth
        // directly here could return zero before the view is laid out.
        tv_content.requestLayout();
        if (!StringUtils.isBlank(subjectDetailBean.getRemark())) {
            if (etvWidth == 0) {
                tv_content.post(new Runnable() {
                    @Override
                    public void run() {
                        // 获取简介TextView的宽度
                        etvWidth = tv_content.getWidth();
                        // The expandable view needs the trimmed remark together with the width in
                        // pixels to compute its collapsed lines.
                        tv_content.updateForRecyclerView(subjectDetailBean.getRemark().trim(), etvWidth, 0);
                    }
                });
            }

        } else {
            tv_content.setVisibility(View.GONE);
            tv_content.setText("");
        }
        //设置话题头像
        if (StringUtils.isBlank(subjectDetailBean.getCover())) {
            iv_main_image.setVisibility(View.GONE);
            iv_parallax.setVisibility(View.GONE);

            rl_top.setBackgroundColor(getResources().getColor(R.color.tab_normal_color));

        } else {
            iv_parallax.setVisibility(View.VISIBLE);
            iv_main_image.setVisibility(View.VISIBLE);
            // The rounded thumbnail uses corner value 5, with the default icon as both placeholder
            // and error image.
            GlideUtils.loadRoundImg(SoftApplication.newInstance(),
                    iv_main_image, subjectDetailBean.getCover(),
                    R.mipmap.icon_default, R.mipmap.icon_default, 5);
            // The decoded cover arrives in a SimpleTarget. It is converted to a bitmap and blurred
            // into iv_parallax, using radius 23 with the source downsampled by a factor of 10. The
            // blur is posted onto the UI thread.
            Glide.with(this).load(subjectDetailBean.getCover()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Blurry.with(CircleSubjuectDetailActivity.this).radius(23).sampling(10).from(drawableToBitmap(resource)).into(iv_parallax);
                        }
                    });
                }
            });

            Glide.with(this)
                    .asBitmap()
                    .load(subjectDetailBean.getCover());
        }
    }

    /**
     * Draws a drawable onto a new bitmap of its intrinsic size. Opaque drawables use RGB_565,
     * which has no alpha and half the bytes per pixel; others use ARGB_8888. createBitmap needs
     * both intrinsic sizes to be positive. setBounds makes the draw fill the whole bitmap, for
     * example a 200x100 drawable is drawn into a 200x100 bitmap.
     */
    public static final Bitmap drawableToBitmap(Drawable drawable) {

        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        // 取 drawable 的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * 初始化刷新控件相关属性
     */
    private void initRefresh() {
        // Pull-to-refresh is turned off, but the footer keeps load-more working.
        refreshLayout.setEnableRefresh(false);
        // 设置下拉刷新样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setAccentColor(getResources().getColor(R.color.white)));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
    }

    @ViewInject(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;


    /**
     * Wires the refresh drag offsets, the collapsed or expanded header appearance, and the
     * load-more and refresh events.
     */
    public void listener() {
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                // Integer halving, so an offset of 121 stores 60.
                mOffset = offset / 2;
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                super.onFooterMoving(footer, isDragging, percent, offset, footerHeight, extendHeight);
                mOffset = offset / 2;
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int height = appBar_layout.getLayoutParams().height;
                Log.e("height==" + appBarLayout.getTop());
                // The bar counts as fully collapsed only when the offset exactly equals its height
                // minus the toolbar height. For example, a 600 px bar with a 150 px toolbar is
                // collapsed at verticalOffset -450.
                if (Math.abs(verticalOffset) == appBarLayout.getMeasuredHeight() - toolbar.getHeight()) {
                    if (iswhite) {
                        // On devices without dark status bar font support the flags stay
                        // unchanged, so this check runs again on every collapsed callback.
                        if (ImmersionBar.isSupportStatusBarDarkFont()) {
                            mImmersionBar.statusBarDarkFont(true).init();
                            isblack = true;
                            iswhite = false;
                        }
                    }
                    // Collapsed look: divider and title shown, blur hidden, white scrim and dark
                    // icons.
                    view_line.setVisibility(View.VISIBLE);
                    iv_parallax.setVisibility(View.INVISIBLE);
                    tv_title.setVisibility(View.VISIBLE);

                    collapsing_toolbar.setContentScrimResource(R.color.white);
                    iv_back.setImageResource(R.mipmap.icon_back_black);
                    iv_share.setImageResource(R.mipmap.bottom_share_balck);
                } else {
                    // Expanded look: the dark font is undone only if it was applied, then the
                    // transparent scrim and white icons return.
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
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The second argument tells the two actions apart: 2 for load more here, 1 for
                // refresh below. The first argument carries the current pager index.
                EventBus.getDefault().post(new SubjectEvent(viewPager.getCurrentItem(), 2));
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                EventBus.getDefault().post(new SubjectEvent(viewPager.getCurrentItem(), 1));
            }
        });


    }

    /**
     * Measures the view with an exact zero size in the other dimension and an unspecified size in
     * the one asked for, then returns that measured size. A null view gives 0.
     */
    public static int getViewHeight(View view, boolean isHeight) {
        if (view == null) {
            return 0;
        }
        // 获取View的宽高.也可用于获取高度宽度
        int h;
        if (isHeight) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), 0);
            h = view.getMeasuredHeight();
        } else {
            view.measure(0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
            h = view.getMeasuredWidth();
        }
        return h;
    }


    /**
     * Ends both the load-more and the refresh state, so it can be called whichever one is active.
     */
    public void onCompleteLoadMore() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }


    /**
     * Result code 100 is the only one handled, and the request code is not checked. The join count
     * is bumped by one locally instead of refetching: getPartake() + 1 is added as ints before
     * string concatenation, so 7 becomes "8人参加". The subject list refresh event carries -1 instead
     * of a pager index. A positive price then starts the packet claim.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            if (subjectDetailBean != null)
                tv_join_num.setText(subjectDetailBean.getPartake() + 1 + "人参加");
            EventBus.getDefault().post(new SubjectEvent(-1, 1));
            if (ivHongbao.getVisibility() == View.VISIBLE)
                initIfGetHongbao();
            price = data.getIntExtra("price", 0);
            if (price > 0) {
                int dynamicId = data.getIntExtra("dynamicId", 0);
                mPayLogic.receiveDynamicHongbao(dynamicId, price, dynamicHongbaoOnResponseListener);
            }
        }
    }

    /**
     * A code of 1 shows the red packet icon and any other code hides it. A failure leaves the icon
     * as it was.
     */
    private ResponseListener<HongbaoInfo> onHongbaoResponseListener = new ResponseListener<HongbaoInfo>() {
        @Override
        public void onSuccess(int code, HongbaoInfo hongbaoInfo) {
            if (hongbaoInfo.getCode() == 1) {
                ivHongbao.setVisibility(View.VISIBLE);
            } else {
                ivHongbao.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailed(String error) {
        }
    };

    /**
     * Gates the loading dialog shown when the detail request starts.
     */
    public boolean isShowProgress = true;

    //主题圈详情
    private ResponseListener<SubjectDetailBean> onThemeDetailResponseListener = new ResponseListener<SubjectDetailBean>() {
        // onFinished dismisses the dialog whether or not it was shown. onFailed does nothing, so a
        // failed load leaves the header in the hidden state set by initView.
        @Override
        public void onStart() {
            super.onStart();
            if (isShowProgress) {
                showLoadingDialog();
            }
        }

        @Override
        public void onFinished() {
            super.onFinished();
            dismissDialog();
        }

        @Override
        public void onSuccess(int code, SubjectDetailBean subjectDetailBean) {
            // A null bean takes the empty-header branch of setDate.
            setDate(subjectDetailBean);

        }

        @Override
        public void onFailed(String error) {
        }
    };

    /**
     * Does nothing until a detail has loaded.
     */
    @OnClick(R.id.iv_share)
    public void onShareClick(View view) {
        if (subjectDetailBean != null) {
            new OperateSubjectShare(CircleSubjuectDetailActivity.this).shareCourse(subjectDetailBean);
        }
    }


    /**
     * Back from the toolbar follows the same steps as the back key in portrait.
     */
    @OnClick(R.id.iv_back)
    public void backClick(View view) {
        refreshMainDate();
        finish();
    }

    /**
     * Opens GraphicActivity in participate mode (flag 1) with the current keyword, using request
     * code 10. The result comes back through onActivityResult.
     */
    @OnClick(R.id.iv_canyu)
    public void canyuClick(View view) {
        Intent graphic = new Intent(this, GraphicActivity.class);
        graphic.putExtra("flag", 1);// 参与
        graphic.putExtra("keyword", keyword);
        startActivityForResult(graphic, 10);
    }

    /**
     * Amount read from the participation result. It must be set before the claim request, because
     * the claim response's popup displays it.
     */
    private int price;

    private FragmentStatePagerAdapter fragmentAdapter;

    /**
     * setupWithViewPager rebuilds the tabs from the adapter's page titles, so the custom views are
     * attached only after it runs. Otherwise they would be replaced. A second call would append
     * both titles again.
     */
    private void initTab() {

        tabList.add("最新");
        tabList.add("最热");
        if (fragmentAdapter == null) {
            fragmentAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(fragmentAdapter);
            viewPager.setOffscreenPageLimit(2);
            tabLayout.setupWithViewPager(viewPager);
        } else {
            fragmentAdapter.notifyDataSetChanged();
        }
        for (int i = 0; i < tabList.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.layout_home_tab_text);
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setText(tabList.get(i));
                // The first tab is styled as selected by hand, because the selection listener is
                // registered after the initial selection has already happened.
                if (i == 0) {
                    holder.mTabItemName.setSelected(true);
                    holder.mTabItemName.setTextSize(18);
                    holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                    holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    holder.mTabItemIndicator.setVisibility(View.VISIBLE);
                }
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Restyles the newly selected tab, moves the pager to it and posts VideoListEvent.
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextSize(18);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(CircleSubjuectDetailActivity.this, R.color.main_color));
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.mTabItemIndicator.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(tab.getPosition());
                EventBus.getDefault().post(new VideoListEvent());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(false);
                // Both states use size 18, so only color, weight and indicator mark the selection.
                holder.mTabItemName.setTextSize(18);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(CircleSubjuectDetailActivity.this, R.color.text_color_gray));
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.mTabItemIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Builds one SubjectListFragment per tab title and passes the page index to each.
     */
    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return SubjectListFragment.newInstance(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            //获取当前的视图是position位置的
            SubjectListFragment fragment = (SubjectListFragment) super.instantiateItem(container, position);
            // FragmentStatePagerAdapter may return a restored fragment without calling getItem, so
            // the position is pushed into it again here.
            fragment.updateArguments(position);
            //返回该对象
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page rather than
            // keep the existing ones.
            return POSITION_NONE;
        }
    }


    /**
     * After a successful claim, shows the red packet popup with the stored price, centered over
     * the root view.
     */
    private ResponseListener<Object> dynamicHongbaoOnResponseListener = new ResponseListener<Object>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onSuccess(int responseCode, Object result) {
            mShareRedEnvelopesPopupwindow = new ShareRedEnvelopesPopupwindow(CircleSubjuectDetailActivity.this, price);
            mShareRedEnvelopesPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            mShareRedEnvelopesPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The popup is centered on the root view, and the window is dimmed behind it.
            mShareRedEnvelopesPopupwindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
            //popupWindow在弹窗的时候背景半透明
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        @Override
        public void onFinished() {
        }
    };

    /**
     * Both views are inflated once on the first landscape switch and reused on every later
     * rotation.
     */
    private FrameLayout mFullContainer;
    private View videoContainer;

    /**
     * Reverses onPortraitToLandscape: it drops full screen, returns to portrait and detaches the
     * container. SmallVideoEvent hands the playback position back to its subscriber.
     */
    @Override
    public void onLandscapeToPortrait(int current) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        PolyvPlayerManager.get().getMediaController().hide();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        root_view.removeView(videoContainer);
        PolyvPlayerManager.get().getIjkVideoView().setVideoLayout(0);
        EventBus.getDefault().post(new SmallVideoEvent(current));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键时的动作
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()
                == KeyEvent.ACTION_DOWN) {
            // The constant is reached through the Configuration instance but is the static
            // ORIENTATION_LANDSCAPE value.
            int screenOrientation = getResources().getConfiguration().orientation;
            int orientation = getResources().getConfiguration().ORIENTATION_LANDSCAPE;
            if (screenOrientation == orientation) {
                // In landscape, back leaves full screen like onLandscapeToPortrait, but posts a
                // fixed value instead of a playback position.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                PolyvPlayerManager.get().getMediaController().hide();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                root_view.removeView(videoContainer);
                PolyvPlayerManager.get().getIjkVideoView().setVideoLayout(0);
                EventBus.getDefault().post(new SmallVideoEvent(4));
            } else {
                refreshMainDate();
                finish();
            }
            // Consuming the key stops the base class from also finishing the activity.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Records whether the video was playing before the move to full screen.
     */
    boolean isplay = true;

    /**
     * Enters full screen: hides the controller and forces landscape. It reuses or inflates the
     * container, attaches it to root_view and replays the video into it from position current.
     */
    @Override
    public void onPortraitToLandscape(int current) {
        //全屏显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //隐藏底部布局和播放速度菜单
        PolyvPlayerManager.get().getMediaController().hide();
        //切换视频的大小
        PolyvPlayerManager.get().getIjkVideoView().setVideoLayout(0);
        //设置横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (videoContainer == null) {
            videoContainer = LayoutInflater.from(CircleSubjuectDetailActivity.this).inflate(
                    R.layout.layout_video_full_container, root_view, false);
        }
        if (mFullContainer == null) {
            mFullContainer = (FrameLayout) videoContainer.findViewById(R.id.videoView_container);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mFullContainer.setLayoutParams(params);

        // addView(View, int) takes the int as a child index. MATCH_PARENT is -1, which appends the
        // container on top of the other children with the layout params set at inflation.
        root_view.addView(videoContainer, ViewGroup.LayoutParams.MATCH_PARENT);
        PolyvPlayerManager.get().play(mFullContainer, null, this, current);
        // A paused video is started muted and then paused again 500 ms later, so it ends up paused
        // as it was before the switch.
        if (PolyvPlayerManager.get().getIjkVideoView().isPauseState()) {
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The media controller is hidden on every configuration change, including the rotations
        // requested above.
        PolyvPlayerManager.get().getMediaController().hide();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses whenever the activity leaves the foreground.
        PolyvPlayerManager.get().pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only stops playback when the video view exists.
        if (PolyvPlayerManager.get().getIjkVideoView() != null) {
            PolyvPlayerManager.get().stopVideo();
        }
    }

    @Override
    protected boolean isEnbleStatus() {
        return false;
    }


    /**
     * Called just before finish() from both the toolbar back button and the back key in portrait.
     */
    public void refreshMainDate() {
        boolean needRefreshMainDate = this.needRefreshMainDate;
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_subject_detail_info;
    }
}
