/*
 * Tests for the points screens: daily sign-in, the goods-exchange form and the points records
 * list. Each test stores a user or queues replies, starts the screen, clicks or refreshes it, then
 * checks toasts, request fields, list sizes and result codes.
 */
package com.mivefen.student.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.activity.JiFenDuiHuanActivity;
import com.mivefen.student.home.activity.JiFenHistoryActivity;
import com.mivefen.student.home.activity.SignActivity;
import com.mivefen.student.login.model.UserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules of job 17: one sign-in a day, the exchange form's checks, request and failure reply, the points records' refresh. */
public class PointsMallRulesTest extends AppTestCase {

    @Test
    public void signedTodayShowsSignedAndSendsNoSecondSignIn() throws Exception {
        // The user is saved to the database and set as the app token, so the sign screen runs as
        // logged in.
        UserInfo user = new UserInfo();
        user.setToken("t-sign");
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        SoftApplication.newInstance().setToken(user);
        // isSign 1 marks today as signed; with seven continued days the remaining-days label shows
        // 0.
        ok("api/signIn/signInRecord", "{\"isSign\":1,\"continuedays\":7,\"originalRecord\":[]}");
        SignActivity activity = start(SignActivity.class);
        TextView signIn = activity.findViewById(R.id.tv_sign_in);
        waitFor(() -> "已签到".equals(signIn.getText().toString()), "the signed state");
        assertFalse(signIn.isClickable());
        assertEquals("还差0天开箱", ((TextView) activity.findViewById(R.id.unsign_day)).getText().toString());

        // performClick runs the listener even on a non-clickable view. This checks the listener's
        // own guard: a toast, and no newSignIn request.
        signIn.performClick();
        idle();
        assertEquals("您已签过到", ShadowToast.getTextOfLatestToast());
        assertTrue(requests().stream().noneMatch(r -> r.path.endsWith("signIn/newSignIn")));
    }

    @Test
    public void exchangeFormChecksItsInputsThenSendsTheReceiver() throws Exception {
        // goodId 9 is expected back as the objectId field.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiFenDuiHuanActivity.class).putExtra("goodId", 9);
        JiFenDuiHuanActivity activity = start(JiFenDuiHuanActivity.class, intent);
        EditText name = activity.findViewById(R.id.et_name);
        EditText phone = activity.findViewById(R.id.et_phone);
        EditText address = activity.findViewById(R.id.et_address);
        TextView exchange = activity.findViewById(R.id.tv_duihuan);

        // The empty form stops at the name check first.
        exchange.performClick();
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        // The name has surrounding spaces; it is sent trimmed, as the receiver field below shows.
        name.setText(" 张三 ");
        // A ten-digit number starting with 2 fails the phone check; the eleven-digit one starting
        // with 13 passes.
        phone.setText("2380000000");
        exchange.performClick();
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000000");
        exchange.performClick();
        assertEquals("请输入您的地址", ShadowToast.getTextOfLatestToast());
        // No request is sent while any check fails.
        assertTrue(requests().isEmpty());

        // A failure reply shows the server's message and keeps the form open.
        reply("api/points/saveExchangePointsRecord", "{\"success\":3,\"errormsg\":\"积分不足\",\"totalSize\":0,\"results\":\"\"}");
        address.setText("城南路1号");
        exchange.performClick();
        // type is always sent as 4 from this form, and the name arrives trimmed.
        Map<String, String> fields = request("points/saveExchangePointsRecord").fields;
        assertEquals("9", fields.get("objectId"));
        assertEquals("4", fields.get("type"));
        assertEquals("张三", fields.get("receiver"));
        assertEquals("13800000000", fields.get("receivePhone"));
        assertEquals("城南路1号", fields.get("address"));
        waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()), "the failure message");
        assertFalse(activity.isFinishing());

        // A success reply with a null body closes the form with result code 100 and a success
        // toast.
        ok("api/points/saveExchangePointsRecord", "null");
        exchange.performClick();
        waitFor(activity::isFinishing, "the form closed");
        assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(100, shadowOf(activity).getResultCode());
    }

    @Test
    public void aRefusedRecordsRefreshClosesItsHeaderAndKeepsTheRows() throws Exception {
        // One record row, so the list starts with one item.
        ok("api/points/queryProductAndExchangePointsRecord", "[{\"pointsName\":\"签到\",\"isShowlogistics\":\"0\"}]");
        JiFenHistoryActivity activity = start(JiFenHistoryActivity.class);
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 1, "the month's record");

        // The refresh gets an error envelope.
        reply("api/points/queryProductAndExchangePointsRecord", "{\"success\":3,\"errormsg\":\"服务繁忙\",\"totalSize\":0,\"results\":\"\"}");
        SmartRefreshLayout pull = activity.findViewById(R.id.pull_refresh);
        pull.autoRefresh();
        idle();
        // The header shows its refreshing text before the reply is handled.
        assertTrue(texts(pull).contains("正在刷新..."));
        // Two requests: the initial load and the refresh.
        waitFor(() -> requests().size() == 2, "the refresh");
        waitFor(() -> !texts(pull).contains("正在刷新..."), "the header closed");
        // The error leaves the existing row in place.
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
