/*
 * Shows a paged, pull-to-refresh list of Message items loaded through MessageLogic.getMessageList
 * with type 0, and routes each tapped item to a screen chosen by its busType. A pull-down resets
 * to page 1 and clears the list on the next success. A pull-up advances only while mTotalSize
 * exceeds page * psize, and a failed load-more steps page back. After every request, readMessage
 * is called with 1, and a successful reply posts ReadEvent(0). skipToDetailsActvity switches on
 * the action code and hands off to small helpers, most of which skip the jump when the id is 0.
 */
package com.mivefen.student.talent.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.ImageTextDetailActivity;
import com.mivefen.student.course.activity.SpecialFamousActivity;
import com.mivefen.student.course.activity.SpecialTopicActivity;
import com.mivefen.student.course.activity.VoiceDetailActivity;
import com.mivefen.student.home.adapter.MessageAdapter;
import com.mivefen.student.home.logic.MessageLogic;
import com.mivefen.student.home.model.Message;
import com.mivefen.student.home.model.ReadEvent;
import com.mivefen.student.live.activity.LiveColumnActivity;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.login.activity.WebViewActivity;
import com.mivefen.student.personal.activity.CircleSubjuectDetailActivity;
import com.mivefen.student.personal.activity.MyCourseActivity;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.push.model.PushModel;
import com.mivefen.student.talent.activity.AllCommentAcitivity;
import com.mivefen.student.talent.activity.TalentMessageActivity;
import com.mivefen.student.utils.UpdateManager;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyPrivateLetterFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2,
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.pull_to_refresh_list_view)
	private PullToRefreshListView mPullToRefreshListView;
	private MessageAdapter mAdapter;
	private ListView mListView;
	private List<Message> mMessageList;
	@ViewInject(R.id.tv_tip)
	private ImageView tvTip;
	MessageLogic messageLogic;

	private int page = 1;
	private int psize = 10;
	private int mTotalSize;
	/**
	 * Starts true, so the first successful response also clears mMessageList before adding rows;
	 * onFinished sets it back to false.
	 */
	private boolean isClear = true;
	private boolean isFirst = true;

	@Override
	public int getFragmentContentView() {
		return R.layout.fragment_talent_common_msg;
	}

	@Override
	public void initFragmentView(View view) {
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(this);
		mListView = mPullToRefreshListView.getRefreshableView();
		// A transparent divider of height 1 separates rows by one pixel without a visible line.
		mListView.setDivider(new ColorDrawable(getResources().getColor(
				R.color.color_transparency)));
		mListView.setDividerHeight(1);
		mListView.setHeaderDividersEnabled(false);

		messageLogic = new MessageLogic(getActivity());
		mMessageList = new ArrayList<Message>();
		// The adapter keeps mMessageList, so the list shows whatever clear and addAll leave in it
		// once notifyDataSetChanged runs.
		mAdapter = new MessageAdapter(getActivity(), mMessageList);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);

	}

	@Override
	public void loadData() {
		super.loadData();
		messageLogic.getMessageList(0, page, psize,
				onResponseListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void onRefreshComplete() {
		if (mPullToRefreshListView != null) {
			mPullToRefreshListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mPullToRefreshListView != null) {
						mPullToRefreshListView.onRefreshComplete();
					}
				}
			}, 300);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		isClear = true;
		page = 1;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		Log.e("arlo", "mTotalSize : " + mTotalSize);
		// Example: an mTotalSize of 0 after an empty reply makes 0 <= 10 true, so a pull-up only
		// shows the no-more-data toast.
		if (mTotalSize <= page * psize) {
			onRefreshComplete();
			showToast(R.string.pull_to_refresh_no_more_data);
		} else {
			isClear = false;
			page++;
			loadData();
		}
	}

	private ResponseListener<List<Message>> onResponseListener = new ResponseListener<List<Message>>() {
		public void onStart() {
			super.onStart();
			if (isFirst) {
				showLoadingDialog();
				isFirst = false;
			}
		}

		public void onFinished() {
			onRefreshComplete();
			isClear = false;
			dismissDialog();

			// The read report uses code 1 while the list is fetched with 0; a successful report
			// posts ReadEvent(0).
			messageLogic.readMessage(1, mOnResponseListener);
		}

		@Override
		public void onSuccess(int totalSize, List<Message> datas) {
			mTotalSize = totalSize;
			if (isClear) {
				mMessageList.clear();
			}
			if (null != datas && datas.size() > 0) {
				mMessageList.addAll(datas);
				tvTip.setVisibility(View.GONE);
				mPullToRefreshListView.setVisibility(View.VISIBLE);
			} else {
				tvTip.setVisibility(View.VISIBLE);
				mPullToRefreshListView.setVisibility(View.GONE);
			}
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onFailed(String message) {
			// After a failed load-more, page returns to the last page that loaded, so a pull-up
			// requests the failed page again.
			if (page > 1) {
				page -= 1;
			}
			showToast(message);
		}
	};

	private ResponseListener<Object> mOnResponseListener = new ResponseListener<Object>() {
		@Override
		public void onSuccess(int totalSize, Object data) {
			EventBus.getDefault().post(
					new ReadEvent(0));
		}

		@Override
		public void onFailed(String message) {
			showToast(message);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Message item = (Message) parent.getAdapter()
				.getItem(position);
		// Passes the item's busId, busType and activity URL; busType selects the branch in
		// skipToDetailsActvity.
		skipToDetailsActvity(item.getBusId(), item.getBusType(),
				item.getActivityUrl());
	}

	// 按消息的业务类型跳转到对应页面
	private void skipToDetailsActvity(int id, int action, String url) {
		// Codes not listed fall to default and do nothing. Codes 1 and 8 both open
		// CourseDetailActivity for a nonzero id, but only 8 opens MyCourseActivity when the id is
		// 0.
		switch (action) {
		case 1:
		// 课程详情
			skipToCourseDetails(id, action);
			break;
		case 8:
			// 课程详情
			skipToCourseDetail(id, action);
			break;
		case 31:
		// 音频详情
			skipToVoiceDetail(id, action);
			break;
		case 30:
		// 图文详情
			skipToImageTextDetail(id, action);
			break;
		case 40:
		// 动态详情
			skipToDynamicDetails(id, action);
			break;
		case 32:
		case 33:
		// 视频详情
			skipToVideoDetails(id, action);
			break;
		// The topic id is sent here as a String, while code 41 sends the same "topic_id" key as an
		// int, so each target reads its own type.
		case 6:
		// 专题详情
			startActivity(
					new Intent(getActivity(), SpecialTopicActivity.class)
							.putExtra("isLiveTopic", true)
							.putExtra("topic_id",
									String.valueOf(id)));
			break;
		case 2:
		case 10:
		case 12:
		// 微课详情
			skipToWikeDetails(id, action);
			break;
		// 直播首页
		case 41:
			startActivity(
					new Intent(getActivity(), LiveColumnActivity.class)
							.putExtra("isLiveTopic", true)
							.putExtra("topic_id", id));
			break;
		// 名师专场
		case 42:
			Intent famouslIntent = new Intent(getActivity(),
					SpecialFamousActivity.class);
			famouslIntent.putExtra("topic_id", String.valueOf(id));
			// FLAG_ACTIVITY_NEW_TASK is added only for this jump; the other jumps start in the
			// current task.
			famouslIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(famouslIntent);
			break;
		case 50:
			startActivity(
					new Intent(getActivity(), PersonalActivity.class)
							.putExtra("teacherId", String.valueOf(id)));
			break;
		case 45:
			Intent topicIntent = new Intent(getActivity(),
					CircleSubjuectDetailActivity.class);
			topicIntent.putExtra("topic_id", String.valueOf(id));
			topicIntent.putExtra("isPushSubject", true);
			startActivity(topicIntent);
			break;
		// 升级
		case 4:
			// Passes true to checkVersion; this code uses neither the id nor the url.
			UpdateManager.newInstance().checkVersion(getActivity(), true);
			break;
		case 3:

			// Without a URL the tap does nothing. With one, WebViewActivity gets the url,
			// FROM_ACTIVE under "isBoss", a fixed title and isActive set to true.
			if (!TextUtils.isEmpty(url)) {
				startActivity(new Intent(getActivity(), WebViewActivity.class)
						.putExtra("url", url).putExtra(
								"isBoss",
								WebViewActivity.FROM_ACTIVE).putExtra(
								"title", "活动").putExtra(
						"isActive", true));
			}
			break;
		case 5:
		case 7:
		case 9:
			// Codes 5, 7 and 9 open nothing directly. They post a PushModel holding the id as text
			// (empty when the id is 0) and the action code as text, so any jump is left to
			// EventBus subscribers.
			EventBus.getDefault().post(
					new PushModel(id == 0 ? "" : String.valueOf(id), String
							.valueOf(action), "", "", ""));

			break;
		default:
			break;
		}
	}
	private void skipToDynamicDetails(int id, int action) {
		// An id of 0 has no target, so the tap is ignored; the same check guards the video,
		// course, image-text and voice helpers.
		if (id != 0) {
			Intent mIntent = new Intent(getActivity(), AllCommentAcitivity.class);
			mIntent.putExtra("course_id", id);
			mIntent.putExtra("isDynamic", true);
			startActivity(mIntent);
		}
	}

	private void skipToVideoDetails(int id, int action) {
		if (id != 0) {
			startActivity(
					new Intent(getActivity(), VideoDetailActivity.class)
							.putExtra("course_id", id));
		}
	}

	private void skipToCourseDetails(int id, int action) {
		if (id != 0) {
			startActivity(
					new Intent(getActivity(), CourseDetailActivity.class)
							.putExtra("course_id", id));
		}
	}

	/**
	 * Unlike skipToCourseDetails, an id of 0 still navigates here, to MyCourseActivity.
	 */
	private void skipToCourseDetail(int id, int action) {
		if (id != 0) {
			startActivity(
					new Intent(getActivity(), CourseDetailActivity.class)
							.putExtra("course_id", id));
		} else {
			startActivity(
					new Intent(getActivity(), MyCourseActivity.class));
		}
	}

	private void skipToImageTextDetail(int id, int action) {
		if (id != 0)
			startActivity(
					new Intent(getActivity(), ImageTextDetailActivity.class)
							.putExtra("course_id", id));
	}

	private void skipToVoiceDetail(int id, int action) {
		if (id != 0)
			startActivity(
					new Intent(getActivity(), VoiceDetailActivity.class)
							.putExtra("course_id", id));
	}

	private void skipToWikeDetails(int id, int action) {
		// A nonzero id opens WikeClassDetialActivity with isLiveCourse set to true.
		if (id != 0) {
			startActivity(
							new Intent(getActivity(), WikeClassDetialActivity.class)
									.putExtra("isLiveCourse",true)
									.putExtra("wike_class_id", id));

		} else {
			// This branch runs only when the id is 0, so the PushModel always carries an empty id.
			// The cast that follows requires the host activity to be a TalentMessageActivity,
			// which is finished after the post.
			EventBus.getDefault().post(
					new PushModel(id == 0 ? "" : String.valueOf(id), String
							.valueOf(action), "", "", ""));

			((TalentMessageActivity) getActivity()).finish();
		}
	}


}
