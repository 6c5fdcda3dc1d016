/*
 * Binds feedback-history rows: the base Adapter is given the item list and getContentViewId names
 * the row layout. Each holder from getHolder passes the row view and its model to
 * HistoryFeedbackHelper.INSTANCE.initData.
 */
package com.mivefen.student.feedback.history.adapter;

import android.content.Context;
import android.view.View;

import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.feedback.common.model.FeedBackListResponseModel;

import java.util.List;

public class HistoryFeedbackAdapter extends Adapter<FeedBackListResponseModel> {

    public HistoryFeedbackAdapter(Context context, List<FeedBackListResponseModel> items) {
        super(context, items);
    }

    @Override
    public IHolder<FeedBackListResponseModel> getHolder() {
        // A new holder is created on each call; it keeps no state of its own.
        return new BrowseHistoryHolder(); 
    }

    @Override
    public int getContentViewId() {
        return R.layout.adapter_history_feed_back;
    }

    private class BrowseHistoryHolder implements IHolder<FeedBackListResponseModel> {
        @Override
        public void bind(View rootView, FeedBackListResponseModel model, int position) {
            HistoryFeedbackHelper.INSTANCE.initData(rootView, model);
        }
    }
}
