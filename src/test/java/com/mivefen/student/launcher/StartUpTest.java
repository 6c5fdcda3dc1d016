/*
 * Tests for the start-up screen and device info. StartUpActivity shows an agreement dialog until
 * it is accepted with the box ticked; after a delay it then starts the guide, login or main
 * screen, chosen by stored preferences and a saved user. The last test checks which value
 * AppUtils.getDeviceInfo reports as device_id.
 */
package com.mivefen.student.launcher;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.activity.MainActivity;
import com.mivefen.student.login.activity.LoginPhoneActivity;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.AppUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: start-up — the agreement, then the guide, login or main screen. */
public class StartUpTest extends AppTestCase {

    @Test
    public void firstLaunchAsksForAgreementThenGoesToGuide() {
        StartUpActivity activity = start(StartUpActivity.class);
        // The dialog is looked up by its fragment tag.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FirstDialogFragment");
        assertNotNull("agreement dialog shown", dialog);

        // Accepting without ticking the box keeps the dialog and stores nothing.
        dialog.getDialog().findViewById(R.id.buttonAccept).performClick();
        idle();
        assertFalse(SharedPreferencesUtil.newInstance(activity).getBoolean(StartUpActivity.AGREEMENTANDPOLICY));

        ((CheckBox) dialog.getDialog().findViewById(R.id.cb_proctol)).setChecked(true);
        dialog.getDialog().findViewById(R.id.buttonAccept).performClick();
        idle();
        assertTrue(SharedPreferencesUtil.newInstance(activity).getBoolean(StartUpActivity.AGREEMENTANDPOLICY));

        // Six seconds of looper time let the start-up delay run out before the next screen is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = nextStarted(activity);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void acceptedWithGuideSeenAndNoUserGoesToLogin() {
        // Both the agreement and guide-seen flags are preset, so neither the dialog nor the guide
        // should appear.
        pref(StartUpActivity.AGREEMENTANDPOLICY, true);
        pref("isShowGuide", true);
        StartUpActivity activity = start(StartUpActivity.class);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("FirstDialogFragment") == null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(LoginPhoneActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void savedUserGoesToMain() {
        // isShowGuide is not set here, yet the saved token user still leads to the main screen.
        pref(StartUpActivity.AGREEMENTANDPOLICY, true);
        UserInfo user = new UserInfo();
        user.setToken("t-1");
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        StartUpActivity activity = start(StartUpActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /** Android 6 and later report the MAC 02:00:00:00:00:00 on every device: the device id is then ANDROID_ID. */
    @Test
    public void deviceIdFallsBackToAndroidIdOverThePlaceholderMac() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        JSONObject info = new JSONObject(AppUtils.getDeviceInfo(app));
        // With no MAC set, the default connection info reports the placeholder, so device_id falls
        // back to ANDROID_ID.
        assertEquals("02:00:00:00:00:00", info.getString("mac"));
        assertEquals("9774d56d682e549c", info.getString("device_id"));

        WifiInfo wifi = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // The connection info carries a real MAC once it is put back through the shadow
        // WifiManager; device_id then becomes that MAC.
        shadowOf(wifi).setMacAddress("a4:5e:60:11:22:33");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertEquals("a4:5e:60:11:22:33", new JSONObject(AppUtils.getDeviceInfo(app)).getString("device_id"));
    }
}
