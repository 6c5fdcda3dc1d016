/*
 * Splits the outer list of classes into two rows. Positions 0 and 1 get view type ITEM1, a
 * horizontal nested list. Every later position gets ITEM2, a vertical nested list. getItemViewType
 * does more than pick a type: it fills the shared lists listItem1 and listItem2 and sets the flags
 * isLoadItem1 and isLoadItem2. The inner holders' bind methods later read those lists and flags to
 * feed their nested adapters, so what a row shows depends on the order in which positions are
 * queried. Tapping a nested item opens the class detail screen as a live course.
 */
package com.mivefen.student.home.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.live.model.WikeClass;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 热门直播页面
 */

public class HomeHotLiveAdapter extends RecyclerViewAdapter<WikeClass> {


    /**
     * View type keys; only their distinctness matters, since getViewHolder and
     * getContentViewLayoutResouceId switch on them.
     */
    private static final int ITEM1 = 24;
    private static final int ITEM2 = 25;

    /**
     * Written by getItemViewType and read by the non-static inner holders' bind, so all holders
     * share one copy per adapter.
     */
    boolean isLoadItem1 = false;
    boolean isLoadItem2 = false;
    /**
     * Rebuilt from mItems in getItemViewType and handed to the nested adapters through setItems.
     */
    List<WikeClass> listItem1 = new ArrayList<>();
    List<WikeClass> listItem2 = new ArrayList<>();


    @Override
    public int getItemViewType(int position) {

//      2条数据时,都加载第一个item,大于2条数据时，第一个item加载前2条数据,第二个item加载第3到第5条数据
        if (position < 2) {//第一个
            // Only position 1 fills listItem1; with four items it ends up holding items 0 and 1.
            if (position == 1) {
                listItem1.clear();
                for (int i = 0; i < mItems.size(); i++) {
                    if (i < 2) {
                        // The list is refilled from scratch, so repeated calls for position 1 keep
                        // only the first two entries.
                        listItem1.add(mItems.get(i));
                    }
                }

                isLoadItem1 = true;

            } else {
                // A query for position 0 empties both shared lists and drops the first-row flag,
                // so a bind right after it shows an empty first row.
                clearData();
                isLoadItem1 = false;
            }

            return ITEM1;
        }

        //2条数据时,都加载第一个item,大于2条数据时，第一个item加载前2条数据,第二个item加载第3到第5条数据
        if (position == mItems.size() - 1) {//第二个
            listItem2.clear();
            // Caps the second row at three entries: seven items give indices 2, 3 and 4; four
            // items give 2 and 3; three items give only 2.
            if (mItems.size() > 5) {
                for (int i = 2; i < 5; i++) {
                    listItem2.add(mItems.get(i));
                }
            } else {
                for (int i = 2; i < mItems.size(); i++) {
                    listItem2.add(mItems.get(i));
                }
            }

            isLoadItem2 = true;

        } else {
            clearData();
            isLoadItem2 = false;
        }
        // Every position from 2 on is ITEM2, including ones that are not last, and those bind with
        // isLoadItem2 false.
        return ITEM2;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {

        switch (viewType) {

            case ITEM1:
                return new HomeHotLiveItemViewHolder1(view);

            case ITEM2:
                return new HomeHotLiveItemViewHolder2(view);

            default:
                // An unknown view type yields no holder.
                return null;

        }
    }

    /**
     * Empties both shared lists; the size checks only skip clearing lists that are already empty.
     */
    private void clearData() {
        if (listItem1.size() > 0) {
            listItem1.clear();
        }
        if (listItem2.size() > 0) {
            listItem2.clear();
        }
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        switch (viewType) {

            case ITEM1:

                return R.layout.layout_home_hot_live1;

            case ITEM2:

                return R.layout.layout_home_hot_live2;

            default:
                // Unknown view types map to 0 rather than a layout id.
                return 0;

        }
    }


    /**
     * Holder for ITEM2 rows; it shows listItem2 in a vertical nested list and handles its own item
     * clicks.
     */
    public class HomeHotLiveItemViewHolder2 extends DefaultRecyclerViewBodyViewHolder<WikeClass>
            implements OnRecyclerViewItemClickListener<WikeClass> {

        @ViewInject(R.id.recycler_view)
        RecyclerView mRecyclerView;

        private HomeHotLiveItemAdapter2 mAdapter2 = new HomeHotLiveItemAdapter2();

        public HomeHotLiveItemViewHolder2(View view) {
            super(view);

            mAdapter2.setOnRecyclerViewItemClickListener(this);

            RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager2);
            //间隔
            ProtomeSpacesItemDecoration itemDecoration2 = new ProtomeSpacesItemDecoration(DensityUtil.dip2px(10));
            // Adds 10dp split evenly to the left and right of each child.
            mRecyclerView.addItemDecoration(itemDecoration2);
            mRecyclerView.setAdapter(mAdapter2);

        }

        @Override
        public void bind(View view, WikeClass wc, int position) {
            // Ignores wc and position and relies on the flag left by the latest getItemViewType
            // call; setItems(null) empties the nested list.
            if (isLoadItem2) {
                mAdapter2.setItems(listItem2);
                mAdapter2.notifyDataSetChanged();
            } else {//清空数据
                mAdapter2.setItems(null);
                mAdapter2.notifyDataSetChanged();
            }
        }

        @Override
        public void onRecyclerViewItemClick(View view, WikeClass wc, int position) {
            if (wc != null) {
                Intent intent = new Intent(view.getContext(), WikeClassDetialActivity.class);
                intent.putExtra("isLiveCourse", true);
                intent.putExtra("wike_class_id", wc.getCId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            }
        }
    }

    /**
     * Decoration that pads only horizontally, giving each child half the space on each side, so
     * neighbours end up a full space apart; 10dp becomes 5dp per side.
     */
    class ProtomeSpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public ProtomeSpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space / 2;
            outRect.right = space / 2;
        }
    }

    /**
     * Holder for ITEM1 rows; it shows listItem1 in a horizontal nested list with the same spacing
     * and click handling as the second row.
     */
    public class HomeHotLiveItemViewHolder1 extends DefaultRecyclerViewBodyViewHolder<WikeClass>
            implements OnRecyclerViewItemClickListener<WikeClass> {

        @ViewInject(R.id.recycler_view)
        RecyclerView mRecyclerView;

        private HomeHotLiveItemAdapter1 mAdapter1 = new HomeHotLiveItemAdapter1();

        public HomeHotLiveItemViewHolder1(View view) {
            super(view);
            mAdapter1.setOnRecyclerViewItemClickListener(this);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            //间隔
            ProtomeSpacesItemDecoration itemDecoration = new ProtomeSpacesItemDecoration(DensityUtil.dip2px(10));
            mRecyclerView.addItemDecoration(itemDecoration);

            mRecyclerView.setAdapter(mAdapter1);
        }

        @Override
        public void bind(View view, WikeClass wc, int position) {
            // Same flag-driven rule as the second row, using listItem1 and isLoadItem1.
            if (isLoadItem1) {
                mAdapter1.setItems(listItem1);
                mAdapter1.notifyDataSetChanged();
            } else {//清空数据
                mAdapter1.setItems(null);
                mAdapter1.notifyDataSetChanged();
            }
        }

        @Override
        public void onRecyclerViewItemClick(View view, WikeClass wc, int position) {
            if (wc != null) {
                Intent intent = new Intent(view.getContext(), WikeClassDetialActivity.class);
                intent.putExtra("isLiveCourse", true);
                intent.putExtra("wike_class_id", wc.getCId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            }
        }
    }
}
