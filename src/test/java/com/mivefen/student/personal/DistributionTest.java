/*
 * Covers the distribution and earn screens. Amounts arrive as integer hundredths and are shown in
 * yuan. The home earn tab goes from the apply button to an opened account's plans through the
 * application screen's result 111. Other tests cover which notifications adapters send when a
 * further page is appended, a browse row that opens nothing, and the signs on balance records.
 * announced records an adapter's notifications through a temporary observer; page builds a mutable
 * list for the adapters to keep.
 */
package com.mivefen.student.personal;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.home.HomeScreenTest;
import com.mivefen.student.home.activity.MainActivity;
import com.mivefen.student.home.activity.MyJDYongJinActivity;
import com.mivefen.student.home.activity.ProgramListingActivity;
import com.mivefen.student.home.activity.RegisterMakeMoneyActivity;
import com.mivefen.student.home.adapter.JdSoonListRecycleAdapter;
import com.mivefen.student.home.adapter.JdYongJinAdapter;
import com.mivefen.student.home.adapter.ZhuanKeGoodAdapter;
import com.mivefen.student.home.adapter.ZhuanKeRecycleAdapter;
import com.mivefen.student.home.adapter.ZhuanKeRecycleListAdapter;
import com.mivefen.student.home.fragment.HomeFragment;
import com.mivefen.student.home.fragment.ZhuanKeFragment;
import com.mivefen.student.home.model.JdBrowseDetail;
import com.mivefen.student.home.model.JdCommissionOrder;
import com.mivefen.student.home.model.JdGoodsBean;
import com.mivefen.student.home.model.JdQingDanBean;
import com.mivefen.student.personal.activity.BalanceRecordActivity;
import com.mivefen.student.personal.activity.CommissionActivity;
import com.mivefen.student.personal.activity.DistributionActivity;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 27: distribution — the balance, shares, views, buys and commissions earned, then the commission list;
 * the home 赚客 tab — applying, then the opened account's plans.
 */
public class DistributionTest extends AppTestCase {

    @Test
    public void distributionFiguresAreShownInYuanAndLeadToCommissions() throws Exception {
        ok("api/retail/getRetailDate", "{\"totalBalance\":12345,\"shareCount\":2,\"totalShareCount\":20,"
                + "\"browseCount\":3,\"totalBrowseCount\":30,\"selectCount\":1,\"totalSelectCount\":4,"
                + "\"commissionCount\":250,\"totalCommissionCount\":1000}");
        DistributionActivity activity = start(DistributionActivity.class);
        TextView total = activity.findViewById(R.id.tv_total_money);
        // 12345 hundredths appears as 123.45; the wait ends only once the balance is formatted.
        waitFor(() -> "123.45".equals(total.getText().toString()), "the balance in yuan");

        int[] ids = {R.id.share_jin, R.id.share_total, R.id.watch_jin, R.id.watch_total, R.id.buy_jin, R.id.buy_total,
                R.id.money_jin, R.id.money_total};
        String[] shown = new String[ids.length];
        for (int i = 0; i < ids.length; i++) shown[i] = ((TextView) activity.findViewById(ids[i])).getText().toString();
        // The six counts appear unchanged, while the two commission amounts are divided by 100 to
        // two places: 250 becomes 2.50 and 1000 becomes 10.00.
        assertEquals(Arrays.asList("2", "20", "3", "30", "1", "4", "2.50", "10.00"), Arrays.asList(shown));

        activity.findViewById(R.id.money_layout).performClick();
        assertEquals(CommissionActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void earnTabOffersTheApplicationThenShowsTheOpenedAccountsPlans() throws Exception {
        // Two labels give the pager two tabs, and the second is the earn tab. isEarn 0 leaves only
        // the apply button shown.
        ok("api/home/getHomeLabel", "[{\"id\":1,\"name\":\"发现\"},{\"id\":12,\"name\":\"赚客\"}]");
        ok("api/getEspeciallyProfile", "{\"isEarn\":0}");
        MainActivity activity = start(MainActivity.class);
        HomeFragment home = HomeScreenTest.home(activity);
        ViewPager pager = home.getView().findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter().getCount() == 2, "the home tabs");
        // Switching without smooth scrolling takes effect at once. The earn fragment is then found
        // by type among the home fragment's child fragments.
        pager.setCurrentItem(1, false);
        ZhuanKeFragment earn = (ZhuanKeFragment) home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ZhuanKeFragment).findFirst().get();
        View apply = earn.getView().findViewById(R.id.bnt_shenqing);
        View look = earn.getView().findViewById(R.id.tv_look);
        request("getEspeciallyProfile");
        waitFor(() -> apply.isShown() && !look.isShown(), "the application button alone");

        // Applied: the application screen's result 111 checks the status again, now opened. The
        // plans arrive; until the selected plan's detail has, 查看 has no plan to open.
        ok("api/getEspeciallyProfile", "{\"isEarn\":1,\"jdStatus\":1}");
        // Both replies are registered before the apply tap. The check set off by result 111
        // therefore reads isEarn 1 and gets the two plans.
        ok("api/jd/getDesignList", "[{\"id\":41,\"conceptualName\":\"客厅方案\"},{\"id\":42,\"conceptualName\":\"书房方案\"}]");
        apply.performClick();
        ShadowActivity.IntentForResult applying = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RegisterMakeMoneyActivity.class.getName(), applying.intent.getComponent().getClassName());
        // receiveResult returns a result to the activity as if the application screen had
        // finished, without running that screen.
        shadowOf(activity).receiveResult(applying.intent, 111, null);
        RecyclerView plans = earn.getView().findViewById(R.id.recycler_qingdan);
        RecyclerView spaces = earn.getView().findViewById(R.id.recycler_space);
        // The two plans, between the add and the more cells.
        waitFor(() -> look.isShown() && plans.getAdapter().getItemCount() == 4, "the opened account's plans");
        assertFalse(apply.isShown());
        request("jd/getDesignBy");
        idle();
        look.performClick();
        assertEquals("请先创建您的方案清单", ShadowToast.getTextOfLatestToast());
        // A null here shows the refused tap started no screen for a result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Tapping the first plan loads its detail: its spaces are shown and 查看 opens it.
        ok("api/jd/getDesignBy", "{\"id\":41,\"childSpace\":[{\"id\":1,\"spaceName\":\"客厅\",\"goods\":[]},"
                + "{\"id\":2,\"spaceName\":\"阳台\",\"goods\":[]}]}");
        // Adapter position 1 is the first plan, because position 0 is the add cell.
        plans.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item).performClick();
        waitFor(() -> spaces.getAdapter().getItemCount() == 2, "the plan's spaces");
        look.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ProgramListingActivity.class.getName(), opened.getComponent().getClassName());
        // designId 41 is the id from the detail reply of the tapped plan.
        assertEquals(41, opened.getIntExtra("designId", 0));

        // The plan's screen (for the signed-in user) shows a row for each space.
        com.mivefen.student.db.DBFactory.getInstance().getUserInfoDb().saveUserInfo(new com.mivefen.student.login.model.UserInfo());
        RecyclerView rows = start(ProgramListingActivity.class, opened).findViewById(R.id.rv_vertical);
        // getChildCount counts laid-out rows, one for each of the two childSpace entries.
        waitFor(() -> rows.getChildCount() == 2, "a row for each space");
    }

    @Test
    public void aFurtherPageOfEarnRowsIsAnnouncedAsInsertedAfterTheShownOnes() {
        // Each adapter first gets a one-row page, then a two-row page is appended. With a header
        // at position 0, the existing row sits at 1, so the new rows insert at 2 with count 2.
        Context context = RuntimeEnvironment.getApplication();
        // Header first: one order (or plan row) shown, so the next page's two are rows 2 and 3.
        JdSoonListRecycleAdapter soon = new JdSoonListRecycleAdapter(context);
        soon.setDate(page(new JdCommissionOrder()));
        assertEquals("+2,2", announced(soon, () -> soon.addDate(page(new JdCommissionOrder(), new JdCommissionOrder()))));
        ZhuanKeRecycleAdapter plan = new ZhuanKeRecycleAdapter(context);
        plan.setDate(page(new JdQingDanBean()));
        assertEquals("+2,2", announced(plan, () -> plan.addDate(page(new JdQingDanBean(), new JdQingDanBean()))));
        // No header: rows 1 and 2.
        ZhuanKeRecycleListAdapter plans = new ZhuanKeRecycleListAdapter(context);
        plans.setDate(page(new JdQingDanBean()));
        // With no header, the existing row sits at 0 and the two new rows start at 1.
        assertEquals("+1,2", announced(plans, () -> plans.addDate(page(new JdQingDanBean(), new JdQingDanBean()))));
        JdYongJinAdapter commissions = new JdYongJinAdapter(context);
        commissions.setDate(page(new JdBrowseDetail()));
        assertEquals("+1,2", announced(commissions, () -> commissions.AddDate(page(new JdBrowseDetail(), new JdBrowseDetail()))));
        ZhuanKeGoodAdapter goods = new ZhuanKeGoodAdapter(context);
        goods.setDate(page(new JdGoodsBean()));
        assertEquals("+1,2", announced(goods, () -> goods.addAllDate(page(new JdGoodsBean(), new JdGoodsBean()))));

        // From the empty state the no-data row gives way to the new rows: the whole list is redrawn.
        soon.setDate(page());
        assertEquals("all", announced(soon, () -> soon.addDate(page(new JdCommissionOrder()))));
        commissions.setDate(page());
        assertEquals("all", announced(commissions, () -> commissions.AddDate(page(new JdBrowseDetail()))));
    }

    @Test
    public void aBrowseRowInAnOrderRowsPlaceOpensNothing() throws Exception {
        com.mivefen.student.db.DBFactory.getInstance().getUserInfoDb().saveUserInfo(new com.mivefen.student.login.model.UserInfo());
        // Type 2 is an order record carrying designId and orderId; type 1 below is a browse
        // record.
        ok("api/jd/getBrowseList", "[{\"type\":2,\"designId\":41,\"orderId\":7,\"conceptualName\":\"客厅方案\"}]");
        MyJDYongJinActivity activity = start(MyJDYongJinActivity.class);
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        waitFor(() -> texts(rows).contains("客厅方案"), "the order row");

        // Another month holds only a browse record: its row takes the order row's place, and a tap on it opens nothing.
        ok("api/jd/getBrowseList", "[{\"type\":1,\"nickName\":\"小李\",\"conceptualName\":\"书房方案\"}]");
        ViewGroup screen = (ViewGroup) rows.getParent(); // the month label is the tv_time before 提现, not a row's
        // Tapping the month label opens its dialog. btn_sure applies the choice, and the list
        // reloads from the new stub.
        screen.getChildAt(screen.indexOfChild(activity.findViewById(R.id.tv_tixian)) - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitFor(() -> texts(rows).contains("书房方案"), "the browse row");
        // Child 0 is the only row now shown, in the order row's former place.
        rows.getChildAt(0).performClick();
        assertNull(nextStarted(activity));
    }

    @Test
    public void commissionRecordsAreGainsAndWithdrawalsDeductions() throws Exception {
        // Type 1 is a commission gain and type 2 a withdrawal. 1250 is shown as +12.50 and 800 as
        // -8.00.
        ok("api/jd/getBudget", "[{\"type\":1,\"price\":1250},{\"type\":2,\"price\":800,\"status\":1}]");
        BalanceRecordActivity activity = start(BalanceRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BalanceRecordActivity.class).putExtra("type", 1));
        // Idling 300 ms lets the delayed first load run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        ListView rows = ((PullToRefreshListView) activity.findViewById(R.id.pull_to_refresh_list_view)).getRefreshableView();
        int headers = rows.getHeaderViewsCount();
        waitFor(() -> rows.getAdapter().getCount() - headers - rows.getFooterViewsCount() == 2, "the two records");
        // Rows are built through the adapter's getView at the first two positions after the
        // headers, not read from the list's children.
        List<String> commission = texts(rows.getAdapter().getView(headers, null, rows));
        List<String> withdrawal = texts(rows.getAdapter().getView(headers + 1, null, rows));
        assertTrue(commission.toString(), commission.contains("返佣") && commission.contains("+12.50"));
        assertTrue(withdrawal.toString(), withdrawal.contains("提现") && withdrawal.contains("-8.00"));
    }

    @SafeVarargs
    private static <T> List<T> page(T... rows) {
        // A new ArrayList is returned instead of the fixed-size Arrays.asList view, so an adapter
        // that adds to or clears the list it holds does not throw.
        return new ArrayList<>(Arrays.asList(rows));
    }

    /** What the adapter tells its list while append runs: "+start,n" rows inserted, "~start,n" changed, "all" redrawn. */
    public static String announced(RecyclerView.Adapter<?> adapter, Runnable append) {
        List<String> told = new ArrayList<>();
        // Only full redraws, changed ranges and inserted ranges are recorded; removals and moves
        // leave no trace. Notifying a changed range without a payload still reaches the payload
        // overload, here with a null payload.
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { told.add("all"); }
            @Override public void onItemRangeChanged(int start, int n, Object payload) { told.add("~" + start + "," + n); }
            @Override public void onItemRangeInserted(int start, int n) { told.add("+" + start + "," + n); }
        };
        adapter.registerAdapterDataObserver(observer);
        append.run();
        // Unregistering keeps later notifications out. It also lets the same adapter be checked
        // again, as the empty-state checks do.
        adapter.unregisterAdapterDataObserver(observer);
        // Several notifications are joined by spaces in the order they came, e.g. "all +1,2".
        return String.join(" ", told);
    }
}
