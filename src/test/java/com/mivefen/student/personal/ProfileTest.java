/*
 * Drives the profile screen end to end against the stub API server. logIn stores a user in both
 * the user database and the application object. openProfile stubs the profile and occupation
 * replies, starts UserInfoActivity and waits until both replies have been applied. The tests then
 * edit fields through the screen's list dialogs and check the updateprofile request, the toast,
 * whether the screen finishes, and the stored user. Both tests call logIn before openProfile.
 */
package com.mivefen.student.personal;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 15: the profile is shown as the server has it, edited, and saved. */
public class ProfileTest extends AppTestCase {

    /**
     * Saves user 42 with its token to the database and sets it on the application object, as both
     * user and token. Its nickname 小明 matches the profile reply that openProfile stubs, so a later
     * check against the stored nickname can tell an applied save from an unchanged one.
     */
    static UserInfo logIn() {
        UserInfo user = new UserInfo();
        user.setId(42);
        user.setToken("t-42");
        user.setNickname("小明");
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        SoftApplication.newInstance().setUserInfo(user);
        SoftApplication.newInstance().setToken(user);
        return user;
    }

    /**
     * Reads the current text of the TextView with this id on the profile screen, whether it is a
     * label or an edit box.
     */
    private static String text(UserInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the choice with this text in the list dialog just shown. */
    private static void choose(String choice) {
        // Looks in the most recent dialog's window for views showing the choice text and clicks
        // the first match. If the dialog lacks that text, the assertion fails and names it, rather
        // than failing with an index error. idle then lets the click's effects run before the
        // caller checks the screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, choice, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no choice " + choice, found.isEmpty());
        found.get(0).performClick();
        idle();
    }

    private UserInfoActivity openProfile() throws Exception {
        // A cleared Calendar has zero hours, minutes, seconds and milliseconds in the default time
        // zone, so the birthday sent in the reply is exactly midnight of 1995-06-15 and is shown
        // as that date.
        Calendar birthday = Calendar.getInstance();
        birthday.clear();
        birthday.set(1995, Calendar.JUNE, 15);
        ok("api/getprofile", "{\"nickname\":\"小明\",\"sex\":2,\"birthday\":" + birthday.getTimeInMillis()
                + ",\"years\":\"1-3年\",\"occupationName\":\"教师\"}");
        ok("api/common/occupationList", "[{\"id\":3,\"title\":\"教师\"},{\"id\":5,\"title\":\"工程师\"}]");
        UserInfoActivity profile = start(UserInfoActivity.class);
        // The nickname appearing in the edit box is the sign that the profile reply has been
        // applied to the screen.
        waitFor(() -> text(profile, R.id.edt_realname).equals("小明"), "the profile");
        // The occupation list is fetched by a request of its own. Waiting until the activity's
        // OccupationList field, read by reflection, is set makes sure the 工程师 choice exists before
        // a test opens the occupation dialog.
        request("common/occupationList");
        waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(profile, "OccupationList") != null, "the occupations");
        return profile;
    }

    @Test
    public void profileShowsTheServerDataAndSavesTheEdits() throws Exception {
        logIn();
        UserInfoActivity profile = openProfile();
        // The server's sex 2 is shown as 女.
        assertEquals("女", text(profile, R.id.tv_sex));
        assertEquals("1995-06-15", text(profile, R.id.tv_birthday));
        assertEquals("1-3年", text(profile, R.id.tv_working_years));
        assertEquals("教师", text(profile, R.id.tv_occupation));

        ((TextView) profile.findViewById(R.id.edt_realname)).setText("小明明");
        // Each field is changed through its list dialog, the way a user would tap it; only the
        // name is typed straight into the box.
        profile.findViewById(R.id.tv_sex).performClick();
        choose("男");
        profile.findViewById(R.id.tv_occupation).performClick();
        choose("工程师");
        profile.findViewById(R.id.tv_working_years).performClick();
        choose("3-6年");
        assertEquals("工程师", text(profile, R.id.tv_occupation));

        ok("api/updateprofile", "null");
        profile.findViewById(R.id.btn_save_userinfo).performClick();
        ApiServer.Request sent = request("api/updateprofile");
        assertEquals("小明明", sent.fields.get("nickname"));
        // 男 goes up as sex 1, and 工程师 goes up as its id 5 from the occupation list. The birthday
        // keeps its loaded date as text.
        assertEquals("1", sent.fields.get("sex"));
        assertEquals("1995-06-15", sent.fields.get("birthday"));
        assertEquals("3-6年", sent.fields.get("years"));
        assertEquals("5", sent.fields.get("occupationId"));
        // The save reply is handled asynchronously. The screen finishing shows it was applied, so
        // the toast and the database are checked only after that.
        waitFor(profile::isFinishing, "the save reply");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The stored user now carries the edited nickname and sex, and the birthday keeps its year
        // and month through the round trip.
        UserInfo stored = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        assertEquals("小明明", stored.getNickname());
        assertEquals(1, stored.getSex());
        Calendar saved = Calendar.getInstance();
        saved.setTimeInMillis(stored.getBirthday());
        assertEquals(1995, saved.get(Calendar.YEAR));
        assertEquals(Calendar.JUNE, saved.get(Calendar.MONTH));
    }

    @Test
    public void anEmptyNameIsRefusedAndAServerRefusalKeepsTheScreenAndTheStoredUser() throws Exception {
        logIn();
        UserInfoActivity profile = openProfile();
        ((TextView) profile.findViewById(R.id.edt_realname)).setText("");
        // An empty name is caught on the screen itself: a toast is shown and no updateprofile
        // request goes out.
        profile.findViewById(R.id.btn_save_userinfo).performClick();
        assertEquals("用户名不能为空，请填写！", ShadowToast.getTextOfLatestToast());
        assertTrue(requests().stream().noneMatch(r -> r.path.endsWith("updateprofile")));

        // reply gives the whole envelope, here a refusal with success 3 and a message the screen
        // should show.
        reply("api/updateprofile", "{\"success\":3,\"errormsg\":\"昵称已被占用\",\"totalSize\":0,\"results\":\"\"}");
        ((TextView) profile.findViewById(R.id.edt_realname)).setText("张三");
        profile.findViewById(R.id.btn_save_userinfo).performClick();
        ApiServer.Request sent = request("api/updateprofile");
        // Occupation and working years not picked again go up as loaded, not as 0 and "".
        assertEquals("1-3年", sent.fields.get("years"));
        assertEquals("3", sent.fields.get("occupationId"));
        waitFor(() -> "昵称已被占用".equals(ShadowToast.getTextOfLatestToast()), "the refusal");
        // After the refusal the screen stays open and the stored nickname is still the one logIn
        // saved.
        assertFalse(profile.isFinishing());
        assertEquals("小明", DBFactory.getInstance().getUserInfoDb().findUserInfo().getNickname());
    }
}
