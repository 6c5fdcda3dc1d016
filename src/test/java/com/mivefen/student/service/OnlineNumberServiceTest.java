/*
 * Starts and binds OnlineNumberService1 with a course id, then checks both what it writes to the
 * test server's socket and the LiveEvent it posts on the EventBus. The stored user's token and the
 * cId extra form the join line, and the canned socket reply comes back as the event. The test
 * listens by registering itself on the bus. Advancing the main looper by 50 seconds triggers a
 * second join and a second event. Unbinding and unregistering in finally stop the service and the
 * listener from reaching later tests.
 */
package com.mivefen.student.service;

import android.content.Intent;
import android.os.Looper;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.live.model.LiveEvent;
import com.mivefen.student.login.model.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.eventbus.EventBus;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 32: the online-count socket service joins the course and hands the server's answer on. */
public class OnlineNumberServiceTest extends AppTestCase {

    /**
     * A copy-on-write list lets events be added from whatever thread posts them while the test
     * thread reads the list.
     */
    private final List<LiveEvent> events = new CopyOnWriteArrayList<>();

    /**
     * Public so the EventBus can deliver to it by its onEvent name once this test registers.
     */
    public void onEvent(LiveEvent e) {
        events.add(e);
    }

    private static List<String> socketLines() throws Exception {
        // The server field is private and static in AppTestCase, so it is read by reflection with
        // a null instance.
        Field f = AppTestCase.class.getDeclaredField("server");
        f.setAccessible(true);
        return ((ApiServer) f.get(null)).socketLines();
    }

    @Test
    public void bindingJoinsTheCourseAndPostsTheServersAnswer() throws Exception {
        UserInfo user = new UserInfo();
        user.setToken("tk-5");
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        // The join's canned answer; fileId 42 and liveStatus 1 must reach the posted event
        // unchanged.
        reply("socket/10001", "{\"errorCode\":0,\"requestCode\":\"10001\",\"fileId\":42,\"liveStatus\":1,\"status\":2}");
        String joined = "{\"requestCode\":\"10001\",\"token\":\"tk-5\",\"cId\":88}";
        // Only lines written after this count belong to this test, so the join is looked up from
        // this index.
        int linesBefore = socketLines().size();
        EventBus.getDefault().register(this);
        // cId is put as a long, 88L, and appears in the join line as 88 next to the stored token.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineNumberService1.class).putExtra("cId", 88L);
        ServiceController<OnlineNumberService1> service = Robolectric.buildService(OnlineNumberService1.class, intent).create().bind();
        try {
            waitFor(() -> !events.isEmpty(), "the server's answer");
            LiveEvent e = events.get(0);
            assertEquals(LiveEvent.ONLINE_TARGET, e.getRequestCode());
            assertEquals(42, e.getFileId());
            assertEquals(1, e.getLiveStatus());
            assertEquals(joined, socketLines().get(linesBefore));

            // The join is sent again every 50 seconds while bound.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
            // A second event shows the repeated join was answered as well, and the last socket
            // line shows that the join was resent.
            waitFor(() -> events.size() == 2, "the keep-alive answer");
            List<String> lines = socketLines();
            assertEquals(joined, lines.get(lines.size() - 1));
        } finally {
            service.unbind();
            EventBus.getDefault().unregister(this);
        }
    }
}
