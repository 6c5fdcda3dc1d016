/*
 * Drives SettingActivity and UpdateManager against canned version-check replies and inspects the
 * dialogs they show through Robolectric's ShadowDialog. The first test writes a 3 KB file into the
 * app cache, then checks the size shown, the offer to update, and the clearing of the cache after
 * it is confirmed. The second test checks that an up-to-date reply shows a note and no dialog. The
 * third test ignores version 4.3.0 from the update dialog, checks that the version is stored in
 * shared preferences, then checks that 4.3.0 brings no new dialog while 4.4.0 does.
 */
package com.mivefen.student.personal;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.login.activity.LoginPhoneActivity;
import com.mivefen.student.personal.activity.SettingActivity;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.UpdateManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: settings — the cache size and clearing it, the update check; the ignored version. */
public class SettingTest extends AppTestCase {

    private static TextView text(Dialog d, int id) {
        return (TextView) d.findViewById(id);
    }

    /**
     * True only when the newest dialog is still showing and contains a view with this id, so a
     * dismissed or unrelated dialog counts as not shown.
     */
    private static boolean showing(int textId) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(textId) != null;
    }

    @Test
    public void cacheIsShownAndClearedAndANewVersionIsOffered() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images/cover.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[3 * 1024]);
        // The storage permission is granted before the screen opens, so the screen can measure and
        // clear the cache without first asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // update 1 with isMandatory 0 is an optional update, which offers a dialog with a cancel
        // button.
        ok("api/checkVersion", "{\"version\":\"4.3.0\",\"update\":\"1\",\"isMandatory\":\"0\"}");

        SettingActivity a = start(SettingActivity.class);
        TextView cache = a.findViewById(R.id.tv_cache_data);
        assertEquals("3.00KB", cache.getText().toString());
        TextView versions = a.findViewById(R.id.versions);
        waitFor(() -> versions.getText().toString().equals("发现新版本，请立即更新"), "the update note");
        versions.performClick();
        idle();
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("版本升级", text(update, R.id.tv_alert_msg).getText().toString());
        // Cancelling closes the update dialog, so the next getLatestDialog call returns the
        // clear-cache prompt.
        update.findViewById(R.id.btn_alert_cancel).performClick();
        idle();

        a.findViewById(R.id.rl_clear_cache).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.clear_cash), text(ask, R.id.tv_alert_msg).getText().toString());
        ask.findViewById(R.id.btn_alert_sure).performClick();
        // An empty cache is shown as 0K, not 0.00KB.
        waitFor(() -> cache.getText().toString().equals("0K"), "the cache to be cleared");
        assertFalse(cached.exists());
    }

    @Test
    public void upToDateVersionIsSaidSo() throws Exception {
        // update 0 means no newer version, so tapping the note must open no dialog.
        ok("api/checkVersion", "{\"version\":\"4.2.0\",\"update\":\"0\"}");
        SettingActivity a = start(SettingActivity.class);
        TextView versions = a.findViewById(R.id.versions);
        waitFor(() -> versions.getText().toString().equals("当前已是最新版本"), "the up-to-date note");
        versions.performClick();
        idle();
        assertFalse(showing(R.id.tv_alert_msg));
    }

    @Test
    public void anIgnoredVersionIsNotOfferedAgainButANewerOneIs() throws Exception {
        LoginPhoneActivity a = start(LoginPhoneActivity.class);
        ok("api/checkVersion", "{\"version\":\"4.3.0\",\"update\":\"1\",\"isMandatory\":\"0\",\"description\":\"修复问题\"}");
        // The update check runs directly on an already open login screen, which hosts the dialog.
        UpdateManager.newInstance().checkVersion(a, true);
        waitFor(() -> showing(R.id.tv_version), "the update dialog");
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 V4.3.0", text(first, R.id.tv_version).getText().toString());
        assertEquals("修复问题", text(first, R.id.tv_content).getText().toString());
        first.findViewById(R.id.tv_ignore).performClick();
        idle();
        // The ignored version is saved under the preference key is_ingrnor_version, spelled as the
        // app uses it.
        assertEquals("4.3.0", SharedPreferencesUtil.newInstance(a).getString("is_ingrnor_version"));

        // Counting requests first lets the test wait for the second check to reach the server, not
        // just for the call to return.
        int before = requests().size();
        UpdateManager.newInstance().checkVersion(a, true);
        waitFor(() -> requests().size() > before, "the second check");
        // The request alone is not enough: the reply must also be handled before it can be checked
        // that no dialog followed.
        settle();
        // The same dialog object proves the second check of 4.3.0 showed no new dialog.
        assertSame(first, ShadowDialog.getLatestDialog());

        ok("api/checkVersion", "{\"version\":\"4.4.0\",\"update\":\"1\",\"isMandatory\":\"0\",\"description\":\"新功能\"}");
        UpdateManager.newInstance().checkVersion(a, true);
        // A version newer than the ignored one is offered again, so a fresh dialog replaces the
        // first.
        waitFor(() -> ShadowDialog.getLatestDialog() != first, "the newer version's dialog");
        assertEquals("发现新版本 V4.4.0", text(ShadowDialog.getLatestDialog(), R.id.tv_version).getText().toString());
    }

    /** Lets a reply already on its way arrive (the stand-in answers from this machine at once). */
    private static void settle() throws InterruptedException {
        // Fifteen passes of idling the main looper and sleeping 20 ms give the reply about 300 ms
        // in all to arrive and be handled.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
