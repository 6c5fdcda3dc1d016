/*
 * Tests the live course list, which loads page one of ten by status and shows a tab group for
 * status. It also reports load failures and stops paging at the total. When opened with flag 3, an
 * interface path and a field map in the intent, it posts those fields to that path instead and
 * hides the tabs. Items open the class detail screen as a live course.
 */
package com.mivefen.student.live;

import android.content.Intent;
import android.widget.ListView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.live.activity.LiveListActivity;
import com.mivefen.student.live.activity.WikeClassDetialActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 10: the live list, filtered by status tab, opening a class. */
public class LiveListTest extends AppTestCase {

    /**
     * A class with status 2, which the row shows as live now.
     */
    private static final String ROW = "{\"cId\":7,\"cTitle\":\"Algebra live\",\"teacher\":\"Li\",\"students\":35,\"status\":2,\"liveType\":\"1\"}";

    @Test
    public void listShowsClassesOfTheCheckedTabAndOpensOne() throws Exception {
        ok("api/live/getCourseList", "[" + ROW + "]");
        LiveListActivity activity = start(LiveListActivity.class);
        ListView list = activity.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 1, "the live list");
        // The first load asks for status 0, page 1, ten rows per page.
        assertEquals("0", request("live/getCourseList").fields.get("cstatus"));
        assertEquals("1", request("live/getCourseList").fields.get("page"));
        assertEquals("10", request("live/getCourseList").fields.get("psize"));
        assertTrue(texts(list.getAdapter().getView(0, null, list)).containsAll(
                java.util.Arrays.asList("Algebra live", "讲师: Li", "35人报名", "正在直播")));

        // The "living" tab asks again with status 2.
        activity.findViewById(R.id.rb_living).performClick();
        // The tab click adds exactly one request, and the latest one carries status 2.
        waitFor(() -> requests().size() == 2, "the living tab's request");
        assertEquals("2", request("live/getCourseList").fields.get("cstatus"));

        // The row view is built through the adapter because ListView children are not laid out in
        // this test.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = nextStarted(activity);
        assertEquals(WikeClassDetialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("wike_class_id", -1));
        assertTrue(next.getBooleanExtra("isLiveCourse", false));
    }

    @Test
    public void failedLoadIsToldAndPullingPastTheTotalAsksNothing() throws Exception {
        // No reply is queued, so the load fails and its message is shown as a toast with the list
        // empty.
        LiveListActivity failed = start(LiveListActivity.class);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null, "the failure toast");
        assertEquals("no data for /api/live/getCourseList", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) failed.findViewById(R.id.listview)).getAdapter().getCount());

        // Total 10 with page size 10: one page is all there is.
        reply("api/live/getCourseList", "{\"success\":0,\"errormsg\":\"\",\"totalSize\":10,\"results\":[" + ROW + "]}");
        LiveListActivity activity = start(LiveListActivity.class);
        ListView list = activity.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 1, "the live list");
        // Requests are counted before the pull so the assertion proves the pull sent nothing.
        int sent = requests().size();
        // Page 1 of size 10 already covers the total of 10, so pulling up only toasts that there
        // is no more data.
        activity.onPullUpToRefresh(null);
        idle();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, requests().size());
    }

    @Test
    public void listOpenedForAnotherEndpointPostsItsFieldsThereWithoutTabs() throws Exception {
        // This envelope has no error message field, yet the list still fills.
        reply("api/topic/lives", "{\"success\":0,\"totalSize\":1,\"results\":[" + ROW + "]}");
        java.util.HashMap<String, String> map = new java.util.HashMap<>();
        map.put("topicId", "12");
        // flag 3 with an interface and a field map switches the list to that endpoint.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LiveListActivity.class)
                .putExtra("flag", 3).putExtra("interface", "topic/lives").putExtra("map", map);
        LiveListActivity activity = start(LiveListActivity.class, intent);
        ListView list = activity.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 1, "the endpoint's list");
        assertEquals("api.live-school.example", request("topic/lives").host);
        assertEquals("12", request("topic/lives").fields.get("topicId"));
        assertEquals("1", request("topic/lives").fields.get("page"));
        // The status tabs are hidden for an endpoint list.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.rg_live_tab).getVisibility());
    }
}
