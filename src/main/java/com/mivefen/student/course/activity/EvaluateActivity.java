/*
 * Shows a course's self-test questions one page at a time in a pager whose swiping is turned off,
 * so only the previous and next buttons move between pages, and the next button first checks that
 * a question was answered. Questions either come from a network request (mode 0) or arrive
 * ready-made in the launching intent (modes 1 to 3). Both paths end in handler message 2, which
 * builds the adapter and stores the question list as the next button's tag for nextQuestion to
 * read back. Network results first pass through message 1, which adds yes/no options to true/false
 * questions. Modes 0 and 3 submit the answers to EvaluateResultActivity on finishing; modes 1 and
 * 2 show the correct answers, close on the last step, and offer a retake that starts a fresh copy
 * of this activity.
 */
package com.mivefen.student.course.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.adapter.QuestionPagerAdapter;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.QuestionItem;
import com.mivefen.student.course.model.Questions;
import com.mivefen.student.course.model.SerializableMap;
import com.mivefen.student.live.model.LoginEvent;
import com.mivefen.student.widget.NoScrollViewPager;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EvaluateActivity extends BaseActivity {
	@ViewInject(R.id.tv_question_title)
	private TextView mQuestionTitle;
	@ViewInject(R.id.my_viewpager)
	private NoScrollViewPager mQuestionViewPager;
	@ViewInject(R.id.tv_percentum)
	private TextView mProgress;
	@ViewInject(R.id.btn_last_step)
	private Button btnLastStep;
	@ViewInject(R.id.btn_next_step)
	private Button btnNextStep;
	@ViewInject(R.id.tv_empty)
	private TextView mQuestionEmpty;
	@ViewInject(R.id.linearLayout2)
	private View buttonsLayout;
	// 重新测评
	@ViewInject(R.id.btn_reset_evlaute)
	private Button btnReEvaluate;
	private String mCourseTitle;
	private int mQuestionQuantity; // 题目数量
	/**
	 * Zero-based index of the shown page, kept in step with the pager by hand because swiping is
	 * disabled.
	 */
	private int mCurrentIndex; // 当前题目位置
	
	private int courseId;
	
	/**
	 * Remaining test attempts from the intent, or -1 when the extra is absent; a retake is only
	 * offered while it is above zero.
	 */
	private int mTestCount;
	
	private CourseLogic courseLogic;
	
	private String mCourseImage;
	
	// 是否获取证书
	private boolean isCertificate;
	
	private int trainId;
	/** 0:正常加载  1或2:展示结果自测结果*/
	private int mLoadingData = 0;
	
	/**
	 * Cleared once a login event arrives, so the reload after logging in runs without the loading
	 * dialog.
	 */
	private boolean islogin=true;

	@Override
	public void initView() {
		mQuestionViewPager.setNoScroll(true);//禁止滚动
		mQuestionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// The retake button appears only on the last page in the two review modes; with 5
				// questions, it appears at position 4.
				btnReEvaluate.setVisibility(position == mQuestionQuantity - 1 && (mLoadingData == 2 || mLoadingData == 1) ? View.VISIBLE : View.GONE);
				// Position is zero-based, so page 0 of 5 reads "1/5".
				mProgress.setText((position+1) + "/" +mQuestionQuantity);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		Intent intent = getIntent();
		isCertificate =  intent.getBooleanExtra("isCertificate", false);
		mLoadingData = intent.getIntExtra("loading_data", 0);
		mCourseTitle = intent.getStringExtra("courseName");
		mTestCount = intent.getIntExtra("testCount", -1);
		Log.e("tester", " EvaluateActivity mTestCount : "+mTestCount);
		courseId = intent.getIntExtra("cId", 0);
		trainId = intent.getIntExtra("trainId", 0);
		mCourseImage = intent.getStringExtra("course_image");
		// Mode 0 only creates the logic object here; the actual fetch happens in loadData.
		if (mLoadingData == 0) {
			courseLogic = new CourseLogic(this);
		} else if (mLoadingData == 1 || mLoadingData == 2) {
			ArrayList<Questions> questiones = intent.getParcelableArrayListExtra("questiones");
			// Modes 1 and 2 expect an "answer" extra holding the earlier selections keyed by
			// question id.
			SerializableMap serializableMap = (SerializableMap) intent.getSerializableExtra("answer");
			Map<Integer, ArrayList<String>> answerMap = serializableMap.getMap();
			if (mLoadingData == 1) {
				btnReEvaluate.setTag(questiones);
			} else if (mLoadingData == 2) {
				ArrayList<Questions> allQuestions = intent.getParcelableArrayListExtra("allQuestions");
				btnReEvaluate.setTag(allQuestions);
			}
			// Posting message 2 runs the adapter setup on the main looper after initView returns,
			// the same way network data is delivered.
			mHandler.obtainMessage(2, new Evaluate(questiones, answerMap)).sendToTarget();
		} else if (mLoadingData == 3) {
			ArrayList<Questions> questiones = intent.getParcelableArrayListExtra("questiones");
			// Mode 3 passes no answer map, so the questions are taken like a fresh test, without
			// the correct answers shown.
			mHandler.obtainMessage(2, new Evaluate(questiones, null)).sendToTarget();
		}
		
		mQuestionTitle.setText(mCourseTitle);
		// The check keeps a second registration from happening.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_evaluate2;
	}

	@Override
	public void loadData() {
		if (isNetworkConnected()) {
			// Only mode 0 with a positive course id fetches; the other modes already posted their
			// questions from the intent.
			if (courseId > 0 && mLoadingData == 0 && courseLogic != null) {
				courseLogic.getquestions(courseId, onResponseListener);
			}
		}
	}

	/**
	 * 上一题
	 * 
	 * @param view
	 */
	@OnClick(R.id.btn_last_step)
	public void lastQuestion(View view) {
		if (mCurrentIndex == 0) {
			showToast(R.string.evaluate_activity_already_first_topic);
			return;
		}
		// Leaving the last page puts back the plain "next" label that replaced the submit or
		// result text.
		if (mCurrentIndex == mQuestionQuantity - 1) {
			btnNextStep.setText(R.string.evaluate_activity_next_topics);
		}
		mCurrentIndex -= 1;
		if (mCurrentIndex <= 0) {
			mCurrentIndex = 0;
		}
		mQuestionViewPager.setCurrentItem(mCurrentIndex);
	}

	/**
	 * 下一题
	 * 
	 * @param v
	 */
	@OnClick(R.id.btn_next_step)
	public void nextQuestion(View v) {
		@SuppressWarnings("unchecked")
		final ArrayList<Questions> questionses = (ArrayList<Questions>) btnNextStep.getTag();
		if (questionses != null && questionses.size() > 0) {
			Questions questions = questionses.get(mCurrentIndex);
			Map<Integer, ArrayList<String>> answerMap = ((QuestionPagerAdapter) mQuestionViewPager.getAdapter()).getAnswerMap();
			ArrayList<String> selectAnswer = answerMap.get(questions.getqId());
			// A question that has options must have at least one answer stored under its qId; a
			// question with no options passes without a check.
			if (questions.getItems() != null && questions.getItems().size() > 0 && (selectAnswer == null || selectAnswer.size() == 0)) {
				if (mCurrentIndex == mQuestionQuantity-1) {
					showToast(R.string.evaluate_activity_no_answer_last_topic);
				}else{
					showToast(R.string.evaluate_activity_no_answer);
				}
				
				return;
			}
			mCurrentIndex += 1;
			btnLastStep.setEnabled(true);
			// Stepping past the last page means the test is done; with 5 questions, index 4
			// becomes 5, which is at least 5, and is clamped back to 4.
			if (mCurrentIndex >= mQuestionQuantity) { // 完成测试
				mCurrentIndex = mQuestionQuantity - 1; // 判断如果是完成, 那么mCurrentIndex保持最后一题
				if (mLoadingData == 0 || mLoadingData == 3) {
					// Submission needs one answer-map entry per question; with 5 questions and 4
					// entries, the toast asks the user to finish.
					if (answerMap != null && answerMap.size() == mQuestionQuantity) {
						SerializableMap serializableMap = new SerializableMap(answerMap);
						
						Intent intent = new Intent(this, EvaluateResultActivity.class);
						intent.putParcelableArrayListExtra("questiones", questionses);
						intent.putExtra("selected_answer", serializableMap);
						intent.putExtra("title", mCourseTitle);
						intent.putExtra("courseImage", mCourseImage);
						intent.putExtra("courseId", courseId);
						intent.putExtra("isCertificate", isCertificate);
						intent.putExtra("testCount", mTestCount);
						intent.putExtra("trainId", trainId);
						startActivity(intent);
						finish();
					}else{
						showToast("题目未做完，请继续完成测评");
					}
					
				} else {
					// The review modes have nothing to submit, so the final step just closes the
					// screen.
					finish();
				}
			} else {
				// Arriving on the last page relabels the next button: submit in test modes, view
				// result in review modes.
				if (mCurrentIndex == mQuestionQuantity - 1) {
					if (mLoadingData == 0 || mLoadingData == 3) {
						btnNextStep.setText(R.string.evaluate_activity_commit_score);
					} else {
						btnNextStep.setText(R.string.evaluate_lookup_result);
					}
					
				}
				mQuestionViewPager.setCurrentItem(mCurrentIndex);
			}
		}
	}

	/**
	 * 重新测评,点击事件回调函数
	 * 
	 * @param view
	 */
	@OnClick(R.id.btn_reset_evlaute)
	public void reEvaluate(View view) {
		// The dialog shows how many attempts remain and starts the retake only after the user
		// confirms.
		if (mTestCount >0) {
			new MessageBox.Builder(view.getContext())
			.setMessage("您还有"+mTestCount+"次测评机会,确定要进行测评吗？")
			.setNegativeButton(R.string.cancel, null)
			.setPositiveButton(R.string.sure, new MessageBoxInterface.OnClickListener() {
				@Override
				public void onClick(MessageBoxInterface dialog) {
					startEvaluateActivity();
				}
			}).create().show();
		}else{
			showToast(R.string.tip_course_details_testCount);
		}
		
	}
	
	/**
	 * No "loading_data" extra is passed, so the new screen runs in mode 0 and fetches the
	 * questions again for the same course.
	 */
	private void startEvaluateActivity(){
		Intent intent = new Intent(this, EvaluateActivity.class);
		intent.putExtra("courseName", mCourseTitle);
		intent.putExtra("testCount", mTestCount);
		intent.putExtra("course_image", mCourseImage);
		intent.putExtra("cId", courseId);
		intent.putExtra("trainId", trainId);
		intent.putExtra("isCertificate", isCertificate);
		startActivity(intent);
		finish();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 comes only from the network path and then forwards the same Evaluate
			// object to message 2.
			if (msg.what == 1) {
				Evaluate evaluate = (Evaluate) msg.obj;
				List<Questions> questionses = evaluate.questionses;
				for (Questions item : questionses) {
					// Each type-2 question gets two options, "是" with id 1 and "否" with id 2; the
					// last argument marks the right one, so an answer of 1 marks the first option
					// and any other value marks the second.
					if (item.getQtype() == 2) {
						ArrayList<QuestionItem> questionItems = item.getItems();
						if (questionItems == null) {
							questionItems = new ArrayList<QuestionItem>();
						}
						QuestionItem yesItem = new QuestionItem("是", item.getqId(), 1, 1, item.getAnswer() == 1 ? 1 : 0);
						QuestionItem noItem = new QuestionItem("否", item.getqId(), 2, 2, item.getAnswer() == 1 ? 0 : 1);
						questionItems.add(yesItem);
						questionItems.add(noItem);
						item.setItems(questionItems);
					}
				}
				mHandler.obtainMessage(2, evaluate).sendToTarget();
			} else if (msg.what == 2) {
				Evaluate evaluate = (Evaluate) msg.obj;
				List<Questions> questionses = evaluate.questionses;
				if (questionses != null && questionses.size() > 0) {
					// The question count set here bounds every index check in the navigation
					// methods.
					mQuestionQuantity = questionses.size();
					mProgress.setText("1 /" + mQuestionQuantity);
					QuestionPagerAdapter questionPagerAdapter = new QuestionPagerAdapter(EvaluateActivity.this);
					questionPagerAdapter.setQuestions(questionses);
					// The review modes load the earlier selections and turn on display of the
					// correct answers.
					if (mLoadingData == 1 || mLoadingData == 2) {
						questionPagerAdapter.setAnswerMap(evaluate.answerMap);
						questionPagerAdapter.setShowRightAnswer(true);
						// 显示测评按钮
						btnReEvaluate.setVisibility(mQuestionQuantity == 1  ? View.VISIBLE : View.GONE);
						if (questionses.size() == 1 && mLoadingData == 2) {
							btnNextStep.setText(R.string.evaluate_lookup_result);
						}
					}
					mQuestionViewPager.setAdapter(questionPagerAdapter);
					// Up to 10 pages on each side of the current one are kept alive by the pager.
					mQuestionViewPager.setOffscreenPageLimit(10);
					mQuestionEmpty.setVisibility(View.GONE);
					buttonsLayout.setVisibility(View.VISIBLE);
					// This tag is what nextQuestion reads to find the current question and the
					// full list to submit.
					btnNextStep.setTag(questionses);
				} else {
					// An empty list disables the next button and shows the empty view in place of
					// the buttons.
					btnNextStep.setEnabled(false);
					mQuestionEmpty.setVisibility(View.VISIBLE);
					buttonsLayout.setVisibility(View.GONE);
				}
			}
		};
	};
	
	private ResponseListener<List<Questions>> onResponseListener = new ResponseListener<List<Questions>>() {
		
		@Override
		public void onStart() {
			super.onStart();
			// The dialog is skipped for the reload that follows a login.
			if(islogin){
				showLoadingDialog();
			}
			
		};
		
		public void onFinished() {
			super.onFinished();
			dismissDialog();
		}

		@Override
		public void onSuccess(int statusCode,List<Questions> questionses) {
			// The views are released in onDestroy, so a late response is dropped.
			if (mQuestionEmpty == null) {
				return;
			}
			// A non-empty result goes through message 1 so that true/false questions get their
			// options before display.
			if (questionses != null && questionses.size() > 0) {
				Evaluate evaluate = new Evaluate(questionses, null);
				mHandler.obtainMessage(1, evaluate).sendToTarget();
			} else {
				mQuestionEmpty.setVisibility(View.VISIBLE);
				buttonsLayout.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void onFailed(String message) {
			// The failure message from the request is shown as a toast.
			showToast(message);
		}
	};
	
	@Override
	protected void onDestroy() {
		// Pending handler messages are dropped so that none of them reach the views that are set
		// to null below.
		mHandler.removeCallbacksAndMessages(null);
		mCourseTitle = null;
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		mQuestionTitle =null;
		mQuestionViewPager = null;
		mProgress =null;
		btnLastStep = null;
		btnNextStep = null;
		mQuestionEmpty = null;
		buttonsLayout = null;
		btnReEvaluate = null;
		mCourseTitle = null;
		mCourseImage = null;
		courseLogic = null;
		super.onDestroy();
	}
	
	/**
	 * Carries the question list, and for the review modes the earlier answers, from one handler
	 * message to the next.
	 */
	static class Evaluate {
		List<Questions> questionses;
		Map<Integer, ArrayList<String>> answerMap;

		public Evaluate(List<Questions> questionses, Map<Integer, ArrayList<String>> answerMap) {
			this.questionses = questionses;
			this.answerMap = answerMap;
		}
	}
	
	/**
	 * 登录成功的事件
	 * 
	 * @param event
	 */
	public void onEventMainThread(LoginEvent event) {
		if (event != null) {
			// A cancelled login closes the screen; a successful one refetches the questions.
			if (event.isCancel()) {
				finish();
			} else {
				islogin=false;
				loadData();
			}
		}
	}
}
