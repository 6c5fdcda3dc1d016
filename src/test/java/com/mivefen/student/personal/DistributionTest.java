package com.mivefen.student.personal;

import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.personal.activity.CommissionActivity;
import com.mivefen.student.personal.activity.DistributionActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** Job 27: distribution — the balance, shares, views, buys and commissions earned, then the commission list. */
public class DistributionTest extends AppTestCase {

    @Test
    public void distributionFiguresAreShownInYuanAndLeadToCommissions() throws Exception {
        ok("api/retail/getRetailDate", "{\"totalBalance\":12345,\"shareCount\":2,\"totalShareCount\":20,"
                + "\"browseCount\":3,\"totalBrowseCount\":30,\"selectCount\":1,\"totalSelectCount\":4,"
                + "\"commissionCount\":250,\"totalCommissionCount\":1000}");
        DistributionActivity activity = start(DistributionActivity.class);
        TextView total = activity.findViewById(R.id.tv_total_money);
        waitFor(() -> "123.45".equals(total.getText().toString()), "the balance in yuan");

        int[] ids = {R.id.share_jin, R.id.share_total, R.id.watch_jin, R.id.watch_total, R.id.buy_jin, R.id.buy_total,
                R.id.money_jin, R.id.money_total};
        String[] shown = new String[ids.length];
        for (int i = 0; i < ids.length; i++) shown[i] = ((TextView) activity.findViewById(ids[i])).getText().toString();
        assertEquals(Arrays.asList("2", "20", "3", "30", "1", "4", "2.50", "10.00"), Arrays.asList(shown));

        activity.findViewById(R.id.money_layout).performClick();
        assertEquals(CommissionActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
