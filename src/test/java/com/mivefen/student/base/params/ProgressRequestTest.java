/*
 * Checks how ProgressRequest turns the server's success code into listener callbacks and event-bus
 * posts, using the version-check body params. Each test writes the reply for api/checkVersion and
 * sends through send. It then waits on the main looper until onFinished arrives. The onEvent
 * handlers add to the same list as the listener, so the returned order shows whether an event came
 * before the failure callback. The network test clears the active network instead and expects a
 * synchronous failure, a null return value and no request.
 */
package com.mivefen.student.base.params;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.course.model.DownCourseEvent;
import com.mivefen.student.course.model.InnerCourseEvent;
import com.mivefen.student.login.activity.LoginPhoneActivity;
import com.mivefen.student.login.model.RepeatLoginEvent;
import com.mivefen.student.updateapp.model.UpdateVersion;
import com.mivefen.student.updateapp.params.UpdateAppVersionBodyParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.rong.eventbus.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ProgressRequest's reply rules, through the app's version-check body params and a listener. */
public class ProgressRequestTest extends AppTestCase {

    /** What the listener and the event bus saw, in order. */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());

    /**
     * Registering before any send lets the onEvent methods below record the events ProgressRequest
     * posts during the test.
     */
    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering keeps this test instance from collecting events posted by later tests.
     */
    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each handler stores the event's message with a prefix, so a test can tell which event was
     * posted and where it falls among the listener's callbacks.
     */
    public void onEvent(RepeatLoginEvent e) {
        seen.add("relogin event: " + e.getErrmsg());
    }

    public void onEvent(DownCourseEvent e) {
        seen.add("down course event: " + e.getErrmsg());
    }

    public void onEvent(InnerCourseEvent e) {
        seen.add("inner course event: " + e.getErrmsg());
    }

    /** Sends the version check as UpdateVersionLogic does, answered with this reply; what was seen. */
    private List<String> send(Context context, String replyJson) throws Exception {
        // The reply file is overwritten on each call, so one test can send several times with
        // different codes.
        reply("api/checkVersion", replyJson);
        seen.clear();
        new ProgressRequest(context, new UpdateAppVersionBodyParams()).sendRequest(new ResponseListener<UpdateVersion>() {
            @Override
            public void onSuccess(int totalSize, UpdateVersion v) {
                seen.add("success " + totalSize + " " + v.version);
            }

            @Override
            public void onFailed(String error) {
                seen.add("failed: " + error);
            }

            @Override
            public void onFinished() {
                seen.add("finished");
            }
        });
        // onFinished serves as the end marker: waiting for it runs the main looper until the reply
        // is delivered. It is then removed so the result holds only success, failure and event
        // entries.
        waitFor(() -> seen.contains("finished"), "the reply");
        seen.remove("finished");
        // A copy is returned because the next send clears seen.
        return new ArrayList<>(seen);
    }

    @Test
    public void codes0And888AreSuccessAnd888ShowsItsMessage() throws Exception {
        // The 888 case is checked through a dialog, so this test passes a started activity as the
        // context while the others pass the application.
        LoginPhoneActivity top = start(LoginPhoneActivity.class);
        assertEquals(Collections.singletonList("success 3 4.2.0"),
                send(top, "{\"success\":0,\"errormsg\":\"\",\"totalSize\":3,\"results\":{\"version\":\"4.2.0\",\"update\":\"1\"}}"));
        // Code 888 also counts as success, and its non-empty errormsg is expected in the latest
        // dialog's tv_content.
        assertEquals(Collections.singletonList("success 1 4.2.1"),
                send(top, "{\"success\":888,\"errormsg\":\"签到获得5积分\",\"totalSize\":1,\"results\":{\"version\":\"4.2.1\"}}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("签到获得5积分", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        // 888 with a blank message: success, and no new dialog.
        assertEquals(Collections.singletonList("success 1 4.2.2"),
                send(top, "{\"success\":888,\"errormsg\":\" \",\"totalSize\":1,\"results\":{\"version\":\"4.2.2\"}}"));
        // Checking identity against the earlier dialog is how the test proves no new dialog
        // appeared.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void codes1And2PostTheReloginEvent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // For code 1 the event's message is the fixed text relogin rather than the reply's
        // errormsg, and the event precedes onFailed.
        assertEquals(Arrays.asList("relogin event: relogin", "failed: 登录已过期"),
                send(app, "{\"success\":1,\"errormsg\":\"登录已过期\"}"));
        // An illegal account gets the event only.
        assertEquals(Collections.singletonList("relogin event: relogin"),
                send(app, "{\"success\":1,\"errormsg\":\"非法账户\"}"));
        // For code 2 the event carries the reply's own errormsg instead.
        assertEquals(Arrays.asList("relogin event: 账号已在别处登录", "failed: 账号已在别处登录"),
                send(app, "{\"success\":2,\"errormsg\":\"账号已在别处登录\"}"));
    }

    @Test
    public void courseCodesOtherCodesAndBadJsonFail() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Code 44 posts DownCourseEvent and code 45 posts InnerCourseEvent, each before onFailed
        // with the same message.
        assertEquals(Arrays.asList("down course event: 课程已下架", "failed: 课程已下架"),
                send(app, "{\"success\":44,\"errormsg\":\"课程已下架\"}"));
        assertEquals(Arrays.asList("inner course event: 内部课程", "failed: 内部课程"),
                send(app, "{\"success\":45,\"errormsg\":\"内部课程\"}"));
        // Any other nonzero code fails with errormsg even though results holds a parsable body.
        assertEquals(Collections.singletonList("failed: 参数错误"),
                send(app, "{\"success\":7,\"errormsg\":\"参数错误\",\"results\":{\"version\":\"9\"}}"));
        // A body that is not JSON ends in onFailed with the parse-error message instead of an
        // exception reaching the test.
        assertEquals(Collections.singletonList("failed: 数据解析出错"), send(app, "<html>502</html>"));
    }

    @Test
    public void withoutNetworkNothingIsSent() {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the active network info makes the connectivity check fail before anything is
        // sent.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        List<String> calls = new ArrayList<>();
        // onStart is overridden so its absence from calls shows it is not called when there is no
        // network.
        Object cancelable = new ProgressRequest(app, new UpdateAppVersionBodyParams()).sendRequest(new ResponseListener<UpdateVersion>() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onFailed(String error) {
                calls.add("failed: " + error);
            }
        });
        assertNull(cancelable);
        assertEquals(Collections.singletonList("failed: 网络未连接，请检查网络"), calls);
        // Running queued work before checking ensures no request was sent later either.
        idle();
        assertTrue(requests().isEmpty());
    }
}
