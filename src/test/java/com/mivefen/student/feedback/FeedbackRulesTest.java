package com.mivefen.student.feedback;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.feedback.publish.PublishFeedBackActivity;
import com.mivefen.student.feedback.publish.view.PublishFeedBackInput1;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static com.mivefen.student.feedback.FeedbackTest.dialogText;
import static com.mivefen.student.feedback.FeedbackTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the feedback screen rests on: its required fields, how rxSubscribe maps server codes
 * and transport failures, the Gson converter's second try without "results", and the pictures that
 * go up against the id the server gave the saved feedback.
 */
public class FeedbackRulesTest extends AppTestCase {

    /**
     * The checks run in this order: phone, then problem type, then content. Each submit fills one
     * more field.
     */
    @Test
    public void requiredFieldsThenServerCodesAndUnreadableReplies() throws Exception {
        login();
        PublishFeedBackActivity activity = start(PublishFeedBackActivity.class);
        submit(activity);
        assertEquals("请输入电话", ShadowToast.getTextOfLatestToast());
        ((PublishFeedBackInput1) activity.findViewById(R.id.input3)).getEditView().setText("13800000000");
        submit(activity);
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.problemView).findViewById(R.id.radio1).performClick();
        submit(activity);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Nothing may go out until all three required fields pass.
        assertTrue("nothing sent while a required field is missing", requests().isEmpty());

        ((EditText) activity.findViewById(R.id.editProblem)).setText("Sound is missing");
        // Code 1: the account is in use elsewhere, whatever the server's own text.
        reply("api/saveFeedBack", "{\"success\":1,\"errormsg\":\"token invalid\",\"results\":null}");
        submitAndWaitFor(activity, "您的账号已在其他设备登录，请重新登录，如非本人操作，请尽快修改密码");
        // Any other code shows the server's message.
        reply("api/saveFeedBack", "{\"success\":7,\"errormsg\":\"今日已反馈\",\"results\":null}");
        submitAndWaitFor(activity, "今日已反馈");
        // A reply that is no JSON at all is a transport failure to the user.
        reply("api/saveFeedBack", "<html>502 Bad Gateway</html>");
        submitAndWaitFor(activity, "网络连接错误, 请检查当前网络(001)");
        // The first radio button is sent as backType "1".
        assertEquals("1", request("api/saveFeedBack").fields.get("backType"));
        assertFalse("the form stays open after failures", activity.isFinishing());
    }

    @Test
    public void unreadableResultsAreDroppedAndTheReplyStillCounts() throws Exception {
        login();
        // "results" should be the new feedback's id; text there fails the first parse, the
        // converter parses again without it, and the server's note still shows.
        reply("api/saveFeedBack", "{\"success\":0,\"errormsg\":\"\",\"otherResult\":\"积分+5\",\"results\":\"thirty-one\"}");
        PublishFeedBackActivity activity = fill(start(PublishFeedBackActivity.class));
        // The success prompt still appears although "results" could not be read.
        submitAndWaitFor(activity, "提交成功");
        assertEquals("积分+5", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picturesGoUpAgainstTheSavedFeedbacksId() throws Exception {
        login();
        // The saved feedback's id is 31; the picture upload must send it as feedBackId.
        reply("api/saveFeedBack", "{\"success\":0,\"errormsg\":\"\",\"results\":31}");
        PublishFeedBackActivity activity = fill(start(PublishFeedBackActivity.class));
        pickPicture(activity, activity.findViewById(R.id.recyclerView), "screen.jpg");

        // A failed upload is shown as such; the form stays open for another try.
        reply("api/goldLives/uploadPics", "{\"success\":5,\"errormsg\":\"图片上传失败\",\"results\":null}");
        submitAndWaitFor(activity, "图片上传失败");
        // After a failed upload the same form can be submitted again.
        assertFalse(activity.isFinishing());

        ok("api/goldLives/uploadPics", "{}");
        submit(activity);
        assertEquals("2", request("api/saveFeedBack").fields.get("issueType"));
        Map<String, String> upload = request("api/goldLives/uploadPics").fields;
        assertEquals("31", upload.get("feedBackId"));
        assertEquals("9", upload.get("type"));
        // The picked file goes up as a file: URI ending in .jpg.
        assertTrue(upload.toString(), upload.get("path0").startsWith("file:") && upload.get("path0").endsWith(".jpg"));
        waitFor(() -> "提交成功".equals(dialogText()), "the success prompt");
    }

    /**
     * Picks one picture as a user would: the storage permission is granted, the grid's add tile
     * opens the system picker, and the picker answers with a file.
     */
    public static void pickPicture(Activity activity, RecyclerView grid, String name) throws Exception {
        // The permission is granted first so the add tile opens the picker rather than asking for
        // access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grid is measured and laid out by hand. A RecyclerView has no child views before a
        // layout, and getChildAt(0) would be null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).findViewById(R.id.fiv).performClick();
        idle();
        // The picker's intent is taken so it can be answered as if the system had returned a
        // picture.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picture = new File(activity.getCacheDir(), name);
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        Intent answer = new Intent().setData(Uri.fromFile(picture));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, answer);
        idle();
    }

    /**
     * Fills the three required fields with values that pass the checks.
     */
    private static PublishFeedBackActivity fill(PublishFeedBackActivity activity) {
        ((PublishFeedBackInput1) activity.findViewById(R.id.input3)).getEditView().setText("13800000000");
        activity.findViewById(R.id.problemView).findViewById(R.id.radio1).performClick();
        ((EditText) activity.findViewById(R.id.editProblem)).setText("Sound is missing");
        return activity;
    }

    private static void submit(PublishFeedBackActivity activity) {
        activity.findViewById(R.id.imageSubmit).performClick();
        idle();
    }

    private static void submitAndWaitFor(PublishFeedBackActivity activity, String prompt) {
        submit(activity);
        waitFor(() -> prompt.equals(dialogText()), "the prompt " + prompt);
    }
}
