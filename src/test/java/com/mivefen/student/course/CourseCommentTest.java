/*
 * Robolectric tests that drive the comment and voice-course screens against canned API replies,
 * then check the recorded requests, the toasts and the activity result. The first test walks the
 * comment form's checks until a rating with labels is sent. The second sends a reply that the
 * server rejects. The third likes a comment and rebinds its row. The commit helper clears the
 * double-click guard before each tap on the send button.
 */
package com.mivefen.student.course;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.course.activity.CourseCommentActivity;
import com.mivefen.student.course.activity.VoiceDetailActivity;
import com.mivefen.student.course.model.LiveRemarks;
import com.mivefen.student.utils.NoDoubleClickUtils;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7 (comments): rating a course with labels, and replying to a comment. */
public class CourseCommentTest extends AppTestCase {

    @Test
    public void commentIsCheckedThenSentWithItsRatingAndLabels() throws Exception {
        // Three labels, with ids 3, 7 and 9 at child indices 0, 1 and 2, so the order of taps can
        // be checked in the labelId that is sent.
        ok("api/live/getLabel", "[{\"labelId\":3,\"labelName\":\"讲得清楚\"},{\"labelId\":7,\"labelName\":\"实用\"},{\"labelId\":9,\"labelName\":\"有趣\"}]");
        ok("api/live/addRemark", "\"\"");
        CourseCommentActivity activity = start(CourseCommentActivity.class, new Intent(RuntimeEnvironment.getApplication(), CourseCommentActivity.class)
                .putExtra("type", CourseCommentActivity.MY_COMMENT).putExtra("cId", "9"));
        // The label list is requested with type 1 as soon as the screen opens.
        assertEquals("1", request("live/getLabel").fields.get("type"));
        ViewGroup labels = activity.findViewById(R.id.flowlayout);
        waitFor(() -> labels.getChildCount() == 3, "the labels");
        EditText content = activity.findViewById(R.id.edt_comment_content);
        RatingBar rating = activity.findViewById(R.id.ratingbar_my);

        // The input checks, in the order the screen makes them.
        commit(activity);
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        // new char[201] is 201 NUL characters, and each is replaced, giving a 201-character text,
        // one over the 200 limit.
        content.setText(new String(new char[201]).replace('\0', '好'));
        commit(activity);
        assertEquals("不能超过200字哦~", ShadowToast.getTextOfLatestToast());
        // Padded with spaces. The sent content, checked below, is the trimmed text.
        content.setText("  讲得很好  ");
        commit(activity);
        assertEquals("请选择星级", ShadowToast.getTextOfLatestToast());
        // None of the three failed checks may reach the server.
        assertTrue(requests().stream().noneMatch(r -> r.path.endsWith("addRemark")));

        rating.setRating(4);
        // A rating of 4 shows its word label immediately, before anything is sent.
        assertEquals("满意", ((TextView) activity.findViewById(R.id.tv_ranking)).getText().toString());
        // The taps go to indices 2, 0, 1 and 1, which select ids 9 and 3 and select then deselect
        // 7, so the sent labelId is "9,3".
        labels.getChildAt(2).performClick();
        labels.getChildAt(0).performClick();
        labels.getChildAt(1).performClick();
        labels.getChildAt(1).performClick(); // a second tap deselects
        commit(activity);
        stubs.server.ApiServer.Request sent = request("live/addRemark");
        assertEquals("9", sent.fields.get("cId"));
        assertEquals("讲得很好", sent.fields.get("content"));
        // The score travels as the float text of the rating.
        assertEquals("4.0", sent.fields.get("score"));
        assertEquals("9,3", sent.fields.get("labelId")); // in the order tapped
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), "the success toast");
        // Advances the main looper by a second so that work posted with a delay runs before the
        // finish and RESULT_OK are checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void replyGoesToTheRemarkAndAFailureKeepsTheScreen() throws Exception {
        // A reply whose success code is not the plain OK stub, carrying an errormsg. The screen
        // shows that message and does not finish.
        reply("api/live/addReply", "{\"success\":5,\"errormsg\":\"评论已删除\",\"totalSize\":0,\"results\":\"\"}");
        // The remark is built through Gson the same way a list reply would produce it, then passed
        // as the intent extra.
        LiveRemarks remark = new com.google.gson.Gson().fromJson(
                "{\"ID\":41,\"nickName\":\"小王\",\"content\":\"不错\",\"score\":5,\"remarkTime\":1700000000000}", LiveRemarks.class);
        CourseCommentActivity activity = start(CourseCommentActivity.class, new Intent(RuntimeEnvironment.getApplication(), CourseCommentActivity.class)
                .putExtra("type", CourseCommentActivity.REPLY_COMMENT).putExtra("liveRemarks", remark));
        assertTrue(texts(activity.findViewById(R.id.rl_reply)).contains("小王"));
        ((EditText) activity.findViewById(R.id.edt_comment_content)).setText("谢谢");
        commit(activity);
        stubs.server.ApiServer.Request sent = request("live/addReply");
        // The remark's ID is sent as remarkId.
        assertEquals("41", sent.fields.get("remarkId"));
        assertEquals("谢谢", sent.fields.get("content"));
        assertEquals("1", sent.fields.get("type"));
        waitFor(() -> "评论已删除".equals(ShadowToast.getTextOfLatestToast()), "the server's message");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Even a second after the toast the activity is still open, so the user can retry.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aLikedCommentKeepsItsLikeWhenItsRowIsShownAgain() throws Exception {
        // Drops the player and download singletons a previous test may have bound to its activity.
        Screens.newProcess();
        ok("api/getcourcedetail", "{\"cId\":9,\"id\":9,\"cTitle\":\"听书\",\"isWike\":4,\"selected\":1,\"relations\":[],\"catalogues\":[],"
                + "\"introSize\":\"\",\"detailSize\":\"\",\"brief\":\"\"}");
        // thumbNumber 3, so one like should show 4.
        ok("api/live/getRemarks", "[{\"ID\":41,\"nickName\":\"小王\",\"content\":\"不错\",\"score\":5,\"thumbNumber\":3}]");
        ok("api/live/thumbRemark", "\"\"");
        VoiceDetailActivity voice = start(VoiceDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), VoiceDetailActivity.class)
                .putExtra("course_id", 9).putExtra("course_name", "听书"));
        TextView buy = voice.findViewById(R.id.tv_course_buy);
        waitFor(() -> "已购买".equals(buy.getText().toString()), "the course");
        // The brief tab is tapped before the comment list is read.
        voice.findViewById(R.id.tv_brief).performClick();
        ListView list = ((PullToRefreshListView) voice.findViewById(R.id.pull_to_refresh_list_view)).getRefreshableView();
        int headers = list.getHeaderViewsCount();
        // Counts only the data rows: one comment once headers and footers are subtracted.
        waitFor(() -> list.getAdapter().getCount() - headers - list.getFooterViewsCount() == 1, "the comment");
        View row = list.getAdapter().getView(headers, null, list);
        TextView like = row.findViewById(R.id.tv_thumbsup);
        like.performClick();
        waitFor(() -> "点赞 4".equals(like.getText().toString()), "the like counted");

        // Scrolled away and back: the row is bound to the comment again.
        list.getAdapter().getView(headers, row, list);
        assertEquals("点赞 4", like.getText().toString());
        assertTrue(like.isSelected());
    }

    private static void commit(Activity activity) {
        // Without this reset, commits made back to back within the guard's interval would be
        // swallowed as double clicks.
        NoDoubleClickUtils.initLastClickTime(); // taps a user makes seconds apart
        activity.findViewById(R.id.tv_commit).performClick();
        idle();
    }
}
