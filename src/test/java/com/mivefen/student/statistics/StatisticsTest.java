/*
 * Walks the organisation statistics path from the overview grid to the compulsory courses and then
 * to each organisation's results in one course. Each screen is opened from the intent the previous
 * screen started, so the extras pass along the path. The list screens load only after firstLoad
 * advances the main looper. The static helpers login, firstLoad and list are shared with
 * StatisticsRulesTest.
 */
package com.mivefen.student.statistics;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.statistics.activity.CompusoryHomeActivity;
import com.mivefen.student.statistics.activity.CompusoryListActivity;
import com.mivefen.student.statistics.activity.StudyStatisticsActivity;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: organisation statistics — the overview, the compulsory courses and how each organisation did. */
public class StatisticsTest extends AppTestCase {

    @Test
    public void overviewThenCompulsoryCourseThenOrganisationsResults() throws Exception {
        login("12");
        ok("api/newstats/orgHome", "{\"orgName\":\"Acme School\",\"credits\":340,\"logo\":\"\"}");
        // isboss true opens the overview as an organisation manager.
        Intent boss = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StudyStatisticsActivity.class).putExtra("isboss", true);
        StudyStatisticsActivity home = start(StudyStatisticsActivity.class, boss);
        TextView org = home.findViewById(R.id.tv_org);
        waitFor(() -> "Acme School".equals(org.getText().toString()), "the organisation's name");
        assertEquals("340", ((TextView) home.findViewById(R.id.tv_money)).getText().toString());
        // The orgId comes from the user stored by login, sent as the string 12.
        assertEquals("12", request("api/newstats/orgHome").fields.get("orgId"));

        GridView grid = home.findViewById(R.id.gridview);
        assertEquals(9, grid.getAdapter().getCount());
        // Position 3 of the nine grid items opens the compulsory courses.
        grid.performItemClick(null, 3, 3);   // 必修课
        Intent next = nextStarted(home);
        assertEquals(CompusoryHomeActivity.class.getName(), next.getComponent().getClassName());

        // The compulsory courses, sorted by number of students first.
        ok("api/newstats/compusoryHome", "[{\"courseId\":8,\"courseName\":\"Fire Safety\",\"lessons\":6,\"studentNumber\":41}]");
        CompusoryHomeActivity courses = start(CompusoryHomeActivity.class, next);
        firstLoad();
        ListView list = list(courses);
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount(), "the compulsory courses");
        Map<String, String> sent = request("api/newstats/compusoryHome").fields;
        // orderBy 0 is the first sort order, by number of students, starting from page 1.
        assertEquals("0", sent.get("orderBy"));
        assertEquals("1", sent.get("page"));
        // tv_sum shows how many courses the reply held, here one.
        assertEquals("1", ((TextView) courses.findViewById(R.id.tv_sum)).getText().toString());
        int row = list.getHeaderViewsCount();
        View course = list.getAdapter().getView(row, null, list);
        // Only the presence of the values is checked, not which view shows each, since the row's
        // layout is not pinned down.
        assertTrue(texts(course).toString(), texts(course).containsAll(java.util.Arrays.asList("Fire Safety", "6", "41")));
        // The click is made with the row's own view and adapter position, including the header
        // offset.
        list.performItemClick(course, row, row);
        next = nextStarted(courses);
        assertEquals(CompusoryListActivity.class.getName(), next.getComponent().getClassName());

        // How each organisation did in that course, ranked.
        ok("api/newstats/compusoryList", "[{\"orgId\":12,\"orgName\":\"Acme School\",\"selects\":30,\"score\":88.5,\"progress\":66.7}]");
        CompusoryListActivity results = start(CompusoryListActivity.class, next);
        firstLoad();
        // The course title is read from the intent, before any list reply arrives.
        assertEquals("Fire Safety", ((TextView) results.findViewById(R.id.tv_title)).getText().toString());
        ListView orgs = list(results);
        waitFor(() -> orgs.getAdapter().getCount() > orgs.getHeaderViewsCount(), "the organisations' results");
        assertEquals("8", request("api/newstats/compusoryList").fields.get("courseId"));
        View first = orgs.getAdapter().getView(orgs.getHeaderViewsCount(), null, orgs);
        // The rank 1 comes from the row's place in the list, and the progress 66.7 is shown with a
        // percent sign.
        assertTrue(texts(first).toString(), texts(first).containsAll(java.util.Arrays.asList("1", "Acme School", "30", "88.5", "66.7%")));
    }

    /** The lists start their first load 300 ms after the screen opens. */
    static void firstLoad() {
        // Advances the main looper clock by 300 ms to run the delayed first load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * The pull-to-refresh widget wraps a ListView, whose adapter includes the header views.
     */
    static ListView list(android.app.Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.pull_to_refresh_list_view)).getRefreshableView();
    }

    /** A logged-in member of the organisation, as the app's login stores one. */
    static void login(String orgId) {
        UserInfo user = new UserInfo();
        user.setToken("t-23");
        user.setOrgId(orgId);
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        // Sets the token on the application from this user, so requests carry the stored user's
        // session.
        SoftApplication.newInstance().setToken(user);
    }
}
