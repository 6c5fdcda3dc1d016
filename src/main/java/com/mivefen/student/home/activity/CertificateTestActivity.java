/*
 * Shows a certificate training detail screen with a collapsing header image, a price label, two
 * tabbed pages, share and sign-up buttons, and a callback that routes a purchase by linked
 * account. The course arrives either as a serialized "youxue" extra, which is used directly, or as
 * a "trainId" extra, which is fetched through HomeLogic. Both paths size the header, set the price
 * and call initData to build the tabs. Load-more on the refresh layout is forwarded to the second
 * tab's fragment. An EventBus registration made in initView lets a CertificateEvent close the
 * screen, and onDestroy removes it.
 */
package com.mivefen.student.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.fragment.TestCourseFragment;
import com.mivefen.student.home.fragment.TestTimeFragment;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.CertificateEvent;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.pay.activity.TravelBuyActivity;
import com.mivefen.student.personal.activity.BindStudentActivity;
import com.mivefen.student.personal.logic.SettingLogic;
import com.mivefen.student.personal.model.RelationAccount;
import com.mivefen.student.personal.params.YouXueBeanBean;
import com.mivefen.student.utils.PhoneNumberAuthUtils;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.utils.barlibrary.BarHide;
import com.mivefen.student.utils.barlibrary.ImmersionBar;
import com.mivefen.student.utils.barlibrary.OnKeyboardListener;
import com.mivefen.student.widget.share.ShareCourseDialog;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class CertificateTestActivity extends BaseActivity {
    /**
     * Used only to fetch the train detail when no bean was passed in the intent.
     */
    public HomeLogic mHomeLogic;
    private SettingLogic logic;
    private ImmersionBar mImmersionBar;
    /**
     * These track which status bar font is applied, so ImmersionBar is re-initialised only when
     * the header crosses between collapsed and expanded, not on every offset change.
     */
    boolean isblack = false, iswhite = true;
    /**
     * Comes from the bean's id, or from the "trainId" extra, which defaults to 0 when absent.
     */
    private int trainId;
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;//返回
    @ViewInject(R.id.tab_layout)
    TabLayout tabLayout;
    @ViewInject(R.id.appBar_layout)
    private AppBarLayout appBarLayout;//Appbar
    @ViewInject(R.id.collapsing_toolbar)
    private CollapsingToolbarLayout collapsing_toolbar;
    @ViewInject(R.id.iv_parallax)
    private ImageView iv_parallax;
    @ViewInject(R.id.tv_title)
    private TextView tv_title; //标题
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;//工具栏
    @ViewInject(R.id.view_pager)
    ViewPager viewPager;
    @ViewInject(R.id.view_line)
    private View view_line;
    private FragmentStatePagerAdapter fragmentAdapter;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout refreshLayout;
    /**
     * Created inside listener(), which initView calls before saveMdZpBrower, because
     * saveMdZpBrower dereferences it.
     */
    private HomeLogic homeLogic;
    //浮动效果 距离
    private int mOffset = 0;
    @ViewInject(R.id.iv_share)
    ImageView iv_share; //分享
    /**
     * Parallel to fragmentList: title i belongs to fragment i. The adapter's count comes from this
     * list, so both lists must grow together.
     */
    private ArrayList<String> tabList = new ArrayList<>();
    /**
     * Index 1 must hold the TestCourseFragment, because the load-more handler looks there.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Scratch holder, reassigned for whichever tab view is being styled.
     */
    ViewHolder holder = null;
    /**
     * Filled by the relation-account callback from an entry with loginType 4. It is never cleared,
     * so a value found once persists.
     */
    private String account;// 账号
    @ViewInject(R.id.tv_price)
    TextView tv_price; //价格
    /**
     * Stays null until the extra or the fetch supplies it. Share and sign-up do nothing while it
     * is null.
     */
    private YouXueBeanBean youxueBean;

    public int getTrainId() {
        return trainId;
    }

    public void setTrainId(int trainId) {
        this.trainId = trainId;
    }


    public YouXueBeanBean getYouxueBean() {
        return youxueBean;
    }

    public void setYouxueBean(YouXueBeanBean youxueBean) {
        this.youxueBean = youxueBean;
    }

    /**
     * 初始化状态栏
     */
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar()  //透明状态栏，不写默认透明色
                .transparentBar()             //透明状态栏和导航栏，不写默认状态栏为透明色，导航栏为黑色（设置此方法，fullScreen()方法自动为true）
                .flymeOSStatusBarFontColor(R.color.black)
                .hideBar(BarHide.FLAG_HIDE_BAR)  //隐藏状态栏或者导航栏或者全部（Bar.STATUS_BAR,Bar.NAVIGATION_BAR,Bar.STATUS_NAVIGATION_BAR,Bar.ALL）
                .fitsSystemWindows(true)
                .supportActionBar(true)
                .removeSupportAllView()
                .reset()
                .keyboardEnable(false)//解决软键盘与底部输入框冲突问题，默认为false，还有一个重载方法，可以指定软键盘mode
                .setOnKeyboardListener(new OnKeyboardListener() {    //软键盘监听回调
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                    }
                })
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();  //必须调用方可应用以上所配置的参数
        // A second init applies the toolbar as the title bar on top of the configuration above.
        mImmersionBar.titleBar(toolbar)
                .init();
    }

    @Override
    public void initView() {
        initImmersionBar(); //初始化状态栏
        // Pull-down refresh is off, but load-more stays enabled and drives paging of the course
        // list tab.
        refreshLayout.setEnableRefresh(false); //是否启用下拉刷新功能
        refreshLayout.setRefreshHeader(new FalsifyHeader(this)); //设置下拉刷新Header
        refreshLayout.setRefreshFooter(new FalsifyFooter(this)); //设置上拉加载更多Footer
        // Must run before saveMdZpBrower at the end of this method, since it creates homeLogic.
        listener();
        mHomeLogic = new HomeLogic(this);
        logic = new SettingLogic(this);
        // The check avoids a double registration if initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        youxueBean = (YouXueBeanBean) getIntent().getSerializableExtra("youxue");
        if (youxueBean != null) {
            trainId = youxueBean.getId();
            //高度为屏幕宽度的 9/16
            int imageHeight = (int) (DensityUtil.getScreenWidth() * 9 / 16f);
            // The height is 9/16 of the screen width, for example a width of 1080 gives 1080*9/16f
            // = 607.5, which the cast truncates to 607.
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
            iv_parallax.setLayoutParams(imageParams);
            GlideUtils.loadImg(this, iv_parallax, youxueBean.getFaceImage(), 0, 0);
            // A special price of 0 shows the free label; any other value is formatted by
            // StringUtils behind a yuan sign.
            if (youxueBean.getSpecialPrice() == 0) {
                tv_price.setText("免费");
            } else {
                tv_price.setText("￥" + StringUtils.getPriceStr(youxueBean.getSpecialPrice()));
            }
            initData();
        } else {
            trainId = getIntent().getIntExtra("trainId", 0);
            // The header and tabs stay empty until the asynchronous result reaches
            // mResponseListener.
            loadTrainData();
        }
        // Runs in both branches, even while the fetch is pending, because trainId is already set
        // by then.
        saveMdZpBrower(trainId + ""); //浏览埋点
    }

    private void loadTrainData() {
        mHomeLogic.getTrainDetail(trainId, mResponseListener);
    }

    private ResponseListener<YouXueBeanBean> mResponseListener = new ResponseListener<YouXueBeanBean>() {

        //当接口调用成功
        @SuppressLint("WrongConstant")
        @Override
        public void onSuccess(int tag, YouXueBeanBean courseTrainResponse) {
            // A null response leaves the screen without tabs or price. This repeats the same
            // header and price setup as initView, then builds the tabs.
            if (courseTrainResponse != null) {
                youxueBean = courseTrainResponse;
                //高度为屏幕宽度的 9/16
                int imageHeight = (int) (DensityUtil.getScreenWidth() * 9 / 16f);
                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
                iv_parallax.setLayoutParams(imageParams);
                GlideUtils.loadImg(CertificateTestActivity.this, iv_parallax, youxueBean.getFaceImage(), 0, 0);
                if (youxueBean.getSpecialPrice() == 0) {
                    tv_price.setText("免费");
                } else {
                    tv_price.setText("￥" + StringUtils.getPriceStr(youxueBean.getSpecialPrice()));
                }
                //调用数据
                initData();
            }
        }

        //当接口调用失败
        @Override
        public void onFailed(String errorMsg) {
            // A failure only shows a toast, and the tabs are not built.
            showToast(errorMsg);
        }
    };

    //关联账号：有手机号账号则去购买，否则先绑定手机
    private ResponseListener<String> getRelationAccountResponseListener = new ResponseListener<String>() {
        @Override
        public void onSuccess(int requestCode, String result) {
            // The result is a JSON array of linked accounts.
            List<RelationAccount> list = new Gson().fromJson(result, new TypeToken<List<RelationAccount>>() {
            }.getType());
            // The loop does not break, so if several entries have loginType 4, the last one wins.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getLoginType() == 4) {
                    account = list.get(i).getAccount();
                }
            }
            // With no such account (null or empty), the user is sent to bind a phone first, taking
            // the bean along. Otherwise the user goes straight to the buy screen.
            if (TextUtils.isEmpty(account)) {
                Intent intent = new Intent(CertificateTestActivity.this, BindStudentActivity.class);
                intent.putExtra("title", "绑定手机");
                intent.putExtra("youxue", youxueBean);
                startActivity(intent);
            } else {
                Intent intent = new Intent(CertificateTestActivity.this, TravelBuyActivity.class);
                intent.putExtra("youxue", youxueBean);
                startActivity(intent);
            }
        }

        @Override
        public void onFailed(String errorMsg) {
            showToast(errorMsg);
        }
    };


    public void listener() {
        homeLogic = new HomeLogic(this);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                // The header image moves half the drag distance for a parallax effect; for
                // example, an offset of 200 shifts it down by 100 px.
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

        //设置AppBarLayout 状态变化事件
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // The header counts as fully collapsed only when |verticalOffset| equals the app bar
            // height minus the toolbar height. For example, with 600 and 150 that is exactly -450;
            // every other offset takes the expanded branch.
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //verticalOffset 是垂直的偏移量,因为设置了最小高度为toolbar的高度,所以verticalOffset的最小值就是toolbar的高度
                if (Math.abs(verticalOffset) == appBarLayout.getMeasuredHeight() - toolbar.getHeight()) {
                    //完全折叠时的Toolbar
                    if (iswhite && ImmersionBar.isSupportStatusBarDarkFont()) {
                        // Dark font is applied only where supported. If it is not supported,
                        // isblack stays false, so the expanded branch never resets the font.
                        mImmersionBar.statusBarDarkFont(true).init();
                        iswhite = false;
                        isblack = true;
                    }
                    // Collapsed state: a white scrim, the title and divider shown, the image
                    // hidden, and dark icons on the light bar.
                    view_line.setVisibility(View.VISIBLE);
                    iv_parallax.setVisibility(View.INVISIBLE);
                    tv_title.setVisibility(View.VISIBLE);
                    collapsing_toolbar.setContentScrimResource(R.color.white);
                    iv_back.setImageResource(R.mipmap.icon_back_black);
                    iv_share.setImageResource(R.mipmap.bottom_share_balck);
                } else {
                    // The font is reverted only if it was switched to dark, which keeps
                    // re-initialisation to one call per transition.
                    if (isblack) {
                        mImmersionBar.statusBarDarkFont(false).init();
                        isblack = false;
                        iswhite = true;
                    }
                    // Expanded state: a transparent scrim over the visible image, the title and
                    // divider hidden, and white icons.
                    view_line.setVisibility(View.INVISIBLE);
                    iv_parallax.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.INVISIBLE);
                    collapsing_toolbar.setContentScrimResource(R.color.transparent);
                    iv_back.setImageResource(R.mipmap.icon_back_white);
                    iv_share.setImageResource(R.mipmap.icon_share_white);
                }
            }
        });

        //加载更多数据
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The request is forwarded only while the second page is showing and its fragment
                // is a TestCourseFragment attached to the activity.
                if (viewPager.getCurrentItem() == 1 && fragmentList.get(1) instanceof TestCourseFragment && fragmentList.get(1).isAdded()) {
                    ((TestCourseFragment) fragmentList.get(1)).onPullUpToRefresh();
                }
            }
        });

    }

    /**
     * 完成加载更多
     */
    public void onCompleteLoadMore() {
        // Public hook that ends the refresh layout's load-more animation.
        refreshLayout.finishLoadMore();
    }


    @OnClick(R.id.iv_share)
    public void onShareClick(View view) {
        if (youxueBean == null)
            return;
        ShareCourseDialog share = new ShareCourseDialog(this);
        // The special price is passed cast to int, and the face image is passed both as the cover
        // and as the final argument.
        share.share(youxueBean.getId(), youxueBean.getTrainName(), youxueBean.getFaceImage(), youxueBean.getShareDoc(),
                13, youxueBean.getIsRetail(), youxueBean.getRetailRate(), (int) youxueBean.getSpecialPrice(), youxueBean.getFaceImage());
        share.show();
    }

    @OnClick(R.id.iv_back)
    public void backClick(View view) {
        finish();
    }


    //报名
    @OnClick(R.id.tv_sign_up)
    public void signUpClick(View view) {
        // With no stored user, the login flow starts. Otherwise the sign-up screen opens, but only
        // once the bean has loaded.
        if (DBFactory.getInstance().getUserInfoDb().findUserInfo() == null) {
            new PhoneNumberAuthUtils(this).startLoginActivity();
        } else {
            if (youxueBean != null) {
                Intent intent = new Intent(this, TravelSignUPActivity.class);
                intent.putExtra("youxue", youxueBean);
                startActivity(intent);
            }
        }

    }

    @Override
    public void loadData() {
        super.loadData();
    }

    /**
     * Each call appends two titles and two fresh fragments. The adapter is created and bound to
     * the tabs only on the first call; later calls just notify it.
     */
    public void initData() {
        //标题
        tabList.add("证书介绍");
        tabList.add("认证课程清单");

        //两个fragment
        fragmentList.add(new TestTimeFragment());
        fragmentList.add(new TestCourseFragment());

        if (fragmentAdapter == null) {
            //viewPager 的适配器绑定
            fragmentAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
            // setupWithViewPager creates the tabs from the adapter's page titles, so the tabs
            // exist only after this binding. The styling loop below depends on that.
            viewPager.setAdapter(fragmentAdapter);
            // 离屏加载 2个
            viewPager.setOffscreenPageLimit(2);
            //tabLayout 与viewPager 绑定
            tabLayout.setupWithViewPager(viewPager);
        } else {
            //数据刷新
            fragmentAdapter.notifyDataSetChanged();
        }

        // 循环遍历创建tab选项卡布局
        for (int i = 0; i < tabList.size(); i++) {
            // The tab at index i corresponds to tabList index i, so tabs missing from the layout
            // are skipped.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                //自定义选项卡布局
                tab.setCustomView(R.layout.layout_home_tab_text);
                holder = new ViewHolder(tab.getCustomView());
                //显示tab 布局的内容
                holder.mTabItemName.setText(tabList.get(i));
                holder.mTabItemName.setTextSize(15);
                //第一个选中
                if (i == 0) {
                    // The selection listener is added after this loop, so the initially selected
                    // first tab is styled by hand here.
                    holder.mTabItemName.setSelected(true);
                    holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                    holder.mTabItemName.setTypeface((Typeface.defaultFromStyle(Typeface.BOLD)));
                    holder.mTabItemIndicator.setVisibility(View.VISIBLE);
                }
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A fresh holder looks up the views inside this tab's custom view. The selected
                // style is the main colour in bold with the indicator visible, and the pager is
                // then moved to match the tab.
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextSize(15);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(CertificateTestActivity.this, R.color.main_color));
                holder.mTabItemName.setTypeface((Typeface.defaultFromStyle(Typeface.BOLD)));
                holder.mTabItemIndicator.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselected tabs return to gray normal text with the indicator hidden, keeping
                // the same size so the tab width does not jump.
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(false);
                holder.mTabItemName.setTextSize(15);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(CertificateTestActivity.this, R.color.text_color_gray));
                holder.mTabItemName.setTypeface((Typeface.defaultFromStyle(Typeface.NORMAL)));
                holder.mTabItemIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Looks up the title text and the indicator from a tab's custom layout_home_tab_text view.
     */
    class ViewHolder {
        TextView mTabItemName;  //tab 标题
        View mTabItemIndicator; //指向器

        ViewHolder(View rootView) {
            this.mTabItemName = (TextView) rootView.findViewById(R.id.tab_item_textview);
            this.mTabItemIndicator = rootView.findViewById(R.id.tab_item_indicator);
        }
    }

    //  viewPager 适配器
    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count follows tabList, so fragmentList must have at least as many entries.
            return tabList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, so the fragment the pager shows is the same object that
            // the load-more handler checks.
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position);
        }
    }

    //事件接收
    public void onEventMainThread(CertificateEvent event) {
        // Any non-null CertificateEvent closes this screen.
        if (event != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * 浏览埋点
     *
     * @param resId 培训id
     */
    public void saveMdZpBrower(String resId) {
        // Browsing is recorded only when a user is stored locally, and the response is ignored
        // through a bare listener.
        if (DBFactory.getInstance().getUserInfoDb().findUserInfo() != null) {
            homeLogic.saveMdZpBrower(resId, "1", new ResponseListener<Object>());
        }
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_certificate_test;
    }

    @Override
    protected boolean isEnbleStatus() {
        return false;
    }

}
