/*
 * Walks through an evaluation. The question screen loads two questions and refuses to advance
 * without an answer. It then starts the result screen, which scores the answers, submits credits
 * and wrong answers, posts an EvaluateEvent and offers a review. QUESTIONS holds a choice question
 * whose right item is iId 11 and a true/false question whose answer is 1. options finds a
 * question's option list by walking the pager's views, and Events records the bus event for the
 * assertions.
 */
package com.mivefen.student.course;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.course.activity.EvaluateActivity;
import com.mivefen.student.course.activity.EvaluateResultActivity;
import com.mivefen.student.course.model.EvaluateEvent;
import com.mivefen.student.course.model.Questions;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.rong.eventbus.EventBus;

import static com.mivefen.student.course.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 7 (evaluation): answering a course's questions, the score, and what is sent for it. */
public class EvaluateTest extends AppTestCase {

    /**
     * qtype 0 carries its items; the qtype 2 question has an answer field and no items.
     */
    static final String QUESTIONS = "["
            + "{\"qId\":1,\"qtype\":0,\"description\":\"1+1=?\",\"items\":["
            + "{\"idesc\":\"2\",\"qId\":1,\"iorder\":1,\"iId\":11,\"isAnswer\":1},{\"idesc\":\"3\",\"qId\":1,\"iorder\":2,\"iId\":12,\"isAnswer\":0}]},"
            + "{\"qId\":2,\"qtype\":2,\"description\":\"地球是圆的\",\"answer\":1}]";

    @Test
    public void answeringAllQuestionsScoresThemAndSubmitsTheCreditsAndWrongAnswers() throws Exception {
        ok("api/getquestions", QUESTIONS);
        // cId 9 and trainId 3 are expected back in the submitted credits.
        EvaluateActivity activity = start(EvaluateActivity.class, new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class)
                .putExtra("cId", 9).putExtra("courseName", "Python 基础").putExtra("testCount", 2).putExtra("trainId", 3));
        ViewPager pager = activity.findViewById(R.id.my_viewpager);
        // A count of 2 means both questions are bound to the pager.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2, "the questions");
        assertEquals("9", request("getquestions").fields.get("cId"));
        TextView next = activity.findViewById(R.id.btn_next_step);

        // Going on without an answer is refused.
        next.performClick();
        assertEquals(activity.getString(R.string.evaluate_activity_no_answer), ShadowToast.getTextOfLatestToast());
        assertEquals(0, pager.getCurrentItem());

        // Option 0 of question 1 is iId 11, the item with isAnswer 1.
        click(options(pager, 1), 0); // "2", right
        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        // On the last question the next button shows the commit-score text.
        assertEquals(activity.getString(R.string.evaluate_activity_commit_score), next.getText().toString());
        ListView judge = options(pager, 2);
        assertEquals(2, judge.getAdapter().getCount()); // the app adds "是" and "否" to a true/false question
        // Position 1 gives answer 2 to a question whose answer is 1, which produces the
        // wrong-answer entry {qId 2, answer 2} checked below.
        click(judge, 1); // "否", wrong
        next.performClick();

        Intent result = nextStarted(activity);
        assertEquals(EvaluateResultActivity.class.getName(), result.getComponent().getClassName());
        // The subscriber is registered before the result screen starts, so an event posted while
        // it opens is caught.
        Events subscriber = new Events();
        EventBus.getDefault().register(subscriber);
        try {
            // Both replies are written before the screen starts, so its uploads get them.
            ok("api/submitcredits", "{\"testCount\":1}");
            ok("api/uploaderrorquestion", "\"\"");
            EvaluateResultActivity resultScreen = start(EvaluateResultActivity.class, result);
            // One right answer out of two gives 50, both shown and sent as score.
            assertEquals("50", ((TextView) resultScreen.findViewById(R.id.tv_score)).getText().toString());
            assertEquals("共2题，答对1题，答错1题", ((TextView) resultScreen.findViewById(R.id.tv_result)).getText().toString());
            stubs.server.ApiServer.Request credits = request("submitcredits");
            assertEquals("9", credits.fields.get("cId"));
            assertEquals("50", credits.fields.get("score"));
            assertEquals("3", credits.fields.get("trainId"));
            stubs.server.ApiServer.Request wrong = request("uploaderrorquestion");
            assertEquals("9", wrong.fields.get("cId"));
            assertEquals("[{\"qId\":\"2\",\"answer\":\"2\"}]", wrong.fields.get("answers"));
            waitFor(() -> subscriber.evaluate != null, "the evaluation event");
            // testCount 1 comes from the submitcredits reply, not from the testCount 2 extra.
            assertEquals(1, subscriber.evaluate.getTestCount());

            // The wrong answers can be reviewed with the right answer shown.
            assertEquals(View.VISIBLE, resultScreen.findViewById(R.id.btn_look_wrong).getVisibility());
            resultScreen.findViewById(R.id.btn_look_wrong).performClick();
            Intent review = nextStarted(resultScreen);
            // loading_data 2 and a list with only question 2 show the review opens with the wrong
            // answers alone.
            assertEquals(2, review.getIntExtra("loading_data", 0));
            ArrayList<Questions> shown = review.getParcelableArrayListExtra("questiones");
            assertEquals(1, shown.size());
            assertEquals(2, shown.get(0).getqId());
        } finally {
            // Unregistering in finally keeps the subscriber off the bus even when an assertion
            // fails.
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Receives the event the result screen posts. */
    public static class Events {
        EvaluateEvent evaluate;

        /**
         * The test reads this field only from its own thread between looper runs, inside waitFor.
         */
        public void onEventMainThread(EvaluateEvent event) {
            evaluate = event;
        }
    }

    /** The option list of question {@code qId} in the pager. */
    static ListView options(ViewPager pager, int qId) {
        List<ListView> found = new ArrayList<>();
        collect(pager, found);
        for (ListView list : found) {
            // Lists are told apart by their tag, a Questions object, because the pager can hold
            // several option lists at once.
            if (list.getTag() instanceof Questions && ((Questions) list.getTag()).getqId() == qId) return list;
        }
        // assertNotNull on null always fails, naming the missing question, so the return below is
        // never reached.
        assertNotNull("options of question " + qId, null);
        return null;
    }

    /**
     * Unlike the base class's text collector, this walk ignores visibility and gathers every
     * ListView at any depth.
     */
    private static void collect(View v, List<ListView> out) {
        if (v instanceof ListView) out.add((ListView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
