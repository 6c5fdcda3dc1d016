/*
 * Drives the balance, income and cash-out screens through their real views against canned server
 * replies, and checks both what the screens show and the fields they send. The static helpers read
 * and set view text, click with the double-click guard reset and the main looper run, and unwrap
 * the pull-to-refresh list that the list screens use. Money arrives as fen in the server JSON and
 * is shown in yuan, so most assertions pair a fen figure with its two-decimal text, for example
 * 12345 fen shown as ￥123.45. Each ok(...) reply is set up before the action that makes its
 * request.
 */
package com.mivefen.student.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.pay.activity.ChooseBankActivity;
import com.mivefen.student.pay.activity.MyBalanceActivity;
import com.mivefen.student.pay.activity.MyIncomeActivity;
import com.mivefen.student.pay.activity.TiXianActivity;
import com.mivefen.student.pay.activity.WithdrawActivity;
import com.mivefen.student.pay.activity.WithdrawHistoryActivity;
import com.mivefen.student.personal.model.TeaBalanceInfo;
import com.mivefen.student.utils.NoDoubleClickUtils;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: balance, income and withdrawal. */
public class BalanceTest extends AppTestCase {

    private static String text(Activity a, int id) {
        // Casts to TextView, so it also reads EditText fields, which extend it.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the whole text at once, which fires the screen's text watchers as typing would.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        // Resets the last-click time kept by NoDoubleClickUtils, so a click that closely follows
        // the previous one is not dropped as a repeat.
        NoDoubleClickUtils.initLastClickTime();
        a.findViewById(id).performClick();
        // Runs the queued main-thread work, so the click's toasts and view updates are in place
        // for the next assertion.
        idle();
    }

    private static Intent intent(Class<?> cls) {
        // Builds an explicit intent to the given activity class on the test application's context.
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private static TeaBalanceInfo balance(int fen) {
        // Builds the balance extra from JSON with only balanceMoney set, in fen; 5000 becomes the
        // "50.00" that the withdrawal screen shows.
        return new Gson().fromJson("{\"balanceMoney\":" + fen + "}", TeaBalanceInfo.class);
    }

    /** The texts of row {@code i} of a list, as the adapter draws it. */
    private static List<String> row(ListView list, int i) {
        // A null convertView makes the adapter inflate and bind a fresh row, so the texts come
        // from the binding code rather than from a row on screen.
        return texts(list.getAdapter().getView(i, null, list));
    }

    private static ListView list(Activity a) {
        // These screens keep their ListView inside a pull-to-refresh wrapper, and
        // getRefreshableView unwraps it.
        return (ListView) ((PullToRefreshBase<?>) a.findViewById(R.id.pull_to_refresh_list_view)).getRefreshableView();
    }

    @Test
    public void balanceComesFromTheProfileAndAWithdrawalIsSentInFen() throws Exception {
        ok("api/getprofile", "{\"balance\":12345}");
        // With getData set, the balance comes from the profile reply of 12345 fen; type 2 is
        // echoed back later as the withdrawal's type field.
        MyBalanceActivity balance = start(MyBalanceActivity.class, intent(MyBalanceActivity.class).putExtra("getData", true).putExtra("type", 2));
        waitFor(() -> text(balance, R.id.tv_balance).equals("￥123.45"), "the balance");

        type(balance, R.id.et_withdraw_money, "200");
        // 200 yuan is more than 123.45, so the screen refuses with the insufficient-amount toast
        // and sends nothing.
        click(balance, R.id.tv_apply_for_withdrawal);
        assertEquals("金额不足", ShadowToast.getTextOfLatestToast());

        ok("api/withdrawal", "null");
        type(balance, R.id.et_withdraw_money, "100.5");
        click(balance, R.id.tv_apply_for_withdrawal);
        // 100.5 yuan goes out as price 10050, in whole fen.
        ApiServer.Request sent = request("api/withdrawal");
        assertEquals("10050", sent.fields.get("price"));
        assertEquals("2", sent.fields.get("type"));
        waitFor(() -> "提现申请成功".equals(ShadowToast.getTextOfLatestToast()), "the withdrawal reply");
        // 12345 − 10050 = 2295 fen is left, which is shown as ￥22.95.
        assertEquals("￥22.95", text(balance, R.id.tv_balance));
        // After a successful withdrawal the amount field is emptied.
        assertEquals("", text(balance, R.id.et_withdraw_money));

        // A second withdrawal is checked against what is left (22.95), not the old balance.
        type(balance, R.id.et_withdraw_money, "50");
        click(balance, R.id.tv_apply_for_withdrawal);
        assertEquals("金额不足", ShadowToast.getTextOfLatestToast());
        // Only the 100.5 withdrawal reached the server; the refused 200 and 50 attempts sent no
        // request.
        assertEquals(1, requests().stream().filter(r -> r.path.endsWith("api/withdrawal")).count());

        // What is left is kept in whole fen: 0.30 less 0.10 leaves 0.20 that can all be taken out.
        ok("api/getprofile", "{\"balance\":30}");
        // A fresh screen, started from a balance of 30 fen.
        MyBalanceActivity small = start(MyBalanceActivity.class, intent(MyBalanceActivity.class).putExtra("getData", true).putExtra("type", 2));
        waitFor(() -> text(small, R.id.tv_balance).equals("￥0.30"), "the small balance");
        type(small, R.id.et_withdraw_money, "0.1");
        click(small, R.id.tv_apply_for_withdrawal);
        // 30 − 10 = 20 fen. Done in double yuan, 0.30 − 0.10 is 0.19999999999999998, which is less
        // than the 0.2 withdrawn next.
        waitFor(() -> text(small, R.id.tv_balance).equals("￥0.20"), "what is left");
        type(small, R.id.et_withdraw_money, "0.2");
        // 0.2 equals exactly what is left, and it must be accepted.
        click(small, R.id.tv_apply_for_withdrawal);
        // Three withdrawal requests in all: one from the first screen and two from this one.
        waitFor(() -> requests().stream().filter(r -> r.path.endsWith("api/withdrawal")).count() == 3, "the withdrawal of what is left");
        // The latest withdrawal request carries 20 fen.
        assertEquals("20", request("api/withdrawal").fields.get("price"));
    }

    @Test
    public void withdrawalToAChosenBankChecksCardAndAmountThenListsHistory() throws Exception {
        // The balance of 5000 fen is passed in the intent rather than fetched.
        WithdrawActivity withdraw = start(WithdrawActivity.class, intent(WithdrawActivity.class).putExtra("balanceInfo", balance(5000)));
        assertEquals("50.00", text(withdraw, R.id.tv_withdraw_balance));
        // Pressing withdraw before a bank is chosen only shows the choose-a-bank toast.
        click(withdraw, R.id.btn_withdraw);
        assertEquals("请先选择银行", ShadowToast.getTextOfLatestToast());

        // The bank picked on the bank list comes back to the withdrawal screen.
        ok("api/teacher/getBankList", "[{\"iD\":8,\"bankName\":\"招商银行\"},{\"iD\":4,\"bankName\":\"工商银行\"}]");
        click(withdraw, R.id.ll_choosebank);
        // Tapping the bank row starts ChooseBankActivity, and the intent it fired is started by
        // hand here.
        Intent choose = nextStarted(withdraw);
        assertEquals(ChooseBankActivity.class.getName(), choose.getComponent().getClassName());
        ChooseBankActivity banks = start(ChooseBankActivity.class, choose);
        ListView bankList = list(banks);
        waitFor(() -> bankList.getAdapter().getCount() == 2, "the bank list");
        // Row 0 is the first server bank, iD 8. Clicking the drawn row view uses the row's own
        // click listener.
        bankList.getAdapter().getView(0, null, bankList).performClick();
        idle();
        // Choosing a bank finishes the bank list, and its name appears on the withdrawal screen.
        assertTrue(banks.isFinishing());
        assertEquals("招商银行", text(withdraw, R.id.tv_bank_choosed));

        // A card number that contains a space is refused with the correct-card-number toast.
        type(withdraw, R.id.tv_withdraw_bankcardnumber, "6222 0001");
        click(withdraw, R.id.btn_withdraw);
        assertEquals("请输入正确的卡号", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.tv_withdraw_bankcardnumber, "62220001");
        type(withdraw, R.id.et_withdraw_money, "60");
        // 60 yuan is over the 50.00 balance, so the overrun hint shows while the amount is typed,
        // before any click.
        assertTrue(withdraw.findViewById(R.id.tv_withdraw_overrun).isShown());
        click(withdraw, R.id.btn_withdraw);
        assertEquals("金额不足", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached addApply.
        assertTrue(requests().stream().noneMatch(r -> r.path.endsWith("addApply")));

        ok("api/teacher/addApply", "null");
        type(withdraw, R.id.et_withdraw_money, "20");
        click(withdraw, R.id.btn_withdraw);
        ApiServer.Request apply = request("api/teacher/addApply");
        // Unlike the balance screen, this one sends the amount in yuan as a decimal string: 20
        // becomes "20.0".
        assertEquals("20.0", apply.fields.get("amount"));
        // txBank is the chosen bank's iD, 8, not its position in the list.
        assertEquals("8", apply.fields.get("txBank"));
        assertEquals("62220001", apply.fields.get("txAccount"));

        ok("api/teacher/getTxList", "[{\"amount\":2000,\"status\":2,\"createTime\":0}]");
        // The record link opens the withdrawal history.
        click(withdraw, R.id.tv_record);
        WithdrawHistoryActivity history = start(WithdrawHistoryActivity.class, nextStarted(withdraw));
        ListView rows = list(history);
        waitFor(() -> rows.getAdapter().getCount() == 1, "the withdrawal history");
        List<String> first = row(rows, 0);
        // An amount of 2000 fen is drawn as 20.00元, and status 2 as the credited label.
        assertTrue(first.toString(), first.contains("20.00元") && first.contains("已到账"));
    }

    @Test
    public void incomeListAndCashingOutChecks() throws Exception {
        ok("api/teacher/getIncomeList", "[{\"courseName\":\"Excel 入门\",\"reward\":2550,\"precentage\":70,\"totalMoney\":9900}]");
        // Type 1 selects course income: the title is the course-income one, and type 1 is sent
        // with the list request.
        MyIncomeActivity income = start(MyIncomeActivity.class, intent(MyIncomeActivity.class).putExtra("type", 1));
        assertEquals("课程收入明细", text(income, R.id.tv_title));
        // Runs 400 ms of delayed main-looper work, so the list's first load takes place.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ListView rows = list(income);
        waitFor(() -> rows.getAdapter().getCount() == 1, "the income list");
        assertEquals("1", request("teacher/getIncomeList").fields.get("type"));
        List<String> first = row(rows, 0);
        // reward 2550 and totalMoney 9900 are drawn as 25.50 and 99.00, and precentage 70 goes
        // into the share label.
        assertTrue(first.toString(), first.containsAll(java.util.Arrays.asList("Excel 入门", "25.50", "讲师分成收入(比例70%)", "99.00")));

        TiXianActivity cash = start(TiXianActivity.class, intent(TiXianActivity.class).putExtra("balanceInfo", balance(500)));
        // 500 fen is shown as 5.00.
        assertEquals("5.00", text(cash, R.id.tv_money));
        click(cash, R.id.btn_tixian);
        // An empty amount gets the enter-amount toast.
        assertEquals("请输入提取金额", ShadowToast.getTextOfLatestToast());
        type(cash, R.id.et_money, "0.5");
        click(cash, R.id.btn_tixian);
        // 0.5 is below the 1 yuan minimum.
        assertEquals("提取金额必须大于1元", ShadowToast.getTextOfLatestToast());
        type(cash, R.id.et_money, "3");
        type(cash, R.id.et_phone, "12345");
        click(cash, R.id.btn_tixian);
        // Even with a valid amount, a five-digit phone number is refused and the screen stays
        // open.
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        assertFalse(cash.isFinishing());

        // A digit typed over a selected one replaces it; a paste that adds a second point is refused.
        type(cash, R.id.et_money, "12.5");
        Editable money = ((EditText) cash.findViewById(R.id.et_money)).getText();
        // Replaces the "2" at index 1 to 2 of "12.5" with "3", as typing over a selection does,
        // which gives "13.5".
        money.replace(1, 2, "3");
        assertEquals("13.5", text(cash, R.id.et_money));
        // Inserting "1.2" at the end would leave two decimal points, so the whole paste is refused
        // and the text stays "13.5".
        money.replace(money.length(), money.length(), "1.2");
        assertEquals("13.5", text(cash, R.id.et_money));

        ok("api/teacher/addApplyFor", "null");
        type(cash, R.id.et_phone, "13800138000");
        type(cash, R.id.et_money, "1.13");
        // 1.13 passes both checks (more than 1, not more than 5.00) and opens a confirm dialog;
        // nothing is sent until its sure button is pressed.
        click(cash, R.id.btn_tixian);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure).performClick();
        ApiServer.Request sent = request("api/teacher/addApplyFor");
        // 1.13 yuan goes out as 113 fen.
        assertEquals("113", sent.fields.get("amount"));
        assertEquals("13800138000", sent.fields.get("phoneNumber"));
        // The screen finishes once the success reply has been handled.
        waitFor(cash::isFinishing, "the cash-out reply");
        assertEquals("提交申请成功，客服将为您处理", ShadowToast.getTextOfLatestToast());
    }
}
