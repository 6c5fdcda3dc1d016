/*
 * A WebView that every constructor sets up the same way through initSetting: JavaScript and DOM
 * storage on, pinch zoom without on-screen controls, wide viewport with overview layout, and long
 * presses swallowed. Navigation and title events reach the host through two optional callbacks
 * kept in fields. The inner clients read those fields each time the WebView calls them, so a
 * callback set after construction, even once loading has begun, takes effect from the next event.
 */
package com.mivefen.student.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.luck.picture.lib.dialog.PictureDialog;

public class WxWebView extends WebView {
    private Context mContext;
    private OnShouldOverrideUrlLoading onShouldOverrideUrlLoading;
    private OnShowPageTitleListener onShowPageTitleListener;
    private PictureDialog loadingDailog;

    public WxWebView(Context context) {
        super(context);
        initSetting(context);
    }

    public WxWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSetting(context);
    }

    public WxWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSetting(context);
    }

    /**
     * Shared by all constructors so each inflation path ends with the same clients and settings;
     * both host callbacks depend on the two inner clients created here, so replacing them later
     * with setWebViewClient or setWebChromeClient would cut those callbacks off.
     */
    private void initSetting(Context context) {
        mContext = context;
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setWebViewClient(new MyWebViewClient());
        setWebChromeClient(new ChromeClient());
        // The argument is a percentage, so 100 starts the page at 100 percent zoom.
        setInitialScale(100);
        // Returning true marks the long press as consumed, so the WebView's own long-press
        // handling does not run.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        if (Build.VERSION.SDK_INT >= 26) {
            getSettings().setSafeBrowsingEnabled(false);
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        // Wide viewport with overview mode lets a page laid out wider than the view start zoomed
        // out to fit the view width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        // Mixed content mode exists from Lollipop; COMPATIBILITY_MODE keeps an https page from
        // loading http scripts, while its http images and media still show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    public void setOnShouldOverrideUrlLoading(OnShouldOverrideUrlLoading onShouldOverrideUrlLoading) {
        this.onShouldOverrideUrlLoading = onShouldOverrideUrlLoading;
    }

    public void setOnShowPageTitleListener(OnShowPageTitleListener onShowPageTitleListener) {
        this.onShowPageTitleListener = onShowPageTitleListener;
    }

    class MyWebViewClient extends WebViewClient {
        public MyWebViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        /**
         * When a host callback is set, its return value alone decides: true means the host has
         * taken the URL and the WebView does not navigate. Without a callback, the default lets
         * the WebView load the URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("TAG", url);
            if (onShouldOverrideUrlLoading != null) {
                return onShouldOverrideUrlLoading.onShouldOverrideUrlLoading(view, url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // default handling cancels the load on certificate errors
            super.onReceivedSslError(view, handler, error);
        }
    }

    class ChromeClient extends WebChromeClient {

        /**
         * Forwards each title the page reports to the host listener; with no listener set, the
         * title is dropped.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (onShowPageTitleListener != null) {
                onShowPageTitleListener.showPageTitle(view, title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }
    }

    public interface OnShowPageTitleListener {
        void showPageTitle(WebView view, String title);
    }

    public interface OnShouldOverrideUrlLoading {
        boolean onShouldOverrideUrlLoading(WebView view, String url);
    }


}
