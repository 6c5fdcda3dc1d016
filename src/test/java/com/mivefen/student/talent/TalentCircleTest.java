/*
 * Tests the talent circle through the main screen's circle tab and the post screen
 * AllCommentAcitivity, with replies stubbed per API path. login stores user 9 and its token.
 * openCircle stubs one server tab and a post list, then taps the third bottom-bar item.
 * waitForPage finds the circle's child page for a position once its view exists, and openPost
 * opens post 77 with no rewards yet. The tests cover the list request and its row, opening a post
 * and commenting on it, a refused reward paid again, and counting reward events on the post only
 * once its reward popup was opened.
 */
package com.mivefen.student.talent;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.activity.MainActivity;
import com.mivefen.student.home.fragment.ManCircleFragment;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.talent.activity.AllCommentAcitivity;
import com.mivefen.student.talent.model.DynamicInfo;
import com.mivefen.student.talent.model.DynamicRewardEvent;
import com.mivefen.student.utils.NoDoubleClickUtils;

import io.rong.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 24: the talent circle — the posts of the circle's tabs, a post's comments, commenting on it. */
public class TalentCircleTest extends AppTestCase {

    /**
     * Post 77 by Wang, of type 1. The %d fills countRemarks, which the post screen shows as
     * 全部N条评论.
     */
    static final String POST = "{\"id\":77,\"accountId\":9,\"nickName\":\"Wang\",\"content\":\"Finished the Java course\","
            + "\"type\":1,\"countRemarks\":%d,\"remarks\":[]}";

    @Test
    public void circleListsPostsAndACommentOnOneIsSent() throws Exception {
        login();
        MainActivity main = openCircle("[" + String.format(POST, 1) + "]");
        // The fixed "全部" page lists every post: type 0, first page.
        RecyclerView rv = waitForPage(main, 0).getView().findViewById(R.id.rv_vertical);
        waitFor(() -> rv.getAdapter().getItemCount() == 1, "the circle's posts");
        Map<String, String> sent = request("api/dynamic/getDynamicList").fields;
        assertEquals("0", sent.get("type"));
        assertEquals("1", sent.get("page"));
        // The RecyclerView creates its rows only during layout, so row 0 exists only after this.
        View row = layoutAndGetRow(rv);
        assertTrue(texts(row).toString(), texts(row).contains("Wang"));
        // A type 1 post is labelled #分享 in its row.
        assertTrue(texts(row).contains("#分享"));
        row.performClick();
        Intent open = nextStarted(main);
        assertEquals(AllCommentAcitivity.class.getName(), open.getComponent().getClassName());
        // The row opens the post screen, passing the whole post as a DynamicInfo under
        // teacherRend.
        assertEquals(77, ((DynamicInfo) open.getSerializableExtra("teacherRend")).getId());

        // The post's screen: the post again from the server, its comments, then a new comment.
        ok("api/dynamic/getOneDynamic", "[" + String.format(POST, 1) + "]");
        ok("api/dynamic/getOneDynamicRemarks", "[{\"id\":301,\"nickName\":\"Zhao\",\"comment\":\"Well done\",\"replys\":[]}]");
        // The post screen is started with the very intent the row produced, so it gets the same
        // extras.
        AllCommentAcitivity detail = start(AllCommentAcitivity.class, open);
        RecyclerView comments = detail.findViewById(R.id.listview);
        waitFor(() -> comments.getAdapter().getItemCount() == 1, "the post's comments");
        assertEquals("77", request("api/dynamic/getOneDynamicRemarks").fields.get("dynamicId"));

        // The post is stubbed again with two comments because, after a comment is sent, the new
        // count is shown from that later reply.
        ok("api/dynamic/addRemark", "\"\"");
        ok("api/dynamic/getOneDynamic", "[" + String.format(POST, 2) + "]");
        EditText input = detail.findViewById(R.id.et_pravite_message_);
        input.requestFocus();
        input.setText("Congratulations");
        // The send action on the keyboard sends the comment. Its post id goes up as dId and the
        // text as content.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        sent = request("api/dynamic/addRemark").fields;
        assertEquals("77", sent.get("dId"));
        assertEquals("Congratulations", sent.get("content"));
        TextView allComments = detail.findViewById(R.id.tv_all_comment);
        waitFor(() -> "全部2条评论".equals(allComments.getText().toString()), "the new comment count");
        // The box is emptied once the comment has gone out.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aRewardTheServerRefusedIsPaidAgainWithTheNewlyPickedAmount() throws Exception {
        AllCommentAcitivity detail = openPost();
        TextView rewards = detail.findViewById(R.id.tv_appreciate_num);
        detail.findViewById(R.id.tv_appreciate).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

        // The first payment is refused with success 3.
        reply("api/reward", "{\"success\":3,\"errormsg\":\"打赏失败\",\"totalSize\":0,\"results\":\"\"}");
        // The five preset sends a price of 500, and the twenty preset below sends 2000.
        popup.findViewById(R.id.tv_five).performClick();
        // The click-time record is reset before each pay click, which comes right after a preset
        // click.
        NoDoubleClickUtils.initLastClickTime();
        popup.findViewById(R.id.btn_pay).performClick();
        assertEquals("500", request("api/reward").fields.get("price"));
        waitFor(() -> "打赏失败".equals(ShadowToast.getTextOfLatestToast()), "the refusal");

        // After the refusal another preset is picked: its amount goes out, not the refused one.
        popup.findViewById(R.id.tv_twenty).performClick();
        NoDoubleClickUtils.initLastClickTime();
        popup.findViewById(R.id.btn_pay).performClick();
        // The test waits for a second reward request, so the last request read is the new payment
        // and not the refused one.
        waitFor(() -> requests().stream().filter(r -> r.path.endsWith("api/reward")).count() == 2, "the second payment");
        Map<String, String> sent = request("api/reward").fields;
        assertEquals("2000", sent.get("price"));
        assertEquals("77", sent.get("objectId"));
    }

    /** A reward event counts on the post only once its reward popup was opened here, and closes that popup. */
    @Test
    public void postCountsOnlyTheRewardOpenedFromIt() throws Exception {
        AllCommentAcitivity detail = openPost();
        TextView rewards = detail.findViewById(R.id.tv_appreciate_num);
        // Posted before this screen's reward popup is opened, the event leaves the count at 0.
        EventBus.getDefault().post(new DynamicRewardEvent(1)); // a reward made on another screen
        assertEquals("a reward made elsewhere counted here", "已有0人打赏", rewards.getText().toString());

        detail.findViewById(R.id.tv_appreciate).performClick();
        PopupWindow reward = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(reward.isShowing());
        // With the popup open, the same event raises the count to 1 and closes the popup.
        EventBus.getDefault().post(new DynamicRewardEvent(1));
        assertEquals("已有1人打赏", rewards.getText().toString());
        assertFalse(reward.isShowing());
    }

    /** A logged-in user, as the app's login stores one. */
    static void login() {
        // Unlike a full login, only the database and the application's token are set; no nickname
        // is stored.
        UserInfo user = new UserInfo();
        user.setId(9);
        user.setToken("t-24");
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        SoftApplication.newInstance().setToken(user);
    }

    /** Post 77, with no rewards yet, opened by a logged-in user. */
    static AllCommentAcitivity openPost() throws Exception {
        login();
        // countRemarks 0 and an empty comment list give a post with no comments. The reward count
        // shows 0.
        ok("api/dynamic/getOneDynamic", "[" + String.format(POST, 0) + "]");
        ok("api/dynamic/getOneDynamicRemarks", "[]");
        // The post screen is opened by id, with course_id 77 and isDynamic true, rather than by a
        // serialized post.
        AllCommentAcitivity detail = start(AllCommentAcitivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AllCommentAcitivity.class).putExtra("course_id", 77).putExtra("isDynamic", true));
        TextView rewards = detail.findViewById(R.id.tv_appreciate_num);
        // The reward count text appearing is the sign that the post reply has been applied.
        waitFor(() -> "已有0人打赏".equals(rewards.getText().toString()), "the post");
        return detail;
    }

    /** The main screen's circle tab, whose server tab is "职场" and whose posts are these. */
    static MainActivity openCircle(String posts) throws Exception {
        // The server returns a single tab, 职场, which is shown beside the fixed 全部 page.
        ok("api/dynamic/getLabel", "[{\"id\":5,\"title\":\"职场\",\"isTheme\":0}]");
        ok("api/dynamic/getDynamicList", posts);
        MainActivity main = start(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(2).performClick();
        idle();
        return main;
    }

    /**
     * Polls the circle fragment's child fragments for the page whose poisiton argument matches and
     * whose view has been created. The match is kept in a one-element array because the lambda
     * cannot assign to a local variable.
     */
    static TalentCircleFragment waitForPage(MainActivity main, int position) {
        ManCircleFragment circle = (ManCircleFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ManCircleFragment).findFirst().get();
        TalentCircleFragment[] page = new TalentCircleFragment[1];
        waitFor(() -> {
            for (Fragment f : circle.getChildFragmentManager().getFragments()) {
                if (f instanceof TalentCircleFragment && f.getArguments().getInt("poisiton") == position && f.getView() != null) {
                    page[0] = (TalentCircleFragment) f;
                }
            }
            return page[0] != null;
        }, "the circle page " + position);
        return page[0];
    }

    /**
     * Lays out the list at exactly 1080 by 1920 so its rows are created, then returns the first
     * one.
     */
    static View layoutAndGetRow(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(0);
    }
}
