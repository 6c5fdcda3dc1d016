/*
 * Builds the user's "my" page. It reads the locally stored user record and then either fetches the
 * server profile and a wish item for a signed-in user or shows zeroed placeholders; the VIP
 * description and a contact phone are fetched in both cases. Profile results go through
 * onResponseListener, which fills the views, copies selected fields back into the stored record
 * and only then fills the wish card, because the wish card reads points from that record. EventBus
 * events re-run initData or the profile fetch, and most clicks pass checkLogin before opening a
 * screen. A separate avatar chain runs from permissions to camera or gallery, then a thumbnail, a
 * square crop and an upload.
 */
package com.mivefen.student.home.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.config.Config;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.activity.DownloadActivity;
import com.mivefen.student.home.activity.JifenGoodDetialActivity;
import com.mivefen.student.home.activity.MainActivity;
import com.mivefen.student.home.activity.SignActivity;
import com.mivefen.student.home.activity.VipCenterActivity;
import com.mivefen.student.home.model.InterestEvent;
import com.mivefen.student.home.model.LogoutEvent;
import com.mivefen.student.home.model.PhoneDetail;
import com.mivefen.student.home.model.ReadEvent;
import com.mivefen.student.home.model.VipBuyEvent;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.live.model.LoginEvent;
import com.mivefen.student.live.model.UpdateUserInfoEvent;
import com.mivefen.student.login.activity.WebViewActivity;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.pay.activity.MyBalanceActivity;
import com.mivefen.student.pay.activity.PayAmountActivity;
import com.mivefen.student.personal.activity.AboutAppActivity;
import com.mivefen.student.personal.activity.AddWeChatActivity;
import com.mivefen.student.personal.activity.BeTeacherActivity;
import com.mivefen.student.personal.activity.BindStudentActivity;
import com.mivefen.student.personal.activity.BuyRecordActivity;
import com.mivefen.student.personal.activity.CorrelationPhoneActivity;
import com.mivefen.student.personal.activity.DistributionActivity;
import com.mivefen.student.personal.activity.InterestManageActivity;
import com.mivefen.student.personal.activity.MyCollectActivity;
import com.mivefen.student.personal.activity.MyCouponsActivity;
import com.mivefen.student.personal.activity.MyNotesActivity;
import com.mivefen.student.personal.activity.MyOrderActivity;
import com.mivefen.student.personal.activity.MySubscribeActivity;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.personal.activity.SettingActivity;
import com.mivefen.student.personal.activity.StudyHistoryActivity;
import com.mivefen.student.personal.activity.TaskActivity;
import com.mivefen.student.personal.activity.TeacherBalanceActivity;
import com.mivefen.student.personal.activity.UserInfoActivity;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.GetCouponsEvent;
import com.mivefen.student.personal.model.GiftEvent;
import com.mivefen.student.personal.model.NewGiftInfo;
import com.mivefen.student.personal.model.Profile;
import com.mivefen.student.personal.model.VipEnquity;
import com.mivefen.student.personal.model.WishInfo;
import com.mivefen.student.personal.popupwindow.NewHandGiftPopupwindow;
import com.mivefen.student.talent.activity.TalentMessageActivity;
import com.mivefen.student.utils.AppUtils;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.utils.PhoneNumberAuthUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.utils.VerifyUtils;
import com.mivefen.student.widget.MyProgressBarView;
import com.mivefen.student.widget.SelectDialog;
import com.mivefen.student.widget.crop.Crop;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * Description : 主页我的界面
 */
public class MyNewFragment extends BaseFragment {

    /**
     * Shows the avatar from the profile, a default icon when there is no face URL, and the
     * uploaded picture once mHandler reloads it; tapping it opens the user-info screen.
     */
    @ViewInject(R.id.simple)
    private SimpleDraweeView simpleDraweeView;

    @ViewInject(R.id.tv_teacher)
    private TextView mTvTeacher;

    @ViewInject(R.id.tv_org)
    private TextView mTvOrg;

    @ViewInject(R.id.tv_org1)
    private TextView mTvOrg1;

    /**
     * Unread-message badge, which is a TextView despite its name; the profile listener shows the
     * count capped at 99, or hides the badge when the count is zero or less.
     */
    @ViewInject(R.id.iv_read_mark)
    private TextView mMIvReadMark;

    @ViewInject(R.id.tv_money)
    private TextView mTvMoney;

    @ViewInject(R.id.ll_info)
    private LinearLayout mLlInfo;

    @ViewInject(R.id.tv_login)
    private TextView mTvLogin;

    /**
     * Pull-to-refresh container. Load-more is disabled in initListener, and the spinner is stopped
     * by the profile listener's onFinished and by a successful wish load.
     */
    @ViewInject(R.id.pull_refresh)
    private SmartRefreshLayout pullRefresh;

    /**
     * Besides holding content, this layout is the anchor for the centred new-user gift popup.
     */
    @ViewInject(R.id.scrollView)
    private LinearLayout scrollView;

    @ViewInject(R.id.iv_wish)
    private ImageView iv_wish;


    @ViewInject(R.id.iv_vip)
    private ImageView iv_vip;

    @ViewInject(R.id.tv_wish_name)
    private TextView tv_wish_name;
    @ViewInject(R.id.tv_all_jifen)
    private TextView tv_all_jifen;
    /**
     * Takes a 0 to 100 value that setWishDate computes from the user's points against the wish
     * item's cost.
     */
    @ViewInject(R.id.my_progress)
    private MyProgressBarView my_progress;
    @ViewInject(R.id.tv_myjifen)
    private TextView tv_myjifen;

    @ViewInject(R.id.tv_haicha_jifen)
    private TextView tv_haicha_jifen;

    @ViewInject(R.id.tv_be_teacher)
    private TextView tv_be_teacher;

    /**
     * Its label is also read back by onClick to choose between the task list and the goods detail,
     * so the two texts set in setWishDate act as state.
     */
    @ViewInject(R.id.tv_zhuanjifen)
    private TextView tv_zhuanjifen;

    /**
     * Stays true until the first profile or gift-list request finishes. Only then can onStart show
     * the loading dialog, so later refreshes run without one.
     */
    private boolean isFirst = true;
    /**
     * onActivityResult uses these two codes to tell the camera result from the gallery result; the
     * permission codes below are matched only in doNext.
     */
    private static final int REQUEST_CODE_TACK_PICTURE = 1000;
    private static final int REQUEST_CODE_BROWSE_PHOTO = 1001;
    private static final int WRITE_EXTERNAL_REQUEST_CODE = 1;// sd卡权限请求值
    private static final int REQUEST_CODE_OPEN_CAMERA = 2; // 相机权限请求值
    private static final int READ_EXTERNAL_REQUEST_CODE = 3; // sd卡权限请求值
    /**
     * initFragmentView casts the host to MainActivity, and both listeners read its isBeForeground
     * flag before showing the loading dialog.
     */
    private MainActivity mActivity;

    private UserInfoLogic mUserInfoLogic;
    /**
     * The stored user record, reloaded from the database in several places; the avatar click
     * treats null here as signed out without re-reading.
     */
    private UserInfo mUserInfo;
    /**
     * The last profile from the server. It is null until the first success, and it is passed as an
     * intent extra by several click cases even when still null.
     */
    private Profile mProfile;
    /**
     * Set to "<user id>.jpg" on profile success. It names the raw photo, the thumbnail and the
     * crop output, so the avatar chain depends on a profile having loaded first.
     */
    private String mPicktureName;
    /**
     * photoUri is where the camera writes the full photo; outUri is the crop destination, which is
     * later uploaded.
     */
    private Uri photoUri, outUri;
    /**
     * The cached wish item. When it is set, a profile success redraws it without a new request and
     * pull-to-refresh skips the wish fetch.
     */
    private WishInfo wishInfo;
    /**
     * Key prefix; showBindleDialog appends the user id and stores "<id>#<millis>" under it.
     */
    public String BINDEPHONE_TIME = "bindePhone_time";//绑定手机号弹窗时间

    @ViewInject(R.id.tv_wait_prize)
    private TextView tv_wait_prize;

    @ViewInject(R.id.tv_coupon)
    private TextView tv_coupon;

    @ViewInject(R.id.tv_credit)
    private TextView tv_credit;

    @ViewInject(R.id.tv_point_detail)
    private TextView tv_point_detail;

    @ViewInject(R.id.ll_vip)
    private LinearLayout ll_vip;

    @ViewInject(R.id.tv_open_vip)
    private TextView tv_open_vip;

    @ViewInject(R.id.tv_sign_in)
    private TextView tv_sign_in;

    /**
     * Entry for the new-user gift. It is hidden when the profile says the package was received
     * (value 1) or as soon as a GiftEvent arrives.
     */
    @ViewInject(R.id.gift_layout)
    private RelativeLayout gift_layout;

    @ViewInject(R.id.tv_vip_date)
    private TextView tv_vip_date;

    @ViewInject(R.id.tv_vip_desc)
    private TextView tv_vip_desc;

    /**
     * Drives the profile request. It fills the header, the VIP card, the badge and the counters,
     * writes fields back to the stored record, then refreshes the wish card and may show the
     * bind-phone prompt.
     */
    private ResponseListener<Profile> onResponseListener = new ResponseListener<Profile>() {
        @Override
        public void onStart() {
            super.onStart();
            // The dialog appears only on the first request and only while the host activity is in
            // the foreground.
            if (mActivity.isBeForeground && isFirst) {
                isFirst = false;
                showLoadingDialog();
            }
        }

        @Override
        public void onFinished() {
            // Clearing the flag here as well means that a first request made while the host was in
            // the background still prevents later requests from showing the dialog.
            isFirst = false;
            dismissDialog();
            // Stops the pull-to-refresh spinner whatever the outcome, since a refresh always
            // starts this request.
            pullRefresh.finishRefresh();
        }

        @Override
        public void onSuccess(int statusCode, Profile profile) {
            // A null profile leaves every view as it was; only onFinished still runs its cleanup.
            if (profile != null) {
                mProfile = profile;
                if (!TextUtils.isEmpty(profile.getFaceUrl())) {
                    FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, profile.getFaceUrl());
                } else {
                    simpleDraweeView.setImageResource(R.mipmap.icon_user_header);
                }

                // A loaded profile means a signed-in user, so the info block replaces the login
                // prompt.
                mLlInfo.setVisibility(View.VISIBLE);
                mTvLogin.setVisibility(View.GONE);

                // The display name falls back from the nickname to the phone number; with neither,
                // the name line is hidden.
                if (!TextUtils.isEmpty(profile.getNickname())) {
                    mTvTeacher.setVisibility(View.VISIBLE);
                    mTvTeacher.setText(profile.getNickname());
                } else if (!TextUtils.isEmpty(profile.getPhoneNumber())) {
                    mTvTeacher.setVisibility(View.VISIBLE);
                    mTvTeacher.setText(profile.getPhoneNumber());
                } else {
                    mTvTeacher.setVisibility(View.GONE);
                }

                // The count is inserted into fixed text; a count of 3 gives "您还有3个奖励未领取".
                tv_wait_prize.setText("您还有" + profile.getWaitPrizeNumber() + "个奖励未领取");
                tv_point_detail.setText(profile.getPointDetail());

                // For a VIP the purchase card is hidden and the title line is shown instead, or
                // the level when there is no title.
                if (VerifyUtils.isVip()) {
                    ll_vip.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(profile.getTitle())) {
                        mTvOrg.setVisibility(View.VISIBLE);
                        // Only the first two comma-separated parts are shown; a title such as
                        // "a,b,c" drops "c", and a title of just "," gives two empty parts.
                        if (profile.getTitle().contains(",")) {
                            String str[] = profile.getTitle().split(",", -1);
                            mTvOrg.setText(str[0]);
                            mTvOrg1.setVisibility(View.VISIBLE);
                            mTvOrg1.setText(str[1]);
                        } else {
                            mTvOrg.setText(profile.getTitle());
                            mTvOrg1.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(profile.getLevel())) {
                        mTvOrg.setText(profile.getLevel());
                        mTvOrg.setVisibility(View.VISIBLE);
                    } else {
                        mTvOrg.setVisibility(View.GONE);
                    }
                } else {
                    // For a non-VIP the card is shown, and getRechargeVip picks its state: 0, 1
                    // and 2 each set the icon, button text and date. Any other value leaves the
                    // card's earlier text.
                    ll_vip.setVisibility(View.VISIBLE);
                    // Value 0: no recharge membership, so there is no icon and no date, the button
                    // reads "立即开通", and the level is shown when present.
                    if (profile.getRechargeVip() == 0) {
                        iv_vip.setVisibility(View.GONE);
                        tv_open_vip.setText("立即开通");
                        tv_vip_date.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(profile.getLevel())) {
                            mTvOrg.setText(profile.getLevel());
                            mTvOrg.setVisibility(View.VISIBLE);
                        } else {
                            mTvOrg.setVisibility(View.GONE);
                        }
                    } else if (profile.getRechargeVip() == 1) {
                        // Value 1: icon and expiry date are shown, the button reads "立即查看", and
                        // both title lines are hidden.
                        iv_vip.setVisibility(View.VISIBLE);
                        tv_vip_date.setVisibility(View.VISIBLE);
                        tv_open_vip.setText("立即查看");
                        mTvOrg.setVisibility(View.GONE);
                        mTvOrg1.setVisibility(View.GONE);
                        // Takes the first ten characters of the expiry string and wraps them in a
                        // font tag that Html.fromHtml renders in the given colour.
                        String str = "会员在<font color='#FFD296'>" + profile.getRechargeExpriedDate().substring(0, 10) + "</font>到期";
                        tv_vip_date.setText(Html.fromHtml(str));
                    } else if (profile.getRechargeVip() == 2) {
                        // Value 2: the date is shown without the icon, and the button reads
                        // "立即续费".
                        iv_vip.setVisibility(View.GONE);
                        tv_vip_date.setVisibility(View.VISIBLE);
                        tv_open_vip.setText("立即续费");
                        mTvOrg.setVisibility(View.GONE);
                        mTvOrg1.setVisibility(View.GONE);
                        String str = "会员在<font color='#FFD296'>" + profile.getRechargeExpriedDate().substring(0, 10) + "</font>到期";
                        tv_vip_date.setText(Html.fromHtml(str));
                    }
                }

                // Badge example: 150 new messages show "99", 5 show "5", and 0 hides the badge.
                if (profile.getNewMsgCount() > 0) {
                    mMIvReadMark.setVisibility(View.VISIBLE);
                    if (profile.getNewMsgCount() > 99) {
                        mMIvReadMark.setText("99");
                    } else {
                        mMIvReadMark.setText(profile.getNewMsgCount() + "");
                    }
                } else {
                    mMIvReadMark.setVisibility(View.GONE);
                }

                // A value of 1 means the package was already taken, so the entry is hidden; any
                // other value shows it.
                if (profile.getIsReceiveNewPackage() == 1) {
                    gift_layout.setVisibility(View.GONE);
                } else {
                    gift_layout.setVisibility(View.VISIBLE);
                }

                // The balance is kept in hundredths, so a stored 1234 becomes 12.34 before
                // StringUtils formats it.
                double blance = profile.getBalance() / 100.0;
                mTvMoney.setText(StringUtils.getPriceStr(blance));

                tv_credit.setText(String.valueOf(profile.getCredits()));
                tv_coupon.setText(String.valueOf(profile.getCouponNumbers()));

                // The same entry reads as a teacher area for teachers (isTeacher 1) and as a
                // teacher application for everyone else; openTeacher makes the same split.
                if (profile.getIsTeacher() == 1) {
                    tv_be_teacher.setText("老师专区");
                } else {
                    tv_be_teacher.setText("我想成为讲师");
                }

                // Reloads the stored record, sets the picture file name from its id, copies the
                // profile fields into it and saves it back. Other code, setWishDate included,
                // reads points from this record.
                mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                mPicktureName = mUserInfo.getId() + ".jpg";

                mUserInfo.setFace(profile.getFaceUrl());
                mUserInfo.setCredits(profile.getCredits());
                mUserInfo.setNickname(profile.getNickname());
                mUserInfo.setRealname(profile.getRealname());
                mUserInfo.setPhoneNumber(profile.getPhoneNumber());
                mUserInfo.setStudentCode(profile.getStudentCode());
                mUserInfo.setOrgname(profile.getOrgName());
                mUserInfo.setPoints(profile.getPoints());

                mUserInfo.setRechargeVip(profile.getRechargeVip());
                mUserInfo.setRechargeExpriedDate(profile.getRechargeExpriedDate());
                DBFactory.getInstance().getUserInfoDb().saveUserInfo(mUserInfo);
                // Saving comes first because setWishDate reads points from the database. A cached
                // wish item is only redrawn; with none cached, a fresh non-random one is
                // requested.
                if (wishInfo != null) {
                    setWishDate(wishInfo);
                } else {
                    loadWishData(0);
                }

                // Runs last and only after a successful profile; it returns early for users who
                // already have a bound phone.
                showBindleDialog(profile);
            }
        }

        @Override
        public void onFailed(String errMsg) {
            // Failures show the server message; the dialog and spinner are handled by onFinished.
            showToast(errMsg);
        }
    };

    /**
     * The gift popup created from the gift-list response.
     */
    private NewHandGiftPopupwindow mTrendPopupwindow;
    /**
     * Set when phoneDetail succeeds; openTeacher and openAbout refuse to continue while it is
     * null.
     */
    private PhoneDetail mPhoneDetail;
    /**
     * Loads the new-user gift list when the gift button is tapped and shows it in a popup; it
     * shares isFirst with the profile listener.
     */
    private ResponseListener<List<NewGiftInfo>> mListResponseListener = new ResponseListener<List<NewGiftInfo>>() {
        @Override
        public void onStart() {
            super.onStart();
            if (mActivity.isBeForeground && isFirst) {
                showLoadingDialog();
                isFirst = false;
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onSuccess(int statusCode, List<NewGiftInfo> newGiftInfoList) {
            // A null or empty list shows no popup and no message.
            if (newGiftInfoList != null && newGiftInfoList.size() > 0) {
                mTrendPopupwindow = new NewHandGiftPopupwindow(getActivity(), newGiftInfoList);
                mTrendPopupwindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                mTrendPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // The popup is centred over the page, and the activity window is dimmed behind it.
                mTrendPopupwindow.showAtLocation(scrollView, Gravity.CENTER, 0, 0);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }

        @Override
        public void onFailed(String errMsg) {
            showToast(errMsg);
        }

        @Override
        public void onFinished() {
            // Clearing the shared flag here also prevents the profile listener from showing its
            // first-load dialog afterwards.
            isFirst = false;
            dismissDialog();
        }
    };

    @Override
    public void initFragmentView(View contentView) {
        // The isRegistered check keeps a repeated view setup from registering this fragment twice;
        // onDestroy undoes the registration.
        mActivity = (MainActivity) getActivity();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mUserInfoLogic = new UserInfoLogic(getActivity());
        initListener();
    }

    /**
     * Turns on pull-to-refresh only, with load-more disabled, and wires a refresh to the profile
     * and wish requests.
     */
    private void initListener() {
        // The injected view may be absent, in which case no refresh behaviour is set up at all.
        if (pullRefresh != null) {
            pullRefresh.setEnableRefresh(true);
            pullRefresh.setEnableLoadMore(false);
            pullRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
            pullRefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
            pullRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Load-more is disabled, so this only closes the footer state if it is ever
                    // triggered.
                    pullRefresh.finishLoadMore();
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // The profile is always refetched. The wish item is fetched only when none is
                    // cached, because a profile success redraws a cached one.
                    loadProfileData();
                    if (wishInfo == null) {
                        loadWishData(0);
                    }
                }
            });
        }
    }

    /**
     * The base class's loading hook; all the work is in initData.
     */
    @Override
    public void loadData() {
        super.loadData();
        initData();
    }

    /**
     * Whether a user record is stored decides the path: with one, the profile and a non-random
     * wish are fetched; without one, placeholders are shown. The VIP description and contact phone
     * are fetched in both cases.
     */
    public void initData() {
        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (mUserInfo != null) {
            loadLoginData();
            loadWishData(0);
        } else {
            loadUnLoginData();
        }
        loadVipEquity();
        phoneDetail();
    }

    private void loadProfileData() {
        // Every profile refresh in this class goes through here with the same listener, so all of
        // them share isFirst and the same UI update.
        mUserInfoLogic.getProfile(false, onResponseListener);
    }

    /**
     * isRandom is 0 for initial and refresh loads and 1 when the user taps the change-wish button.
     */
    public void loadWishData(int isRandom) {
        mUserInfoLogic.getWishDate(isRandom, new ResponseListener<WishInfo>() {
            @Override
            public void onSuccess(int statusCode, WishInfo data) {
                // The cache is overwritten before the null check, so a null response clears it and
                // the next profile success requests a wish again.
                wishInfo = data;
                super.onSuccess(statusCode, wishInfo);
                if (data != null) {
                    if (!StringUtils.isBlank(data.getGoodsUrl())) {
                        // The image is replaced only for a non-blank URL; otherwise the previous
                        // image stays.
                        GlideUtils.loadRoundImg(getActivity(), iv_wish, data.getGoodsUrl(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
                    }
                    setWishDate(data);
                    // A pull-to-refresh can start this request, so it also stops the spinner on
                    // success.
                    pullRefresh.finishRefresh();
                }
            }
        });
    }

    /**
     * Fills the wish card and computes progress from stored points. Example: 300 points against a
     * cost of 1200 gives "还差积分900" and 25; 1500 points gives "立即兑换" and 100. Zero or negative
     * points give 0.
     */
    private void setWishDate(WishInfo data) {
        tv_wish_name.setText(data.getGoodsName());
        tv_all_jifen.setText(data.getGoodsExchangePoints() + "积分");

        // Points are read from the database rather than from the profile, so a stored record must
        // exist whenever this runs.
        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        tv_myjifen.setText("我的积分" + mUserInfo.getPoints());

        int progress = 0;
        if (mUserInfo.getPoints() > 0) {
            if (mUserInfo.getPoints() >= data.getGoodsExchangePoints()) {//满足积分
                tv_zhuanjifen.setText("立即兑换");
                tv_haicha_jifen.setVisibility(View.GONE);
                progress = 100;
            } else {
                tv_zhuanjifen.setText("赚积分");
                tv_haicha_jifen.setVisibility(View.VISIBLE);
                tv_haicha_jifen.setText("还差积分" + (data.getGoodsExchangePoints() - mUserInfo.getPoints()));

                // Division happens in float before scaling, and the cast truncates: 299 of 1200
                // gives 24.9, shown as 24.
                progress = (int) ((float) mUserInfo.getPoints() / (float) data.getGoodsExchangePoints() * 100);
            }
            Log.e("百分比", "progress==" + progress + "  mUserInfo.getPoints()=" + mUserInfo.getPoints()
                    + " wishInfo.getGoodsExchangePoints()=" + data.getGoodsExchangePoints());
        } else {
            // With no points, the shortfall text is updated, but the visibility of tv_haicha_jifen
            // is left as the last call set it.
            tv_zhuanjifen.setText("赚积分");
            tv_haicha_jifen.setText("还差积分" + (data.getGoodsExchangePoints() - mUserInfo.getPoints()));
        }
        my_progress.setProgress(progress);
    }

    //未登录数据
    private void loadUnLoginData() {
        // Resets the header and the three counters to a signed-out look; the wish and VIP cards
        // are not touched here.
        simpleDraweeView.setImageResource(R.mipmap.icon_user_header);
        mTvLogin.setVisibility(View.VISIBLE);
        mLlInfo.setVisibility(View.GONE);
        mTvMoney.setText(String.valueOf(0));
        tv_credit.setText(String.valueOf(0));
        tv_coupon.setText(String.valueOf(0));
    }

    //登录数据
    public void loadLoginData() {
        // The record is re-read so this works when called on its own, for example when the
        // fragment is shown again; mNetworkConnected is inherited from the base fragment.
        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        //联网获取个人资料
        if (mNetworkConnected && mUserInfo != null) {
            loadProfileData();
        }
    }

    /**
     * 检查登录
     */
    private boolean checkLogin() {
        // Reads the database each time instead of trusting the cached field, and shows the sign-in
        // prompt when no record is stored.
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (userInfo == null) {
            unLoginMsgBox();
            return false;
        }
        return true;
    }

    private void unLoginMsgBox() {
        // Skips the dialog while the host activity is finishing, since showing it then could fail.
        if (!getActivity().isFinishing()) {
            final MessageBox.Builder builder = new MessageBox.Builder(getContext());
            builder.setMessage(getString(R.string.unlogin));
            builder.setNegativeButton(getString(R.string.ignore),
                    new MessageBoxInterface.OnClickListener() {
                        @Override
                        public void onClick(MessageBoxInterface mb) {
                            mb.dismiss();
                        }
                    });
            builder.setPositiveButton(getString(R.string.sure),
                    new MessageBoxInterface.OnClickListener() {
                        @Override
                        public void onClick(MessageBoxInterface mb) {
                            startLoginActivity();
                        }
                    });
            builder.create().show();
        }
    }

    private void startLoginActivity() {
        // Same login entry as the tv_login click case.
        PhoneNumberAuthUtils phoneNumberAuthUtils = new PhoneNumberAuthUtils(getActivity());
        phoneNumberAuthUtils.startLoginActivity();
    }

    //登陆成功刷新数据
    public void onEventMainThread(LoginEvent event) {
        // A login stores a user record, so a full initData takes the signed-in path and also
        // refreshes the VIP text and contact phone.
        if (event != null) {
            initData();
        }
    }

    //阅读成功后刷新数据
    public void onEventMainThread(final ReadEvent event) {
        // Events that only change profile counters refetch the profile alone.
        if (event != null) {
            loadProfileData();
        }
    }

    //退出登录后刷新数据
    public void onEventMainThread(final LogoutEvent event) {
        // After logout no record is stored, so initData falls through to the signed-out
        // placeholders.
        if (event != null) {
            initData();
        }
    }

    /**
     * Interest changes refetch the profile.
     */
    public void onEventMainThread(final InterestEvent event) {
        if (event != null) {
            loadProfileData();
        }
    }

    /**
     * Collecting a coupon refetches the profile, which updates the coupon count.
     */
    public void onEventMainThread(final GetCouponsEvent event) {
        if (event != null) {
            loadProfileData();
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_my_new;
    }

    /**
     * Coming back into view refreshes the profile; being hidden does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
        } else {
            loadLoginData();
        }
    }

    public void onEventMainThread(final GiftEvent event) {
        if (event != null) {
            // The gift entry is hidden at once rather than waiting for the profile's package flag.
            loadProfileData();
            gift_layout.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(final UpdateUserInfoEvent event) {
        if (event != null) {
            // This fires for the fragment's own avatar upload as well, since the upload listener
            // posts the same event.
            loadProfileData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initFragmentView so a destroyed fragment receives no
        // further events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The xUtils annotation binds every listed id to this one handler. Each case opens a screen,
     * and most first pass checkLogin, which shows the sign-in prompt and stops on failure.
     */
    @OnClick({
            R.id.credit_layout,//积分
            R.id.coupon_layout,//优惠券
            R.id.interest_layout,//爱好管理
            R.id.money_layout,//余额
            R.id.order_layout,//我的订单
            R.id.subscribe_layout,//我的预约
            R.id.share_layout,//分享好礼
            R.id.simple,//我的头像
            R.id.tv_personal,//编辑资料
            R.id.tv_login,//登录
            R.id.teacher_layout,//申请讲师
            R.id.task_layout,//积分任务
            R.id.iv_msg,//我的消息
            R.id.tv_my_collection,//我的收藏
            R.id.iv_sign,//签到领积分
            R.id.tv_get_gift,
            R.id.iv_setting,//设置
            R.id.shop_layout,//积分商城
            R.id.tv_study_history,//学习记录
            R.id.tv_buy_record,//购买记录
            R.id.wechat_layout,//加微信
            R.id.rl_about,//关于APP
            R.id.tv_zhuanjifen,//赚积分
            R.id.iv_change_wish,
            R.id.rl_bind_code,
            R.id.tv_my_download,
            R.id.tv_open_vip,//开通
            R.id.rl_yaoqing,//邀请
            R.id.tv_my_note,//笔记
            R.id.tv_more_haoli//更多福利
    })
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The credits extra is added only once a profile has loaded; before that the screen
            // opens without it.
            case R.id.credit_layout:
                if (checkLogin()) {
                    intent = new Intent(getActivity(), PayAmountActivity.class);
                    if (mProfile != null) {
                        intent.putExtra("credits", mProfile.getCredits());
                    }
                    startActivity(intent);
                }
                break;
            case R.id.coupon_layout:
                if (checkLogin()) {
                    startActivity(new Intent(getActivity(), MyCouponsActivity.class));
                }
                break;
            case R.id.interest_layout:
                if (checkLogin()) {
                    intent = new Intent(getActivity(), InterestManageActivity.class);
                    // mProfile is put in as is, so the screen can receive null if no profile has
                    // loaded yet.
                    intent.putExtra("profile", mProfile);
                    startActivity(intent);
                }
                break;
            case R.id.subscribe_layout:
                if (checkLogin()) {
                    startActivity(new Intent(getActivity(), MySubscribeActivity.class));
                }
                break;
            case R.id.order_layout:
                if (checkLogin()) {
                    startActivity(new Intent(getActivity(), MyOrderActivity.class));
                }
                break;
            case R.id.share_layout:
                intent = new Intent(getActivity(), DistributionActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_msg:
                // Unlike the other cases, a signed-out user gets a toast here rather than the
                // sign-in prompt.
                UserInfo info = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                if (info == null) {
                    Toast.makeText(getActivity(), "您当前未登录，请先登录!", Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(getActivity(), TalentMessageActivity.class);
                    // The extra named "msgCount" carries the whole profile object, not a number.
                    intent.putExtra("msgCount", mProfile);
                    startActivity(intent);
                }
                break;
            case R.id.simple:
                // Relies on the cached field rather than a database read, so it follows the state
                // at the last reload.
                if (mUserInfo == null) {
                    unLoginMsgBox();
                    return;
                }
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.teacher_layout://申请讲师
                openTeacher();
                break;
            case R.id.money_layout://余额
                if (checkLogin()) {
                    intent = new Intent(getActivity(), MyBalanceActivity.class);
                    if (mProfile != null) {
                        // The raw stored balance is passed as a string, without the division by
                        // 100 used for display.
                        intent.putExtra("balance", "" + mProfile.getBalance());
                    }
                    startActivity(intent);
                }
                break;
            case R.id.task_layout:
                if (checkLogin()) {
                    startActivity(new Intent(getActivity(), TaskActivity.class));
                }
                break;
            case R.id.wechat_layout:
                if (checkLogin()) {
                    startActivity(new Intent(getActivity(), AddWeChatActivity.class));
                }
                break;
            case R.id.tv_my_collection:
                if (checkLogin()) {
                    startActivity(new Intent(getActivity(), MyCollectActivity.class));
                }
                break;
            case R.id.tv_login:
                PhoneNumberAuthUtils phoneNumberAuthUtils = new PhoneNumberAuthUtils(getActivity());
                phoneNumberAuthUtils.startLoginActivity();
                break;
            // Sign-in and more-welfare open the same screen.
            case R.id.iv_sign://签到
            case R.id.tv_more_haoli://更多福利
                if (checkLogin()) {
                    startActivity(new Intent(getActivity(), SignActivity.class));
                }
                break;
            case R.id.tv_get_gift://领取新手礼包
                if (checkLogin()) {
                    // The response goes to mListResponseListener, which shows the gift popup when
                    // the list is not empty.
                    mUserInfoLogic.getNewPrizeList(mListResponseListener);
                }
                break;
            case R.id.tv_personal://编辑资料
                if (checkLogin()) {
                    intent = new Intent(getActivity(), PersonalActivity.class);
                    intent.putExtra("isMySelf", true);
                    intent.putExtra("profile", mProfile);
                    startActivity(intent);
                }
                break;
            case R.id.iv_setting://设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.shop_layout://积分商城
                if (checkLogin()) {
                    // Opens the points mall in the in-app web view; the numeric isBoss extra is
                    // read by WebViewActivity.
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("isBoss", 4);
                    intent.putExtra("isActive", false);
                    intent.putExtra("url", "https://api.mall-host.example/api/shop/integrationMall");
                    startActivity(intent);
                }
                break;
            case R.id.tv_study_history://学习记录
                if (checkLogin()) {
                    startActivity(new Intent(getActivity(), StudyHistoryActivity.class));
                }
                break;
            case R.id.tv_buy_record://购买记录
                if (checkLogin()) {
                    startActivity(new Intent(getActivity(), BuyRecordActivity.class));
                }
                break;
            case R.id.rl_about://关于APP
                openAbout();
                break;
            case R.id.tv_zhuanjifen: //兑换或赚积分
                if (checkLogin()) {
                    // The label that setWishDate sets decides the action: "赚积分" opens tasks, and
                    // any other text opens the wish goods detail, but only when a wish item is
                    // cached.
                    if (tv_zhuanjifen.getText().toString().trim().equals("赚积分")) {
                        startActivity(new Intent(getActivity(), TaskActivity.class));
                    } else {
                        if (wishInfo != null) {
                            startActivity(new Intent(getActivity(), JifenGoodDetialActivity.class)
                                    .putExtra("goodId", wishInfo.getGoodsId()));
                        }
                    }
                }
                break;
            case R.id.iv_change_wish://换一个
                if (checkLogin()) {
                    // Asks for a random wish item; a success replaces the cache and redraws the
                    // card.
                    loadWishData(1);
                }
                break;
            case R.id.rl_bind_code://绑定学号
                if (checkLogin()) {
                    // The student code comes from the cached record, which the last profile
                    // success refreshed.
                    if (!TextUtils.isEmpty(mUserInfo.getStudentCode())) {
                        showToast(getString(R.string.person_center_bind_already));
                    } else {
                        startActivity(new Intent(getActivity(), BindStudentActivity.class));
                    }
                }
                break;
            case R.id.tv_my_download://离线下载
                if (checkLogin()) {
                    startActivity(new Intent(getActivity(), DownloadActivity.class));
                }
                break;
            case R.id.tv_open_vip://开通VIP
                // The VIP centre opens without a login check.
                startActivity(new Intent(getActivity(), VipCenterActivity.class));
                break;
            case R.id.rl_yaoqing://邀请
                if (checkLogin()) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("isBoss", 7);
                    intent.putExtra("isActive", false);
                    // The token is read from a fresh database read and appended directly to the
                    // invite URL base.
                    UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                    intent.putExtra("url", Config.URL_YAOQING + userInfo.getToken());
                    startActivity(intent);
                }
                break;
            case R.id.tv_my_note://笔记
                if (checkLogin()) {
                    startActivity(new Intent(getActivity(), MyNotesActivity.class));
                }
                break;
        }
    }

    /**
     * Requires login and a loaded profile; with no profile, nothing happens. Teachers go to their
     * balance, and others may apply only once the contact phone has loaded.
     */
    private void openTeacher() {
        if (checkLogin()) {
            if (mProfile != null) {
                if (mProfile.getIsTeacher() == 1) {
                    Intent intent = new Intent(getActivity(), TeacherBalanceActivity.class);
                    startActivity(intent);
                } else {
                    //电话接口成功才能进行申请操作
                    if (mPhoneDetail != null) {
                        Intent intent = new Intent(getActivity(), BeTeacherActivity.class);
                        intent.putExtra("phone", mPhoneDetail.getPhone());
                        startActivity(intent);
                    } else {
                        showToast("电话号码加载失败");
                    }
                }
            }
        }
    }

    /**
     * Needs the contact phone from phoneDetail; until that request succeeds, only a toast is
     * shown.
     */
    private void openAbout() {
        //电话接口成功才能进行关于该APP
        if (mPhoneDetail != null) {
            Intent intent = new Intent(getActivity(), AboutAppActivity.class);
            intent.putExtra("phone", mPhoneDetail.getPhone());
            startActivity(intent);
        } else {
            showToast("电话号码加载失败");
        }
    }

    /**
     * Offers camera or gallery. Each button checks for an SD card and, on API 23 and above, the
     * relevant permission, and otherwise asks for it with a code that doNext maps back to the same
     * action.
     */
    private void openDialog() {
        // 选择拍照或从相册获取照片
        SelectDialog dialog = new SelectDialog(getActivity(), R.style.share_dialog);
        dialog.setFirstButtonClickListener(R.string.btn_take_picture,
                new SelectDialog.OnClickListener() {

                    @Override
                    public void OnClick(View v) {
                        if (AppUtils.isSdCardExist()) {
                            // Only CAMERA is checked, but both storage and camera are requested
                            // under REQUEST_CODE_OPEN_CAMERA, and doNext opens the camera only
                            // when both are granted.
                            if (Build.VERSION.SDK_INT >= 23
                                    && ContextCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(
                                        getActivity(),
                                        new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.CAMERA},
                                        REQUEST_CODE_OPEN_CAMERA);
                            } else {
                                openCamera();
                            }
                        } else {
                            showToast(R.string.sd_card);
                        }

                    }
                });

        dialog.setSecondButtonClickListener(R.string.btn_browe_photo,
                new SelectDialog.OnClickListener() {

                    @Override
                    public void OnClick(View v) {
                        if (AppUtils.isSdCardExist()) {
                            // Storage permission is requested under READ_EXTERNAL_REQUEST_CODE,
                            // which doNext maps straight to openPhoto when granted.
                            if (Build.VERSION.SDK_INT >= 23
                                    && ContextCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(
                                        getActivity(),
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        READ_EXTERNAL_REQUEST_CODE);
                            } else {
                                openPhoto();
                            }
                        } else {
                            showToast(R.string.sd_card);
                        }

                    }
                });
        dialog.show();
    }


    /**
     * Prepares two files with the same name in the raw and crop folders, creating their parent
     * folders. The camera writes the full photo to photoUri, and outUri is kept for the later
     * crop.
     */
    private void openCamera() {
        // 调用照相机
        try {
            // 拍照原图保存路径
            File dir = new File(AppUtils
                    .getHeaderIconSavePath(getActivity())
                    + mPicktureName);

            if (!dir.getParentFile().exists()) {
                dir.getParentFile().mkdirs();
            }
            photoUri = Uri.fromFile(dir);
            // 最终的裁剪图名称
            File cropDir = new File(AppUtils
                    .getCropHeaderIconSavePath(getActivity())
                    + mPicktureName);

            if (!cropDir.getParentFile().exists()) {
                cropDir.getParentFile().mkdirs();
            }
            outUri = Uri.fromFile(cropDir);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, REQUEST_CODE_TACK_PICTURE);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }


    /**
     * Only the crop destination is prepared here; the chosen image comes back as a content Uri in
     * the result intent.
     */
    private void openPhoto() {
        File file = new File(AppUtils
                .getCropHeaderIconSavePath(getActivity()) + mPicktureName);

        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        outUri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent,
                REQUEST_CODE_BROWSE_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded so doNext can resume the action that asked for them.
        doNext(requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == REQUEST_CODE_TACK_PICTURE) { // take photo
                    Bitmap mBitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), photoUri);
                    createThumbnal(mBitmap);
                } else if (requestCode == REQUEST_CODE_BROWSE_PHOTO) { // browe photo
                    Uri uri = data.getData();
                    Bitmap mBitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
                    createThumbnal(mBitmap);
                } else if (requestCode == Crop.REQUEST_CROP) {
                    uploadUserIcon(outUri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * extractThumbnail scales and centre-crops the source to 360 by 360. The thumbnail is saved
     * under the raw-photo path with the same file name and handed to the crop; the source bitmap
     * is then recycled.
     */
    private void createThumbnal(Bitmap mBitmap) {
        if (mBitmap != null) {
            Bitmap bitmap = ThumbnailUtils.extractThumbnail(mBitmap, 360, 360);
            String path = StringUtils.saveBitmap(bitmap, AppUtils
                    .getHeaderIconSavePath(getActivity()), mPicktureName);
            if (!TextUtils.isEmpty(path)) {
                Uri uri = Uri.fromFile(new File(path));
                if (uri != null) {
                    cropPhoto(uri, outUri);
                }
            }
            mBitmap.recycle();
        }
    }

    /**
     * Requests a square crop and starts it with this fragment, so the result returns to this
     * fragment's onActivityResult as Crop.REQUEST_CROP.
     */
    public void cropPhoto(Uri inuri, final Uri outUri) {
        Crop crop = new Crop(inuri);
        crop.output(outUri).withAspect(120, 120).asSquare().start(getActivity(), this);
    }


    /**
     * Reloads the avatar from the uploaded URL with the current time as a query, so each load uses
     * a new address and the image loader does not return its cached picture for the old one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String UserIcon = String.valueOf(msg.obj);
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, UserIcon + "?" + System.currentTimeMillis());
            simpleDraweeView.invalidate();
        }
    };


    /**
     * On upload success it stores the new face URL in the database and the application object,
     * reloads the avatar through mHandler, and posts UpdateUserInfoEvent. It also updates the chat
     * SDK's current user when an instance exists.
     */
    private ResponseListener<String> upLoadOnResponseListener = new ResponseListener<String>() {
        @Override
        public void onSuccess(int statusCode, String faceUrl) {
            showToast(R.string.upload_user_icon_success);
            mUserInfo.setFace(faceUrl);
            DBFactory.getInstance().getUserInfoDb().saveUserInfo(mUserInfo);
            SoftApplication.newInstance().setUserInfo(mUserInfo);
            Message msg = mHandler.obtainMessage();
            msg.obj = faceUrl;
            mHandler.sendMessage(msg);
            EventBus.getDefault().post(new UpdateUserInfoEvent());
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().setCurrentUserInfo(
                        new io.rong.imlib.model.UserInfo(String.valueOf(mUserInfo.getId()),
                                mUserInfo.getNickname(), Uri.parse(faceUrl)));
            }
        }

        @Override
        public void onFailed(String error) {
            showToast(error);
        }
    };

    private void uploadUserIcon(Uri uri) {
        if (mNetworkConnected) {
            mUserInfoLogic.uploadportrait(
                    uri.toString().replace(uri.getScheme() + "://", ""),
                    upLoadOnResponseListener);
        }
    }

    private void doNext(int requestCode, int[] grantResults) {
        // An empty result array, as for an interrupted request, resumes nothing.
        if (grantResults.length == 0) {
            return;
        }
        if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
            // The camera request asked for two permissions; the camera opens only if both are
            // granted.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                showToast("您拒绝APP使用相机");
            }
        } else if (requestCode == WRITE_EXTERNAL_REQUEST_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openDialog();
            } else {
                showToast("您拒绝访问SD卡权限");
            }
        } else if (requestCode == READ_EXTERNAL_REQUEST_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPhoto();
            } else {
                showToast("您拒绝访问SD卡权限");
            }
        }

    }

    /**
     * The server text carries line breaks as the two characters backslash and n; these are turned
     * into real newlines before display.
     */
    private void loadVipEquity() {
        mUserInfoLogic.vipDetail(new ResponseListener<VipEnquity>() {
            @Override
            public void onSuccess(int statusCode, VipEnquity bean) {
                super.onSuccess(statusCode, bean);
                if (bean != null) {
                    tv_vip_desc.setText(bean.getDetail().replace("\\n", "\n"));
                }
            }
        });
    }

    //获取电话号码接口
    private void phoneDetail() {
        // Stores the contact phone. It stays null after a failure, which keeps openTeacher and
        // openAbout at their toast.
        mUserInfoLogic.phoneDetail(new ResponseListener<PhoneDetail>() {
            @Override
            public void onSuccess(int statusCode, PhoneDetail bean) {
                super.onSuccess(statusCode, bean);
                mPhoneDetail = bean;
            }
        });
    }

    /**
     * 绑定手机号弹窗，每个用户每天最多弹一次
     */
    public void showBindleDialog(Profile profile) {
        // Shows at most once per local day. The stored value "<id>#<millis>" must start with this
        // user's id, and a timestamp from today stops the prompt. Otherwise the value is rewritten
        // with the current time before the box is shown, so a dismissed prompt still counts for
        // the day.
        if (profile.isBindPhone() != 0) {//0未绑定 1已绑定
            return;
        }
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (userInfo == null) {
            return;
        }
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.newInstance(getActivity());
        String data = sharedPreferencesUtil.getString(BINDEPHONE_TIME + userInfo.getId());
        if (!StringUtils.isBlank(data)) {
            String[] strings = data.split("#");
            // A stored value with a blank or different id part returns early, and the prompt is
            // not shown.
            if (StringUtils.isBlank(strings[0])) {
                return;
            } else if (!strings[0].equals(userInfo.getId() + "")) {
                return;
            }
            // The part after "#" is parsed as epoch milliseconds and compared with the current day
            // in the device's time zone.
            boolean isToady = DateUtils.isToday(Long.parseLong(strings[1]));
            if (isToady) {
                return;
            }
        }
        sharedPreferencesUtil.putString(BINDEPHONE_TIME + userInfo.getId(), userInfo.getId() + "#" + (new Date().getTime()));
        final MessageBox.Builder builder = new MessageBox.Builder(getActivity());
        builder.setMessage("受国家实名认证政策影响，请您前往绑定手机号码。");
        builder.setNegativeButton(getString(R.string.cancel),
                new MessageBoxInterface.OnClickListener() {
                    @Override
                    public void onClick(MessageBoxInterface mb) {
                        mb.dismiss();
                    }
                });
        builder.setPositiveButton(getString(R.string.sure),
                new MessageBoxInterface.OnClickListener() {
                    @Override
                    public void onClick(MessageBoxInterface mb) {
                        startActivity(new Intent(getActivity(), CorrelationPhoneActivity.class));
                    }
                });
        builder.create().show();
    }

    //会员购买成功刷新数据
    public void onEventMainThread(final VipBuyEvent event) {
        // A VIP purchase refetches the profile, which moves the VIP card to its new state.
        if (event != null) {
            loadProfileData();
        }
    }
}
