/*
 * Binds topic rows from CourseTopics: a cover image, the topic name, and one line combining course
 * count and click count. The adapter supplies a fresh AllTopicHolder and the row layout id, and
 * bind leaves the row untouched when data is null.
 */
package com.mivefen.student.course.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.course.model.CourseTopics;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.widget.OvalImageView;

import java.util.List;

public class MoreTopicAdapter extends Adapter<CourseTopics> {
	public MoreTopicAdapter(Context context, List<CourseTopics> dates) {
		super(context, dates);
	}
	@Override
	public IHolder<CourseTopics> getHolder() {
		return this.new AllTopicHolder();
	}

	@Override
	public int getContentViewId() {
		return R.layout.layout_more_topic_item;
	}
	
	class AllTopicHolder implements IHolder<CourseTopics> {
		@ViewInject(R.id.simpleDraweeView)
		private OvalImageView simpleDraweeView;
		@ViewInject(R.id.tv_title)
		private TextView tvTitle;
		@ViewInject(R.id.tv_live)
		private TextView tv_live;

		public AllTopicHolder() {}

        @Override
        public void bind(View parent, final CourseTopics data, int poistion) {
			if (null != data) {
				// icon_default2 serves both as the placeholder and as the image shown when loading
				// fails.
				GlideUtils.loadImg(MoreTopicAdapter.this.mContext,simpleDraweeView,data.topicImage,R.mipmap.icon_default2,R.mipmap.icon_default2);
				tvTitle.setText(data.topicName);
				// For example, courseNumber 8 and clickNumber 120 give "8门课 · 120人看过".
				tv_live.setText(data.courseNumber+"门课 · "+data.clickNumber+"人看过"); 
			}
		}

	}
}
