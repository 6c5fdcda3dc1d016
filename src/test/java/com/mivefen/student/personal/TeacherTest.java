/*
 * Covers the teacher screens: the balance and income figures, links to the course and live lists,
 * the live push's channel login with its refusals, and the call to the service phone. Before each
 * test, a user with id 3 is stored both in the database and in the application, so the screens
 * read that user. The push-login path gets its JSON through reply, and each outcome is read from
 * the latest Robolectric toast. The permission dialogs do not answer in tests, so the tests grant
 * the permissions and call onRequestPermissionsResult by hand.
 */
package com.mivefen.student.personal;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.activity.BeTeacherActivity;
import com.mivefen.student.personal.activity.TeacherBalanceActivity;
import com.mivefen.student.personal.activity.TeacherCourseListActivity;
import com.mivefen.student.personal.activity.TeacherLiveListActivity;
import com.mivefen.student.widget.messagebox.MessageBox;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import poly.push.permission.PolyvPermission;
import poly.util.PushLiveUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 25: a teacher's balance, courses and lives, and the live push's channel login. */
public class TeacherTest extends AppTestCase {

    /**
     * Path of the push service's channel login; its reply is set per test to drive the success
     * case and each refusal.
     */
    private static final String PUSH_LOGIN = "api/v2/teacher_login.json";

    /**
     * Stores the teacher in the database and in the application, because screens may read it from
     * either; id 3 is the teacherId the balance screen passes on.
     */
    @Before
    public void teacher() {
        UserInfo user = new UserInfo();
        user.setId(3);
        user.setToken("t-3");
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        SoftApplication.newInstance().setUserInfo(user);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void balanceShowsIncomeAndOpensCoursesAndLives() throws Exception {
        // The amounts are in fen: 12345 → 123.45, 123456 → 1234.56, 800 → 8.00 and 5 → 0.05 yuan,
        // which are the strings checked below.
        ok("api/teacher/getDetail", "{\"id\":3,\"nickname\":\"Li\",\"totalMoney\":123456,\"balanceMoney\":12345,"
                + "\"courseIncome\":800,\"liveIncome\":5}");
        TeacherBalanceActivity activity = start(TeacherBalanceActivity.class);
        waitFor(() -> "Li".equals(text(activity, R.id.tv_teacher)), "the teacher's detail");
        // Amounts come in fen.
        assertEquals("123.45", text(activity, R.id.tv_balance));
        assertEquals("余额(元)   分成总收入1234.56元", text(activity, R.id.tv_totality));
        assertEquals("8.00", text(activity, R.id.tv_course_money));
        assertEquals("0.05", text(activity, R.id.tv_live_money));

        activity.findViewById(R.id.tv_my_course).performClick();
        Intent courses = nextStarted(activity);
        assertEquals(TeacherCourseListActivity.class.getName(), courses.getComponent().getClassName());
        // The teacherId extra is passed as the string "3", taken from the stored user's int id.
        assertEquals("3", courses.getStringExtra("teacherId"));
        activity.findViewById(R.id.tv_my_live).performClick();
        Intent lives = nextStarted(activity);
        assertEquals(TeacherLiveListActivity.class.getName(), lives.getComponent().getClassName());
        assertEquals("3", lives.getStringExtra("teacherId"));
    }

    @Test
    public void runningPolyvLivePushLogsIntoItsChannel() throws Exception {
        // type 2 with a channel id and password is a live whose push needs a channel login.
        ok("api/teacher/getCourseList", "[{\"cId\":7,\"cTitle\":\"Live A\",\"type\":2,\"createLiveType\":0,"
                + "\"channel\":{\"channelid\":\"349950\",\"channelpasswd\":\"pw-9\"}}]");
        ok("api/live/getFiles", "[]");
        reply(PUSH_LOGIN, "{\"status\":\"ok\",\"url\":\"rtmp://push.example/app/s1\",\"stream\":\"s1\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherLiveListActivity.class).putExtra("teacherId", "3");
        TeacherLiveListActivity activity = start(TeacherLiveListActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.rv_vertical);
        waitFor(() -> list.getAdapter().getItemCount() == 1, "the teacher's lives");
        // The live list asks the server for type 2 courses only.
        assertEquals("2", request("teacher/getCourseList").fields.get("type"));

        // A RecyclerView creates its child views only after measure and layout, so getChildAt(0)
        // would otherwise return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        assertEquals("7", request("live/getFiles").fields.get("cId"));
        // Pushing asks for the camera, the microphone and storage; the teacher allows them.
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null, "the permission request");
        assertEquals(PolyvPermission.REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).containsAll(java.util.Arrays.asList(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)));
        // Grants are applied to the shadow application as well as reported in the result, so a
        // later permission check on the screen also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(PolyvPermission.REQUEST_CODE, asked, granted);

        // The login sends the channel id as number and the password hashed, not the password
        // itself.
        assertEquals("349950", request(PUSH_LOGIN).fields.get("number"));
        assertEquals("44a30d7fec92e06bb4761e05abb89cc0", request(PUSH_LOGIN).fields.get("passwd")); // MD5 of pw-9
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null, "the push login's answer");
        // A successful login reports the channel id in a toast.
        assertEquals("频道 349950 登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushLoginRejectionsTellTheTeacherWhy() throws Exception {
        // With no canned reply for the course list, the screen's own request fails and raises its
        // own toast; waiting for that toast first keeps it from being read as a push-login answer.
        TeacherLiveListActivity activity = start(TeacherLiveListActivity.class);
        // the screen's own list request answers first (with a failure toast of its own)
        request("teacher/getCourseList");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null, "the list's answer");
        PushLiveUtils push = PushLiveUtils.getInstance(activity);
        // Points the shared PushLiveUtils instance at this screen, so its toasts appear there.
        push.refreshActiviyt(activity);
        String[][] cases = {
                // the server's own refusal text
                {"{\"status\":\"error\",\"msg\":\"频道密码错误\"}", "频道密码错误"},
                // only plain live scenes may push
                {"{\"status\":\"ok\",\"liveScene\":\"ppt\",\"url\":\"rtmp://push.example/app/s1\",\"stream\":\"s1\"}", "请使用普通直播场景频道登录"},
                // no push address
                {"{\"status\":\"ok\",\"stream\":\"s1\"}", "频道登录失败(4)"},
                // a reply without a status
                {"{\"success\":-1}", "频道登录失败(1)"},
        };
        for (String[] c : cases) {
            reply(PUSH_LOGIN, c[0]);
            ShadowToast.reset();
            push.intentToTuiLiu("349950", "pw-9", 7, new java.util.ArrayList<>());
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null, "the answer to " + c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // An empty password is refused before anything is sent.
        int sent = requests().size();
        ShadowToast.reset();
        push.intentToTuiLiu("349950", "", 7, new java.util.ArrayList<>());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null, "the empty password's answer");
        assertEquals("频道登录失败(6)", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, requests().size());
    }

    @Test
    public void becomingATeacherCallsTheServicePhoneOnceAllowed() {
        // The phone extra is both shown on the screen and used as the dialled number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeTeacherActivity.class).putExtra("phone", "4001234567");
        BeTeacherActivity activity = start(BeTeacherActivity.class, intent);
        assertEquals("联系电话：4001234567", text(activity, R.id.tv_phone));
        activity.findViewById(R.id.tv_phone).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box instanceof MessageBox);
        box.findViewById(R.id.btn_alert_sure).performClick();
        idle();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Request code 3 is passed by hand; the screen's result handling is expected to place the
        // call only for a granted result.
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = nextStarted(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // ACTION_CALL dials directly, which is why the CALL_PHONE permission was needed first.
        assertEquals("tel:4001234567", call.getDataString());
    }
}
