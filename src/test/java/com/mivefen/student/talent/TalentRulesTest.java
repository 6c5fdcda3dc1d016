/*
 * Exercises the talent circle screens against a stubbed server and checks the requests each screen
 * sends, plus the toasts, started intents and rows that follow. Each test logs in and queues
 * canned replies: ok takes a bare body, while reply takes a whole envelope with success, errormsg,
 * totalSize and results. It then starts a screen or opens a topic through openTopic, clicks views,
 * and reads back the recorded requests by path. Several tests tap a second row while the first
 * tap's reply is still pending, so they check that a late reply lands on the row it was asked for.
 * Because the screens change only after the stubbed replies come back, the assertions go through
 * waitFor, which polls until a condition holds.
 */
package com.mivefen.student.talent;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.course.Screens;
import com.mivefen.student.home.activity.MainActivity;
import com.mivefen.student.personal.activity.CircleSubjuectDetailActivity;
import com.mivefen.student.personal.fragment.SubjectListFragment;
import com.mivefen.student.personal.model.SubjectEvent;
import com.mivefen.student.personal.model.SubjectKeyEvent;
import com.mivefen.student.talent.activity.AllCommentAcitivity;
import com.mivefen.student.talent.activity.GraphicActivity;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.talent.activity.TalentMessageActivity;
import com.mivefen.student.talent.adapter.GridImageAdapter;
import com.mivefen.student.talent.fragment.MyPrivateLetterFragment;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;
import com.mivefen.student.talent.activity.RedPacketDetailActivity;
import com.mivefen.student.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import io.rong.eventbus.EventBus;

import static com.mivefen.student.feedback.FeedbackRulesTest.pickPicture;
import static com.mivefen.student.talent.TalentCircleTest.layoutAndGetRow;
import static com.mivefen.student.talent.TalentCircleTest.login;
import static com.mivefen.student.talent.TalentCircleTest.openCircle;
import static com.mivefen.student.talent.TalentCircleTest.waitForPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the talent circle rests on: publishing a post, a post's red packet, the notices that lead back to a post,
 * a topic's keyword search.
 */
public class TalentRulesTest extends AppTestCase {

    /**
     * Flag 4 opens the publish screen as a vote. Publishing is refused with a toast until there is
     * content and at least two options, and nothing is sent while it is refused. Once the post is
     * valid, the picture is uploaded first and the address it returns goes into the post.
     */
    @Test
    public void votePostIsCheckedThenItsPictureGoesUpBeforeThePost() throws Exception {
        login();
        // The extra flag 4 sets the title checked next, and the same 4 comes back as the post's
        // type field.
        Intent vote = new Intent(RuntimeEnvironment.getApplication(), GraphicActivity.class).putExtra("flag", 4);
        GraphicActivity activity = start(GraphicActivity.class, vote);
        assertEquals("投票", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.tv_publish).performClick();
        // The first click has empty content, so only the content toast appears.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_content)).setText("Which course next?");
        ((EditText) activity.findViewById(R.id.et_option1)).setText("Java");
        activity.findViewById(R.id.tv_publish).performClick();
        // With content but only option1 filled, the two-option rule is what rejects the post.
        assertEquals("请至少输入两个投票选项", ShadowToast.getTextOfLatestToast());
        // requests() holds every request recorded so far, so an empty list proves both refusals
        // happened before any upload.
        assertTrue("nothing sent before the checks pass", requests().isEmpty());

        ((EditText) activity.findViewById(R.id.et_option2)).setText(" Kotlin ");
        // pickPicture feeds board.jpg to the picture grid as if it had been chosen in the picker.
        pickPicture(activity, activity.findViewById(R.id.recyclerView), "board.jpg");
        // Both replies are queued before the click, so the upload and then the post can both
        // complete from a single publish tap.
        ok("api/dynamic/uploadImage", "{\"url\":\"https://cdn.example/p/1.jpg\"}");
        ok("api/dynamic/addDynamic", "{\"id\":88,\"dailyDynamicMoney\":5}");
        activity.findViewById(R.id.tv_publish).performClick();

        // The picture goes up as a file part named after the file.
        assertEquals("file:board.jpg", request("api/dynamic/uploadImage").fields.get("board.jpg"));
        Map<String, String> post = request("api/dynamic/addDynamic").fields;
        assertEquals("4", post.get("type"));
        assertEquals("Which course next?", post.get("content"));
        assertEquals("https://cdn.example/p/1.jpg", post.get("picture"));   // the address the upload returned
        assertEquals("Java", post.get("option1"));
        assertEquals("Kotlin", post.get("option2"));
        // No red packet was chosen on this screen, so the post carries isRedpacket 0.
        assertEquals("0", post.get("isRedpacket"));
        // The screen only finishes after the addDynamic reply has come back, so the result checks
        // below see the reply's values.
        waitFor(activity::isFinishing, "the publish screen to close");
        // The result holds code 100, with price 5 taken from dailyDynamicMoney and dynamicId 88
        // taken from the reply's id.
        assertEquals(100, shadowOf(activity).getResultCode());
        assertEquals(5, shadowOf(activity).getResultIntent().getIntExtra("price", 0));
        assertEquals(88, shadowOf(activity).getResultIntent().getIntExtra("dynamicId", 0));
    }

    /** A picture cell made while the pictures go up still shows its media: a video's length. */
    @Test
    public void aCellMadeDuringTheUploadShowsItsMedia() {
        // The screen is started without extras, because only the grid's adapter is used here.
        GraphicActivity activity = start(GraphicActivity.class);
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        GridImageAdapter adapter = (GridImageAdapter) grid.getAdapter();
        // The single video lasts 90_000 ms, which is 90 s, or 1 min 30 s, and that is why the
        // expected text is 01:30.
        adapter.setList(new ArrayList<>(Collections.singletonList(new LocalMedia("/sdcard/clip.mp4", 90_000, 2, "video/mp4"))));
        // The upload is marked as under way at 50 before the layout, so the cell below is bound
        // while the upload is in progress.
        adapter.setRoundProgress(50, true);
        // Laying out the grid binds its view holders, so position 0 exists for the lookup that
        // follows.
        Screens.layout(grid);
        TextView duration = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_duration);
        assertEquals(View.VISIBLE, duration.getVisibility());
        assertEquals("01:30", duration.getText().toString());
    }

    /**
     * Post 70's packet is already received (isReceive 1), so its tap opens the packet's detail.
     * Post 77's packet is not, so its tap asks the server. An expiry answer is stored, and a later
     * tap reuses it without a second request.
     */
    @Test
    public void aReceivedRedPacketOpensItsDetailAndAnExpiredOneIsAskedForOnce() throws Exception {
        login();
        // isReceive 1 marks this packet as already taken by the user. redpackageId RP1 and id 70
        // are the values the detail intent must carry.
        String received = "{\"id\":70,\"nickName\":\"A\",\"content\":\"Hi\",\"type\":1,\"redOn\":1,\"redpackageId\":\"RP1\",\"isReceive\":1,\"remarks\":[]}";
        String open = "{\"id\":77,\"nickName\":\"B\",\"content\":\"Hello\",\"type\":1,\"redOn\":1,\"redpackageId\":\"RP9\",\"isReceive\":0,\"remarks\":[]}";
        // openCircle shows these two posts in the main screen's circle tab, in this order.
        MainActivity main = openCircle("[" + received + "," + open + "]");
        RecyclerView rv = waitForPage(main, 0).getView().findViewById(R.id.rv_vertical);
        waitFor(() -> rv.getAdapter().getItemCount() == 2, "the circle's posts");

        // layoutAndGetRow lays the list out and returns its first row, post 70.
        layoutAndGetRow(rv).findViewById(R.id.tv_red_envelopes).performClick();
        // nextStarted yields the next intent started from main, which should be the packet detail.
        Intent detail = nextStarted(main);
        assertEquals(RedPacketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("RP1", detail.getStringExtra("redPacketId"));
        assertEquals(70, detail.getIntExtra("dynamicId", 0));

        // The envelope reports failure code 3 with an errormsg; the test expects that errormsg to
        // be shown as a toast.
        reply("api/dynamic/receiveRedpacket", "{\"success\":3,\"errormsg\":\"红包已经过期\",\"totalSize\":0,\"results\":\"\"}");
        // The list is laid out again so that child 1, post 77, is bound before it is tapped.
        layoutAndGetRow(rv);
        rv.getChildAt(1).findViewById(R.id.tv_red_envelopes).performClick();
        Map<String, String> asked = request("api/dynamic/receiveRedpacket").fields;
        assertEquals("77", asked.get("dynamicId"));
        // The packet's redpackageId is sent as orderNo, and the post's id is sent as dynamicId.
        assertEquals("RP9", asked.get("orderNo"));
        waitFor(() -> "红包已经过期".equals(ShadowToast.getTextOfLatestToast()), "the expiry notice");

        // The stored answer is used from then on: the notice again, and no second request.
        ShadowToast.reset();
        // The reset before this tap means the toast asserted next can only come from the second
        // tap.
        layoutAndGetRow(rv);
        rv.getChildAt(1).findViewById(R.id.tv_red_envelopes).performClick();
        // This is checked without waiting, because the stored answer is shown straight away and no
        // reply is awaited.
        assertEquals("红包已经过期", ShadowToast.getTextOfLatestToast());
        // Counted over the whole test, exactly one receiveRedpacket request was sent.
        assertEquals(1, requests().stream().filter(r -> r.path.endsWith("receiveRedpacket")).count());
    }

    @Test
    public void noticesAreListedMarkedReadAndOpenTheirPost() throws Exception {
        login();
        // The test below shows that busType 40 leads to the post with busId 77, and busType 50
        // leads to the page of account 42.
        ok("api/getmsgs", "[{\"msgId\":1,\"busId\":77,\"busType\":40,\"content\":\"Zhao commented on your post\"},"
                + "{\"msgId\":2,\"busId\":42,\"busType\":50,\"content\":\"Qian followed you\"}]");
        ok("api/readOther", "\"\"");
        TalentMessageActivity activity = start(TalentMessageActivity.class);
        // The notices fragment is picked out by type from the fragments the message screen holds.
        MyPrivateLetterFragment notices = (MyPrivateLetterFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyPrivateLetterFragment).findFirst().get();
        // The rows live in the ListView inside the pull-to-refresh wrapper.
        ListView list = ((PullToRefreshListView) notices.getView().findViewById(R.id.pull_to_refresh_list_view)).getRefreshableView();
        // Header rows come before the notices, so every notice position is offset by this count;
        // with one header, the first notice sits at position 1.
        int header = list.getHeaderViewsCount();
        waitFor(() -> list.getAdapter().getCount() - header == 2, "the notices");
        // The list request carries type 0, while the read marking below sends type 1.
        assertEquals("0", request("api/getmsgs").fields.get("type"));
        // Once the list is in, the talent notices (type 1) are marked read.
        assertEquals("1", request("api/readOther").fields.get("type"));
        // The first notice's row is built straight from the adapter rather than from the laid-out
        // list.
        View row = list.getAdapter().getView(header, null, list);
        assertTrue(texts(row).toString(), texts(row).contains("Zhao commented on your post"));

        // The position passed includes the headers, just as a real tap on the list would report
        // it.
        list.performItemClick(row, header, header);
        Intent post = nextStarted(activity);
        assertEquals(AllCommentAcitivity.class.getName(), post.getComponent().getClassName());
        // The post's id reaches the comments screen as course_id, taken from busId 77, together
        // with isDynamic true.
        assertEquals(77, post.getIntExtra("course_id", 0));
        assertTrue(post.getBooleanExtra("isDynamic", false));

        // A follower's notice opens that person's page, which loads that person.
        list.performItemClick(list.getAdapter().getView(header + 1, null, list), header + 1, header + 1);
        Intent person = nextStarted(activity);
        assertEquals(PersonalActivity.class.getName(), person.getComponent().getClassName());
        // Starting the person's page with that intent shows that it loads the account taken from
        // busId.
        start(PersonalActivity.class, person);
        assertEquals("42", request("getProfileBy").fields.get("accountId"));
    }

    /**
     * Pages are 10 out of a totalSize of 12. After the second page the list holds 12 rows, and a
     * keyword event then reloads from page 1 and replaces all of them with the single result.
     */
    @Test
    public void aTopicsKeywordSearchStartsAgainFromTheFirstPageAndReplacesTheRows() throws Exception {
        login();
        ok("api/dynamicTopic/detailById", "{\"title\":\"职场\"}");
        // posts(10) reports totalSize 12, so a further page is still available after this one.
        reply("api/dynamic/getDynamicTopicList", posts(10));
        CircleSubjuectDetailActivity activity = start(CircleSubjuectDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CircleSubjuectDetailActivity.class).putExtra("isPushSubject", true).putExtra("topic_id", "5"));
        // The fragment whose position argument is 0 is the topic's first tab.
        SubjectListFragment all = (SubjectListFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SubjectListFragment && f.getArguments().getInt("position") == 0).findFirst().get();
        RecyclerView rv = all.getView().findViewById(R.id.rv_vertical);
        waitFor(() -> rv.getAdapter().getItemCount() == 10, "the topic's first page");
        // The second page holds 2 posts, which brings the list to 10 + 2 = 12, matching totalSize.
        reply("api/dynamic/getDynamicTopicList", posts(2));
        // Calling the pull-up handler directly appends the next page.
        all.onPullUpToRefresh();
        waitFor(() -> rv.getAdapter().getItemCount() == 12, "the second page added");

        reply("api/dynamic/getDynamicTopicList", posts(1));
        // The search is triggered by posting the keyword on the EventBus.
        EventBus.getDefault().post(new SubjectKeyEvent("销售"));
        // One row, rather than 13, shows that the rows were replaced and not appended.
        waitFor(() -> rv.getAdapter().getItemCount() == 1, "the rows replaced");
        Map<String, String> sent = request("api/dynamic/getDynamicTopicList").fields;
        assertEquals("销售", sent.get("keyword"));
        // The page goes back to 1 even though two pages had been loaded.
        assertEquals("1", sent.get("page"));
    }

    /** A like's refetched post replaces the liked row, not a row tapped while the like was on its way. */
    @Test
    public void aLikesRefetchedPostGoesToTheLikedRowNotToOneTappedMeanwhile() throws Exception {
        login();
        String liked = "{\"id\":1,\"nickName\":\"Zhao\",\"content\":\"p\",\"type\":1,\"remarks\":[]}";
        String other = "{\"id\":2,\"nickName\":\"Qian\",\"content\":\"q\",\"type\":1,\"redOn\":1,\"redpackageId\":\"RP2\",\"isReceive\":1,\"remarks\":[]}";
        RecyclerView rv = openTopic("[" + liked + "," + other + "]");
        // After thumbUp the post is fetched again. The refetch renames Zhao to Zhao Wei, so the
        // row it replaces can be recognised.
        ok("api/dynamic/thumbUp", "\"\"");
        ok("api/dynamic/getOneDynamic", "[" + liked.replace("Zhao", "Zhao Wei") + "]");
        // The like is made on row 0, post 1.
        layoutAndGetRow(rv).findViewById(R.id.thumbs_layout).performClick();
        rv.getChildAt(1).findViewById(R.id.tv_red_envelopes).performClick(); // before the like's replies
        // The test waits until some row shows the refetched name, meaning the refetch reply has
        // been applied.
        waitFor(() -> layoutAndGetRow(rv) != null && texts(rv).contains("Zhao Wei"), "the liked post again");
        assertTrue(texts(rv.getChildAt(0)).toString(), texts(rv.getChildAt(0)).contains("Zhao Wei"));
        // Row 1 still shows Qian, so the refetched post did not overwrite the row tapped
        // meanwhile.
        assertTrue(texts(rv.getChildAt(1)).toString(), texts(rv.getChildAt(1)).contains("Qian"));
    }

    /** A red packet's receive reply is kept for that packet, not for one tapped while it was on its way. */
    @Test
    public void aRedPacketsReplyIsKeptForItsOwnPostNotForOneTappedMeanwhile() throws Exception {
        login();
        String open = "{\"id\":1,\"nickName\":\"Zhao\",\"content\":\"p\",\"type\":1,\"redOn\":1,\"redpackageId\":\"RP1\",\"isReceive\":0,\"remarks\":[]}";
        String received = "{\"id\":2,\"nickName\":\"Qian\",\"content\":\"q\",\"type\":1,\"redOn\":1,\"redpackageId\":\"RP2\",\"isReceive\":1,\"remarks\":[]}";
        RecyclerView rv = openTopic("[" + open + "," + received + "]");
        // The same price 50 reply answers every receive request.
        ok("api/dynamic/receiveRedpacket", "{\"price\":50}");
        // Row 0's packet is open (isReceive 0), so this tap asks the server.
        layoutAndGetRow(rv).findViewById(R.id.tv_red_envelopes).performClick();
        rv.getChildAt(1).findViewById(R.id.tv_red_envelopes).performClick(); // before the first reply
        // The keys read here join a packet's redpackageId and its post id: RP1 with 1 gives RP11,
        // and RP2 with 2 gives RP22.
        SharedPreferencesUtil prefs = SharedPreferencesUtil.newInstance(RuntimeEnvironment.getApplication());
        // The sum is above 0 as soon as either key is written, so the wait ends whichever row the
        // reply lands on.
        waitFor(() -> prefs.getInt("RP11") + prefs.getInt("RP22") > 0, "the packet's reply");
        assertEquals("the first packet is stored as received", 1, prefs.getInt("RP11"));
        // RP22 staying 0 shows that the reply was not stored for the row tapped after the request
        // went out.
        assertEquals(0, prefs.getInt("RP22"));
    }

    /** A red packet tapped while the list refreshes to fewer posts: its reply, coming after the new list, is kept and breaks nothing. */
    @Test
    public void aRedPacketsReplyAfterTheListRefreshedToFewerPostsIsKept() throws Exception {
        login();
        String plain = "{\"id\":1,\"nickName\":\"Zhao\",\"content\":\"p\",\"type\":1,\"remarks\":[]}";
        String open = "{\"id\":2,\"nickName\":\"Qian\",\"content\":\"q\",\"type\":1,\"redOn\":1,\"redpackageId\":\"RP2\",\"isReceive\":0,\"remarks\":[]}";
        RecyclerView rv = openTopic("[" + plain + "," + open + "]");
        // The refreshed list holds only the plain post, so child 1 of the old list has no row in
        // the new one.
        ok("api/dynamic/getDynamicTopicList", "[" + plain + "]");
        ok("api/dynamic/receiveRedpacket", "{\"price\":50}");
        layoutAndGetRow(rv);
        // The request count before the refresh is saved so the loop below can see when the refresh
        // request goes out.
        int asked = requests().size();
        EventBus.getDefault().post(new SubjectEvent(0, 1)); // pulled down
        // This polls up to 250 times at 20 ms each, about 5 s in all, until a new request is
        // recorded.
        for (int i = 0; i < 250 && requests().size() == asked; i++) Thread.sleep(20);
        Thread.sleep(300); // the new list is on its way, not shown yet, when the packet is tapped
        // The packet tapped belongs to row 1 of the old list, which is still shown.
        rv.getChildAt(1).findViewById(R.id.tv_red_envelopes).performClick();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.newInstance(RuntimeEnvironment.getApplication());
        // Both must hold: the new single-row list is shown, and the reply was stored under RP22.
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && prefs.getInt("RP22") == 1, "the new list and the packet's reply");
        layoutAndGetRow(rv);
        // A single child after layout shows that the late reply did not put the dropped row back.
        assertEquals(1, rv.getChildCount());
    }

    /** The "全部" tab of the topic "职场", listing these posts. */
    private static RecyclerView openTopic(String posts) throws Exception {
        // The same topic title and topic_id 5 are used by the keyword test above.
        ok("api/dynamicTopic/detailById", "{\"title\":\"职场\"}");
        ok("api/dynamic/getDynamicTopicList", posts);
        CircleSubjuectDetailActivity activity = start(CircleSubjuectDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CircleSubjuectDetailActivity.class).putExtra("isPushSubject", true).putExtra("topic_id", "5"));
        SubjectListFragment all = (SubjectListFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SubjectListFragment && f.getArguments().getInt("position") == 0).findFirst().get();
        RecyclerView rv = all.getView().findViewById(R.id.rv_vertical);
        // The wait is for a count above 0, not an exact count, because callers pass lists of
        // different lengths.
        waitFor(() -> rv.getAdapter().getItemCount() > 0, "the topic's posts");
        return rv;
    }

    /** A page of n posts out of 12. */
    private static String posts(int n) {
        // The ids run from 1 to n. Each object after the first is preceded by a comma, so posts(2)
        // builds [{id 1},{id 2}] in the full field form.
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < n; i++) json.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1).append(",\"content\":\"p\",\"type\":1,\"remarks\":[]}");
        // totalSize is 12 whatever n is, and the array's closing bracket is added here after the
        // joined objects.
        return "{\"success\":0,\"errormsg\":\"\",\"totalSize\":12,\"results\":" + json + "]}";
    }
}
