/*
 * Exercises the in-app web pages: WebViewActivity in its certificate, invitation, shop and teacher
 * modes, and WebActivity. The tests check the URL each page loads, the title taken from the page,
 * link handling and the share dialog. Shares start either from the share icon or from the page's
 * JavaScript bridge, which script calls by reflection before idling the looper. The share dialog's
 * RecyclerView only has rows after layout has laid out the dialog's window. Every share case ends
 * without a request to the app's server: either with a "分享失败" toast or, when storage is refused,
 * at the system settings page for the app.
 */
package com.mivefen.student.login;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.activity.LoginPhoneActivity;
import com.mivefen.student.login.activity.WebActivity;
import com.mivefen.student.login.activity.WebViewActivity;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.widget.refreshview.WxPullToRefreshWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 31: share and web pages — a web page with its share dialog over the Umeng stand-in. */
public class ShareWebTest extends AppTestCase {

    /**
     * Stores user 3 with token "t-3" in the database only; the "token=t-3" URLs below show the
     * pages pick up this token.
     */
    static UserInfo login() {
        UserInfo user = new UserInfo();
        user.setId(3);
        user.setToken("t-3");
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        return user;
    }

    static WebView webView(android.app.Activity a) {
        // The WebView sits inside a pull-to-refresh wrapper; getRefreshableView gives the inner
        // view the page loads into.
        return ((WxPullToRefreshWebView) a.findViewById(R.id.wx_pull_to_refresh_web_view)).getRefreshableView();
    }

    static void layout(View root) {
        // Measures at exactly 1080 px wide and at most 1920 px high, then lays out at the measured
        // height, so the RecyclerView in the dialog creates its child rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
    }

    @Test
    public void certificatePageLoadsItsUrlAndItsShareReportsTheFailure() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("isBoss", WebViewActivity.FROM_CERTICATE).putExtra("url", "https://docs.example/cert/7")
                .putExtra("trainId", "7/3").putExtra("trainName", "Interior designer").putExtra("shareDoc", "Certified");
        WebViewActivity page = start(WebViewActivity.class, intent);
        WebView web = webView(page);
        // The certificate URL is loaded exactly as given, with no token added even though a user
        // is stored.
        assertEquals("https://docs.example/cert/7", shadowOf(web).getLastLoadedUrl());
        // The title is delivered as a real page would deliver it, through the WebChromeClient
        // callback.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "My certificate");
        assertEquals("My certificate", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        // A link inside the page opens in a new web page of the same kind.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://docs.example/cert/7/rules"));
        Intent link = nextStarted(page);
        assertEquals("https://docs.example/cert/7/rules", link.getStringExtra("url"));
        // The new page keeps the FROM_CERTICATE mode.
        assertEquals(WebViewActivity.FROM_CERTICATE, link.getIntExtra("isBoss", 0));

        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_search).getVisibility());
        page.findViewById(R.id.iv_search).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // Storage is granted before the platform tap so no permission request interrupts the
        // share.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        layout(share.getWindow().getDecorView());
        RecyclerView platforms = share.findViewById(R.id.rv_share);
        // Two share platforms are offered.
        assertEquals(2, platforms.getChildCount());
        platforms.getChildAt(0).performClick();
        // Tapping a platform closes the dialog before the share's answer arrives.
        assertFalse(share.isShowing());
        // The Umeng stand-in answers with an error: the user is told, and no share is recorded.
        waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()), "the share's answer");
        // No request was made to the app's server.
        assertTrue(requests().isEmpty());
    }

    /** Calls a method of the page's "jsInAndroid" bridge as the page's script would. */
    static void script(WebView web, String method, String... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("jsInAndroid");
        // One String parameter type per argument, so getMethod finds the bridge method taking that
        // many String parameters.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method m = bridge.getClass().getMethod(method, types);
        // Access is opened in case the bridge's class is not public.
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
        // Idling runs any work the bridge method posts to the main thread before the caller
        // checks.
        idle();
    }

    @Test
    public void pageScriptsShareAndARefusedStoragePermissionOffersTheSettings() throws Exception {
        login();
        WebViewActivity page = start(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("isBoss", WebViewActivity.FROM_YAOQING).putExtra("url", "https://www.edu-app.example/invite"));
        // In the invitation mode the share icon is hidden, so sharing comes only from the page's
        // script.
        assertEquals(View.GONE, page.findViewById(R.id.iv_search).getVisibility());
        WebView web = webView(page);

        // The invitation share goes straight to WeChat; the stand-in's error is shown.
        script(web, "shareA", "Join me", "Learn together", "");
        waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()), "the invitation share's answer");

        // A page's own share opens the share dialog; refusing storage offers the app's settings.
        script(web, "shareC", "Sofa sale", "Half price", "", "https://www.edu-app.example/goods/8");
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        layout(share.getWindow().getDecorView());
        ((RecyclerView) share.findViewById(R.id.rv_share)).getChildAt(0).performClick();
        // Storage was not granted this time, so the platform tap asks for it through a permission
        // fragment.
        idle();
        // The request is answered by calling the fragment found under the "RxPermissions" tag with
        // a denial, as the system would.
        android.app.Fragment asking = page.getFragmentManager().findFragmentByTag("RxPermissions");
        asking.onRequestPermissionsResult(42, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("手机存储的权限被禁止，是否开启该权限？(步骤：应用信息->权限->'开启'存储)",
                ((TextView) offer.findViewById(R.id.tv_alert_msg)).getText().toString());
        offer.findViewById(R.id.btn_alert_sure).performClick();
        idle();
        // The settings intent is read from the application's shadow; it must target this app's own
        // details page through a package: URI.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + page.getPackageName(), settings.getDataString());
        assertTrue(requests().isEmpty());
    }

    @Test
    public void webPagesCarryTheUsersTokenOrAskForLogin() throws Exception {
        Intent rules = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "https://docs.example/rules");
        // With no user stored, WebActivity sends the guest to log in and loads nothing.
        WebActivity guest = start(WebActivity.class, rules);
        assertEquals(LoginPhoneActivity.class.getName(), nextStarted(guest).getComponent().getClassName());
        assertNull(shadowOf(webView(guest)).getLastLoadedUrl());

        login();
        WebActivity member = start(WebActivity.class, rules);
        // A URL with no query gets "?token=" and the stored token appended.
        assertEquals("https://docs.example/rules?token=t-3", shadowOf(webView(member)).getLastLoadedUrl());
        shadowOf(webView(member)).getWebChromeClient().onReceivedTitle(webView(member), "Rules");
        assertEquals("Rules", ((TextView) member.findViewById(R.id.tv_title)).getText().toString());

        WebViewActivity shop = start(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("isBoss", WebViewActivity.FROM_SHOP).putExtra("url", "https://www.edu-app.example/mall?tab=2"));
        // A URL that already has a query gets "&token=" instead.
        assertEquals("https://www.edu-app.example/mall?tab=2&token=t-3", shadowOf(webView(shop)).getLastLoadedUrl());
        WebViewActivity teacher = start(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("isBoss", WebViewActivity.FROM_BRIEF).putExtra("url", "https://www.edu-app.example/teacher").putExtra("teacherId", "u9"));
        // The teacher page adds accountId from the teacherId extra and no token.
        assertEquals("https://www.edu-app.example/teacher?accountId=u9", shadowOf(webView(teacher)).getLastLoadedUrl());
    }
}
