/*
 * Drives the position detail screen from a canned job posting: it opens the screen for post 42 and
 * checks both the detail and browse-record requests. It then checks the text built from the
 * reply's fields, delivers a resume through the confirm dialog and expects the result dialog.
 * Replies must be queued with ok before the action that sends the request, so the delivery reply
 * is added only after the detail has loaded.
 */
package com.mivefen.student.home;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.activity.PositionDetailsActivity;
import com.mivefen.student.login.model.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 26: a position — its detail, the browse record, and delivering the resume to it. */
public class PositionDetailsTest extends AppTestCase {

    /**
     * Company 5 with post 42, which is not yet delivered (isDelivery 0) and has one related post;
     * the test's assertions are built from these fields.
     */
    static final String DETAIL = "{\"enterId\":5,\"enterName\":\"远航科技\",\"nature\":\"民营\",\"scale\":\"50-99人\","
            + "\"businessScope\":\"软件\",\"addr\":\"城南路1号\",\"post\":{\"id\":42,\"post\":\"安卓工程师\","
            + "\"workPlace\":\"杭州\",\"workTime\":\"3年\",\"education\":\"本科\",\"treatment\":\"15-20K\","
            + "\"responsibilities\":\"写代码\",\"qualification\":\"会Java\",\"isDelivery\":0},"
            + "\"relationPost\":[{\"postName\":\"测试工程师\"}]}";

    /**
     * Saves the user to the database and also sets it, with its token, on the application, so
     * screens reading either source see one logged-in user; the test passes a resume count of 1.
     */
    static void logIn(int resumeNum) {
        UserInfo user = new UserInfo();
        user.setToken("t-job");
        user.setResumeNum(resumeNum);
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        SoftApplication.newInstance().setUserInfo(user);
        SoftApplication.newInstance().setToken(user);
    }

    @Test
    public void positionIsShownAndTheResumeDeliveredAfterConfirming() throws Exception {
        logIn(1);
        ok("api/recruit/getPositionDetail", DETAIL);
        ok("api/home/saveMdZpBrower", "null");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PositionDetailsActivity.class).putExtra("postId", 42);
        PositionDetailsActivity activity = start(PositionDetailsActivity.class, intent);

        // Opening the screen sends two requests: the detail, keyed by postId, and a browse record
        // whose objectId is that same 42 with browerType 2.
        assertEquals("42", request("recruit/getPositionDetail").fields.get("postId"));
        assertEquals("42", request("home/saveMdZpBrower").fields.get("objectId"));
        assertEquals("2", request("home/saveMdZpBrower").fields.get("browerType"));
        TextView job = activity.findViewById(R.id.tv_job_position);
        waitFor(() -> job.getText().length() > 0, "the position detail");
        assertEquals("安卓工程师", job.getText().toString());
        // The work place, work time and education are joined with " | ".
        assertEquals("杭州 | 3年 | 本科", ((TextView) activity.findViewById(R.id.tv_conditions)).getText().toString());
        // Nature, scale and business scope are joined with single spaces.
        assertEquals("民营 50-99人 软件", ((TextView) activity.findViewById(R.id.tv_company_tro)).getText().toString());
        assertTrue(texts(activity.findViewById(R.id.ll_company)).contains("远航科技")); // the card that opens the company
        assertTrue(texts(activity.findViewById(R.id.flowlayout_tag)).contains("测试工程师"));

        ok("api/recruit/deliveryResume", "null");
        TextView deliver = activity.findViewById(R.id.tv_delivery);
        deliver.performClick();
        idle();
        // The click shows a confirm dialog first; delivery is only requested after its sure button
        // is clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("投递简历", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        confirm.findViewById(R.id.tv_sure).performClick();
        assertEquals("42", request("recruit/deliveryResume").fields.get("postId"));
        // A successful delivery disables the button and shows the success dialog.
        waitFor(() -> !deliver.isClickable(), "the delivery button disabled");
        assertEquals("投递成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }
}
