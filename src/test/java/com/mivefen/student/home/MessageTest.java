/*
 * Tests the message list (paging request, row labels, opening and marking a message read,
 * selecting and deleting in edit mode) and push handling (the notification, the badge count and
 * what each tap receiver opens). The list test swaps the getmsgs stub before a delete so the
 * reload can be told apart from the first load. The push test registers this class on EventBus, so
 * onEvent collects the PushModel the tap posts into posted, and unregisters in finally. The last
 * test hands a person push to a running MainActivity and follows it to the profile request.
 */
package com.mivefen.student.home;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.activity.MainActivity;
import com.mivefen.student.home.activity.MessageManagerActivity;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.push.Receiver.GetuiPushReceiver;
import com.mivefen.student.push.Receiver.NotificationClickReceiver;
import com.mivefen.student.push.model.PushModel;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.rong.eventbus.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: the message list (read, open, delete) and push messages (notification, tap). */
public class MessageTest extends AppTestCase {

    /**
     * Filled only while the push test has this object registered on EventBus.
     */
    private final List<PushModel> posted = new ArrayList<>();

    /**
     * Receives each PushModel posted on EventBus while this test object is registered.
     */
    public void onEvent(PushModel model) {
        posted.add(model);
    }

    @Test
    public void messagesAreListedOpenedMarkedReadAndDeleted() throws Exception {
        // The user is saved with a token only; the list requests need nothing more.
        UserInfo user = new UserInfo();
        user.setToken("tk-1");
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        // Two messages: 11 is an unread course message (busType 1, busId 5, status 0), 12 a read
        // activity message (busType 3, status 1).
        reply("api/getmsgs", "{\"success\":0,\"errormsg\":\"\",\"totalSize\":2,\"results\":["
                + "{\"msgId\":11,\"busId\":5,\"busType\":1,\"content\":\"新课程《会计基础》上线\",\"status\":0,\"sendTime\":1600000000000},"
                + "{\"msgId\":12,\"busId\":0,\"busType\":3,\"content\":\"周末活动\",\"activityUrl\":\"http://share.example/act\",\"status\":1}]}");
        MessageManagerActivity a = start(MessageManagerActivity.class);
        // Advances the main looper 300 ms before the request is read, so a load posted with a
        // delay has run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Map<String, String> list = request("/api/getmsgs").fields;
        assertEquals("1", list.get("page"));
        assertEquals("10", list.get("psize"));
        // The list asks for page 1 of 10 messages of type 0.
        assertEquals("0", list.get("type"));

        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.pull_to_refresh_list_view)).getRefreshableView();
        // List positions count header views first, so message i sits at headers + i.
        int headers = lv.getHeaderViewsCount();
        // The adapter count includes headers and footers, so they are taken off to count messages.
        waitFor(() -> lv.getAdapter().getCount() - headers - lv.getFooterViewsCount() == 2, "two messages");
        // Measured with unspecified specs and laid out full screen so the list creates its rows
        // for texts().
        lv.measure(0, 0);
        lv.layout(0, 0, 1080, 1920);
        List<String> shown = texts(lv);
        // busType 1 is labelled 课程上架 and busType 3 活动, next to each message's content.
        assertTrue(shown.toString(), shown.contains("新课程《会计基础》上线") && shown.contains("课程上架") && shown.contains("活动"));

        // Tapping an unread course message opens the course and marks it read.
        ok("api/readmsg", "\"\"");
        // Position headers is the first message, 11.
        lv.performItemClick(null, headers, 0);
        Intent course = nextStarted(a);
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        // The course id is the message's busId 5.
        assertEquals(5, course.getIntExtra("course_id", 0));
        assertEquals("11", request("/api/readmsg").fields.get("msgId"));

        // Edit: a message selected and unselected again is not deleted, the one still selected is,
        // and the list is loaded again. The edit bar shows only in edit mode.
        assertFalse(a.findViewById(R.id.mDeleteBut).isShown() || a.findViewById(R.id.tv_state).isShown());
        // Enters edit mode, where taps select rows instead of opening them.
        a.findViewById(R.id.tv_handle).performClick();
        lv.performItemClick(null, headers, 0);
        // The second tap on message 11 unselects it again.
        lv.performItemClick(null, headers, 0);
        // Message 12 is selected and stays so.
        lv.performItemClick(null, headers + 1, 0);
        ok("api/delmsg", "\"\"");
        // The reload after the delete gets this new page, in which message 13 replaces 12.
        reply("api/getmsgs", "{\"success\":0,\"errormsg\":\"\",\"totalSize\":2,\"results\":["
                + "{\"msgId\":11,\"busId\":5,\"busType\":1,\"content\":\"新课程《会计基础》上线\",\"status\":1},"
                + "{\"msgId\":13,\"busId\":0,\"busType\":3,\"content\":\"新活动\",\"status\":0}]}");
        a.findViewById(R.id.mDeleteBut).performClick();
        // Only message 12 was still selected.
        assertEquals("12", request("/api/delmsg").fields.get("msgIds"));
        // Message 13 exists only in the second stub, so seeing it at the second row proves the
        // list was reloaded.
        waitFor(() -> lv.getAdapter().getCount() > headers + 1
                && String.valueOf(((com.mivefen.student.home.model.Message) lv.getAdapter().getItem(headers + 1)).getMsgId()).equals("13"), "the reloaded list");
        assertEquals(a.getString(R.string.message_delete_successful), ShadowToast.getTextOfLatestToast());
        // The reloaded list has nothing selected, so 删除 sends nothing; select all then sends its ids.
        a.findViewById(R.id.mDeleteBut).performClick();
        a.findViewById(R.id.tv_state).performClick();
        a.findViewById(R.id.mDeleteBut).performClick();
        waitFor(() -> requests().stream().filter(r -> r.path.endsWith("/api/delmsg")).count() == 2, "the second delete");
        // Select all sends every message id, comma-joined in list order.
        assertEquals("11,13", request("/api/delmsg").fields.get("msgIds"));
        // Leaving edit mode hides its bar with the mark-read and delete buttons.
        a.findViewById(R.id.tv_handle).performClick();
        // Once edit mode is left, its delete and mark-read buttons are no longer shown.
        assertFalse(a.findViewById(R.id.mDeleteBut).isShown());
        assertFalse(a.findViewById(R.id.tv_mark_as_read).isShown());
    }

    @Test
    public void pushShowsANotificationWhoseTapOpensMain() {
        // The application context both receivers are given.
        Context app = RuntimeEnvironment.getApplication();
        // The build's channel, which names the notification channel (the manifest here has none).
        android.content.pm.PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // The test manifest has no meta-data bundle, so one is created before the channel is put
        // in.
        if (info.applicationInfo.metaData == null) info.applicationInfo.metaData = new android.os.Bundle();
        info.applicationInfo.metaData.putString("UMENG_CHANNEL", "official");
        EventBus.getDefault().register(this);
        try {
            // action 10001 with a payload holding the title and text as bytes, and pushData
            // holding busId 5 and msgType 1.
            Intent push = new Intent().putExtra("action", 10001)
                    .putExtra("payload", "{\"title\":\"新课通知\",\"content\":\"《会计基础》已上线\"}".getBytes())
                    .putExtra("pushData", "{\"busId\":\"5\",\"msgType\":\"1\"}");
            new GetuiPushReceiver().onReceive(app, push);
            // The same push delivered a second time.
            new GetuiPushReceiver().onReceive(app, push);

            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Two pushes still leave one notification, id 1, since the second replaces the first.
            assertEquals(1, shadowOf(nm).size());
            Notification n = shadowOf(nm).getNotification(1);
            assertEquals("新课通知", n.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("《会计基础》已上线", n.extras.getString(Notification.EXTRA_TEXT));
            // The badge counter counts each push: 2.
            assertEquals(2, SharedPreferencesUtil.newInstance(app).getInt("shortcutBadger"));

            // The tap: the notification's broadcast reaches the tap receiver.
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            // The notification's saved broadcast intent is handed straight to the tap receiver.
            new GetuiPushReceiver.GetuiPushReceiver2().onReceive(app, tap);
            Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            PushModel model = (PushModel) main.getSerializableExtra("pushModel");
            assertEquals("5", model.getBusId());
            assertEquals("1", model.getMsgType());
            // The tap posts its PushModel on EventBus once.
            assertEquals(1, posted.size());
            assertEquals("5", posted.get(0).getBusId());
            // The tap resets the badge counter to 0.
            assertEquals(0, SharedPreferencesUtil.newInstance(app).getInt("shortcutBadger"));

            // The other tap receiver opens main too and leaves the unread count on the badge.
            SharedPreferencesUtil.newInstance(app).putInt("shortcutBadger", 3);
            // A notice push (msgType 3) with a URL and a title.
            new NotificationClickReceiver().onReceive(app, new Intent().putExtra("pushData",
                    "{\"busId\":\"0\",\"msgType\":\"3\",\"url\":\"http://share.example/notice\",\"title\":\"公告\"}"));
            PushModel notice = (PushModel) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getSerializableExtra("pushModel");
            assertEquals("http://share.example/notice", notice.getUrl());
            // The counter set to 3 reads 0 after NotificationClickReceiver has run.
            assertEquals(0, SharedPreferencesUtil.newInstance(app).getInt("shortcutBadger"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /** A push about a person (msgType 50), tapped while the app runs, opens that person's page. */
    @Test
    public void personPushOpensThatPersonsPage() throws Exception {
        // The push reaches an already running MainActivity through newIntent, as a tap does while
        // the app is open: busId 42, msgType 50.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().newIntent(
                new Intent().putExtra("pushModel", new PushModel("42", "50", "", "", ""))).get();
        Intent person;
        // MainActivity may start other activities first, so started intents are read until the
        // personal page appears.
        do {
            person = nextStarted(main);
        } while (!PersonalActivity.class.getName().equals(person.getComponent().getClassName()));
        start(PersonalActivity.class, person);
        // The person's page asks for the profile of the push's busId 42.
        assertEquals("42", request("getProfileBy").fields.get("accountId"));
    }
}
