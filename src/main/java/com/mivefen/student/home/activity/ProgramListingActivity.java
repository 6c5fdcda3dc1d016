/*
 * Shows a product list, fetched by the designId extra, under a collapsing header that holds a
 * cover image and the user's avatar and name, and lets the user share the list. initView sets up
 * the status bar, reads the id, builds the HomeLogic, adapter and listeners, then loads the
 * profile. loadData later fetches the list into mQingDanDeitalBean, which the share clicks check.
 * Scrolling the app bar switches between an expanded look (image, white icons, light status bar
 * text) and a collapsed look (white scrim, title, dark icons). When the list has no goods to
 * share, the user can close the page and return result 111 with the designId.
 */
package com.mivefen.student.home.activity;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.header.FalsifyHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.adapter.ProgramGoodListAdapter;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.JdProfile;
import com.mivefen.student.home.model.QingDanDeitalBean;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.talent.view.CircularImageView;
import com.mivefen.student.utils.DensityUtil;
import com.mivefen.student.utils.barlibrary.BarHide;
import com.mivefen.student.utils.barlibrary.ImmersionBar;
import com.mivefen.student.utils.barlibrary.OnKeyboardListener;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;
import com.mivefen.student.widget.share.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class ProgramListingActivity extends BaseActivity {


    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.collapsing_toolbar)
    private CollapsingToolbarLayout collapsing_toolbar;
    @ViewInject(R.id.iv_parallax)
    private ImageView iv_parallax;
    @ViewInject(R.id.rv_vertical)
    RecyclerView mRvVertical;
    @ViewInject(R.id.appBar_layout)
    private AppBarLayout appBarLayout;
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.view_line)
    private View view_line;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout refreshLayout;

    @ViewInject(R.id.ll_program)
    LinearLayout ll_program;

    @ViewInject(R.id.iv_header)
    CircularImageView iv_header;

    @ViewInject(R.id.username)
    TextView username;

    @ViewInject(R.id.iv_share)
    ImageView iv_share;

    @ViewInject(R.id.tv_program)
    TextView tv_program;

    private ImmersionBar mImmersionBar;
    private HomeLogic homeLogic;
    /**
     * isblack and iswhite always hold opposite values. They record which status bar font is
     * currently applied, so init is called only when the look changes, not on every offset
     * callback.
     */
    boolean isblack = false;//控制状态栏图标的颜色
    boolean iswhite = true;
    /**
     * Holds half of the latest header or footer drag offset, as applied to the cover image.
     */
    private int mOffset = 0;
    private int mTotalSize;
    private List<String> mList = new ArrayList<>();
    private ProgramGoodListAdapter mProgramGoodListAdapter;
    private int page = 1;
    private int psize = 10;
    private boolean isClear = true;
    private QingDanDeitalBean mQingDanDeitalBean;
    /**
     * The list id from the launching intent; it is -1 when the extra is absent.
     */
    private int designId;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_program_listing;
    }

    @Override
    public void initView() {
        initImmersionBar();
        initDate();
        initListener();
        getInfo();
    }

    @Override
    protected boolean isEnbleStatus() {
        return false;
    }

    public void initImmersionBar() {
        // The first init applies the transparent bars, hidden system bars, fitsSystemWindows and
        // the adjust-resize keyboard mode. The second init then registers the toolbar as the title
        // bar.
        mImmersionBar = ImmersionBar
                .with(this);
        //状态栏透明和黑色字体
        mImmersionBar.transparentStatusBar()
                .transparentBar()
                .flymeOSStatusBarFontColor(R.color.black)
                .hideBar(BarHide.FLAG_HIDE_BAR)    //隐藏系统栏
                .fitsSystemWindows(true)    //解决状态栏和布局重叠问题
                .supportActionBar(true) //支持ActionBar使用
                .removeSupportAllView() //移除全部视图支持
                .reset()
                .keyboardEnable(false)  //解决软键盘与底部输入框冲突问题
                .setOnKeyboardListener(new OnKeyboardListener() {    //软键盘监听回调
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {

                    }
                })
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)  //单独指定软键盘模式
        .init();
        //通过Toolbar的xml布局文件设置颜色
        mImmersionBar.titleBar(toolbar).init();

    }

    private void initDate() {
        designId = getIntent().getIntExtra("designId", -1);
        // Refresh and load-more are both switched off, so the header and footer serve only to
        // drive the moving callbacks below.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new FalsifyHeader(this));
        refreshLayout.setRefreshFooter(new FalsifyFooter(this));
    }


    public void initListener() {
        homeLogic = new HomeLogic(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvVertical.setLayoutManager(linearLayoutManager);
        mProgramGoodListAdapter = new ProgramGoodListAdapter(this);
        mRvVertical.setAdapter(mProgramGoodListAdapter);

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                // The image moves half the drag distance, for a parallax lag. With integer
                // division, a 101 px pull shifts it 50 px.
                mOffset = offset / 2;
                iv_parallax.setTranslationY(mOffset);
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                super.onFooterMoving(footer, isDragging, percent, offset, footerHeight, extendHeight);
                mOffset = offset / 2;
                iv_parallax.setTranslationY(mOffset);
            }
        });

        /**
         * 根据折叠状态切换标题栏样式
         */
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and grows more negative as the bar
                // collapses, so the image scrolls up with it.
                iv_parallax.setTranslationY(verticalOffset);


                // The collapsed look is chosen only when the scroll equals exactly 290 dp
                // converted to pixels minus the toolbar height. For example, with 870 px and a 168
                // px toolbar, only an offset of -702 counts; any other offset takes the expanded
                // branch.
                if (Math.abs(verticalOffset) == DensityUtil.dip2px(ProgramListingActivity.this, 290) - toolbar.getHeight()) {
                    // Dark status bar text is applied only where the device supports it. Otherwise
                    // both flags keep their values and the icons still switch to the dark
                    // versions.
                    if (iswhite && ImmersionBar.isSupportStatusBarDarkFont()) {
                        mImmersionBar.statusBarDarkFont(true).init();
                        isblack = true;
                        iswhite = false;
                    }
                    view_line.setVisibility(View.VISIBLE);
                    iv_parallax.setVisibility(View.INVISIBLE);
                    tv_title.setVisibility(View.VISIBLE);
                    ll_program.setVisibility(View.INVISIBLE);

                    collapsing_toolbar.setContentScrimResource(R.color.white);
                    iv_back.setImageResource(R.mipmap.icon_back_black);
                    iv_share.setImageResource(R.mipmap.bottom_share_balck);


                } else {
                    // Light text is restored only if dark text was applied earlier, which avoids a
                    // re-init on every expanded offset.
                    if (isblack) {
                        mImmersionBar.statusBarDarkFont(false).init();
                        isblack = false;
                        iswhite = true;
                    }
                    view_line.setVisibility(View.INVISIBLE);
                    iv_parallax.setVisibility(View.VISIBLE);
                    ll_program.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.INVISIBLE);
                    collapsing_toolbar.setContentScrimResource(R.color.transparent);
                    iv_back.setImageResource(R.mipmap.icon_back_white);
                    iv_share.setImageResource(R.mipmap.icon_share_white);
                }

            }
        });


    }

    @OnClick({R.id.iv_header, R.id.iv_share, R.id.rl_back, R.id.tv_delivery})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header:
                // Opens registration with fromType 1. If that page returns result 111,
                // onActivityResult reloads the avatar and name.
                startActivityForResult(new Intent(this, RegisterMakeMoneyActivity.class).putExtra("fromType", 1), 100);
                break;
            case R.id.iv_share:
            // The share icon and the delivery button run the same check and share flow.
            case R.id.tv_delivery:
                if (mQingDanDeitalBean == null) {
                    return;
                }
                // Counts goods across all child spaces and skips spaces whose goods list is null.
                // For example, spaces holding 2, null and 3 goods give 5.
                int coun = 0;
                for (int i = 0; i < mQingDanDeitalBean.getChildSpace().size(); i++) {
                    if (mQingDanDeitalBean.getChildSpace().get(i).getGoods() != null) {
                        coun += mQingDanDeitalBean.getChildSpace().get(i).getGoods().size();
                    }
                }
                // With no goods the list is not shared; a dialog offers to go back instead.
                if (coun == 0) {
                    showMessageBox();
                } else {
                    ShareDialog dialog = new ShareDialog(this);
                    // Passes the list id, name, cover and share text; the trailing 15 is passed as
                    // given.
                    dialog.share(mQingDanDeitalBean.getId(), mQingDanDeitalBean.getConceptualName(), mQingDanDeitalBean.getFaceUrl(), mQingDanDeitalBean.getShareDoc(), 15);
                    dialog.show();
                }
                break;
            case R.id.rl_back:
                finish();
                break;


        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The switch uses resultCode rather than requestCode, so any activity started from here
        // that returns 111 triggers the reload.
        switch (resultCode) {
            case 111:
                getInfo();//获取用户头像


        }
    }

    /**
     * Cancel only closes the dialog. Confirm returns result 111 and the designId to the caller and
     * finishes this page.
     */
    private void showMessageBox() {

        MessageBox.Builder builder = new MessageBox.Builder(this);
        builder.setMessage("没有分享商品，不能获取佣金，去选择分享的商品？");
        // 否定按钮
        builder.setNegativeButton(getString(R.string.cancel), new MessageBoxInterface.OnClickListener() {

            @Override
            public void onClick(MessageBoxInterface mbi) {
                mbi.dismiss();
            }

        });

        // 肯定按钮
        builder.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {

            @Override
            public void onClick(MessageBoxInterface mbi) {
                setResult(111, new Intent().putExtra("designId", designId));
                finish();

            }
        });

        builder.create().show();


    }


    @Override
    public void loadData() {
        super.loadData();
        loadDesignBy();

    }

    private void loadDesignBy() {
        // A null result leaves the page empty and mQingDanDeitalBean null, and with it null the
        // share and delivery clicks do nothing.
        homeLogic.getDesignBy(designId, new ResponseListener<QingDanDeitalBean>() {
            @Override
            public void onSuccess(int code, QingDanDeitalBean result) {
                super.onSuccess(code, result);
                if (result != null) {
                    mQingDanDeitalBean = result;
                    setDate(result);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    private void setDate(QingDanDeitalBean result) {
        // Both placeholder arguments are 0, so no placeholder image is passed for the cover.
        GlideUtils.loadImg(this, iv_parallax, result.getFaceUrl(), 0, 0);
        tv_program.setText(result.getConceptualName());
        // The name goes to both the header text and the collapsed title, so it shows in either
        // look.
        tv_title.setText(result.getConceptualName());
        // The adapter gets the child spaces and then a full data-set refresh.
        mProgramGoodListAdapter.setItems(result.getChildSpace());
        mProgramGoodListAdapter.notifyDataSetChanged();

    }

    /**
     * Needs a locally stored user. The avatar is loaded from it at once, and the display name
     * comes from a profile request made with its id.
     */
    public void getInfo() {
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        GlideUtils.loadImg(this, iv_header, userInfo.getFace(), R.mipmap.icon_user_header, R.mipmap.icon_user_header);
        homeLogic.getProfile(userInfo.getId(), new ResponseListener<JdProfile>() {
            @Override
            public void onSuccess(int code, JdProfile jdProfile) {
                super.onSuccess(code, jdProfile);
                // A null profile leaves the name view as it was.
                if (jdProfile != null) {
                    username.setText(jdProfile.getUserName());

                }
            }
        });
    }


}
