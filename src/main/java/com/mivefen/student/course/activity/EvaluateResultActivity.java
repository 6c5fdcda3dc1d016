/*
 * Shows a finished test's result. initView reads the questions and chosen answers from the intent,
 * marks each question right or wrong, computes a 0–100 score and fills the views. loadData submits
 * the score and, when there are wrong answers, uploads them too. The submit reply updates the
 * remaining attempt count and posts it as an EvaluateEvent. The buttons reopen EvaluateActivity to
 * review the wrong or all questions, or start a new test while attempts remain.
 */
package com.mivefen.student.course.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.EvaluateEvent;
import com.mivefen.student.course.model.QuestionItem;
import com.mivefen.student.course.model.Questions;
import com.mivefen.student.course.model.SerializableMap;
import com.mivefen.student.course.model.SubmitcreditsBean;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 测评结果：按选中的答案算出得分（百分制），提交成绩和错题，可查看错题或全部解析、重新测评
 */
public class EvaluateResultActivity extends BaseActivity {

    @ViewInject(R.id.tv_question_title)
    private TextView tvTitle;
    @ViewInject(R.id.iv_course_image)
    private ImageView ivCourseImage;
    @ViewInject(R.id.tv_score)
    private TextView tvScore;
    @ViewInject(R.id.tv_result)
    private TextView tvResult;
    @ViewInject(R.id.btn_look_wrong)
    private Button btnLookWrong;

    private ArrayList<Questions> mQuestions;
    /**
     * Filled by initView in question order; it sets the wrong count, the look-wrong button's
     * visibility and the uploaded wrong answers.
     */
    private ArrayList<Questions> mWrongQuestions = new ArrayList<>();
    /**
     * Maps a question id to the ids of its selected items, as strings; never null after initView.
     */
    private Map<Integer, ArrayList<String>> mAnswerMap;
    private String mCourseTitle;
    private String mCourseImage;
    private int mCourseId;
    private boolean isCertificate;
    /**
     * Remaining attempts: -1 when the intent carries none, replaced by the server's count after a
     * successful submit.
     */
    private int mTestCount;
    private int mTrainId;
    /**
     * Percentage score, rounded down.
     */
    private int mScore;
    private CourseLogic courseLogic;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_evaluate_result;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // These extra keys must match what the caller put; a missing list or map is replaced by an
        // empty one below.
        mQuestions = intent.getParcelableArrayListExtra("questiones");
        SerializableMap serializableMap = (SerializableMap) intent.getSerializableExtra("selected_answer");
        mAnswerMap = serializableMap == null ? null : serializableMap.getMap();
        mCourseTitle = intent.getStringExtra("title");
        mCourseImage = intent.getStringExtra("courseImage");
        mCourseId = intent.getIntExtra("courseId", 0);
        isCertificate = intent.getBooleanExtra("isCertificate", false);
        mTestCount = intent.getIntExtra("testCount", -1);
        mTrainId = intent.getIntExtra("trainId", 0);
        courseLogic = new CourseLogic(this);

        // These defaults keep the loop and the size reads below from failing on missing extras;
        // with no questions the score is 0.
        if (mQuestions == null) {
            mQuestions = new ArrayList<>();
        }
        if (mAnswerMap == null) {
            mAnswerMap = new HashMap<>();
        }
        int right = 0;
        for (Questions questions : mQuestions) {
            if (isRight(questions)) {
                right++;
            } else {
                mWrongQuestions.add(questions);
            }
        }
        // Integer percent, rounded down: 7 right of 9 gives 700 / 9 = 77. The zero check avoids
        // dividing by zero.
        mScore = mQuestions.size() == 0 ? 0 : right * 100 / mQuestions.size();

        tvTitle.setText(mCourseTitle);
        tvScore.setText(String.valueOf(mScore));
        // The format string takes the total, right and wrong counts in that order.
        tvResult.setText(String.format(getString(R.string.evaluate_result_count), mQuestions.size(), right, mWrongQuestions.size()));
        // Hidden when every question was right, since there is nothing to review.
        btnLookWrong.setVisibility(mWrongQuestions.isEmpty() ? View.GONE : View.VISIBLE);
        RequestOptions options = new RequestOptions().error(R.mipmap.icon_default).placeholder(R.mipmap.icon_default);
        Glide.with(this).load(mCourseImage).apply(options).into(ivCourseImage);
    }

    /**
     * 选中的选项与正确选项完全一致才算答对
     */
    private boolean isRight(Questions questions) {
        // Collects the items flagged isAnswer == 1, by item id as a string, so they compare with
        // the stored selections.
        Set<String> rightAnswer = new HashSet<>();
        if (questions.getItems() != null) {
            for (QuestionItem item : questions.getItems()) {
                if (item.getIsAnswer() == 1) {
                    rightAnswer.add(String.valueOf(item.getiId()));
                }
            }
        }
        ArrayList<String> selected = mAnswerMap.get(questions.getqId());
        // An unanswered question compares as an empty set, so a question with no flagged item and
        // no selection counts as right.
        Set<String> selectedAnswer = selected == null ? new HashSet<String>() : new HashSet<>(selected);
        // Set equality ignores order and duplicates, but any missing or extra choice is wrong:
        // correct {1,3} against chosen {1} fails.
        return rightAnswer.equals(selectedAnswer);
    }

    @Override
    public void loadData() {
        // Offline, neither the score nor the wrong answers are sent, and the attempt count keeps
        // its intent value.
        if (!isNetworkConnected()) {
            return;
        }
        courseLogic.submitcredits(mCourseId, mScore, mTrainId, submitResponseListener);
        if (!mWrongQuestions.isEmpty()) {
            Map<Integer, ArrayList<String>> wrongAnswers = new HashMap<>();
            for (Questions questions : mWrongQuestions) {
                // A wrong question left unanswered maps to null.
                wrongAnswers.put(questions.getqId(), mAnswerMap.get(questions.getqId()));
            }
            courseLogic.uploadErrorQuestion(String.valueOf(mCourseId), wrongAnswers, new ResponseListener<Object>() {
            });
        }
    }

    private ResponseListener<SubmitcreditsBean> submitResponseListener = new ResponseListener<SubmitcreditsBean>() {
        @Override
        public void onSuccess(int code, SubmitcreditsBean result) {
            // A null result keeps the earlier count; the event is posted either way.
            if (result != null) {
                mTestCount = result.getTestCount();
            }
            EvaluateEvent event = new EvaluateEvent();
            event.setTestCount(mTestCount);
            EventBus.getDefault().post(event);
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };

    /**
     * 查看错题
     */
    @OnClick(R.id.btn_look_wrong)
    public void lookWrongClick(View view) {
        // Mode 2 passes only the wrong questions, with the full list added as allQuestions.
        Intent intent = newEvaluateIntent(2, mWrongQuestions);
        intent.putParcelableArrayListExtra("allQuestions", mQuestions);
        startActivity(intent);
    }

    /**
     * 查看全部解析
     */
    @OnClick(R.id.btn_look_all)
    public void lookAllClick(View view) {
        // Mode 1 reviews every question.
        startActivity(newEvaluateIntent(1, mQuestions));
    }

    /**
     * Extras shared by both review modes; the answers go wrapped in a SerializableMap.
     */
    private Intent newEvaluateIntent(int loadingData, ArrayList<Questions> questions) {
        Intent intent = new Intent(this, EvaluateActivity.class);
        intent.putExtra("loading_data", loadingData);
        intent.putParcelableArrayListExtra("questiones", questions);
        intent.putExtra("answer", new SerializableMap(mAnswerMap));
        intent.putExtra("courseName", mCourseTitle);
        intent.putExtra("testCount", mTestCount);
        intent.putExtra("cId", mCourseId);
        intent.putExtra("trainId", mTrainId);
        intent.putExtra("course_image", mCourseImage);
        intent.putExtra("isCertificate", isCertificate);
        return intent;
    }

    /**
     * 重新测评
     */
    @OnClick(R.id.btn_reset_evlaute)
    public void reEvaluateClick(View view) {
        // Only a positive count allows a retake; -1 (unknown) and 0 show the tip instead.
        if (mTestCount > 0) {
            new MessageBox.Builder(this)
                    .setMessage("您还有" + mTestCount + "次测评机会,确定要进行测评吗？")
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.sure, new MessageBoxInterface.OnClickListener() {
                        @Override
                        public void onClick(MessageBoxInterface dialog) {
                            // The retake intent carries no questions or answers. Finishing this
                            // screen keeps back from returning to the old result.
                            Intent intent = new Intent(EvaluateResultActivity.this, EvaluateActivity.class);
                            intent.putExtra("courseName", mCourseTitle);
                            intent.putExtra("testCount", mTestCount);
                            intent.putExtra("course_image", mCourseImage);
                            intent.putExtra("cId", mCourseId);
                            intent.putExtra("trainId", mTrainId);
                            intent.putExtra("isCertificate", isCertificate);
                            startActivity(intent);
                            finish();
                        }
                    }).create().show();
        } else {
            showToast(R.string.tip_course_details_testCount);
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClick(View view) {
        finish();
    }
}
