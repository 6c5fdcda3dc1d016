/*
 * Runs the course detail screen with a canned detail reply, driving its chapter list and player to
 * check playback rules and the study-record upload. Before each test Screens.newProcess runs and
 * the network type is set to Wi-Fi. DETAIL is a format string whose two placeholders are the price
 * and the selected flag. Tests that pause keep an ActivityController so onPause can be triggered.
 * All tests wait on the player from PlayUtils.getInstance until it reports playing.
 */
package com.mivefen.student.course;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.course.activity.CourseDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import poly.play.utils.PlayUtils;

import static com.mivefen.student.course.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: a course's detail, playing a chapter, and the study record sent for it. */
public class CourseDetailTest extends AppTestCase {

    /**
     * The two %d fields are price and selected. A duration of 5400 s and 2 lessons give the '共2节
     * 1小时30分钟' text, 5400 s being 1 h 30 min. Chapters 100 and 101 carry vid_100 and vid_101.
     */
    static final String DETAIL = "{\"cId\":9,\"id\":9,\"cTitle\":\"Python 基础\",\"price\":%d,\"selected\":%d,\"courseType\":1,"
            + "\"duration\":5400,\"lessons\":2,\"relations\":[],\"catalogues\":["
            + "{\"id\":100,\"name\":\"1 开始\",\"videoUrl\":\"vid_100\",\"duration\":300},"
            + "{\"id\":101,\"name\":\"2 变量\",\"videoUrl\":\"vid_101\",\"duration\":420}]}";

    @Before
    public void freshPlayer() throws Exception {
        Screens.newProcess();
        // Wi-Fi lets playback start without the mobile-data prompt, which the third test sets up
        // on its own.
        Screens.network(ConnectivityManager.TYPE_WIFI);
    }

    @Test
    public void playingAChapterCountsTheSecondsWatchedAndSendsTheStudyRecord() throws Exception {
        // The user logged in here is why a record is sent with a Token header; the guest test
        // below sends none.
        Screens.logIn();
        // Price 0 and selected 1, so the second chapter plays without any preview limit.
        ok("api/getcourcedetail", String.format(DETAIL, 0, 1));
        // The controller is kept so pause() can be called later to trigger the record upload.
        ActivityController<CourseDetailActivity> controller = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("course_id", 9)).setup();
        CourseDetailActivity activity = controller.get();
        assertEquals("9", request("getcourcedetail").fields.get("cId"));
        ListView chapters = activity.findViewById(R.id.lv_program);
        // The null check lets the wait begin before the chapter adapter exists.
        waitFor(() -> chapters.getAdapter() != null && chapters.getAdapter().getCount() == 2, "the chapter list");

        // Position 1 is chapter 101, so the record must name it rather than the first chapter.
        click(chapters, 1);
        PlayUtils player = PlayUtils.getInstance(activity);
        waitFor(() -> player.polyvVideo.isPlaying(), "the player to report prepared and play");
        assertTrue("the chapter is marked playing", ((com.mivefen.student.widget.tree.Node) chapters.getAdapter().getItem(1)).isPlaying());
        assertEquals("vid_101", player.vid);

        // Three seconds of playback, then the user leaves the screen: the player pauses and the
        // seconds watched go to the server.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Pausing the screen triggers the upload; request then waits for it to reach the server.
        controller.pause();
        stubs.server.ApiServer.Request record = request("uploadstudyhistory");
        assertEquals("9", record.fields.get("cId"));
        assertEquals("101", record.fields.get("mId")); // the section playing, not the first
        // At least 3 seconds are expected, matching the 3 s the looper clock was advanced.
        assertTrue("seconds watched: " + record.fields, Integer.parseInt(record.fields.get("duration")) >= 3);
        // sessionId is checked only for shape: 32 lowercase hex characters.
        assertTrue(record.fields.get("sessionId").matches("[0-9a-f]{32}"));
        assertTrue(record.fields.get("studyTime").length() > 0);
        assertEquals("t-9", record.headers.get("Token"));
    }

    /** An unbought paid course previews its first chapter only, then asks the user to buy it. */
    @Test
    public void unboughtCourseOnlyPreviewsItsFirstChapter() throws Exception {
        // Price 99, selected 0 and no login: a paid course the user has not bought.
        ok("api/getcourcedetail", String.format(DETAIL, 99, 0));
        CourseDetailActivity activity = start(CourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("course_id", 9));
        ListView chapters = activity.findViewById(R.id.lv_program);
        waitFor(() -> chapters.getAdapter() != null && chapters.getAdapter().getCount() == 2, "the chapter list");
        // rl_show_msg is the buy box, and it must stay hidden during the preview.
        View buyBox = activity.findViewById(R.id.rl_show_msg);

        click(chapters, 0);
        PlayUtils player = PlayUtils.getInstance(activity);
        waitFor(() -> player.polyvVideo.isPlaying(), "the preview to play");
        // Two seconds in, well under the 30 s preview, the box is still invisible.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, buyBox.getVisibility());
        // Past the 30 s preview the player stops and the course is offered for sale.
        player.polyvVideo.seekTo(31_000);
        // One more second of looper time runs the check that finds the position past 30 000 ms.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, buyBox.getVisibility());
        assertFalse(player.polyvVideo.isPlaying());
        assertEquals("共2节   1小时30分钟", ((TextView) buyBox.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("￥99", ((TextView) buyBox.findViewById(R.id.course_price)).getText().toString());

        // Any other chapter goes straight to the offer and is not played.
        click(chapters, 1);
        // vid stays vid_100, showing the player was not switched to chapter 101's video.
        assertEquals("vid_100", player.vid);
        assertEquals(View.VISIBLE, buyBox.getVisibility());
    }

    /** On mobile data the player waits for the user's consent; without a user no record is sent. */
    @Test
    public void onMobileDataPlayingWaitsForConsentAndAGuestSendsNoRecord() throws Exception {
        // Mobile data replaces the Wi-Fi set in freshPlayer, so the click shows flow_play_layout
        // instead of playing.
        Screens.network(ConnectivityManager.TYPE_MOBILE);
        ok("api/getcourcedetail", String.format(DETAIL, 0, 0));
        ActivityController<CourseDetailActivity> controller = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("course_id", 9)).setup();
        CourseDetailActivity activity = controller.get();
        ListView chapters = activity.findViewById(R.id.lv_program);
        waitFor(() -> chapters.getAdapter() != null && chapters.getAdapter().getCount() == 2, "the chapter list");

        click(chapters, 0);
        PlayUtils player = PlayUtils.getInstance(activity);
        View flowPrompt = activity.findViewById(R.id.flow_play_layout);
        assertEquals(View.VISIBLE, flowPrompt.getVisibility());
        // Running queued work first makes the not-playing check cover anything posted after the
        // click.
        idle();
        assertFalse(player.polyvVideo.isPlaying());

        activity.findViewById(R.id.flow_play_button).performClick();
        waitFor(() -> player.polyvVideo.isPlaying(), "playback after consent");
        assertEquals(View.GONE, flowPrompt.getVisibility());

        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // No user is logged in here, so pausing must not produce an upload.
        controller.pause();
        // The sleep and idle give a record request time to reach the server; without them, an
        // empty scan would prove nothing.
        Thread.sleep(300);
        idle();
        for (stubs.server.ApiServer.Request r : requests()) {
            assertFalse(r.path, r.path.endsWith("uploadstudyhistory"));
        }
    }
}
