/*
 * Exercises the password screens against stubbed replies: registration, the forgotten-password
 * path into the update screen, and a signed-in password change. Each flow types into fields and
 * taps a button, then inspects the recorded request's fields and headers. It also checks the toast
 * or alert shown, and what ended up in the user database and shared preferences. Every asserted
 * password field is CryptoUtils.hexMD5 of the typed text.
 */
package com.mivefen.student.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.activity.ForgetPasswordActivity;
import com.mivefen.student.login.activity.LoginPhoneActivity;
import com.mivefen.student.login.activity.RegisterActivity;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.activity.UpdatePasswordActivity;
import com.mivefen.student.utils.CryptoUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: register, reset a forgotten password, change the password. */
public class PasswordTest extends AppTestCase {

    /**
     * Replaces the whole text of the view with that id; a view of another type fails the cast.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps until the code's reply has arrived and the screen accepts the code (a request to pathEnd goes out). */
    private void tapUntilSent(Activity a, int button, String pathEnd) {
        // The wait condition performs the tap itself. Each round first checks whether a request
        // ending in pathEnd was recorded, and taps only if none was. Taps therefore repeat while
        // an earlier reply is still arriving and stop once the request is out.
        waitFor(() -> {
            if (requests().stream().anyMatch(r -> r.path.endsWith(pathEnd))) return true;
            a.findViewById(button).performClick();
            return false;
        }, "a request to " + pathEnd);
    }

    /**
     * A dialog counts only when it is showing and holds tv_alert_msg, so a dialog with another
     * layout is ignored.
     */
    private static boolean messageShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.tv_alert_msg) != null;
    }

    @Test
    public void registerChecksTheSmsCodeAndLogsTheNewUserIn() throws Exception {
        RegisterActivity a = start(RegisterActivity.class);
        type(a, R.id.et_login_phone, "13800138000");
        // The typed code 5678 below is the verifyCode in this stubbed reply.
        ok("api/common/verificationCode", "{\"code\":2,\"verifyCode\":\"5678\"}");
        a.findViewById(R.id.btn_send_code).performClick();
        // Type 1 is the registration purpose of the code request; the forgotten-password screen
        // sends 2.
        assertEquals("1", request("/api/common/verificationCode").fields.get("type"));

        type(a, R.id.et_code, "5678");
        type(a, R.id.et_login_password, "secret1");
        type(a, R.id.et_sure_login_password, "secret1");
        ((CheckBox) a.findViewById(R.id.cb_proctol)).setChecked(true);
        ok("api/regist", "{\"id\":9,\"token\":\"tk-9\",\"account\":\"13800138000\"}");
        tapUntilSent(a, R.id.btn_register, "/api/regist");

        Map<String, String> fields = request("/api/regist").fields;
        assertEquals("13800138000", fields.get("account"));
        assertEquals(CryptoUtils.hexMD5("secret1"), fields.get("password"));
        assertEquals("5678", fields.get("verifyCode"));
        // Success shows in four places: the screen finishes with RESULT_OK, and the regist reply's
        // token is in the database and the application object. The phone and the hashed password
        // are also saved to preferences.
        waitFor(a::isFinishing, "the register screen to close");
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("tk-9", DBFactory.getInstance().getUserInfoDb().findUserInfo().getToken());
        assertEquals("tk-9", SoftApplication.newInstance().getToken());
        assertEquals("13800138000", SharedPreferencesUtil.newInstance(a).getString("account"));
        assertEquals(CryptoUtils.hexMD5("secret1"), SharedPreferencesUtil.newInstance(a).getString("password"));
    }

    @Test
    public void registerRefusesBadInputWithoutARequest() throws Exception {
        RegisterActivity a = start(RegisterActivity.class);
        // Each row fills every field and ticks the protocol box when its flag is "1". It then taps
        // register and expects the toast in the last column. Each row breaks one rule while
        // passing the others; for example, the second row has a valid 11-digit phone but a
        // three-letter password.
        String[][] cases = {
                // phone, code, password, again, student no, protocol ticked -> toast
                {"1380013", "5678", "secret1", "secret1", "", "1", a.getString(R.string.error_phone_no)},
                {"13800138000", "5678", "sec", "sec", "", "1", a.getString(R.string.error_password_length)},
                {"13800138000", "5678", "secret1", "secret2", "", "1", a.getString(R.string.error_password_sure_password)},
                {"13800138000", "5678", "secret1", "secret1", "A12", "1", "学号只能是数字"},
                {"13800138000", "5678", "secret1", "secret1", "", "0", a.getString(R.string.error_cb_uncheck)},
                // no code was asked for
                {"13800138000", "5678", "secret1", "secret1", "", "1", a.getString(R.string.verification_code_error)},
        };
        for (String[] c : cases) {
            type(a, R.id.et_login_phone, c[0]);
            type(a, R.id.et_code, c[1]);
            type(a, R.id.et_login_password, c[2]);
            type(a, R.id.et_sure_login_password, c[3]);
            type(a, R.id.et_bind_code, c[4]);
            ((CheckBox) a.findViewById(R.id.cb_proctol)).setChecked(c[5].equals("1"));
            a.findViewById(R.id.btn_register).performClick();
            assertEquals(c[6], ShadowToast.getTextOfLatestToast());
        }
        // The request list is still empty after idling, so every refusal, the code check included,
        // happens before anything is sent.
        idle();
        assertTrue(requests().isEmpty());
    }

    @Test
    public void forgottenPasswordIsResetForTheVerifiedPhone() throws Exception {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class);
        type(forget, R.id.edt_account, "13800138000");
        ok("api/common/verificationCode", "{\"code\":2,\"verifyCode\":\"2468\"}");
        forget.findViewById(R.id.btn_send_verification_code).performClick();
        // Type 2 is the reset purpose of the code request.
        assertEquals("2", request("/api/common/verificationCode").fields.get("type"));
        type(forget, R.id.edt_verification_code, "2468");
        // The next-step tap repeats inside the wait until the screen finishes, since the code
        // reply may not have arrived at the first tap.
        waitFor(() -> {
            forget.findViewById(R.id.btn_next_step).performClick();
            return forget.isFinishing();
        }, "the code to be accepted");
        Intent next = nextStarted(forget);
        assertEquals(UpdatePasswordActivity.class.getName(), next.getComponent().getClassName());

        UpdatePasswordActivity update = start(UpdatePasswordActivity.class, next);
        type(update, R.id.edt_new_password, "newpass1");
        type(update, R.id.edt_confirm_password, "newpass1");
        ok("api/resetpwd", "\"\"");
        update.findViewById(R.id.btn_update_password).performClick();
        // The phone typed on the forget screen reaches the reset request as mobile, carried over
        // in the intent that opened the update screen.
        Map<String, String> fields = request("/api/resetpwd").fields;
        assertEquals("13800138000", fields.get("mobile"));
        assertEquals(CryptoUtils.hexMD5("newpass1"), fields.get("newpwd"));
        waitFor(PasswordTest::messageShown, "the done message");
        assertEquals(update.getString(R.string.reset_password_success), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_msg)).getText().toString());
    }

    @Test
    public void passwordChangeSendsOldAndNewThenAsksToLogInAgain() throws Exception {
        // Only the token is set on the stored user; the change request must carry it in its Token
        // header.
        UserInfo user = new UserInfo();
        user.setToken("tk-3");
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        UpdatePasswordActivity a = start(UpdatePasswordActivity.class);
        type(a, R.id.edt_old_password, "oldpass1");
        type(a, R.id.edt_new_password, "newpass1");
        type(a, R.id.edt_confirm_password, "newpass2");
        a.findViewById(R.id.btn_update_password).performClick();
        // A confirm value that differs from the new password is refused with this toast before the
        // change stub is even registered.
        assertEquals(a.getString(R.string.update_password_password_not_match), ShadowToast.getTextOfLatestToast());

        type(a, R.id.edt_confirm_password, "newpass1");
        ok("api/changepwd", "\"\"");
        a.findViewById(R.id.btn_update_password).performClick();
        stubs.server.ApiServer.Request change = request("/api/changepwd");
        assertEquals(CryptoUtils.hexMD5("oldpass1"), change.fields.get("pwd"));
        assertEquals(CryptoUtils.hexMD5("newpass1"), change.fields.get("newpwd"));
        assertEquals("tk-3", change.headers.get("Token"));

        waitFor(PasswordTest::messageShown, "the done message");
        Dialog box = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.update_password_success), ((TextView) box.findViewById(R.id.tv_alert_msg)).getText().toString());
        // Confirming the alert signs the user out: the stored user is gone, the screen finishes
        // and the phone login screen is started.
        box.findViewById(R.id.btn_alert_sure).performClick();
        idle();
        assertNull(DBFactory.getInstance().getUserInfoDb().findUserInfo());
        assertTrue(a.isFinishing());
        assertEquals(LoginPhoneActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }
}
