/*
 * Tests the rules the statistics lists rely on, with screens opened after the login and first-load
 * helpers from StatisticsTest. The company ranking test loads pages until it has the total number
 * of rows, checks that a pull-up past the total shows a toast and sends no third request, and
 * checks that a search sends the trimmed keyword from page 1, replaces the rows and shows the
 * empty tip. The wrong-answer test checks that the options are put back in order, that each gets a
 * letter, that the correct option is greyed, and that the student's choice is ticked.
 */
package com.mivefen.student.statistics;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.statistics.activity.CheckWrongActivity;
import com.mivefen.student.statistics.activity.CompanySortActivity;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.mivefen.student.statistics.StatisticsTest.firstLoad;
import static com.mivefen.student.statistics.StatisticsTest.list;
import static com.mivefen.student.statistics.StatisticsTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the statistics lists rest on: paging up to the total, searching, the empty tip, how a wrong answer is marked. */
public class StatisticsRulesTest extends AppTestCase {

    /**
     * One company row; the two %d fill orgId and the number in its name.
     */
    private static final String COMPANY = "{\"orgId\":%d,\"orgName\":\"Org %d\",\"avgDuration\":30,\"studentNumber\":5}";

    @Test
    public void rankingPagesUpToTheTotalThenSearchReplacesTheRows() throws Exception {
        login("12");
        // totalSize 12 is what paging stops at, while each reply carries only two rows.
        reply("api/stats/groupRank", "{\"success\":0,\"errormsg\":\"\",\"totalSize\":12,\"results\":["
                + String.format(COMPANY, 1, 1) + "," + String.format(COMPANY, 2, 2) + "]}");
        CompanySortActivity activity = start(CompanySortActivity.class);
        firstLoad();
        ListView rows = list(activity);
        int header = rows.getHeaderViewsCount();
        // The header view counts in the adapter, so it is subtracted to count rows.
        waitFor(() -> rows.getAdapter().getCount() - header == 2, "the first page");
        PullToRefreshListView pull = activity.findViewById(R.id.pull_to_refresh_list_view);

        // 12 in all, 10 a page: a second page is asked for and added below.
        activity.onPullUpToRefresh(pull);
        waitFor(() -> rows.getAdapter().getCount() - header == 4, "the second page added");
        // The pull-up asks for page 2 and adds its rows after the first two, giving 4.
        assertEquals("2", request("api/stats/groupRank").fields.get("page"));
        // Two pages cover the total: no third request.
        activity.onPullUpToRefresh(pull);
        // With pages 1 and 2 loaded, 2 × 10 = 20 covers the total of 12, so the screen shows the
        // no-more-data toast instead of asking again.
        assertEquals(activity.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        assertEquals(2, requests().stream().filter(r -> r.path.endsWith("groupRank")).count());

        // A search starts again from page 1 and replaces the rows; nothing found shows the tip.
        ok("api/stats/groupRank", "[]");
        activity.findViewById(R.id.iv_right).performClick();
        ((EditText) activity.findViewById(R.id.et_search)).setText("  Zeta ");
        activity.findViewById(R.id.tv_search).performClick();
        TextView tip = activity.findViewById(R.id.tv_tip);
        // An empty result leaves only the header, so the old four rows must have been dropped
        // rather than kept.
        waitFor(() -> rows.getAdapter().getCount() == header, "the rows replaced");
        Map<String, String> sent = request("api/stats/groupRank").fields;
        assertEquals("Zeta", sent.get("keyword"));
        assertEquals("1", sent.get("page"));
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The tip names the company ranking when a search finds nothing.
        assertEquals("暂无公司排行", tip.getText().toString());
    }

    @Test
    public void wrongAnswerListMarksTheCorrectOptionAndTheStudentsChoice() throws Exception {
        login("12");
        // Options arrive out of order; option 502 (B) was the student's answer, 501 (A) the right one.
        ok("api/newstats/getWrongList", "[{\"type\":0,\"questionContent\":\"Which exit?\",\"wanswer\":\"502\",\"items\":["
                + "{\"iId\":502,\"idesc\":\"Lift\",\"isAnswer\":0,\"iorder\":2},"
                + "{\"iId\":501,\"idesc\":\"Stairs\",\"isAnswer\":1,\"iorder\":1}]}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckWrongActivity.class)
                .putExtra("courseId", 8).putExtra("accountId", 55);
        CheckWrongActivity activity = start(CheckWrongActivity.class, intent);
        firstLoad();
        ListView rows = list(activity);
        int header = rows.getHeaderViewsCount();
        waitFor(() -> rows.getAdapter().getCount() - header == 1, "the wrong answers");
        Map<String, String> sent = request("api/newstats/getWrongList").fields;
        assertEquals("8", sent.get("courseId"));
        assertEquals("55", sent.get("accountId"));

        // getView builds the row directly from the adapter, so its child views can be read without
        // laying out the list.
        View question = rows.getAdapter().getView(header, null, rows);
        // Option A is the one with iorder 1 (Stairs), and its isAnswer is 1, so the title names A
        // as the correct answer.
        assertEquals("1.Which exit?(  )  (正确答案：A)", ((TextView) question.findViewById(R.id.tv_question)).getText().toString());
        ViewGroup options = question.findViewById(R.id.ll_content);
        assertEquals(2, options.getChildCount());
        // Options are shown in iorder order, so Stairs comes first even though it arrived second.
        View a = options.getChildAt(0);
        View b = options.getChildAt(1);
        assertEquals("A", ((TextView) a.findViewById(R.id.tv_order)).getText().toString());
        assertEquals("Stairs", ((TextView) a.findViewById(R.id.tv_desc)).getText().toString());
        // The correct option is greyed but not ticked, since the student did not pick it.
        assertFalse("the correct option is greyed", a.findViewById(R.id.tv_desc).isEnabled());
        assertFalse(a.findViewById(R.id.iv_tag).isSelected());
        assertEquals("Lift", ((TextView) b.findViewById(R.id.tv_desc)).getText().toString());
        // wanswer 502 matches the Lift option's iId, so that row's tag is selected.
        assertTrue("the student's choice is ticked", b.findViewById(R.id.iv_tag).isSelected());
    }
}
