/*
 * Shows one web page inside a pull-to-refresh container whose pulling is switched off, adding the
 * stored user's token to the URL from the "url" extra, or starting the login screen when no user
 * is stored. The title bar follows the title that the chrome client reports. Both the back icon
 * and the hardware back key go through back(), which steps back through the web view's history
 * before closing the screen.
 */
package com.mivefen.student.login.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.PhoneNumberAuthUtils;
import com.mivefen.student.widget.WxWebView;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.WxPullToRefreshWebView;

public class WebActivity extends BaseActivity {


    /**
     * Not injected; initDate takes it from the container, so it stays null until initDate runs.
     */
    private WxWebView mWxWebView;
    @ViewInject(R.id.wx_pull_to_refresh_web_view)
    private WxPullToRefreshWebView mPullToRefreshWebVeiw;
    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;



    @Override
    public void initView() {
        // initDate must run first because it assigns mWxWebView, which initListener dereferences.
        initDate();
        initListener();
    }

    private void initDate() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        mPullToRefreshWebVeiw.setMode(PullToRefreshBase.Mode.DISABLED);
        mWxWebView = mPullToRefreshWebVeiw.getRefreshableView();
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (userInfo != null){
            // For example, a url "a/b" with token "t" becomes "a/b?token=t".
            url = url + "?token="+userInfo.getToken();
            mWxWebView.loadUrl(url);
        }else {
            // On this path nothing is loaded, so the page stays blank behind the login screen.
            new PhoneNumberAuthUtils(this).startLoginActivity();
        }
    }

    private void initListener() {
        mWxWebView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A null title leaves the previous text in place.
                if (title != null) {
                    mTvTitle.setText(title);
                }
            }
        });
        mWxWebView.setOnShouldOverrideUrlLoading(new WxWebView.OnShouldOverrideUrlLoading() {
            @Override
            public boolean onShouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view load every link in place, which builds the
                // history that back() walks.
                return false;
            }
        });
    }



    @OnClick(R.id.iv_back)
    public void backClick(View v) {
        if (v.getId() == R.id.iv_back) {
            back();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the key-down event keeps the default back handling from closing the screen
        // while page history remains.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When there is no history left, the activity finishes.
     */
    public void back() {
        if (mWxWebView.canGoBack()) {
            mWxWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_web;
    }
}
