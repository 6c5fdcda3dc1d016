/*
 * Runs the sign-in screen against a record of three consecutive days, not yet signed today, with
 * 30 points stored for the user. Signing in posts newSignIn, then a profile reply of 40 points
 * must reach both the screen and the stored user. The button only switches to signed-in once the
 * success dialog is dismissed.
 */
package com.mivefen.student.home;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.activity.SignActivity;
import com.mivefen.student.login.model.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 17: sign-in — today's state and the week's points, signing in, the points then fetched and stored. */
public class SignInTest extends AppTestCase {

    @Test
    public void signingInShowsThePointsOfTheDayAndStoresTheNewBalance() throws Exception {
        // The user is saved to the database and set on the application; the 30 points are what the
        // screen shows before signing in.
        UserInfo user = new UserInfo();
        user.setToken("t-sign");
        user.setPoints(30);
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        SoftApplication.newInstance().setUserInfo(user);
        SoftApplication.newInstance().setToken(user);
        // isSign 0 keeps the button active; the record lists per-day points, day 3 being worth 10.
        ok("api/signIn/signInRecord", "{\"isSign\":0,\"continuedays\":3,\"originalRecord\":["
                + "{\"day\":3,\"points\":10},{\"day\":4,\"points\":15}]}");
        ok("api/points/ponitsExchangeList", "[{\"goodsId\":9,\"goodsName\":\"水杯\",\"goodsExchangePoints\":200}]");

        SignActivity activity = start(SignActivity.class);
        TextView signDay = activity.findViewById(R.id.sign_day);
        waitFor(() -> signDay.getText().length() > 0, "the sign-in record");
        assertEquals("已连续签到3天", signDay.getText().toString());
        // With 3 days done the screen expects 4 still to go, so the two counts add up to 7.
        assertEquals("还差4天开箱", ((TextView) activity.findViewById(R.id.unsign_day)).getText().toString());
        assertEquals("30", ((TextView) activity.findViewById(R.id.tv_my_jifen)).getText().toString());
        RecyclerView wishes = activity.findViewById(R.id.recycler_view);
        waitFor(() -> wishes.getAdapter().getItemCount() == 1, "the points mall goods");

        // Both replies are queued before the click: the sign-in itself, then the profile that
        // carries the new balance.
        ok("api/signIn/newSignIn", "null");
        ok("api/getprofile", "{\"points\":40}");
        TextView signIn = activity.findViewById(R.id.tv_sign_in);
        signIn.performClick();
        request("signIn/newSignIn");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), "the success dialog");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog pairs the 3-day streak with the day-3 entry of the record, 10 points.
        assertEquals("已连续签到3天，获得10积分", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        TextView points = activity.findViewById(R.id.tv_my_jifen);
        waitFor(() -> "40".equals(points.getText().toString()), "the new points balance");
        // The new balance is written back to the stored user, not only shown.
        assertEquals(40, DBFactory.getInstance().getUserInfoDb().findUserInfo().getPoints());

        // The button text and clickability change only after the dialog's sure button.
        dialog.findViewById(R.id.tv_sure).performClick();
        idle();
        assertEquals("已签到", signIn.getText().toString());
        assertFalse(signIn.isClickable());
    }
}
