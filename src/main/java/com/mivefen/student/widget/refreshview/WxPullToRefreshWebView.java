/*
 * Supplies PullToRefreshBase with a WxWebView and forwards its page-title listener. It decides
 * from the scroll offset and the scaled page height whether a pull down or a pull up may start.
 */
package com.mivefen.student.widget.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mivefen.student.widget.WxWebView;

/**
 * Pull-to-refresh around a WxWebView: a pull down starts at the top of the page, a pull up at its
 * bottom.
 */
public class WxPullToRefreshWebView extends PullToRefreshBase<WxWebView> {

    public WxPullToRefreshWebView(Context context) {
        super(context);
    }

    public WxPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WxWebView createRefreshableView(Context context, AttributeSet attrs) {
        WxWebView webView = new WxWebView(context, attrs);
        webView.setId(View.generateViewId());
        return webView;
    }

    public void setOnShowPageTitleListener(WxWebView.OnShowPageTitleListener listener) {
        getRefreshableView().setOnShowPageTitleListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A scroll offset of 0 means the top of the page is showing.
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        WxWebView webView = getRefreshableView();
        // Content height is in page units, so it is scaled to screen pixels and floored: 1000 at
        // scale 2.5 gives 2500, so in an 800px view the bottom is reached at scrollY 1700.
        float exactContentHeight = (float) Math.floor(webView.getContentHeight() * webView.getScale());
        return webView.getScrollY() >= (exactContentHeight - webView.getHeight());
    }
}
