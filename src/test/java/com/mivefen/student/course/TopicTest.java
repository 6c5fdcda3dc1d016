/*
 * Robolectric tests for the topic and famous-teacher screens. The first opens a topic from the
 * list and checks its prices, its tab count and the course it opens. The second checks that a
 * teacher's page takes its header from the list entry. The third plays a knowledge point inside
 * its row and checks that it stops when scrolled away. The fourth checks that subscribing needs a
 * logged-in user. Each test stubs the API replies before starting the screen and then waits on the
 * views, because the replies arrive asynchronously.
 */
package com.mivefen.student.course;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.MoreFamousActivity;
import com.mivefen.student.course.activity.MoreTopicActivity;
import com.mivefen.student.course.activity.SpecialFamousActivity;
import com.mivefen.student.course.activity.SpecialTopicActivity;
import com.mivefen.student.course.fragment.SpecialTopicFragment;
import com.mivefen.student.login.activity.LoginPhoneActivity;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.personal.fragment.MyCourseListFragment;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import poly.play.utils.PlayUtils;

import static com.mivefen.student.course.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 8: course topics and famous teachers. */
public class TopicTest extends AppTestCase {

    /**
     * Shared topic detail: price 199, discountPrice 99 and courseNumber 3. These appear as ¥99 for
     * members, ¥199 as the normal price, and a courses tab labelled with (3).
     */
    static final String TOPIC = "[{\"topicId\":2,\"topicName\":\"职场沟通\",\"price\":199,\"discountPrice\":99,\"selected\":0,"
            + "\"courseNumber\":3,\"isShare\":1,\"isSub\":0}]";

    @Test
    public void topicListOpensATopicWithItsPriceTabsAndCourses() throws Exception {
        // The topic ids are given as strings here. The intent extra below is read with
        // getStringExtra.
        ok("api/publiccoursetopics", "[{\"topicId\":\"1\",\"topicName\":\"领导力\"},{\"topicId\":\"2\",\"topicName\":\"职场沟通\"}]");
        MoreTopicActivity list = start(MoreTopicActivity.class, new Intent(RuntimeEnvironment.getApplication(), MoreTopicActivity.class)
                .putExtra("topic_name", "热门专题").putExtra("course_type", "hot"));
        ListView topics = list.findViewById(R.id.listview);
        waitFor(() -> topics.getAdapter().getCount() == 2, "the topics");
        // The course_type extra is sent as type, and the first page requested is 1.
        assertEquals("hot", request("publiccoursetopics").fields.get("type"));
        assertEquals("1", request("publiccoursetopics").fields.get("page"));
        // The second row, so the topic id passed must be "2".
        click(topics, 1);
        Intent open = nextStarted(list);
        assertEquals(SpecialTopicActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("topic_id"));

        ok("api/getcoursetopicdetail", TOPIC);
        ok("api/getonetopic", "[{\"cId\":31,\"cTitle\":\"倾听\",\"isWike\":0},{\"cId\":32,\"cTitle\":\"表达\",\"isWike\":0}]");
        // Started from the intent the list produced, so the extras come through exactly as they
        // were sent.
        SpecialTopicActivity topic = start(SpecialTopicActivity.class, open);
        assertEquals("2", request("getcoursetopicdetail").fields.get("topicId"));
        waitFor(() -> "职场沟通".equals(((TextView) topic.findViewById(R.id.tv_title)).getText().toString()), "the topic");
        assertEquals(View.VISIBLE, topic.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals("¥99", ((TextView) topic.findViewById(R.id.tv_vip_price)).getText().toString());
        assertEquals("¥199", ((TextView) topic.findViewById(R.id.tv_normal_price)).getText().toString());
        assertTrue(texts(topic.findViewById(R.id.tab_layout)).contains("专题课程 (3)"));

        ListView courses = topicCourses(topic);
        // Counts only the course rows, not the list's headers and footers.
        waitFor(() -> courses.getAdapter().getCount() - courses.getHeaderViewsCount() - courses.getFooterViewsCount() == 2, "the topic's courses");
        assertEquals("2", request("getonetopic").fields.get("topicId"));
        // The second course after the headers, cId 32, which is passed on as an int extra.
        click(courses, courses.getHeaderViewsCount() + 1);
        Intent course = nextStarted(topic);
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(32, course.getIntExtra("course_id", 0));
    }

    @Test
    public void famousTeacherListOpensTheTeachersTopicHeadedByHim() throws Exception {
        // The list entry carries teacherId 88, the teacher's name and his title. The checks below
        // expect these, not the course's own teacher.
        ok("api/publiccoursetopics", "[{\"topicId\":5,\"teacherId\":88,\"topicName\":\"名家讲堂\",\"topicTeacher\":\"李老师\",\"topicTitle\":\"管理学教授\"}]");
        MoreFamousActivity list = start(MoreFamousActivity.class);
        ListView famous = list.findViewById(R.id.listview);
        waitFor(() -> famous.getAdapter().getCount() == 1, "the famous teachers");
        assertEquals("mingjia", request("publiccoursetopics").fields.get("type"));
        click(famous, 0);
        Intent open = nextStarted(list);
        assertEquals(SpecialFamousActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5", open.getStringExtra("topic_id"));

        // The topic's first course is a guest's: the header still shows the teacher the list passed.
        ok("api/getonetopic", "[{\"cId\":51,\"cTitle\":\"管理之道\",\"isWike\":0,\"teacher\":\"王老师\",\"topicTitle\":\"客座讲师\",\"teacherId\":99}]");
        SpecialFamousActivity teacher = start(SpecialFamousActivity.class, open);
        // Advances the main looper by 300 ms so that work posted with a delay on this screen has
        // run before the header is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        ListView courses = teacher.findViewById(R.id.listview);
        waitFor(() -> courses.getAdapter().getCount() == 1, "the teacher's courses");
        assertEquals("5", request("getonetopic").fields.get("topicId"));
        assertEquals("李老师", ((TextView) teacher.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("管理学教授", ((TextView) teacher.findViewById(R.id.tv_intro)).getText().toString());
        // The header opens the teacher from the list (88), not the course row's teacherId 99.
        teacher.findViewById(R.id.iv_header).performClick();
        Intent profile = nextStarted(teacher);
        assertEquals(PersonalActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("88", profile.getStringExtra("teacherId"));
    }

    /** On a teacher's page a knowledge point plays in its row, and stops once the row is scrolled out of the list. */
    @Test
    public void teachersKnowledgePointStopsWhenItsRowIsScrolledAway() throws Exception {
        // Clears the player singletons so PlayUtils.getInstance below binds to this activity.
        Screens.newProcess();
        // The play tap is made with an active Wi-Fi connection reported.
        Screens.network(android.net.ConnectivityManager.TYPE_WIFI);
        ok("api/getProfileBy", "{\"id\":88,\"nickname\":\"李老师\"}");
        // Twelve rows, so a long scroll can take the first one out of the list.
        ok("api/getCourcesBy", Screens.videoRows("知识点", 12));
        PersonalActivity teacher = start(PersonalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class).putExtra("teacherId", "88"));
        ViewPager pages = teacher.findViewById(R.id.view_pager);
        // The pager's adapter appears only after the profile reply, so the test waits for it
        // before switching pages.
        waitFor(() -> pages.getAdapter() != null, "the teacher's pages, made once his profile is in");
        pages.setCurrentItem(1);
        idle();
        // Of the course-list fragments, the one whose type argument is 2 holds the knowledge
        // points.
        RecyclerView list = teacher.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyCourseListFragment && f.getArguments().getInt("type") == 2).findFirst().get()
                .getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 12, "the teacher's knowledge points");
        ((AppBarLayout) teacher.findViewById(R.id.appBar_layout)).setExpanded(false, false); // the list under the tabs, on screen
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_preview).performClick();
        PlayUtils player = PlayUtils.getInstance(teacher);
        waitFor(() -> player.polyvVideo.isPlaying(), "the first knowledge point to play in its row");

        // A 20000 px scroll takes row 0 out of the list, which the null view holder confirms. The
        // player must have stopped with it.
        list.scrollBy(0, 20000);
        assertNull(list.findViewHolderForAdapterPosition(0));
        assertFalse("the scrolled-away row still plays", player.polyvVideo.isPlaying());
    }

    /** Subscribing needs a user; a user's tap sends the new state and a second tap cancels it. */
    @Test
    public void subscribingToATopicNeedsAUserAndToggles() throws Exception {
        ok("api/getcoursetopicdetail", TOPIC);
        ok("api/subscribeTopic", "\"\"");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SpecialTopicActivity.class).putExtra("topic_id", "2");
        // Started before logIn, so there is no user.
        SpecialTopicActivity guest = start(SpecialTopicActivity.class, open);
        waitFor(() -> guest.getCourseBrief() != null, "the topic");
        // Without a user the tap opens the phone login screen and sends nothing.
        guest.findViewById(R.id.iv_subscribe).performClick();
        assertEquals(LoginPhoneActivity.class.getName(), nextStarted(guest).getComponent().getClassName());
        assertTrue(requests().stream().noneMatch(r -> r.path.endsWith("subscribeTopic")));

        // Saves a user with token t-9 to the database and the application, the way the app's login
        // does.
        Screens.logIn();
        SpecialTopicActivity user = start(SpecialTopicActivity.class, open);
        waitFor(() -> user.getCourseBrief() != null, "the topic");
        user.findViewById(R.id.iv_subscribe).performClick();
        stubs.server.ApiServer.Request sent = request("subscribeTopic");
        assertEquals("2", sent.fields.get("topicId"));
        // The first tap subscribes: type 1 and status 1.
        assertEquals("1", sent.fields.get("type"));
        assertEquals("1", sent.fields.get("status"));
        // The count before the second tap lets the wait tell the cancel request apart from the
        // first request.
        int before = requests().size();
        user.findViewById(R.id.iv_subscribe).performClick();
        waitFor(() -> requests().size() > before, "the cancel request");
        assertEquals("0", request("subscribeTopic").fields.get("status"));
        waitFor(() -> "取消订阅".equals(ShadowToast.getTextOfLatestToast()), "the cancel toast");
    }

    /**
     * Returns the list of the first SpecialTopicFragment whose view exists, and fails the test if
     * no such page is shown.
     */
    private static ListView topicCourses(SpecialTopicActivity topic) {
        for (Fragment f : topic.getSupportFragmentManager().getFragments()) {
            if (f instanceof SpecialTopicFragment && f.getView() != null) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.pull_to_refresh_list_view)).getRefreshableView();
            }
        }
        throw new AssertionError("the topic's course page is not shown");
    }
}
