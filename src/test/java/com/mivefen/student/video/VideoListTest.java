/*
 * Drives the video list, the video detail and its comments against a stubbed server, with the
 * PlayUtils player as the shared playback state. Each test queues canned replies, starts a screen,
 * waits for its lists to fill, then taps rows, covers and buttons and checks the player's state,
 * the started intents and the recorded requests. Before each test, a new Screens process and a
 * Wi-Fi connection are set. videoList and first find the first tab's page among the activity's
 * fragments, and recommendRequests picks the list requests out of all recorded requests. VIDEOS is
 * shared with other tests in the package.
 */
package com.mivefen.student.video;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.course.Screens;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.home.adapter.MainTypeFirstVideoAdapter;
import com.mivefen.student.home.model.HomeVideoInfo;
import com.mivefen.student.personal.DistributionTest;
import com.mivefen.student.talent.model.DynamicRewardEvent;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.video.activity.VideoListActivity;
import com.mivefen.student.video.fragment.SmallVideoFragment;
import com.mivefen.student.video.fragment.VideoDetailFragmet;

import io.rong.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import poly.play.utils.PlayUtils;
import stubs.server.ApiServer;

import static com.mivefen.student.course.Screens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 33: the video list — category tabs, playing a video in its row, opening its detail and its comments, searching. */
public class VideoListTest extends AppTestCase {

    /**
     * The first course has a firstCourseCatalogue whose videoUrl vid_610 plays in its row. The
     * second has no catalogue and isWike 0, and the first test shows its preview opens the course
     * detail instead.
     */
    static final String VIDEOS = "[{\"cId\":61,\"cTitle\":\"三分钟学会 Excel\",\"isWike\":5,\"teacher\":\"王老师\",\"hots\":120,"
            + "\"firstCourseCatalogue\":{\"id\":610,\"name\":\"Excel\",\"videoUrl\":\"vid_610\"}},"
            + "{\"cId\":62,\"cTitle\":\"沟通课\",\"isWike\":0,\"teacher\":\"李老师\",\"hots\":8}]";

    /**
     * This runs before every test, so each test starts from Screens.newProcess with the network
     * set to Wi-Fi.
     */
    @Before
    public void freshPlayer() throws Exception {
        Screens.newProcess();
        Screens.network(android.net.ConnectivityManager.TYPE_WIFI);
    }

    @Test
    public void videosOfTheFirstTabPlayInTheirRowAndOpenTheirDetail() throws Exception {
        ok("api/new/queryRecommendParams", "[{\"categoryId\":3,\"categoryName\":\"推荐\"},{\"categoryId\":7,\"categoryName\":\"管理\"}]");
        ok("api/new/recommendCourse", VIDEOS);
        VideoListActivity activity = start(VideoListActivity.class);
        // The tab layout's texts must contain both category names before the list is looked up.
        waitFor(() -> texts(activity.findViewById(R.id.tab_layout)).containsAll(java.util.Arrays.asList("推荐", "管理")), "the category tabs");
        RecyclerView list = videoList(activity);
        waitFor(() -> list.getAdapter().getItemCount() == 2, "the first tab's videos");
        // The first tab asks for category 0 whatever its own id (3).
        assertEquals("0", recommendRequests().get(0).fields.get("sceneTypeId"));
        // The first request asks for page 1.
        assertEquals("1", recommendRequests().get(0).fields.get("page"));

        // Layout binds the rows, so the view holder at position 0 exists.
        layout(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(row).containsAll(java.util.Arrays.asList("三分钟学会 Excel", "王老师", "120")));
        // Tapping the preview of a row with a catalogue plays that catalogue's videoUrl inside the
        // row.
        row.findViewById(R.id.iv_preview).performClick();
        PlayUtils player = PlayUtils.getInstance(activity);
        // PlayUtils.getInstance hands back the player whose state is checked. Its vid must be the
        // first catalogue's videoUrl.
        waitFor(() -> player.polyvVideo.isPlaying(), "the video to play in its row");
        assertEquals("vid_610", player.vid);
        // While the video plays, the row's preview layer is made invisible.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.preview_layout).getVisibility());

        // The row's own bottom bar (the player now in the row has one of the same id).
        child(row, R.id.ll_bottom).performClick();
        // The detail gets course_id 61 from cId and videoUrl vid_610 from the first catalogue.
        Intent detail = nextStarted(activity);
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(61, detail.getIntExtra("course_id", 0));
        assertEquals("vid_610", detail.getStringExtra("videoUrl"));
        // Row 1, cId 62 with no catalogue, is scrolled into view; its preview tap starts the
        // course detail rather than playing.
        list.scrollToPosition(1);
        layout(list);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_preview).performClick();
        Intent course = nextStarted(activity);
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(62, course.getIntExtra("course_id", 0));

        // A filter tap stops the row that plays before the filtered list loads.
        first(activity).getView().findViewById(R.id.tv_course).performClick();
        // This is checked without waiting: the stop happens on the filter tap itself, and the
        // preview shows again.
        assertFalse("the row's video still plays", player.polyvVideo.isPlaying());
        assertEquals(View.VISIBLE, row.findViewById(R.id.preview_layout).getVisibility());
    }

    /** A video playing in its row stops once the row is scrolled out of the list. */
    @Test
    public void aPlayingVideoStopsWhenItsRowIsScrolledAway() throws Exception {
        ok("api/new/queryRecommendParams", "[{\"categoryId\":3,\"categoryName\":\"推荐\"}]");
        // Twelve rows are enough that scrolling by 20000 takes row 0 out of the list.
        ok("api/new/recommendCourse", Screens.videoRows("视频", 12));
        VideoListActivity activity = start(VideoListActivity.class);
        RecyclerView list = videoList(activity);
        waitFor(() -> list.getAdapter().getItemCount() == 12, "the first tab's videos");
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_preview).performClick();
        PlayUtils player = PlayUtils.getInstance(activity);
        waitFor(() -> player.polyvVideo.isPlaying(), "the first video to play in its row");

        list.scrollBy(0, 20000);
        // A null holder at position 0 proves the row has left the list before the player is
        // checked.
        assertNull(list.findViewHolderForAdapterPosition(0));
        assertFalse("the scrolled-away row still plays", player.polyvVideo.isPlaying());
    }

    @Test
    public void aFurtherPageOfVideosIsAnnouncedAsInsertedAfterTheShownOnes() throws Exception {
        ok("api/new/queryRecommendParams", "[{\"categoryId\":3,\"categoryName\":\"推荐\"}]");
        ok("api/new/recommendCourse", VIDEOS);
        RecyclerView list = videoList(start(VideoListActivity.class));
        waitFor(() -> list.getAdapter().getItemCount() == 2, "the first page");
        MainTypeFirstVideoAdapter adapter = (MainTypeFirstVideoAdapter) list.getAdapter();
        // The same two videos are parsed into HomeVideoInfo, the type the adapter is given, to
        // serve as the next page.
        List<HomeVideoInfo> next = new Gson().fromJson(VIDEOS, new TypeToken<List<HomeVideoInfo>>() {}.getType());
        // The expected "+2,2" is the insertion notice for the 2 new rows placed after the 2
        // already shown.
        assertEquals("+2,2", DistributionTest.announced(adapter, () -> adapter.addAllDate(next)));
    }

    /** Each tag of a row keeps its own colour when the row has tags of different kinds. */
    @Test
    public void tagsOfDifferentKindsInARowKeepTheirOwnColours() throws Exception {
        ok("api/new/queryRecommendParams", "[{\"categoryId\":3,\"categoryName\":\"推荐\"}]");
        // The labels are of two kinds, type 2 and type 1, with different colours. The first tag is
        // expected to show the app's color_learn_yellow resource rather than the colour string
        // sent with the label.
        ok("api/new/recommendCourse", "[{\"cId\":61,\"cTitle\":\"三分钟学会 Excel\",\"isWike\":5,"
                + "\"labels\":[{\"type\":2,\"color\":\"#f5a623\",\"name\":\"知识点\"},{\"type\":1,\"color\":\"#f7f7f7\",\"name\":\"Excel\"}]}]");
        RecyclerView list = videoList(start(VideoListActivity.class));
        waitFor(() -> list.getAdapter().getItemCount() == 1, "the video");
        layout(list);
        // findViewById returns the first match inside flowlayout_tag, which is the first tag, 知识点.
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.flowlayout_tag).findViewById(R.id.tv_content);
        assertEquals("知识点", first.getText().toString());
        assertEquals(ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.color_learn_yellow),
                ((GradientDrawable) first.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void videoDetailPlaysItsFirstLessonWhenTheCoverIsTapped() throws Exception {
        // One catalogue is listed, and followed 1 gives the collected text that the test waits
        // for.
        ok("api/getcourcedetail", "{\"cId\":61,\"id\":61,\"cTitle\":\"三分钟学会 Excel\",\"isWike\":5,\"followed\":1,\"relations\":[],"
                + "\"catalogues\":[{\"id\":610,\"name\":\"Excel\",\"videoUrl\":\"vid_610\",\"duration\":180}]}");
        VideoDetailActivity activity = start(VideoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("course_id", 61));
        // The course_id extra 61 is sent as the cId field.
        assertEquals("61", request("getcourcedetail").fields.get("cId"));
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("已收藏"), "the course's collected state");
        View cover = activity.findViewById(R.id.iv_preview); // before the player (which has its own) is attached
        cover.performClick();
        PlayUtils player = PlayUtils.getInstance(activity);
        waitFor(() -> player.polyvVideo.isPlaying(), "the first lesson to play");
        assertEquals("vid_610", player.vid);
        // The cover itself turns invisible once the lesson plays.
        assertEquals(View.INVISIBLE, cover.getVisibility());
    }

    @Test
    public void videoDetailWithoutLessonsPlaysTheVideoItWasOpenedWith() throws Exception {
        // The catalogues list is empty, so the only video available is the videoUrl extra.
        ok("api/getcourcedetail", "{\"cId\":61,\"id\":61,\"cTitle\":\"三分钟学会 Excel\",\"isWike\":5,\"followed\":1,\"relations\":[],\"catalogues\":[]}");
        VideoDetailActivity activity = start(VideoDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("course_id", 61).putExtra("videoUrl", "vid_610"));
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("已收藏"), "the course's collected state");
        activity.findViewById(R.id.iv_preview).performClick();
        PlayUtils player = PlayUtils.getInstance(activity);
        waitFor(() -> player.polyvVideo.isPlaying(), "the video to play");
        assertEquals("vid_610", player.vid);
        // The load went through: the player's title bar has the course's title.
        assertEquals("三分钟学会 Excel", ((TextView) player.mediaController.findViewById(R.id.tv_title)).getText().toString());
    }

    /** A reward event counts on the course only once its reward popup was opened here, and closes that popup. */
    @Test
    public void videoDetailCountsOnlyTheRewardOpenedFromIt() throws Exception {
        // A logged-in user is needed for the reward button to open its popup.
        Screens.logIn();
        // remarksNumber 4 is the number shown in the reward count text.
        ok("api/getcourcedetail", "{\"cId\":61,\"id\":61,\"cTitle\":\"三分钟学会 Excel\",\"isWike\":5,\"remarksNumber\":4,\"relations\":[],\"catalogues\":[]}");
        VideoDetailActivity activity = start(VideoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("course_id", 61));
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("已有4人打赏"), "the course's reward count");
        EventBus.getDefault().post(new DynamicRewardEvent(1)); // a reward made on another screen
        // This is checked right after the post: the count stays at 4 because no popup was opened
        // on this screen.
        assertTrue("a reward made elsewhere counted here", texts(screen).contains("已有4人打赏"));

        activity.findViewById(R.id.iv_appreciate).performClick();
        // The popup is the latest one the shadowed application saw, opened by the reward button
        // tap.
        PopupWindow reward = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(reward.isShowing());
        // The same event with the popup open raises the count from 4 to 5 and closes the popup.
        EventBus.getDefault().post(new DynamicRewardEvent(1));
        assertTrue(texts(screen).contains("已有5人打赏"));
        assertFalse(reward.isShowing());
    }

    /** Before the course's detail has come, the reward button opens nothing (and does not fail). */
    @Test
    public void videoDetailRewardBeforeTheCourseCameOpensNothing() throws Exception {
        Screens.logIn();
        VideoDetailActivity activity = start(VideoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("course_id", 61));
        request("getcourcedetail"); // answered with a failure: the detail never comes
        // The button is looked up again each time until the view holds one.
        waitFor(() -> activity.findViewById(R.id.iv_appreciate) != null, "the reward button");
        activity.findViewById(R.id.iv_appreciate).performClick();
        // A null latest popup means no popup was shown at all during this test.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void commentsWithNoRowsShowTheTipAndANewCommentShowsAfterTheOnlyOneIsDeleted() throws Exception {
        Screens.logIn(); // id 0, the accountId of the comments below: they are the user's own
        ok("api/getcourcedetail", "{\"cId\":61,\"id\":61,\"cTitle\":\"三分钟学会 Excel\",\"isWike\":5,\"followed\":1,\"relations\":[],"
                + "\"catalogues\":[{\"id\":610,\"name\":\"Excel\",\"videoUrl\":\"vid_610\",\"duration\":180}]}");
        // A null body means no comments at all, which should show the tip.
        ok("api/live/getRemarks", "null");
        VideoDetailActivity activity = start(VideoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("course_id", 61));
        // The comments page is the second of the detail fragment's pages, at index 1.
        VideoDetailFragmet detail = (VideoDetailFragmet) activity.getSupportFragmentManager().findFragmentByTag("videoDetailFragment");
        View page = detail.mFragments.get(1).getView();
        RecyclerView list = page.findViewById(R.id.listview);
        View tip = page.findViewById(R.id.tv_tip);
        waitFor(() -> tip.getVisibility() == View.VISIBLE, "the no-comments tip");
        // The comments request carries the course's id, 61.
        assertEquals("61", request("live/getRemarks").fields.get("cId"));

        ok("api/live/addRemark", "\"\"");
        // After addRemark the comments are fetched again, and this reply is the single new comment
        // with ID 91.
        ok("api/live/getRemarks", "[{\"ID\":91,\"accountId\":0,\"nickName\":\"Bo\",\"content\":\"好课\",\"replys\":[]}]");
        // The detail fragment's input and publish views are reached as fields and driven directly.
        detail.et_pravite_message_.setText("好课");
        detail.tv_publish.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1 && tip.getVisibility() == View.GONE, "the comment");

        ok("api/deleteRemark", "\"\"");
        layout(list);
        // Tapping the user's own comment opens a popup, and its ll_del entry deletes the comment.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_del).performClick();
        // The comment's ID 91 is sent as remarkId.
        assertEquals("91", request("deleteRemark").fields.get("remarkId"));
        // Deleting the only comment brings the tip back.
        waitFor(() -> tip.getVisibility() == View.VISIBLE, "the no-comments tip after the delete");

        ok("api/live/getRemarks", "[{\"ID\":92,\"accountId\":0,\"nickName\":\"Bo\",\"content\":\"再来一条\",\"replys\":[]}]");
        detail.et_pravite_message_.setText("再来一条");
        detail.tv_publish.performClick();
        waitFor(() -> tip.getVisibility() == View.GONE, "the new comment");
        // The list itself must be visible again, not just the tip hidden, for the new comment to
        // show.
        assertEquals(View.VISIBLE, list.getVisibility());
        layout(list);
        assertTrue(texts(list).contains("再来一条"));
    }

    @Test
    public void searchAsksEveryTabForTheKeywordAndAnEmptyOneIsRefused() throws Exception {
        ok("api/new/queryRecommendParams", "[{\"categoryId\":3,\"categoryName\":\"推荐\"},{\"categoryId\":7,\"categoryName\":\"管理\"}]");
        ok("api/new/recommendCourse", VIDEOS);
        VideoListActivity activity = start(VideoListActivity.class);
        RecyclerView list = videoList(activity);
        waitFor(() -> list.getAdapter().getItemCount() == 2, "the first tab's videos");
        // The request count is saved, so the checks below look only at requests sent by the
        // search.
        int before = recommendRequests().size();

        EditText search = activity.findViewById(R.id.et_search);
        // An empty search field is refused with a toast, and no request goes out.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入课程或讲师", ShadowToast.getTextOfLatestToast());
        assertEquals(before, recommendRequests().size());

        ok("api/new/recommendCourse", "[{\"cId\":63,\"cTitle\":\"Python 速成\",\"isWike\":5}]");
        search.setText("Python");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getItemCount() == 1, "the search result");
        // Two requests are expected, one from each tab.
        waitFor(() -> recommendRequests().size() == before + 2, "a search from each tab");
        for (ApiServer.Request r : recommendRequests().subList(before, before + 2)) {
            assertEquals("Python", r.fields.get("keyword"));
            assertEquals("1", r.fields.get("page"));
        }
        List<String> scenes = recommendRequests().subList(before, before + 2).stream().map(r -> r.fields.get("sceneTypeId")).collect(Collectors.toList());
        // The first tab sends 0, as on load, and the second sends its own categoryId, 7.
        assertTrue(scenes.toString(), scenes.contains("0") && scenes.contains("7"));
    }

    /**
     * Only the row's direct children are searched, so a view with the same id deeper inside, such
     * as one in the player, is never returned. The AssertionError fails the test and names the
     * missing id.
     */
    private static View child(View row, int id) {
        android.view.ViewGroup group = (android.view.ViewGroup) row;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == id) return group.getChildAt(i);
        }
        throw new AssertionError("no child " + id);
    }

    private List<ApiServer.Request> recommendRequests() {
        // Filtering by path suffix keeps the requests in the order they were sent, so the sublists
        // above line up with each search.
        return requests().stream().filter(r -> r.path.endsWith("new/recommendCourse")).collect(Collectors.toList());
    }

    /** The list of the first tab. */
    static RecyclerView videoList(VideoListActivity activity) {
        // The first tab's page can appear after the activity starts, so this waits until first
        // finds it with a view.
        waitFor(() -> first(activity) != null, "the first tab's page");
        return first(activity).getView().findViewById(R.id.recyclerView);
    }

    /**
     * A page matches only if it is a SmallVideoFragment that has a view and a position argument of
     * 0. It returns null until such a page exists, which the wait in videoList relies on.
     */
    private static Fragment first(VideoListActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SmallVideoFragment && f.getView() != null && f.getArguments().getInt("position") == 0) return f;
        }
        return null;
    }
}
