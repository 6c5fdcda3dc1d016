/*
 * Hosts a WebView inside a pull-to-refresh layout and shows the page at the URL carried in the
 * "homeTagBean" argument. All setup waits until the fragment first becomes visible. At that point
 * the refresh layout and WebView are configured, a first load starts only if the network is
 * connected, and every pull-down reloads the same URL. The refresh indicator is closed from
 * onPageFinished, so it keeps spinning until a page load completes.
 */
package com.mivefen.student.home.fragment;

import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.wallet.core.utils.NetworkUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.home.model.HomeTagBean;
import com.mivefen.student.widget.WxWebView;

public class MainWebFragment extends BaseFragment {
    @ViewInject(R.id.webView)
    private WxWebView mWxWebView;
    @ViewInject(R.id.pull_refresh)
    private SmartRefreshLayout pullRefresh;
    private HomeTagBean homeTagBean;
    /**
     * Ensures that initDate runs only on the first visible call, so the listeners and the first
     * load are not set up again.
     */
    private boolean isFirst = true;


    @Override
    public int getFragmentContentView() {
        return R.layout.layout_main_web;
    }

    @Override
    public void initFragmentView(View view) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirst) {
                isFirst = false;
                initDate();
            }
        }
    }

    private void initDate() {
        homeTagBean = (HomeTagBean) getArguments()
                .getSerializable("homeTagBean");
        pullRefresh.setEnableRefresh(true);//是否启用下拉刷新功能
        // Only pull-down is active. The footer set below stays inactive while load-more is off.
        pullRefresh.setEnableLoadMore(false);//是否启用上拉加载功能
        pullRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        pullRefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        mWxWebView.getSettings().setBuiltInZoomControls(false);
        mWxWebView.getSettings().setJavaScriptEnabled(true);
        mWxWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links followed inside the page are loaded into this same WebView.
                mWxWebView.loadUrl(url);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the header started by autoRefresh or by a pull-down once the page has
                // loaded.
                pullRefresh.finishRefresh();
            }
        });

        // Without a connection nothing loads on first show, but a later pull-down still calls
        // loadUrl.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            // Shows the refresh header while the first load runs.
            pullRefresh.autoRefresh();
            mWxWebView.loadUrl(homeTagBean.getUrl());
        }
        pullRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mWxWebView.loadUrl(homeTagBean.getUrl());
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the fragment's reference to the WebView when the fragment is destroyed.
        mWxWebView = null;
    }
}
