/*
 * Scrolls a RecyclerView so that item n moves toward the middle of the visible range.
 */
package com.mivefen.student.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class MyUtils {

    /**
     * 将指定位置移动到中间
     */
    public static void moveToMiddle(RecyclerView mRecyclerView, int n) {
        int mFirst, mLast;
        //得到当前界面，第一个子项和最后一个子项的position
        mFirst = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        mLast = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();

        // Example: with visible positions 10 to 20, middle is 15. For n = 18, move is 3; if fewer
        // than 3 children are attached, the list jumps to item 18. Otherwise it scrolls by the top
        // of the attached child at index 3, and upward when n is below 15.
        int middle = (mFirst + mLast) / 2;//中间项的索引

        int move = n - middle;//需要移动的子项数量
        if (move < 0) {
            move = -move;
        }

        //这里对需要移动的子项数量进行了判断
        if (move >= mRecyclerView.getChildCount()) {
            //如果需要移动的子项不在当前界面上，则直接移动到该子项
            mRecyclerView.scrollToPosition(n);
        } else {
            //如果在当前界面上，则先获取需要移动的子项的top
            int movePosition = mRecyclerView.getChildAt(move).getTop();

            //根据目标在中间项之上或之下决定滚动方向
            if (n < middle) {
                mRecyclerView.scrollBy(0, -movePosition);
            } else {
                mRecyclerView.scrollBy(0, movePosition);
            }
        }
    }
}
