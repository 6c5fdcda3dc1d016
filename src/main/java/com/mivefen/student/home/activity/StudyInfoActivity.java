/*
 * Shows a study-statistics web page inside a WebView, and the request depends on the "isBoss"
 * intent extra. For a boss, the org id and token go into the query string. Otherwise the token
 * goes into a request header, and fixed page and psize parameters are appended. initView must run
 * before loadData, because it builds mUrl and mHeader; loadData only loads while the network is
 * connected. Links tapped in the page open in a new WebViewActivity, and page scripts call the
 * "android" bridge, which posts codes to mHandler to open payment screens.
 */
package com.mivefen.student.home.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.activity.WebViewActivity;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.pay.activity.PayAmountActivity;
import com.mivefen.student.pay.enums.ProductType;
import com.mivefen.student.widget.WxWebView;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.WxPullToRefreshWebView;

import java.util.HashMap;
import java.util.Map;

public class StudyInfoActivity extends BaseActivity implements WxWebView.OnShouldOverrideUrlLoading{

    @ViewInject(R.id.wx_pull_to_refresh_web_view)
    private WxPullToRefreshWebView mPullToRefreshWebVeiw;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    private WxWebView mWxWebView;
    /**
     * Only set on the non-boss path; for a boss it stays null because the token travels in the URL
     * instead.
     */
    private Map<String, String> mHeader;

    private String mUrl;
    private boolean isBoss;
    /**
     * page and psize are read once in initView to build the ranking URL; nothing shown changes
     * them afterwards.
     */
    private int page=1;
    private int psize=10;

    @OnClick(R.id.btn_back)
    public void backClick(View v){
        finish();
    }

    @Override
    public void initView() {
        tvTitle.setText("学习统计");
        isBoss = getIntent().getBooleanExtra("isBoss", false);

        // Pull-to-refresh is turned off, so the wrapper only hosts the WebView.
        mPullToRefreshWebVeiw.setMode(PullToRefreshBase.Mode.DISABLED);
        mWxWebView = mPullToRefreshWebVeiw.getRefreshableView();
        mWxWebView.getSettings().setBuiltInZoomControls(false);
        mWxWebView.setOnShouldOverrideUrlLoading(this);
        // "android" is the object name page scripts use, for example android.orgBuyCredits().
        mWxWebView.addJavascriptInterface(new AppJavascriptInterface(), "android");
        UserInfo user = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (isBoss) {

            mUrl = "https://api.study-platform.example/api/stats/index?orgId=";
            if (user != null) {
                // With no stored user, the boss URL ends in "orgId=" with no token or apiVersion
                // parameters.
                mUrl = mUrl + user.getOrgId() + "&token=" +user.getToken()+"&apiVersion=3.1.6";
            }
        } else {
            mHeader = new HashMap<>();
            if (user != null) {
                mHeader.put("token", user.getToken());
            }
            mUrl="https://api.study-platform.example/api/myranks/durationranks";
            // The literal has no "?", so position is -1 and "?" is chosen, giving a URL that ends
            // in "?page=1&psize=10".
            int position = mUrl.indexOf("?");
            mUrl=new StringBuffer(mUrl).append(position == -1 ? "?" : "&").append("page=").append(String.valueOf(page)).append("&").append("psize=").append(String.valueOf(psize)).toString();

        }
    }

    @Override
    public void loadData() {

        if(isNetworkConnected()){
            mWxWebView.loadUrl(mUrl, mHeader);
        }
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_study_info;
    }

    @Override
    public boolean onShouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isBoss", isBoss ? 0 : 1);
        startActivity(intent);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler = null;
        mUrl = null;
        mPullToRefreshWebVeiw = null;
        mWxWebView = null;
    }

    /**
     * Handler 接收网页 JS 回调的消息，打开对应的支付页面
     */
    private Handler mHandler = new Handler() {
        // Bridge methods are called off the main thread, so they only post codes here; this
        // Handler was created with the activity and starts the pay screens from its looper.
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    enterPayActivity(ProductType.ORG_BUY_CREDITS,"机构购买学币");
                    break;
                case 2:
                    enterPayActivity(ProductType.ORG_BUY_VIP,"机构购买会员（续费）");
                    break;
            }
        }

        // Passes the enum's getValue() result rather than the enum itself, together with the page
        // title text.
        private void enterPayActivity(ProductType type, String title) {
            Intent intent = new Intent(StudyInfoActivity.this, PayAmountActivity.class);
            intent.putExtra("productType",type.getValue());
            intent.putExtra("title", title);
            startActivity(intent);
        }
    };


    /**
     * Each bridge method only sets a message code and posts it; the Handler decides what to do
     * with that code.
     */
    class AppJavascriptInterface {
        public AppJavascriptInterface() {

        }

        @JavascriptInterface
        public void orgBuyCredits() {
            Message message = mHandler.obtainMessage();
            message.what = 1;
            mHandler.sendMessage(message);
        }
        // 机构续费vip
        @JavascriptInterface
        public void orgUpgradeVip(){
            Message message = mHandler.obtainMessage();
            message.what=2;
            mHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void buyQuota(int status) {

            Message message = mHandler.obtainMessage();
            message.what = 3;
            message.obj=status;
            mHandler.sendMessage(message);



        }
    }

}
