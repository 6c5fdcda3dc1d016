/*
 * Renders a course catalogue as a tree inside a ListView. TreeListViewAdapter receives the data
 * and the default expand level, and this class supplies getConvertView for each visible node.
 * getConvertView inflates layout_program_item only when no view is offered for reuse, injects a
 * ProgramHolder into it and keeps the holder in the view's tag. It binds the node on every call.
 */
package com.mivefen.student.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.widget.tree.Node;
import com.mivefen.student.widget.tree.TreeListViewAdapter;

import java.util.List;

/**
 * 类描述：目录
 */

public class ProgramAdapter<T> extends TreeListViewAdapter<T> {
    /**
     * The superclass constructor declares reflection exceptions, so callers must handle the
     * checked IllegalAccessException.
     */
    public ProgramAdapter(ListView mTree, Context context, List<T> datas,
                          int defaultExpandLevel) throws IllegalArgumentException,
            IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
    }

    public class ProgramHolder implements IHolder<Node> {
        @ViewInject(R.id.tv_course_name)
        private TextView tvCourseName;//课程名称
        @ViewInject(R.id.tv_duration)
        private TextView tvDuration;//时长
        @ViewInject(R.id.iv_local)
        private ImageView ivLocal;//下载图标
        @ViewInject(R.id.iv_play_status)
        private ImageView icon;//播放图标
        @ViewInject(R.id.tv_course_chapter)
        private TextView tvCoursechapter;//章节

        @Override
        public void bind(View parent, final Node data, int poistion) {
            tvCourseName.setText(data.getName());
            tvCoursechapter.setText(data.getLessons());
            tvCoursechapter.setVisibility(View.VISIBLE);
            // Non-root nodes hide the chapter label with INVISIBLE rather than GONE, so it still
            // takes up its space in the row.
            if (!data.isRoot()){
                //表示不是章节课程
                tvCoursechapter.setText("第1节");
                tvCoursechapter.setVisibility(View.INVISIBLE);
            }

            // A zero duration hides both the duration text and the play icon, again without giving
            // up their space.
            tvDuration.setVisibility(data.getDuration() == 0 ? View.INVISIBLE : View.VISIBLE);
            icon.setVisibility(data.getDuration() == 0 ? View.INVISIBLE : View.VISIBLE);
            ivLocal.setVisibility(data.isLocal() ? View.VISIBLE : View.INVISIBLE);
            // The node being played is marked through the selected state of its name and chapter
            // views, and all other nodes are unselected.
            tvCourseName.setSelected(data.isPlaying());
            tvCoursechapter.setSelected(data.isPlaying());
            tvDuration.setText(DateUtil.secondTransform(data.getDuration()));
        }
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        ProgramHolder programHolder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.layout_program_item, parent, false);
            programHolder = new ProgramHolder();
            ViewUtils.inject(programHolder, convertView);
            convertView.setTag(programHolder);
        } else {
            // The cast relies on a reused view carrying the ProgramHolder stored when that view
            // was inflated above.
            programHolder = (ProgramHolder) convertView.getTag();
        }
        programHolder.bind(convertView, node, position);
        return convertView;
    }
}
