/*
 * Hosts one web page whose loading, link handling and share icon are chosen by the integer
 * "isBoss" extra, compared against the FROM_* constants. initView wires the web view, the title
 * source and the icon. loadData, which relies on the mWxWebView and mFrom that initView sets,
 * reads the URL and flags and builds the final address, sometimes adding query parameters or a
 * token header from the stored user. Page scripts call the object registered as "jsInAndroid";
 * each call packs its arguments into a Message, and mHandler then opens dialogs, share actions or
 * other screens on the main thread. Shop and FROM_BAIKETANG screens post EventBus events when
 * closed, and every registered instance reloads its page when it receives them.
 */
package com.mivefen.student.login.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.model.CourseEvent;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.material.activity.PreviewMaterialActivity;
import com.mivefen.student.pay.activity.CourseBuyActivity;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.personal.model.Region;
import com.mivefen.student.personal.model.ShareOrgBean;
import com.mivefen.student.personal.model.ShopEvent;
import com.mivefen.student.personal.model.YaoQingInfo;
import com.mivefen.student.personal.params.SubjectMainBean;
import com.mivefen.student.talent.activity.AllCommentAcitivity;
import com.mivefen.student.talent.activity.GraphicActivity;
import com.mivefen.student.utils.OrgShareUtil;
import com.mivefen.student.utils.PhoneNumberAuthUtils;
import com.mivefen.student.utils.YaoQingShareUtil;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.widget.WxWebView;
import com.mivefen.student.widget.addressdialog.AddressDialog;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.WxPullToRefreshWebView;
import com.mivefen.student.widget.share.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseActivity implements WxWebView.OnShouldOverrideUrlLoading,
        WxWebView.OnShowPageTitleListener {

    /**
     * These values arrive in the "isBoss" extra and steer initView, loadData,
     * onShouldOverrideUrlLoading and both back handlers.
     */
    public static final int FROM_BOSS = 0; //老板说
    public static final int FROM_RESULT = 1; //成绩单
    public static final int FROM_REQUIRED = 2; //最新必听课
    public static final int FROM_ACTIVE = 3; //最新活动
    public static final int FROM_SHOP = 4; //商城
    public static final int FROM_BRIEF = 5;
    public static final int FROM_HOME = 6;
    public static final int FROM_YAOQING = 7; //推荐有礼
    public static final int FROM_CERTICATE = 8; //证书详情
    public static final int FROM_BAIKETANG = 9; //百课堂

    /**
     * Set only for FROM_REQUIRED in loadData, then passed to child pages so they build the same
     * query.
     */
    private String courseId = "";//购买来源课程

    @ViewInject(R.id.iv_search)
    private ImageView iv_search;

    /**
     * Taken from the container in initView, not injected.
     */
    private WxWebView mWxWebView;
    @ViewInject(R.id.wx_pull_to_refresh_web_view)
    private WxPullToRefreshWebView mPullToRefreshWebVeiw;
    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;
    /**
     * Holds the final URL after loadData adds parameters; isSameHost compares clicked links
     * against it.
     */
    private String mUrl;
    /**
     * When this or isGuideline is set, the page loads unchanged and its links navigate in place.
     */
    private boolean isUserTerms;
    private boolean isGuideline;
    /**
     * Defaults to 0, which equals FROM_BOSS, when the extra is missing.
     */
    private int mFrom;
    private boolean hideUserAgent;


    @Override
    public void initView() {
        // The isRegistered check guards against registering the same instance twice; onDestroy
        // removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Pulling is disabled, so the container only holds the web view.
        mPullToRefreshWebVeiw.setMode(PullToRefreshBase.Mode.DISABLED);
        mWxWebView = mPullToRefreshWebVeiw.getRefreshableView();
        //加入 JS 接口
        mWxWebView.addJavascriptInterface(new JavaScriptObject(), "jsInAndroid");
        Intent intent = getIntent();
        boolean isActive = intent.getBooleanExtra("isActive", false);
        // Pages marked active keep the caller's "title" extra; all others get the page title
        // through showPageTitle.
        if (!isActive) {
            mPullToRefreshWebVeiw.setOnShowPageTitleListener(this);
        } else {
            mTvTitle.setText(intent.getStringExtra("title"));
        }
        mWxWebView.setOnShouldOverrideUrlLoading(this);
        mFrom = intent.getIntExtra("isBoss", 0);
        // The icon shows only for FROM_HOME and FROM_CERTICATE; for FROM_YAOQING the image is
        // swapped but the icon stays hidden.
        if (mFrom == FROM_HOME) {
            //专辑详情页图片
            iv_search.setImageResource(R.mipmap.icon_topic_share);
            iv_search.setVisibility(View.VISIBLE);
        } else if (mFrom == FROM_YAOQING) {
            iv_search.setImageResource(R.mipmap.icon_talent_more);
            iv_search.setVisibility(View.GONE);
        } else if (mFrom == FROM_CERTICATE) {
            iv_search.setImageResource(R.mipmap.icon_topic_share);
            iv_search.setVisibility(View.VISIBLE);
        } else {
            iv_search.setVisibility(View.GONE);
        }


    }

    @OnClick(R.id.iv_search)
    public void onShareClick(View v) {
        // Only FROM_HOME and FROM_CERTICATE act here; in the other modes initView hides the icon.
        if (mFrom == FROM_HOME) {

            SubjectMainBean bean = (SubjectMainBean) getIntent().getSerializableExtra("courseTopics");
            // Without a "courseTopics" extra the click does nothing.
            if (bean == null) {
                return;
            }
            ShareDialog dialog = new ShareDialog(this);
            dialog.share(bean.skipUrl, bean.pictureName, bean.posterUrl, bean.shareDoc, 10);
            dialog.show();
        } else if (mFrom == FROM_CERTICATE) { //证书分享
            // The certificate share takes all its values from the extras the caller supplied.
            String trainId = getIntent().getStringExtra("trainId");
            String trainName = getIntent().getStringExtra("trainName");
            String shareDoc = getIntent().getStringExtra("shareDoc");
            String img = getIntent().getStringExtra("img");
            ShareDialog dialog = new ShareDialog(this);
            dialog.share(trainId, trainName, img, shareDoc, 14);
            dialog.show();
        }
    }


    @Override
    public void loadData() {
        // With no network nothing is read or loaded, so mUrl stays null and the page is blank.
        if (isNetworkConnected()) {
            Intent intent = getIntent();
            mUrl = intent.getStringExtra("url");
            isUserTerms = intent.getBooleanExtra("isUserTerms", false);
            isGuideline = intent.getBooleanExtra("isGuideline", false);
            hideUserAgent = intent.getBooleanExtra("hideUserAgent", false);
            // Set before any loadUrl below so that this first request already carries it.
            if (hideUserAgent) {
                mWxWebView.getSettings().setUserAgentString("no");
            }
            // This chain tests mFrom in order; because the FROM_BOSS/FROM_RESULT test also checks
            // isUserTerms and isGuideline, either flag overrides the FROM_REQUIRED through
            // FROM_BAIKETANG branches below it.
            if (mFrom == FROM_CERTICATE) {//证书
                mWxWebView.loadUrl(mUrl);
            } else if (mFrom == FROM_YAOQING) {
                mWxWebView.loadUrl(mUrl);
            } else if (mFrom == FROM_BOSS || mFrom == FROM_RESULT || isUserTerms || isGuideline) {
                mWxWebView.loadUrl(mUrl);
            } else if (mFrom == FROM_REQUIRED) { //最新必听课
                // The token travels as a request header, while orgId and courseId go into the
                // query; for example "a/b" with orgId 5 and courseId 7 becomes
                // "a/b?orgId=5&courseId=7", and a URL that already has "?" gets "&" instead.
                // Without a stored user the header map stays empty and the URL is unchanged.
                UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                courseId = intent.getStringExtra("courseId");
                Map<String, String> headers = new HashMap<>();
                if (userInfo != null) {
                    headers.put("token", userInfo.getToken());
                    int lastIndexq = mUrl.indexOf("?");
                    StringBuffer query = new StringBuffer().append(lastIndexq == -1 ? "?" : "&")
                            .append("orgId=").append(userInfo.getOrgId()).append("&").append("courseId=").append(courseId);
                    mUrl = mUrl + query.toString();
                }
                mWxWebView.loadUrl(mUrl, headers);
            } else if (mFrom == FROM_ACTIVE) { //最新活动

                mWxWebView.loadUrl(mUrl);
            } else if (mFrom == FROM_SHOP) { //商城
                // Cached resources are used when present, even if stale, before the network. The
                // token goes into the query, so "a?x=1" becomes "a?x=1&token=t"; without a stored
                // user nothing is loaded.
                mWxWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                Map<String, String> headers = new HashMap<>();
                if (userInfo != null) {
                    int last = mUrl.indexOf("?");
                    StringBuffer buffer = new StringBuffer().append(last == -1 ? "?" : "&");
                    mUrl = mUrl + buffer.toString();
                    mUrl = mUrl + "token=" + userInfo.getToken();
                    mWxWebView.loadUrl(mUrl);
                }
            } else if (mFrom == FROM_BRIEF) {
                // The "teacherId" extra is sent as accountId, using "?" or "&" depending on
                // whether the URL already has a query.
                String userId = intent.getStringExtra("teacherId");
                int last = mUrl.indexOf("?");
                StringBuffer buffer = new StringBuffer().append(last == -1 ? "?" : "&");
                mUrl = mUrl + buffer.toString();
                mUrl = mUrl + "accountId=" + userId;
                mWxWebView.loadUrl(mUrl);
            } else if (mFrom == FROM_HOME) {
                // For example "a" becomes "a?isLinkApp=1" and "a?x=1" becomes "a?x=1&isLinkApp=1".
                int last = mUrl.indexOf("?");
                StringBuffer buffer = new StringBuffer().append(last == -1 ? "?" : "&");
                mUrl = mUrl + buffer.toString();
                mUrl = mUrl + "isLinkApp=1";
                mWxWebView.loadUrl(mUrl);
            } else if (mFrom == FROM_BAIKETANG) {
                // A URL that already contains the text "token" anywhere loads as is; without a
                // stored user the login screen starts and nothing loads.
                UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                if (userInfo != null) {
                    if (mUrl.contains("token")) {
                        mWxWebView.loadUrl(mUrl);
                    } else {
                        mUrl = mUrl + "?token=" + userInfo.getToken();
                        mWxWebView.loadUrl(mUrl);
                    }
                } else {
                    new PhoneNumberAuthUtils(this).startLoginActivity();
                }

            }

        }
    }

    /**
     * The web view calls these methods on its own background thread, not the UI thread, so each
     * one only packs its arguments into a Message; the codes 0 to 6, 8 and 9 match each method to
     * a branch of handleMessage.
     */
    class JavaScriptObject {

        /**
         * 调用该方法显示地区选择器
         *
         * @param provinceCode
         * @param cityCode
         */
        @JavascriptInterface
        public void showAddressDialog(String provinceCode, String cityCode) {
            // obtainMessage takes a pooled Message already targeted at mHandler.
            Message msg = mHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("provinceCode", provinceCode);
            bundle.putString("cityCode", cityCode);
            msg.setData(bundle);
            msg.what = 0;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void  touchOnCourse(String course_id) {
            Message msg = mHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("course_id",course_id);
            msg.setData(bundle);
            msg.what = 1;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void touchOnMaterial(String materialId) {
            Message msg = mHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("material_id",materialId);
            msg.setData(bundle);
            msg.what = 2;
            mHandler.sendMessage(msg);
        }
        @JavascriptInterface
        public void touchOnWeiCourse(String wike_id) {
            Message msg = mHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("wike_id",wike_id);
            msg.setData(bundle);
            msg.what = 3;
            mHandler.sendMessage(msg);
        }


        @JavascriptInterface
        public void shareOrg(String content,String shareurl,String logo) {
            Message msg = mHandler.obtainMessage();
            Bundle bundle = new Bundle();
            ShareOrgBean bean = new ShareOrgBean();
            bean.setContent(content);
            bean.setShareurl(shareurl);
            bean.setLogo(logo);
            bundle.putParcelable("shareOrgBean",bean);
            msg.setData(bundle);
            msg.what = 4;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void shareA(String title,String desc,String img) {
            YaoQingInfo yaoQingInfo = new YaoQingInfo();
            yaoQingInfo.setShareBrief(desc);
            yaoQingInfo.setShareImage(img);
            yaoQingInfo.setShareTitle(title);
            Message msg = mHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putSerializable("qingInfo",yaoQingInfo);
            msg.setData(bundle);
            msg.what = 5;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void shareB(String title,String desc,String img) {
            YaoQingInfo yaoQingInfo = new YaoQingInfo();
            yaoQingInfo.setShareBrief(desc);
            yaoQingInfo.setShareImage(img);
            yaoQingInfo.setShareTitle(title);
            Message msg = mHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putSerializable("qingInfo",yaoQingInfo);
            msg.setData(bundle);
            msg.what = 6;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void shareC(String title,String desc,String imgUrl,String url) {
            Message msg = mHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("title",title);
            bundle.putString("desc",desc);
            bundle.putString("imgUrl",imgUrl);
            bundle.putString("url",url);
            msg.setData(bundle);
            msg.what = 8;
            mHandler.sendMessage(msg);
        }


        @JavascriptInterface
        public void buyBai(String cId) {
            Message msg = mHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("cId",cId);
            msg.setData(bundle);
            msg.what = 9;
            mHandler.sendMessage(msg);
        }


    }

    /**
     * Built with no Looper argument during field initialization, so it binds to the thread that
     * constructs the activity, the main thread, where dialogs and startActivity can run.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            if (msg.what == 0) {

                Bundle bundle = msg.getData();
                String provinceCode = bundle.getString("provinceCode");
                String cityCode = bundle.getString("cityCode");

                //显示地区选择器
                AddressDialog dialog = new AddressDialog(WebViewActivity.this, true, R.style.share_dialog);
                dialog.setCancelButtonListener("关闭", null);
                dialog.setSureButtonListener("完成", new AddressDialog.OnClickListener() {
                    @Override
                    public void onClick(View v, Region province, Region city) {
                        //将选择完的区域省市的ID和name回传给js
                        mWxWebView.loadUrl("javascript:addressCallBack(" + "'" + province.getCode() + "','" + province
                                .getName() + "','" + city.getCode() + "','" + city.getName() + "'" + ")");
                    }
                });
                dialog.show(provinceCode,cityCode);
            } else if (msg.what == 1) {
                // Integer.parseInt throws NumberFormatException for non-numeric or null ids; it is
                // caught and only logged, so no screen opens.
                try {
                    Intent intent = new Intent(WebViewActivity.this,CourseDetailActivity.class);
                    intent.putExtra("course_id",Integer.parseInt(msg.getData().getString("course_id")));
                    startActivity(intent);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) {
                try {
                    // The material id is passed on as a string together with a fixed type of 0.
                    Intent intent = new Intent(WebViewActivity.this,PreviewMaterialActivity.class);
                    intent.putExtra("material_id",msg.getData().getString("material_id"));
                    intent.putExtra("type",0);
                    startActivity(intent);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 3) {
                try {
                    Intent intent = new Intent(WebViewActivity.this,WikeClassDetialActivity.class);
                    // The microcourse id is parsed as a long; a bad value is caught and logged as
                    // for code 1.
                    intent.putExtra("wike_class_id",Long.parseLong(msg.getData().getString("wike_id")));
                    startActivity(intent);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 4) {
                try {
                    Bundle bundle = msg.getData();
                    ShareOrgBean bean = bundle.getParcelable("shareOrgBean");
                    OrgShareUtil orgShareUtil = new OrgShareUtil(WebViewActivity.this);
                    orgShareUtil.setShareContent(bean);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 5) {
                // Codes 5 and 6 differ only in the SHARE_MEDIA target given to YaoQingShareUtil; a
                // missing info object skips the share.
                YaoQingInfo info = (YaoQingInfo) msg.getData().getSerializable("qingInfo");
                if(info == null) return;

                YaoQingShareUtil shareUtil = new YaoQingShareUtil(WebViewActivity.this, SHARE_MEDIA.WEIXIN);
                shareUtil.setShareContent(info);
            } else if (msg.what == 6) {
                YaoQingInfo info = (YaoQingInfo) msg.getData().getSerializable("qingInfo");
                if(info == null) return;

                YaoQingShareUtil shareUtil = new YaoQingShareUtil(WebViewActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE);
                shareUtil.setShareContent(info);
            }else if (msg.what == 8) {
               Bundle bundle =  msg.getData();

                ShareDialog dialog = new ShareDialog(WebViewActivity.this);
                dialog.share(bundle.getString("url"),
                        bundle.getString("title"),bundle.getString("imgUrl"),bundle.getString("desc"),20);
                dialog.show();

            }else if (msg.what == 9) {
                // Opens the purchase screen with the id exactly as the page sent it.
                String cId =  msg.getData().getString("cId");
                Intent intent = new Intent(WebViewActivity.this,CourseBuyActivity.class);
                intent.putExtra("cId",cId);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from keeping the destroyed activity and calling its reload
        // handlers.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void showPageTitle(WebView view, String pageTitle) {
        mTvTitle.setText(pageTitle);
    }

    @Override
    public boolean onShouldOverrideUrlLoading(WebView view, String url) {
        if (isUserTerms || mFrom == FROM_ACTIVE || isGuideline) {
            return false;
        }
        // In FROM_HOME mode every link is consumed: links containing "busType" open native
        // screens, and all others open a new instance in the same mode.
        if(mFrom == FROM_HOME){
            if(url.contains("busType")){
                if(url.contains("//")){
                    // The text after the first "//" is split on "&" into two key=value pairs, and
                    // busType is taken from whichever pair names it; for "busType=1&id=9", busType
                    // is "1" and id is "9". The other key's name is not checked.
                    String course =  url.substring(url.indexOf("//") + 2);
                    String busType = null;
                    String id = null;
                    if(course.contains("&")){
                       String pairs[] =  course.split("&");
                       String firstPair[] = pairs[0].split("=");
                       String secondPair[] = pairs[1].split("=");
                        if(firstPair[0].contains("busType")){
                            busType = firstPair[1];
                            id = secondPair[1];
                        }else {
                            busType = secondPair[1];
                            id = firstPair[1];
                        }
                    }
                    // Without an "&" busType stays null and the click is consumed with no
                    // navigation.
                    if(busType == null){
                        return true;
                    }
                    // Each recognised busType opens its own screen; any other value is consumed
                    // with no navigation, and the 44 screen ignores id.
                    if(busType.equals("32") ||busType.equals("33")){
                        startActivity(new Intent(this,VideoDetailActivity.class).putExtra("course_id",Integer.parseInt(id)));
                    }else if(busType.equals("1")){
                        startActivity(new Intent(this,CourseDetailActivity.class).putExtra("course_id",Integer.parseInt(id)));
                    }else if(busType.equals("50")){
                        startActivity(new Intent(this,PersonalActivity.class).putExtra("teacherId",id));
                    }else if(busType.equals("40")){
                        Intent intent = new Intent(this, AllCommentAcitivity.class);
                        intent.putExtra("course_id",Integer.parseInt(id));
                        intent.putExtra("isDynamic",true);
                        startActivity(intent);
                    }else if(busType.equals("44")){
                        Intent intent = new Intent(this,GraphicActivity.class);
                        intent.putExtra("flag",1);
                        startActivity(intent);
                    }
                }
            }else {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("isBoss", mFrom);
                startActivity(intent);
            }
            return true;
        }
        // In the remaining modes every link opens a new instance; for FROM_REQUIRED courseId is
        // carried over so the child rebuilds the same query. A shop link whose host differs from
        // mUrl's, ignoring case, opens in FROM_ACTIVE mode, so it loads unchanged and navigates in
        // place.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isBoss", (mFrom == FROM_SHOP && !isSameHost(url, mUrl)) ? FROM_ACTIVE : mFrom);
        if (mFrom == FROM_REQUIRED) {
            intent.putExtra("courseId", courseId);
        }
        startActivity(intent);
        return true;
    }


    /**
     * Returns false when either URL is null or the first has no host; otherwise it compares the
     * hosts ignoring case.
     */
    private static boolean isSameHost(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        String host = Uri.parse(a).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(b).getHost());
    }

    @OnClick(R.id.iv_back)
    public void backClick(View v) {
        // Events are posted before finish, so every registered instance, this one included,
        // reloads through onEventMainThread.
        if (FROM_SHOP == mFrom) {
            EventBus.getDefault().post(new ShopEvent(4));
        }
        if(mFrom == FROM_BAIKETANG){
            EventBus.getDefault().post(new CourseEvent(null,CourseEvent.BUY));
        }
        // The back icon closes the screen directly and never steps back through web history.
        finish();
    }


    @Override
    public void onBackPressed() {
        // An active page with history finishes without posting events; in every other case the
        // same events as backClick are posted before the default back handling.
        if (FROM_ACTIVE == mFrom && mWxWebView.canGoBack()) {
            finish();
        } else {
            if (FROM_SHOP == mFrom) {
                EventBus.getDefault().post(new ShopEvent(4));
            }
            if(mFrom == FROM_BAIKETANG){
                EventBus.getDefault().post(new CourseEvent(null,CourseEvent.BUY));
            }
            super.onBackPressed();
        }
    }

    public void onEventMainThread(ShopEvent event) {
        if (event == null) {
            return;
        }
        // Only position 4, the value both back handlers post, triggers a reload.
        if (event.position == 4) {
            mWxWebView.reload();
        }

    }

    public void onEventMainThread(CourseEvent event) {
        if (event == null) {
            return;
        }
        // Reloads on BUY, which this activity posts when a FROM_BAIKETANG screen closes.
        if (event.getAction() == CourseEvent.BUY) {
            mWxWebView.reload();
        }

    }

    @Override
    public int getContentViewLayoutResId() {
        // This activity uses a layout named fragment_boss.
        return R.layout.fragment_boss;
    }
}
