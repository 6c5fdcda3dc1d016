/*
 * Checks the commission detail screen and the commission list screen against stubbed retail
 * replies. The first test reads the month-summary request and its formatted line, then idles past
 * the delayed refresh so the empty month loads. It then switches the record type through the type
 * dialog. The second test runs one paging routine over both screens: a first page of 10 rows, a
 * refused page 2, then page 2 asked for again.
 */
package com.mivefen.student.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.personal.activity.CommissionActivity;
import com.mivefen.student.personal.activity.CommissionDetailActivity;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Rules of job 27: a product's month summary, an empty month's tip, switching to the browse records, paging the lists. */
public class CommissionDetailTest extends AppTestCase {

    @Test
    public void emptyMonthShowsTheTipAndTheBrowseViewReloadsByType() throws Exception {
        ok("api/retail/getRetailDate", "{\"totalBrowseCount\":12,\"totalSelectCount\":3,\"totalCommissionCount\":4550}");
        ok("api/retail/getRetailDateDetail", "[]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommissionDetailActivity.class)
                .putExtra("productId", 6).putExtra("productType", 2);
        CommissionDetailActivity activity = start(CommissionDetailActivity.class, intent);
        // The summary request's data field is the current month as yyyy-MM, so the expected value
        // is built at run time.
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());

        Map<String, String> summary = request("retail/getRetailDate").fields;
        assertEquals(month, summary.get("data"));
        assertEquals("6", summary.get("productId"));
        assertEquals("2", summary.get("productType"));
        TextView content = activity.findViewById(R.id.tv_content);
        waitFor(() -> content.getText().length() > 0, "the month summary");
        // 4550 appears as ￥45.50, divided by 100 to two places; the browse and sign-up counts
        // appear unchanged.
        assertEquals("浏览 12人  报名 3人  佣金 ￥45.50", content.getText().toString());

        // The list is loaded by a refresh started 300 ms after opening; an empty month shows the tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The first list request asks for type 2; picking the second dialog row below changes it
        // to 1.
        assertEquals("2", request("retail/getRetailDateDetail").fields.get("type"));
        View tip = activity.findViewById(R.id.tv_tip);
        waitFor(() -> tip.getVisibility() == View.VISIBLE, "the empty-month tip");

        // The count is taken before switching. Two more requests therefore mean both the summary
        // and the list were asked for again.
        int before = requests().size();
        activity.findViewById(R.id.tv_type).performClick();
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog);
        rows.getChildAt(1).findViewById(R.id.bnt_item).performClick();
        waitFor(() -> requests().size() >= before + 2, "the summary and list reloaded");
        assertEquals("1", request("retail/getRetailDateDetail").fields.get("type"));
        assertEquals("只看浏览", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("浏览时间", ((TextView) activity.findViewById(R.id.tv_pay)).getText().toString());
        // INVISIBLE rather than GONE: the layout keeps its space.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.com_layout).getVisibility());
    }

    @Test
    public void pullingUpAsksForTheNextPageAndARefusedPageIsAskedForAgain() throws Exception {
        ok("api/retail/getRetailDate", "{}");
        rows("api/retail/getRetailDateDetail", 10);
        pagesOnPullUp(start(CommissionDetailActivity.class), "retail/getRetailDateDetail");
        rows("api/retail/getRetailCourseList", 10);
        pagesOnPullUp(start(CommissionActivity.class), "retail/getRetailCourseList");
    }

    /** 12 rows in all: the first 10, then a refused page 2, then page 2 again with the last 2 added below. */
    private <T extends Activity & PullToRefreshBase.OnRefreshListener2<ListView>> void pagesOnPullUp(T activity, String path)
            throws Exception {
        // Toasts are cleared first. Otherwise the second screen's wait for the refusal would pass
        // at once on the first screen's toast.
        ShadowToast.reset();
        PullToRefreshListView pull = activity.findViewById(R.id.pull_to_refresh_list_view);
        ListView list = pull.getRefreshableView();
        // The adapter's count includes header rows, so they are subtracted to compare data rows
        // only.
        int header = list.getHeaderViewsCount();
        // Idling 400 ms lets the screen's delayed first refresh run before rows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        waitFor(() -> list.getAdapter().getCount() - header == 10, "the first page of " + path);

        reply("api/" + path, "{\"success\":3,\"errormsg\":\"加载失败\",\"totalSize\":0,\"results\":\"\"}");
        activity.onPullUpToRefresh(pull);
        waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()), "the refusal");
        // The refused page did not move the page number on, so the retry below asks for page 2
        // again and the rows grow from 10 to 12.
        assertEquals("2", request(path).fields.get("page"));
        rows("api/" + path, 2);
        activity.onPullUpToRefresh(pull);
        waitFor(() -> list.getAdapter().getCount() - header == 12, "the second page added");
        assertEquals("2", request(path).fields.get("page"));
    }

    private static void rows(String path, int n) throws Exception {
        StringBuilder json = new StringBuilder("[");
        // Rows carry only cTitle and nickName, numbered from 0. Every page reports totalSize 12
        // whatever its length.
        for (int i = 0; i < n; i++) json.append(i == 0 ? "" : ",").append("{\"cTitle\":\"c").append(i).append("\",\"nickName\":\"u").append(i).append("\"}");
        reply(path, "{\"success\":0,\"errormsg\":\"\",\"totalSize\":12,\"results\":" + json + "]}");
    }
}
