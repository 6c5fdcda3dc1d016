/*
 * Checks the logged-in user's record screens — courses, orders, collections, study and top-up
 * history, subscriptions, comments and coupons — by feeding one server row and reading the row the
 * adapter draws. It also pays an order again, cancels it and deletes history. All four tests log
 * in first through ProfileTest.logIn. Lists sit in pull-to-refresh wrappers, some of them inside
 * pager fragments found by their position argument. Several screens refresh only after a delay, so
 * settle runs the main looper past it before the rows are read.
 */
package com.mivefen.student.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.home.activity.MainActivity;
import com.mivefen.student.home.fragment.LearnFragment;
import com.mivefen.student.personal.activity.HistoryActivity;
import com.mivefen.student.personal.activity.MyCollectActivity;
import com.mivefen.student.personal.activity.MyCouponsActivity;
import com.mivefen.student.personal.activity.MyCourseActivity;
import com.mivefen.student.personal.activity.MyNotesActivity;
import com.mivefen.student.personal.activity.MyOrderActivity;
import com.mivefen.student.personal.activity.MySubscribeActivity;
import com.mivefen.student.personal.activity.StudyHistoryActivity;
import com.mivefen.student.utils.NoDoubleClickUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: my courses, orders, collections, history (the learn tab's too), subscriptions, notes and coupons. */
public class MyRecordsTest extends AppTestCase {

    /** Lets the screens' delayed first refresh (300 ms) fire. */
    private static void settle() {
        // 400 ms covers the 300 ms delay with room to spare.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static ListView list(View root) {
        // Searches from any root view, so it serves both activities and fragments.
        return (ListView) ((PullToRefreshBase<?>) root.findViewById(R.id.pull_to_refresh_list_view)).getRefreshableView();
    }

    private static ListView list(Activity a) {
        // The decor view is the window's top view, so the search covers the whole activity.
        return list(a.getWindow().getDecorView());
    }

    /** The list of the pager's first page (tab 0). */
    private static ListView firstTab(AppCompatActivity a) {
        // Pages are matched by their position argument; a fragment without one reads -1 and is
        // skipped.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("position", -1) == 0) return list(f.getView());
        }
        // Fails the test if no page has position 0.
        throw new AssertionError("no first tab");
    }

    /** Waits for one row and answers its texts as the adapter draws it. */
    private static List<String> onlyRow(ListView list, String what) {
        // The adapter is checked for null first, because it may not be set until the first load.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, what);
        // A null convertView makes the adapter build the row fresh from its data.
        return texts(list.getAdapter().getView(0, null, list));
    }

    private static void assertShows(List<String> row, String... expected) {
        assertTrue(row.toString(), row.containsAll(Arrays.asList(expected)));
    }

    /**
     * One course record shared by several tests: id 91 is the record's id and cId 11 the course's;
     * progress 30 is drawn as 已学 30%.
     */
    private static final String COURSE = "{\"id\":91,\"cId\":11,\"cTitle\":\"Excel 入门\",\"teacher\":\"王老师\",\"hots\":12,\"lessons\":8,\"progress\":30,\"isWike\":0}";

    @Test
    public void learnTabHistoryRowsOpenTheirCourse() throws Exception {
        ProfileTest.logIn();
        ok("api/coursebrowserhistory", "[" + COURSE + "]");
        // The week's study hours answer the chart drawn above the history row.
        ok("api/study/weekendDailyHours", "{\"changeRank\":\"2\",\"isUp\":1,\"myrank\":3,\"totalDuration\":40,\"sumDuration\":200,"
                + "\"studyHours\":[{\"date\":\"2026-12-07\",\"duration\":\"15\"},{\"date\":\"2026-12-08\",\"duration\":\"25\"}]}");
        MainActivity main = start(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        // Child 1 of the bottom bar is the learn tab, and idle lets its fragments be created.
        idle();
        // The history page is the LearnFragment child with position 0, found as firstTab does but
        // one fragment level down.
        Fragment history = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LearnFragment)
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f.getArguments() != null && f.getArguments().getInt("position", -1) == 0).findFirst().get();
        // This page uses a RecyclerView rather than the pull-to-refresh list.
        RecyclerView rows = history.getView().findViewById(R.id.recycler_view);
        // The row is laid out below the week's chart, and a tap where it is shown opens its course.
        waitFor(() -> rows.getChildCount() == 1, "the history row laid out");
        // Unscrolled, the tab row shows once: its pinned copy stays hidden.
        assertEquals(1, java.util.Collections.frequency(texts(main.findViewById(R.id.pull_refresh)), "历史记录"));
        View row = rows.getChildAt(0);
        int[] at = new int[2];
        // Window coordinates, the same space in which the decor view's touch events are given.
        row.getLocationInWindow(at);
        // The middle of the row, so the tap lands on it wherever the chart has pushed it.
        float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
        // Both events share the down time, and the up follows 50 ms later: a short tap.
        long now = SystemClock.uptimeMillis();
        // A down/up pair sent from the window's top view goes through the screen's real touch
        // handling, which a performClick on the row would skip.
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        Intent course = nextStarted(main);
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        // The course opened is cId 11, not the record id 91.
        assertEquals(11, course.getIntExtra("course_id", 0));
    }

    @Test
    public void eachRecordScreenShowsTheServersRows() throws Exception {
        ProfileTest.logIn();
        ok("api/mycourses", "[" + COURSE + "]");
        ok("api/stats/getonestustats", "{\"percent\":35,\"totalDuration\":120,\"compulsoryNum\":5,\"unFinishedCompulsoryNum\":2,\"finishedCompulsoryNum\":3,\"optionalNum\":4}");
        MyCourseActivity courses = start(MyCourseActivity.class);
        // The row shows the title, the teacher with the view count, the lesson count and the
        // progress.
        assertShows(onlyRow(courses.findViewById(R.id.listview), "my courses"), "Excel 入门", "王老师 · 12人看过", "8节课", "已学 30%");
        // My courses asks for compulsory courses with compulsory 1.
        assertEquals("1", request("api/mycourses").fields.get("compulsory"));
        // The stats request identifies the student as stuId 42.
        assertEquals("42", request("stats/getonestustats").fields.get("stuId"));
        // The stats reply is handled on its own, so the test waits until tv_compul has text.
        waitFor(() -> ((TextView) courses.findViewById(R.id.tv_compul)).length() > 0, "the study statistics");
        // totalDuration 120 and percent 35 fill the first label; compulsoryNum 5, unfinished 2 and
        // finished 3 fill the second.
        assertEquals("120分钟\n超过35%的学员", ((TextView) courses.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("5门必修\n未完成2\n已完成3", ((TextView) courses.findViewById(R.id.tv_compul)).getText().toString());

        ok("api/getOrderList", "[{\"orderNo\":\"N-1\",\"type\":1,\"status\":0,\"content\":\"Excel 入门\",\"username\":\"王老师\",\"price\":5000}]");
        MyOrderActivity orders = start(MyOrderActivity.class);
        // A price of 5000 fen is drawn as ￥50.00. Status 0 gives the unpaid label and the pay
        // prompt, and type 1 the course label.
        assertShows(onlyRow(firstTab(orders), "my orders"), "订单号:N-1", "课程", "Excel 入门", "￥50.00", "待付款", "需付款：");

        ok("api/myfavarites", "[{\"cId\":12,\"cTitle\":\"Word 排版\",\"teacher\":\"李老师\",\"hots\":3,\"lessons\":4,\"isWike\":3}]");
        MyCollectActivity collect = start(MyCollectActivity.class);
        settle();
        // The collection uses a swipe-menu list id, so it is unwrapped here rather than through
        // list.
        ListView collected = (ListView) ((PullToRefreshBase<?>) collect.findViewById(R.id.pull_to_refresh_swipe_menu_list_view)).getRefreshableView();
        // isWike 3 is drawn with the 图文 label.
        assertShows(onlyRow(collected, "my collection"), "Word 排版", "图文", "4节课", "李老师 · 3人看过");

        ok("api/coursebrowserhistory", "[" + COURSE + "]");
        StudyHistoryActivity studied = start(StudyHistoryActivity.class);
        settle();
        assertShows(onlyRow(list(studied), "study history"), "Excel 入门", "已学 30%");

        ok("api/querybuycredits", "[{\"orderNumber\":\"C-1\",\"amount\":30,\"credits\":300,\"status\":1,\"orderTime\":0}]");
        HistoryActivity topUps = start(HistoryActivity.class);
        settle();
        // amount 30 and credits 300 fill the row, and status 1 is drawn as unpaid.
        assertShows(onlyRow(list(topUps), "top-up history"), "购买300学币", "30", "未付款");

        ok("api/subscribeTopicList", "[{\"topicId\":6,\"type\":1,\"name\":\"职场专题\",\"courseCount\":6,\"viveNumber\":100}]");
        MySubscribeActivity subscribed = start(MySubscribeActivity.class);
        settle();
        // courseCount 6 and viveNumber 100 make up the count line.
        assertShows(onlyRow(list(subscribed), "subscriptions"), "职场专题", "6门课程 · 100看过");

        ok("api/new/myComments", "[{\"type\":1,\"thumbType\":1,\"replyType\":1,\"isWike\":0,\"objectId\":11,\"content\":\"讲得清楚\",\"cTitle\":\"Excel 入门\",\"teacher\":\"王老师\",\"thumbsUpNumber\":4}]");
        MyNotesActivity notes = start(MyNotesActivity.class);
        settle();
        // Besides the content, the 4 likes and the course line, the row shows a name that is not
        // in this reply.
        assertShows(onlyRow(list(notes), "my comments"), "小明", "讲得清楚", "4", "Excel 入门", "王老师 · 课程");

        ok("api/coupons/myCouponsList", "[{\"id\":7,\"couponName\":\"立减10\",\"discountType\":1,\"mjType\":1,\"mjAmount\":10,\"expireTime\":0}]");
        MyCouponsActivity coupons = start(MyCouponsActivity.class);
        // mjAmount 10 is drawn as ￥10, and mjType 1 as having no minimum spend.
        assertShows(onlyRow(firstTab(coupons), "my coupons"), "立减10", "￥10", "无门槛");
        // The first tab asks for type 1 coupons.
        assertEquals("1", request("coupons/myCouponsList").fields.get("type"));
    }

    @Test
    public void payingAnUnpaidOrderAgainStaysUnpaidAndCancellingReloads() throws Exception {
        ProfileTest.logIn();
        // objectId 11 is the course the order is for, and the cancel below sends it as cId.
        ok("api/getOrderList", "[{\"orderNo\":\"N-1\",\"type\":1,\"status\":0,\"objectId\":11,\"content\":\"Excel 入门\",\"price\":5000}]");
        MyOrderActivity orders = start(MyOrderActivity.class);
        ListView list = firstTab(orders);
        waitFor(() -> list.getAdapter().getCount() == 1, "the order");
        // A row built by the adapter. Its buttons keep the listeners bound to this order even
        // though the row is not on screen.
        View row = list.getAdapter().getView(0, null, list);

        // Pay again: the server's WeChat order goes to WeChat (a stand-in that never pays).
        ok("api/courseBuyAgain", "{\"appid\":\"wx-app\",\"partnerid\":\"p1\",\"prepay_id\":\"pre-2\",\"nonceStr\":\"n\",\"timeStamp\":\"1\",\"orderNo\":\"N-1\"}");
        // Resets the guard so this click is not dropped as a double click.
        NoDoubleClickUtils.initLastClickTime();
        row.findViewById(R.id.tv_go_pay).performClick();
        assertEquals("N-1", request("api/courseBuyAgain").fields.get("orderNo"));
        SharedPreferencesUtil prefs = SharedPreferencesUtil.newInstance(orders);
        // The hand-off saves the order number and sets isPayment; no screen follows, and the order
        // stays in the list.
        waitFor(() -> "N-1".equals(prefs.getString("myOrderNo")), "the hand-off to WeChat");
        assertTrue(prefs.getBoolean("isPayment"));
        assertNull(nextStarted(orders));
        assertEquals(1, list.getAdapter().getCount());

        // Cancel: the server is told which order, and the list reloads from page 1 (now empty).
        int before = (int) requests().stream().filter(r -> r.path.endsWith("getOrderList")).count();
        // Both replies are set before the click, and the reload after cancelling gets the empty
        // list.
        ok("api/cancelOrder", "null");
        ok("api/getOrderList", "[]");
        row.findViewById(R.id.tv_cancel).performClick();
        // cId comes from objectId 11, and orderNo from the row.
        ApiServer.Request cancel = request("api/cancelOrder");
        assertEquals("11", cancel.fields.get("cId"));
        assertEquals("N-1", cancel.fields.get("orderNo"));
        waitFor(() -> list.getAdapter().getCount() == 0, "the reload");
        // A new getOrderList request was made, and the latest one asks for page 1.
        assertTrue(requests().stream().filter(r -> r.path.endsWith("getOrderList")).count() > before);
        assertEquals("1", request("api/getOrderList").fields.get("page"));
    }

    @Test
    public void studyHistoryDeletesTheSelectedRowsOnly() throws Exception {
        ProfileTest.logIn();
        // Two records: the second copy has id 92 and PPT titles.
        ok("api/coursebrowserhistory", "[" + COURSE + "," + COURSE.replace("\"id\":91", "\"id\":92").replace("Excel", "PPT") + "]");
        StudyHistoryActivity studied = start(StudyHistoryActivity.class);
        settle();
        ListView rows = list(studied);
        waitFor(() -> rows.getAdapter().getCount() == 2, "study history");

        studied.findViewById(R.id.tv_delete).performClick();
        // Deleting with nothing selected only shows a toast.
        assertEquals("请选择要删除的学习记录", ShadowToast.getTextOfLatestToast());

        // The handle button switches the list into selection mode, and its label turns to 完成.
        studied.findViewById(R.id.tv_handle).performClick();
        assertEquals("完成", ((TextView) studied.findViewById(R.id.tv_handle)).getText().toString());
        // Selects row 1, the record with id 92.
        rows.performItemClick(null, 1, 1);
        ok("api/delcoursebrowserhistory", "null");
        ok("api/coursebrowserhistory", "[" + COURSE + "]");
        studied.findViewById(R.id.tv_delete).performClick();
        // The reload after deleting returns the one remaining record.
        waitFor(() -> rows.getAdapter().getCount() == 1, "the reload after deleting");
        // classId carries the record id 92, not course id 11, which both rows share.
        assertEquals("92", request("api/delcoursebrowserhistory").fields.get("classId"));
    }
}
