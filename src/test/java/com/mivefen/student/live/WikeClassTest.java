/*
 * Drives the micro-lesson screens from start to finish under Robolectric. Each test registers the
 * server's reply for an API path and starts an activity with an Intent. It then waits until the
 * view shows the loaded data and checks both the widget texts and the form fields the screen sent.
 * The detail tests go through openDetail, which registers the getwcdetail reply before the
 * activity starts so the first load finds it. logIn writes one user to both the database and the
 * application object; the logged-out test skips it and expects the login screen instead of a
 * sign-up request.
 */
package com.mivefen.student.live;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.live.activity.LiveCommentActivity;
import com.mivefen.student.live.activity.WikeClassCommentActivity;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.login.activity.LoginPhoneActivity;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 11: a micro-lesson (Wike class): its detail, signing up, and its comments. */
public class WikeClassTest extends AppTestCase {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000. The long literal keeps sums with
     * currentTimeMillis in long arithmetic.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Marks user 5 with token "t-5" as logged in, both in the stored user table and on the
     * application object, so screens that read either place see the same user.
     */
    private static void logIn() {
        UserInfo user = new UserInfo();
        user.setId(5);
        user.setToken("t-5");
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        SoftApplication.newInstance().setUserInfo(user);
    }

    /**
     * The reply is registered first so it is in place when the screen asks for the detail of
     * lesson 7, opened as a live course.
     */
    private static WikeClassDetialActivity openDetail(String detail) throws Exception {
        ok("api/getwcdetail", detail);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WikeClassDetialActivity.class)
                .putExtra("wike_class_id", 7).putExtra("isLiveCourse", true);
        return start(WikeClassDetialActivity.class, intent);
    }

    /**
     * Reads the shown text of a TextView by id. Callers use it inside waitFor so each check
     * re-reads the current text.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheUpcomingFreeLessonAndSignsUp() throws Exception {
        logIn();
        // The start is now plus 2 days plus 1 hour minus 1 minute, so 2 days and 59 minutes ahead.
        // The countdown shows 02 days, and the hour field is 00 because 59 minutes is less than an
        // hour.
        long start = System.currentTimeMillis() + 2 * DAY + 60 * 60 * 1000L - 60_000L;
        // Price 0, selected 0 and students 35 drive the free label, the not-yet-signed-up button
        // and the "35人已报名" count checked below.
        WikeClassDetialActivity activity = openDetail("{\"cId\":7,\"cTitle\":\"Fractions\",\"status\":1,\"selected\":0,"
                + "\"courseType\":2,\"price\":0,\"students\":35,\"startTime\":" + start + ",\"teacher\":\"Li\","
                + "\"teacherTitle\":\"Prof\",\"subscribeTeacherNumber\":12,\"teacherIntro\":\"Maths\",\"introduction\":\"About fractions\"}");
        waitFor(() -> "Fractions".equals(text(activity, R.id.tv_title)), "the detail");
        // The detail request carries the lesson id from the Intent extra as the string "7".
        assertEquals("7", request("getwcdetail").fields.get("cId"));
        assertEquals("免费", text(activity, R.id.tv_mianfei));
        assertTrue(text(activity, R.id.tv_time).endsWith("开播  |  35人已报名"));
        // The teacher line joins teacherTitle and subscribeTeacherNumber: "Prof" and 12 give "Prof
        // | 12粉丝".
        assertEquals("Prof | 12粉丝", text(activity, R.id.tv_teacher_intro));
        assertEquals("About fractions", text(activity, R.id.tv_wike_desc));
        // Starts in 2 days and 59 minutes: the countdown shows days.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.time_layout).getVisibility());
        assertEquals("02", text(activity, R.id.tv_day));
        assertEquals("00", text(activity, R.id.tv_hour));
        assertEquals("立即报名", text(activity, R.id.tv_sure));

        // The sign-up reply is registered before the tap, because the request is checked right
        // after the click with no wait.
        ok("api/selectwc", "{}");
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals("7", request("selectwc").fields.get("cId"));
        // The price of 0 is sent as credits "0".
        assertEquals("0", request("selectwc").fields.get("credits"));
        // Signed up before the start: the button waits for the class.
        waitFor(() -> "即将开课".equals(text(activity, R.id.tv_sure)), "the signed-up button");
    }

    @Test
    public void commentsListTheLessonsRemarksAndOpenWriting() throws Exception {
        logIn();
        // One remark whose nickName, content, thumbNumber 3 and replyNum 1 become the texts
        // checked in its list row.
        ok("api/live/getRemarks", "[{\"ID\":91,\"nickName\":\"Bo\",\"content\":\"Clear and short\",\"thumbNumber\":3,\"replyNum\":1,\"score\":4}]");
        // Only cId and cTitle are filled; the title below is checked straight after start, before
        // any reply is awaited.
        WikeClass wikeClass = new com.google.gson.Gson().fromJson("{\"cId\":7,\"cTitle\":\"Fractions\"}", WikeClass.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WikeClassCommentActivity.class).putExtra("wikeClass", wikeClass);
        WikeClassCommentActivity activity = start(WikeClassCommentActivity.class, intent);
        assertEquals("Fractions", text(activity, R.id.tv_title));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_to_refresh_list_view)).getRefreshableView();
        // The adapter also counts header and footer views, so the wait is for at least one row
        // beyond them.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), "the comments");
        assertEquals("7", request("live/getRemarks").fields.get("cId"));
        assertEquals("1", request("live/getRemarks").fields.get("page"));
        // Header views come first in a ListView's adapter, so the first remark sits at index
        // getHeaderViewsCount().
        int row = list.getHeaderViewsCount();
        // getView with a null convertView builds the row from scratch, and its shown texts must
        // include the name, content and both counts.
        assertTrue(texts(list.getAdapter().getView(row, null, list)).containsAll(Arrays.asList("Bo", "Clear and short", "点赞 3", "回复 1")));

        activity.findViewById(R.id.tv_comment).performClick();
        Intent next = nextStarted(activity);
        assertEquals(LiveCommentActivity.class.getName(), next.getComponent().getClassName());
        // The writing screen gets the MY_COMMENT type and the lesson id as a string extra, not an
        // int.
        assertEquals(LiveCommentActivity.MY_COMMENT, next.getIntExtra("type", -1));
        assertEquals("7", next.getStringExtra("cId"));
    }

    @Test
    public void signingUpLoggedOutOpensLogin() throws Exception {
        // No logIn runs here, so the sign-up tap must open the login screen.
        WikeClassDetialActivity activity = openDetail("{\"cId\":7,\"cTitle\":\"Fractions\",\"status\":1,\"selected\":0,"
                + "\"courseType\":1,\"teacherIntro\":\"Maths\",\"introduction\":\"About\"}");
        waitFor(() -> "Fractions".equals(text(activity, R.id.tv_title)), "the detail");
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals(LoginPhoneActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // The request log proves the logged-out tap never reached the sign-up API.
        assertTrue(requests().stream().noneMatch(r -> r.path.endsWith("selectwc")));
    }

    @Test
    public void takenDownLessonReplyCode44ClosesThePage() throws Exception {
        // The whole reply envelope is given here, with success 44 and the message the box must
        // show.
        reply("api/getwcdetail", "{\"success\":44,\"errormsg\":\"该直播已下架\",\"totalSize\":0,\"results\":\"\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WikeClassDetialActivity.class).putExtra("wike_class_id", 7);
        WikeClassDetialActivity activity = start(WikeClassDetialActivity.class, intent);
        // Waiting on the MessageBox type skips any other dialog that may be the latest one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageBox, "the taken-down box");
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(texts(box.getWindow().getDecorView()).contains("该直播已下架"));
        // Confirming and then idling the main looper lets the close run before isFinishing is
        // checked.
        box.findViewById(R.id.btn_alert_sure).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
