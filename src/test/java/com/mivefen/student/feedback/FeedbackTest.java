/*
 * Tests the Retrofit feedback publish screen, its history list and the ideas screen by stubbing
 * server replies, driving the views and checking the captured request fields and the prompts,
 * toasts and started activities. The publish test fills every field, checks each value sent to
 * api/saveFeedBack, waits for the success dialog and lets the clock run until the screen closes,
 * then opens the history list against a stubbed page. The ideas test checks the empty and too-long
 * rejections before a valid message goes out. login and dialogText are package-level helpers that
 * FeedbackRulesTest imports as well.
 */
package com.mivefen.student.feedback;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.feedback.history.HistoryFeedBackActivity;
import com.mivefen.student.feedback.publish.PublishFeedBackActivity;
import com.mivefen.student.feedback.publish.view.PublishFeedBackInput1;
import com.mivefen.student.personal.activity.ShowIdeasActivity;
import com.mivefen.student.personal.activity.SubmitIdeasActivity;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: feedback (the Retrofit publish screen and its history list) and the ideas screen. */
public class FeedbackTest extends AppTestCase {

    @Test
    public void publishedFeedbackIsSentAndHistoryShowsTheRepliedEntries() throws Exception {
        login();
        // Stubbed before the screen starts, so the submit click below meets a success reply whose
        // results holds the saved feedback's id.
        reply("api/saveFeedBack", "{\"success\":0,\"errormsg\":\"\",\"totalSize\":0,\"results\":31}");
        PublishFeedBackActivity activity = start(PublishFeedBackActivity.class);
        ((PublishFeedBackInput1) activity.findViewById(R.id.input1)).getEditView().setText("  Acme  ");
        ((PublishFeedBackInput1) activity.findViewById(R.id.input2)).getEditView().setText("Li Lei");
        ((PublishFeedBackInput1) activity.findViewById(R.id.input3)).getEditView().setText("13800000000");
        // The second radio in the sex group; below it is sent as sex "2".
        activity.findViewById(R.id.problemViewBySex).findViewById(R.id.radio2).performClick();
        // The second radio in the problem-type group, which goes out as backType "2".
        activity.findViewById(R.id.problemView).findViewById(R.id.radio2).performClick();
        ((EditText) activity.findViewById(R.id.editProblem)).setText("The player stalls");
        activity.findViewById(R.id.imageSubmit).performClick();

        // The form fields of the request captured for saveFeedBack; the click sent it, and no
        // waiting is needed before reading them.
        Map<String, String> sent = request("api/saveFeedBack").fields;
        // The name was typed as "  Acme  ", so the screen trims the organisation name before
        // sending it.
        assertEquals("Acme", sent.get("orgName"));
        assertEquals("Li Lei", sent.get("nickName"));
        assertEquals("13800000000", sent.get("mobile"));
        assertEquals("2", sent.get("sex"));          // second choice (女) is code 2
        assertEquals("2", sent.get("backType"));     // 建议
        // With no choice made the key is left out entirely, not sent as an empty value.
        assertFalse("no employment choice made", sent.containsKey("onlineStatus"));
        assertEquals("1", sent.get("issueType"));    // no pictures
        assertEquals("The player stalls", sent.get("content"));
        // Not picked: the entry date the screen shows, today's.
        assertEquals(LocalDate.now().toString(), sent.get("startTime"));

        // The prompt comes from the async reply, so the test polls dialogText until it reads the
        // success text.
        waitFor(() -> "提交成功".equals(dialogText()), "the success prompt");
        // Moves the main looper's clock 3 seconds ahead so the close that follows the prompt has
        // run before isFinishing is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue("closes after the prompt", activity.isFinishing());

        // The history list.
        reply("api/feedBackList", "{\"success\":0,\"errormsg\":\"\",\"totalSize\":1,\"results\":[{\"backType\":\"1\","
                + "\"content\":\"Too slow\",\"backTime\":\"1583539200000\",\"remark\":\"\","
                + "\"replyList\":[{\"content\":\"Fixed in 3.2\",\"createTime\":\"1583625600000\"}]}]}");
        HistoryFeedBackActivity history = start(HistoryFeedBackActivity.class);
        // The history list asks for page 1 first.
        assertEquals("1", request("api/feedBackList").fields.get("page"));
        ListView list = ((PullToRefreshListView) history.findViewById(R.id.pull_to_refresh_list_view)).getRefreshableView();
        // The rows arrive with the async reply, so the adapter is polled until it has any.
        waitFor(() -> list.getAdapter().getCount() > 0, "the history rows");
        android.view.View row = list.getAdapter().getView(0, null, list);
        // backType "1" is shown with the label 投诉, where "2" above was 建议.
        assertEquals("投诉", ((TextView) row.findViewById(R.id.textLabel2)).getText().toString());
        assertEquals("Too slow", ((TextView) row.findViewById(R.id.textContent)).getText().toString());
        // The reply is matched by prefix, so its text view may hold more after "Fixed in 3.2".
        assertTrue(texts(row).toString(), texts(row).stream().anyMatch(t -> t.startsWith("Fixed in 3.2")));
        // The remark in the stub is an empty string, and no 备注 text appears in the row.
        assertFalse("empty remark hidden", texts(row).contains("备注"));
    }

    @Test
    public void ideasAreCheckedThenSentAndTheThanksScreenOpens() throws Exception {
        // No login is made here; the ideas screen is opened as it stands.
        SubmitIdeasActivity activity = start(SubmitIdeasActivity.class);
        EditText text = activity.findViewById(R.id.et_feedback);

        // Spaces alone count as empty.
        text.setText("   ");
        activity.findViewById(R.id.btn_submit_feedback).performClick();
        assertEquals(activity.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        // A 201-character string of 'x' (201 NUL chars each replaced), which the screen turns away
        // with the feedback_max text.
        text.setText(new String(new char[201]).replace('\0', 'x'));
        activity.findViewById(R.id.btn_submit_feedback).performClick();
        assertEquals(activity.getString(R.string.feedback_max), ShadowToast.getTextOfLatestToast());
        // Neither rejected submit reached the network stub.
        assertTrue("nothing sent for bad input", requests().isEmpty());

        // The stub answers with a JSON empty string as its body.
        ok("api/submitsuggestion", "\"\"");
        text.setText(" more videos ");
        activity.findViewById(R.id.btn_submit_feedback).performClick();
        // The message goes out as typed, with its leading and trailing spaces kept.
        assertEquals(" more videos ", request("api/submitsuggestion").fields.get("msg"));
        // Clearing the box happens after the reply, so it is polled for.
        waitFor(() -> text.getText().length() == 0, "the text box cleared");
        assertEquals(activity.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        Intent next = nextStarted(activity);
        assertEquals(ShowIdeasActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A logged-in user, as the app's login stores one. */
    static void login() {
        // Only a token is set; the user is saved in the user database and its token handed to the
        // application, which is enough for the feedback requests.
        UserInfo user = new UserInfo();
        user.setToken("t-21");
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        SoftApplication.newInstance().setToken(user);
    }

    /**
     * Returns null while no dialog is showing or the latest dialog has no textView, so a waitFor
     * comparing it with a prompt keeps polling until that prompt is actually on screen.
     */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        TextView t = d.findViewById(R.id.textView);
        return t == null ? null : t.getText().toString();
    }
}
