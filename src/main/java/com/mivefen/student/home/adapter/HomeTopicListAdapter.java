/*
 * Builds one home-screen section per category bean: a title row with an icon and the category
 * title above a nested two-column grid backed by a HomeTopicListItemAdapter. Each outer view
 * holder owns its own inner adapter, topic list and category id, sets them up once in the
 * constructor and refreshes them in bind. A tap on a grid item opens SpecialTopicActivity for that
 * topic, and a tap on the more link opens MoreTopicActivity with the category id saved by the last
 * bind.
 */
package com.mivefen.student.home.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.course.activity.MoreTopicActivity;
import com.mivefen.student.course.activity.SpecialTopicActivity;
import com.mivefen.student.home.model.CategroyListBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class HomeTopicListAdapter extends RecyclerViewAdapter<CategroyListBean> {
    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new HomeTopicListItemViewHolde(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_topic_list_item;
    }


    public class HomeTopicListItemViewHolde extends DefaultRecyclerViewBodyViewHolder<CategroyListBean> implements OnRecyclerViewItemClickListener<CategroyListBean.TopicListBean>{
        @ViewInject(R.id.iv_tab)
        ImageView mIvTab;
        @ViewInject(R.id.tv_tab)
        TextView mTvTab;
        @ViewInject(R.id.rv_home_topic_list_item)
        RecyclerView mRecyclerView;
        @ViewInject(R.id.rl_title)
        RelativeLayout rlTitle;
        /**
         * Rebuilt on every bind: cleared first, then filled with at most four topics taken from
         * the bean.
         */
        private List<CategroyListBean.TopicListBean> mlist=new ArrayList<>();
        private HomeTopicListItemAdapter mAdapter=new HomeTopicListItemAdapter();
        /**
         * Saved by bind and read by onMoreLiveClick, so it holds the last bound category; a bean
         * with no topics returns before updating it.
         */
        private int categoryId;

        public HomeTopicListItemViewHolde(View view) {
            super(view);
            // The holder registers itself as the inner adapter's click listener, so item taps
            // reach onRecyclerViewItemClick below.
            mAdapter.setOnRecyclerViewItemClickListener(this);
            mRecyclerView.setLayoutManager(new GridLayoutManager(view.getContext(),2));
            mRecyclerView.addItemDecoration(new ProtomeSpacesItemDecoration(DensityUtil.dip2px(10)));
            mRecyclerView.setAdapter(mAdapter);
        }

        @Override
        public void bind(View view, CategroyListBean bean, int position) {
            clearData();
            // With no topics the title row is hidden and the earlier clearData leaves the list
            // empty; the inner adapter is not notified on this path.
            if (bean.getTopicList()==null||bean.getTopicList().size()<=0){
                rlTitle.setVisibility(View.GONE);
                return;
            }
            rlTitle.setVisibility(View.VISIBLE);
            categoryId = bean.getCategoryId();
            mIvTab.setImageResource(R.mipmap.topic_list);
            mTvTab.setText(bean.getTitle());
            // Keeps an even count for the two-column grid: more than 4 topics keeps the first 4,
            // exactly 3 keeps the first 2, and exactly 2 or 4 keeps all of them. A single topic
            // adds nothing, so 7 topics give 4 and 3 topics give 2.
            if (bean.getTopicList().size()>=2){
                if (bean.getTopicList().size()>4){
                    for (int i=0;i<4;i++){
                        mlist.add(bean.getTopicList().get(i));
                    }
                }else if (bean.getTopicList().size()==3){
                    for (int i=0;i<2;i++){
                        mlist.add(bean.getTopicList().get(i));
                    }
                }else {
                    for (int i=0;i<bean.getTopicList().size();i++){
                        mlist.add(bean.getTopicList().get(i));
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        private void clearData() {
            if (mlist != null&&mlist.size()>0) {
                mlist.clear();
            }
        }

        @Override
        public void onRecyclerViewItemClick(View view, CategroyListBean.TopicListBean model, int position) {
            //专题列表点击
            if (model != null){
                // The topic id travels as a string and the position extra is fixed at 1.
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the view's context is
                // not an activity.
                view.getContext().startActivity(new Intent(view.getContext(), SpecialTopicActivity.class)
                        .putExtra("topic_name",model.getTopicName())
                        .putExtra("position",1)
                        .putExtra("topic_id",String.valueOf(model.getTopicId()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }

        @OnClick(R.id.tv_more)//更多
        public void onMoreLiveClick(View view) {
            Intent intent = new Intent(view.getContext(), MoreTopicActivity.class);
            intent.putExtra("isTopicList", true);
            // The receiver must read this exact key spelling.
            intent.putExtra("catagroyId",categoryId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        }
    }
    class ProtomeSpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public ProtomeSpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Half the space on each side of every cell gives a full space between two neighbours
            // and half a space at the outer edges. At a density of 2, dip2px(10) is 20 px, so each
            // side gets 10 px; top and bottom stay zero.
            outRect.left = space / 2;
            outRect.right = space / 2;
        }

    }
}
