/*
 * Checks SMS-code and password login, logout, and the two forced-logout reply codes. It drives
 * LoginPhoneActivity, LoginLogic, SettingActivity, MainActivity and GloableAlertActivity against
 * queued server replies. freshBusAndClickTimes runs before every test and resets shared static
 * state: the event bus instance and the two tap-guard timestamps. A successful login is judged by
 * assertLoggedInAndOnMain: the token must be in the database and the application object, the login
 * type in shared preferences, and MainActivity must be started next. saveUser puts a logged-in
 * user in place directly for the tests that start from that state.
 */
package com.mivefen.student.login;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.activity.GloableAlertActivity;
import com.mivefen.student.home.activity.MainActivity;
import com.mivefen.student.login.activity.LoginPhoneActivity;
import com.mivefen.student.login.activity.WebViewActivity;
import com.mivefen.student.login.logic.LoginLogic;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.activity.SettingActivity;
import com.mivefen.student.utils.AppUtils;
import com.mivefen.student.utils.CryptoUtils;
import com.mivefen.student.utils.NoDoubleClickUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.UpdateManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: log in by SMS code and by password, log out, and the relogin event of codes 1 and 2. */
public class LoginTest extends AppTestCase {

    /**
     * The server's user record: id 7, token "tk-7" and otherLoginType 2 are the values the login
     * checks look for afterwards.
     */
    private static final String USER = "{\"id\":7,\"token\":\"tk-7\",\"account\":\"13800138000\",\"nickname\":\"小明\",\"otherLoginType\":2}";

    @Before
    public void freshBusAndClickTimes() throws Exception {
        // Earlier tests' MainActivity instances stay registered on the app's bus and would also
        // answer the relogin event; the tap guards keep the last tap's time.
        Field bus = io.rong.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        // The field is reached by reflection, so access must be opened before it can be written.
        bus.setAccessible(true);
        // Writing null to the static field drops the bus together with all its registrations.
        bus.set(null, null);
        Field fastClick = AppUtils.class.getDeclaredField("lastClickTime");
        fastClick.setAccessible(true);
        // A zero last-tap time lets the first tap of this test count as a real tap rather than a
        // repeat.
        fastClick.set(null, 0L);
        NoDoubleClickUtils.initLastClickTime();
    }

    private static void saveUser() {
        // Parses USER as a login reply would give it, then stores it in the database, on the
        // application and as the app's token, matching a logged-in state.
        UserInfo user = new com.google.gson.Gson().fromJson(USER, UserInfo.class);
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        SoftApplication.newInstance().setUserInfo(user);
        SoftApplication.newInstance().setToken(user);
    }

    private void assertLoggedInAndOnMain(LoginPhoneActivity activity) {
        // Login closes this screen on its way to the main screen, so every later check waits for
        // that first.
        waitFor(activity::isFinishing, "the login screen to close");
        assertEquals("tk-7", DBFactory.getInstance().getUserInfoDb().findUserInfo().getToken());
        assertEquals("tk-7", SoftApplication.newInstance().getToken());
        // The value 2 comes from otherLoginType in USER.
        assertEquals(2, SharedPreferencesUtil.newInstance(activity).getInt("otherLoginType"));
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void codeLoginSendsTheCodeAndStoresTheUser() throws Exception {
        LoginPhoneActivity activity = start(LoginPhoneActivity.class);
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800138000");
        // The agreement box is still unticked, so this first send-code tap is refused with a
        // toast.
        activity.findViewById(R.id.btn_send_code).performClick();
        assertEquals("请先查看用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        // The link under the login button opens the page it is labelled with.
        TextView terms = activity.findViewById(R.id.tv_start);
        terms.performClick();
        Intent page = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page title extra equals the link's own text.
        assertEquals(terms.getText().toString(), page.getStringExtra("title"));

        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        ok("api/common/verificationCode", "{\"code\":2,\"smsid\":\"s1\"}");
        activity.findViewById(R.id.btn_send_code).performClick();
        Map<String, String> codeFields = request("/api/common/verificationCode").fields;
        assertEquals("13800138000", codeFields.get("phoneNumber"));
        assertEquals("1", codeFields.get("type"));

        ((EditText) activity.findViewById(R.id.et_code)).setText("4321");
        // The login reply is the full USER record, which assertLoggedInAndOnMain then looks for.
        ok("api/verifyCodeLogin", USER);
        activity.findViewById(R.id.bt_login_phone).performClick();
        ApiServer.Request login = request("/api/verifyCodeLogin");
        assertEquals("13800138000", login.fields.get("account"));
        assertEquals("4321", login.fields.get("verifyCode"));
        assertLoggedInAndOnMain(activity);
        // The typed account is also kept in shared preferences.
        assertEquals("13800138000", SharedPreferencesUtil.newInstance(activity).getString("account"));
    }

    @Test
    public void passwordLoginSendsTheHashAndStoresTheUser() throws Exception {
        LoginPhoneActivity activity = start(LoginPhoneActivity.class);
        // LoginLogic is called directly, bypassing the form, with the activity passed for both
        // constructor arguments.
        LoginLogic logic = new LoginLogic(activity, activity);

        // A reply with success 3 and an errormsg is a failure: its message is shown as a toast and
        // no user is stored.
        reply("api/login", "{\"success\":3,\"errormsg\":\"密码错误\"}");
        // The password is hashed before the call, and the last check shows the server receives
        // that hexMD5 string unchanged.
        logic.login("13800138000", CryptoUtils.hexMD5("wrong1"));
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), "the failure toast");
        assertNull(DBFactory.getInstance().getUserInfoDb().findUserInfo());

        ok("api/login", USER);
        logic.login("13800138000", CryptoUtils.hexMD5("secret1"));
        assertLoggedInAndOnMain(activity);
        ApiServer.Request login = request("/api/login");
        assertEquals("13800138000", login.fields.get("account"));
        assertEquals(CryptoUtils.hexMD5("secret1"), login.fields.get("password"));
    }

    @Test
    public void logoutFromSettingsSendsTheTokenAndClearsTheUser() throws Exception {
        saveUser();
        SettingActivity activity = start(SettingActivity.class);
        // The logout reply body is an empty JSON string.
        ok("api/logout", "\"\"");
        activity.findViewById(R.id.logout).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", ((TextView) box.findViewById(R.id.tv_alert_msg)).getText().toString());
        box.findViewById(R.id.btn_alert_sure).performClick();
        idle();

        // The token goes out as a request header, not a form field.
        assertEquals("tk-7", request("/api/logout").headers.get("Token"));
        // The clearing is checked only after the main looper has run 100 ms of delayed work.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(DBFactory.getInstance().getUserInfoDb().findUserInfo());
        assertNull(SoftApplication.newInstance().getToken());
        // The saved account survives logout; only the user record and the token are cleared.
        assertEquals("13800138000", SharedPreferencesUtil.newInstance(activity).getString("account"));
        assertEquals(LoginPhoneActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void code1AsksToLogInAgainAndCode2ShowsTheServersMessage() throws Exception {
        saveUser();
        // MainActivity's own version check at start is answered with code 1.
        reply("api/checkVersion", "{\"success\":1,\"errormsg\":\"登录失效\"}");
        MainActivity main = start(MainActivity.class);
        // Another dialog can be the latest one, so the wait also needs it showing and holding the
        // alert's message view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_msg) != null, "the relogin dialog");
        assertEquals("您的账号已在其他设备登录，请重新登录",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_msg)).getText().toString());

        // The next version check (as an update push asks) is answered with code 2.
        reply("api/checkVersion", "{\"success\":2,\"errormsg\":\"账号已被冻结\"}");
        UpdateManager.newInstance().checkVersion(main, true);
        // A one-element array lets the lambda keep the match it finds.
        Intent[] alert = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Every started intent is drained on each pass, since the main screen may start
            // others; the last GloableAlertActivity intent is kept.
            while ((next = nextStarted(main)) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(GloableAlertActivity.class.getName())) alert[0] = next;
            }
            return alert[0] != null;
        }, "the alert screen");
        assertEquals("账号已被冻结", alert[0].getStringExtra("errmsg"));
        // Code 2 also clears the stored user and the token.
        assertNull(DBFactory.getInstance().getUserInfoDb().findUserInfo());
        assertTrue(SoftApplication.newInstance().getToken() == null);
        // The alert shows the message with its two buttons; confirming opens the login screen.
        GloableAlertActivity alertScreen = start(GloableAlertActivity.class, alert[0]);
        assertTrue(texts(alertScreen.getWindow().getDecorView()).containsAll(Arrays.asList("账号已被冻结", "取消", "确定")));
        alertScreen.findViewById(R.id.btn_alert_sure).performClick();
        Intent login = nextStarted(alertScreen);
        assertEquals(LoginPhoneActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is told it was opened from the alert.
        assertTrue(login.getBooleanExtra("isFromAlert", false));
        // This screen is never destroyed here: it leaves the bus so later tests' events miss it.
        io.rong.eventbus.EventBus.getDefault().unregister(main);
    }
}
