/*
 * Binds topic rows from CourseNewTopics into the same row layout that MoreTopicAdapter uses. It
 * loads the picture through Glide directly and picks the count line by the topic's type. Image
 * requests use the application context, so they are not bound to any activity's lifecycle.
 */
package com.mivefen.student.course.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.course.model.CourseNewTopics;
import com.mivefen.student.home.view.GlideRoundTransform;
import com.mivefen.student.widget.OvalImageView;

import java.util.List;

public class MoreTopicAdapter2 extends Adapter<CourseNewTopics> {
	public MoreTopicAdapter2(Context context, List<CourseNewTopics> dates) {
		super(context, dates);
	}
	@Override
	public IHolder<CourseNewTopics> getHolder() {
		return this.new AllTopicHolder();
	}

	@Override
	public int getContentViewId() {
		return R.layout.layout_more_topic_item;
	}
	
	class AllTopicHolder implements IHolder<CourseNewTopics> {
		@ViewInject(R.id.simpleDraweeView)
		private OvalImageView simpleDraweeView;
		@ViewInject(R.id.tv_title)
		private TextView tvTitle;
		@ViewInject(R.id.tv_live)
		private TextView tv_live;

		public AllTopicHolder() {}

        @Override
        public void bind(View parent, final CourseNewTopics data, int poistion) {
			if (null != data) {
				// The options are rebuilt on every bind. icon_default is both the placeholder and
				// the error image.
				RequestOptions options = new RequestOptions()
						.transform(new GlideRoundTransform(SoftApplication.newInstance(),0))
						.error(R.mipmap.icon_default)
						.placeholder(R.mipmap.icon_default);
				Glide.with(SoftApplication.newInstance())
						.load(data.pictureUrl)
						.apply(options)
						.into(simpleDraweeView);
				tvTitle.setText(data.pictureName);
				// Types 1, 2 and 7 show only the view count, type 4 adds a course count, and type
				// 3 adds a live count (5 and 900 give "5门直播 · 900人看过"). Any other type leaves
				// whatever text tv_live already held.
				if(data.type==1 || data.type==2 || data.type==7){
					tv_live.setText(data.visitorVolume+"人看过");
				}else if(data.type==4){
					tv_live.setText(data.courseQuantity+"门课 · "+data.visitorVolume+"人看过");
				}else if(data.type==3){
					tv_live.setText(data.courseQuantity+"门直播 · "+data.visitorVolume+"人看过");
				}
			}
		}

	}
}
