/*
 * Checks the ranking screen against canned ranking replies in two cases: a user inside the first
 * five, and a user outside it. Each test registers the JSON that answers the ranking request,
 * opens MyRankActivity and waits until the rank text is filled. It then reads the screen's text
 * views and the reward button. The reward click is checked twice: a top-five user's click sends
 * the claim with the task id and rank, and another user's click opens MainActivity without sending
 * any claim.
 */
package com.mivefen.student.personal;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.home.activity.MainActivity;
import com.mivefen.student.personal.activity.MyRankActivity;
import com.mivefen.student.utils.NoDoubleClickUtils;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 18: rankings — the user's rank and study time, the first five, and claiming the top-five reward. */
public class RankTest extends AppTestCase {

    @Test
    public void topFiveUserSeesRankAndClaimsTheReward() throws Exception {
        // isPrefive 1 with isReceiveStatus 0 makes the button offer the claim, and the list gets
        // two entries.
        ok("api/task/rankpoints", "{\"myranks\":{\"account\":\"小明\",\"totalDuration\":135,\"rank\":3,"
                + "\"isPrefive\":1,\"isReceiveStatus\":0,\"points\":50},"
                + "\"prefiveRanks\":[{\"account\":\"甲\",\"totalDuration\":300,\"rank\":1,\"points\":100},"
                + "{\"account\":\"乙\",\"totalDuration\":200,\"rank\":2,\"points\":80}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyRankActivity.class).putExtra("taskId", 7);
        MyRankActivity activity = start(MyRankActivity.class, intent);
        waitFor(() -> activity.tv_my_rank.getText().length() > 0, "the ranking");

        // 135 minutes is shown as 2 hours 15 minutes, since 135 = 2 × 60 + 15; rank 3 and the 50
        // points are shown as sent.
        assertEquals(Arrays.asList("小明", "2小时15分钟", "第3名", "50", "前五名奖励积分", "立即领取"), Arrays.asList(
                text(activity.tv_name), text(activity.tv_time), text(activity.tv_my_rank), text(activity.tv_points),
                text(activity.tv_rank), text(activity.tv_receive)));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_to_refresh_list_view)).getRefreshableView();
        // The adapter also counts the pull-to-refresh header and footer views, so they are
        // subtracted to leave only the two prefiveRanks entries.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // The claim reply is literal null; the test only needs the request to succeed so the
        // button can turn to its taken state.
        ok("api/task/saveMyrankTask", "null");
        NoDoubleClickUtils.initLastClickTime(); // the button ignores a click within 1 s of any earlier one
        activity.tv_receive.performClick();
        // The claim carries the intent's taskId and the user's own rank from myranks, both as form
        // strings.
        assertEquals("7", request("task/saveMyrankTask").fields.get("taskId"));
        assertEquals("3", request("task/saveMyrankTask").fields.get("rank"));
        waitFor(() -> "已领取".equals(text(activity.tv_receive)), "the reward marked as taken");
    }

    @Test
    public void userOutsideTheTopFiveIsToldTheGapAndSentToStudy() throws Exception {
        // isPrefive 0 with rank 8 is the case outside the first five, and prefiveRanks is left
        // empty.
        ok("api/task/rankpoints", "{\"myranks\":{\"account\":\"小明\",\"totalDuration\":45,\"rank\":8,"
                + "\"isPrefive\":0,\"points\":50},\"prefiveRanks\":[]}");
        MyRankActivity activity = start(MyRankActivity.class);
        waitFor(() -> activity.tv_my_rank.getText().length() > 0, "the ranking");
        // The points read 0 even though the reply has 50, because the user is outside the first
        // five; the gap is 8 − 5 = 3 places.
        assertEquals(Arrays.asList("45分钟", "第8名", "0", "还差3名即可领取积分", "去学习"), Arrays.asList(
                text(activity.tv_time), text(activity.tv_my_rank), text(activity.tv_points), text(activity.tv_rank),
                text(activity.tv_receive)));

        NoDoubleClickUtils.initLastClickTime();
        activity.tv_receive.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Proves the click only navigated and no claim request was sent.
        assertTrue(requests().stream().noneMatch(r -> r.path.endsWith("task/saveMyrankTask")));
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }
}
