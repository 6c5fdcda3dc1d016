/*
 * Drives the live-class screens under Robolectric with stubbed server replies. Each test starts a
 * detail or room activity, taps its views, and checks the started intents, toasts, views and
 * stored user. The @Before method stores a user with chat tokens and 50 credits in both the user
 * database and the application object, so every test starts signed in. openRunningLive registers
 * the three replies a running class needs before the detail screen opens, waits until they are
 * applied and taps the enter button. The tests then take the intent that screen fired with
 * nextStarted and start the next screen themselves.
 */
package com.mivefen.student.live;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.live.activity.LiveActivity;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.live.model.ChannelBean;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.activity.PolyLiveBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import poly.live.watch.PolyvCloudClassHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 10: entering a running live class from its detail page and chatting there, and a finished
 * one's playback. The chat stand-ins (RongCloud for NetEase lives, Polyv for Polyv lives) answer
 * "server unavailable".
 */
public class LiveWatchTest extends AppTestCase {

    @Before
    public void signedUpUser() {
        // The same user is saved to the database and handed to the application object, so screens
        // reading either source see the same tokens. The 50 credits are the starting balance that
        // the present test spends 20 of.
        UserInfo user = new UserInfo();
        user.setId(5);
        user.setToken("t-5");
        user.setRongToken("rong-5");
        user.setNickname("Ann");
        user.setCredits(50);
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        SoftApplication.newInstance().setUserInfo(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * createLiveType picks where the enter tap leads: as the two callers assert, 1 opens the
     * stream screen and 0 opens the cloud-class room. channel is the raw addChannel reply, so it
     * carries either rtmpUrl or channelid. Status 2 marks a running class, against status 3 in the
     * playback test. All three replies are registered before the activity is started, because it
     * asks for them while opening.
     */
    private WikeClassDetialActivity openRunningLive(int createLiveType, String channel) throws Exception {
        ok("api/getwcdetail", "{\"cId\":7,\"cTitle\":\"Algebra live\",\"status\":2,\"selected\":1,\"createLiveType\":"
                + createLiveType + ",\"liveType\":\"1\",\"teacherId\":3,\"managerId\":4,\"courseType\":1,"
                + "\"relationType\":1,\"courseId\":12,\"teacherIntro\":\"Maths\",\"introduction\":\"About\"}");
        ok("api/live/addChannel", channel);
        ok("api/live/getFiles", "[{\"id\":\"1\",\"docUrl\":\"https://docs.example/p1\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WikeClassDetialActivity.class)
                .putExtra("wike_class_id", 7).putExtra("isLiveCourse", true);
        WikeClassDetialActivity detail = start(WikeClassDetialActivity.class, intent);
        TextView sure = detail.findViewById(R.id.tv_sure);
        // Waiting for the button label shows that the detail reply has been applied before
        // anything else is read or tapped.
        waitFor(() -> "进入课堂".contentEquals(sure.getText()), "the detail");
        // The channel and the slides come in their own replies, which nothing on screen shows.
        waitFor(() -> ((ChannelBean) field(detail, "mChannelBean")).getRtmpUrl() != null
                        || ((ChannelBean) field(detail, "mChannelBean")).getChannelid() != null
                && !((java.util.List<?>) field(detail, "mLiveFilesBeanList")).isEmpty(), "the channel and the slides");
        // The wait above ends either when rtmpUrl is set, or when channelid is set and the slide
        // list is non-empty, since && binds before ||. The enter tap comes only after that.
        sure.performClick();
        return detail;
    }

    /**
     * Looks the field up on the object's own class only, because getDeclaredField does not search
     * superclasses. Any reflection failure becomes an AssertionError, so callers need no checked
     * exception.
     */
    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void netEaseLiveOpensWithStreamAndChatTellsRoomUnavailable() throws Exception {
        // createLiveType 1 with an rtmpUrl reply must start the stream screen. It gets the pull
        // address, the class id as a string and the chat token of the @Before user.
        WikeClassDetialActivity detail = openRunningLive(1, "{\"rtmpUrl\":\"rtmp://pull.example/live/7\"}");
        Intent next = nextStarted(detail);
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("rtmp://pull.example/live/7", next.getStringExtra("pullStream"));
        assertEquals("7", next.getStringExtra("cId"));
        assertEquals("rong-5", next.getStringExtra("rongToken"));

        // Robolectric only records started intents, so the captured intent is launched here by
        // hand.
        LiveActivity live = start(LiveActivity.class, next);
        assertEquals("Algebra live", ((TextView) live.findViewById(R.id.file_name)).getText().toString()); // the lesson's title
        EditText input = live.findViewById(R.id.edt_input);
        input.setText("hello");
        live.findViewById(R.id.tv_send).performClick();
        // Idling lets the send's queued work finish before the toast, the message list and the
        // input are checked.
        idle();
        // The room could not be joined (the IM stand-in answers SERVER_UNAVAILABLE): the text is
        // not listed, the user is told, and the input is cleared.
        assertEquals("未能进入聊天室", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) live.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("", input.getText().toString());
    }

    @Test
    public void polyvLiveOpensCloudClassWhoseChatHistoryFailsAndWherePresentsAndTheCourseTabWork() throws Exception {
        // createLiveType 0 with a channelid reply routes to the cloud-class room. Teacher id 3 and
        // the first slide's docUrl come from the detail and getFiles replies set up in
        // openRunningLive.
        WikeClassDetialActivity detail = openRunningLive(0, "{\"channelid\":\"349950\"}");
        Intent next = nextStarted(detail);
        assertEquals(PolyvCloudClassHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("349950", next.getStringExtra(PolyvCloudClassHomeActivity.EXTRA_CHANNEL_ID));
        assertEquals("7", next.getStringExtra(PolyvCloudClassHomeActivity.EXTRA_CID));
        assertEquals("3", next.getStringExtra(PolyvCloudClassHomeActivity.EXTRA_TEACHER_ID));
        assertEquals("https://docs.example/p1", next.getStringArrayListExtra(PolyvCloudClassHomeActivity.EXTRA_PPT_LIST).get(0));

        // Both replies are in place before the room starts. The course-detail reply has success 3,
        // which the course-tab and info-tap checks below expect to be refused.
        ok("api/live/getPresent", "[{\"iD\":1,\"present\":\"Rose\",\"price\":20}]");
        reply("api/getcourcedetail", "{\"success\":3,\"errormsg\":\"课程不存在\",\"totalSize\":0,\"results\":\"\"}");
        PolyvCloudClassHomeActivity room = start(PolyvCloudClassHomeActivity.class, next);
        assertEquals("Algebra live", ((TextView) room.findViewById(R.id.tv_title)).getText().toString());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null, "the chat history's answer");
        assertEquals("加载历史信息失败，请重试！", ShadowToast.getTextOfLatestToast());
        assertNotNull(room.findViewById(R.id.chat_message_list));

        // The course tab asks for the related course, which is refused.
        room.findViewById(R.id.rb_course).performClick();
        // The cId sent is courseId 12 from the detail reply, passed on through the room's intent.
        assertEquals("12", request("getcourcedetail").fields.get("cId"));

        // A present of 20 out of 50 credits is sent; the profile then tells the new balance, which is kept.
        ok("api/live/sendPresent", "{}");
        ok("api/getprofile", "{\"credits\":30}");
        room.findViewById(R.id.tv_gift).performClick();
        View gifts = room.findViewById(R.id.ll_chat_gift);
        // Waiting for exactly one row ensures the getPresent list is shown before the send tap.
        waitFor(() -> ((RecyclerView) gifts.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1, "the presents");
        gifts.findViewById(R.id.tv_send_present).performClick();
        TextView balance = gifts.findViewById(R.id.tv_account_balance);
        // The label's 30 matches the getprofile reply, which is the 50 stored credits less the
        // 20-credit present.
        waitFor(() -> "学币余额：30".contentEquals(balance.getText()), "the new balance");
        assertEquals(30, DBFactory.getInstance().getUserInfoDb().findUserInfo().getCredits());

        // Without the course's detail, tapping its text opens nothing and the room stays.
        room.findViewById(R.id.tv_info).performClick();
        idle();
        // No activity was started from the room before this tap, so a null here means the tap
        // opened nothing.
        assertNull(nextStarted(room));
        assertFalse(room.isFinishing());
    }

    @Test
    public void finishedPolyvLiveOpensItsPlaybackWithTheVideoAreaAt16By9() throws Exception {
        // Status 3 marks a finished class; with createLiveType 0 the enter tap goes to playback.
        // No addChannel or getFiles reply is stubbed for this path. The channelId and polyvVid of
        // this reply are passed on as extras.
        ok("api/getwcdetail", "{\"cId\":7,\"cTitle\":\"Algebra live\",\"status\":3,\"selected\":1,\"createLiveType\":0,"
                + "\"channelId\":\"349950\",\"polyvVid\":\"vid-7\",\"faceUrl\":\"https://cdn.example/7.png\","
                + "\"teacherIntro\":\"Maths\",\"introduction\":\"About\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WikeClassDetialActivity.class)
                .putExtra("wike_class_id", 7).putExtra("isLiveCourse", true);
        WikeClassDetialActivity detail = start(WikeClassDetialActivity.class, intent);
        TextView sure = detail.findViewById(R.id.tv_sure);
        waitFor(() -> "进入课堂".contentEquals(sure.getText()), "the detail");
        sure.performClick();
        Intent next = nextStarted(detail);
        assertEquals(PolyLiveBackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("349950", next.getStringExtra("channelId"));
        assertEquals("vid-7", next.getStringExtra("polyvVid"));

        PolyLiveBackActivity playback = start(PolyLiveBackActivity.class, next);
        View video = playback.findViewById(R.id.rl_videoView);
        int width = playback.getWindowManager().getDefaultDisplay().getWidth();
        // Integer division sets the expected height: a width of 320 gives 320 * 9 / 16 = 180, and
        // any fraction is dropped.
        assertEquals(width * 9 / 16, video.getHeight());
        assertEquals(width, video.getWidth());
    }

    @Test
    public void playbackClosedBeforeItsChatHistoryAnswersHearsNothingOfIt() {
        // The history request's background steps wait until the screen is gone.
        TestScheduler io = new TestScheduler();
        // The io scheduler is swapped for a TestScheduler, which holds every io task until
        // triggerActions. That lets the activity be destroyed while its request is still pending.
        // The finally block resets the plugins so later tests get real schedulers.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolyLiveBackActivity.class)
                    .putExtra("channelId", "349950").putExtra("polyvVid", "vid-7");
            // setup() drives the activity through create, start and resume before the test pauses,
            // stops and destroys it.
            ActivityController<PolyLiveBackActivity> playback = Robolectric.buildActivity(PolyLiveBackActivity.class, intent).setup();
            idle();
            playback.pause().stop().destroy();
            // The request goes to the background and back to the main thread twice.
            for (int hop = 0; hop < 2; hop++) {
                // Each pass runs the io work held so far, then idles the main looper to deliver
                // what it posted. Work posted in one pass is only run in the next.
                io.triggerActions();
                idle();
            }
            // No toast means the history result, failure message included, never reached the
            // destroyed screen.
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void chatWithoutRongTokenFetchesAndKeepsANewOne() throws Exception {
        // The stored token is cleared in both the database and the application object, so the
        // stream screen starts with no chat token.
        UserInfo user = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        user.setRongToken(null);
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        SoftApplication.newInstance().setUserInfo(user);
        ok("api/refreshrongtoken", "{\"rongtoken\":\"rong-new\"}");
        // The class comes from a minimal JSON through Gson instead of a detail reply. Only the id,
        // live type and teacher are set.
        WikeClass wikeClass = new com.google.gson.Gson().fromJson("{\"cId\":7,\"liveType\":\"1\",\"teacherId\":3}", WikeClass.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("cId", "7")
                .putExtra("pullStream", "rtmp://pull.example/live/7").putExtra("wikeClass", wikeClass)
                .putExtra("liveFilesBean", new java.util.ArrayList<>());
        LiveActivity live = start(LiveActivity.class, intent);
        // request() looks up the token-refresh call; its return value is not used.
        request("refreshrongtoken");
        waitFor(() -> "rong-new".equals(DBFactory.getInstance().getUserInfoDb().findUserInfo().getRongToken()), "the new token kept");

        // An empty text sends nothing and tells nothing.
        ShadowToast.reset();
        ((EditText) live.findViewById(R.id.edt_input)).setText("   ");
        // The toasts were reset just before, so a null latest toast after the tap proves the
        // whitespace-only text produced none.
        live.findViewById(R.id.tv_send).performClick();
        idle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
