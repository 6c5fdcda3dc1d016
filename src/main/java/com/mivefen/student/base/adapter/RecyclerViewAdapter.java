package com.mivefen.student.base.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;

import java.util.List;

/**
 * RecyclerView adapter: the row layout comes from getContentViewLayoutResouceId(viewType), the
 * holder from getViewHolder; body holders are bound with the item at their position and report
 * clicks to the OnRecyclerViewItemClickListener.
 */
@SuppressWarnings("rawtypes")
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewAdapter<T>.DefaultRecyclerViewHolder> {

    protected List<T> mItems;

    protected OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    public void setItems(List<T> items) {
        this.mItems = items;
    }

    /**
     * Raw-typed: the listener is handed each row's item as this adapter holds it.
     */
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnRecyclerViewItemClickListener = listener;
    }

    public abstract DefaultRecyclerViewHolder getViewHolder(View view, int viewType);

    public abstract int getContentViewLayoutResouceId(int viewType);

    @Override
    public DefaultRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getContentViewLayoutResouceId(viewType), parent, false);
        return getViewHolder(view, viewType);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onBindViewHolder(DefaultRecyclerViewHolder holder, final int position) {
        // Only body holders are bound and made clickable; other holder types are left to the
        // subclass.
        if (holder instanceof RecyclerViewAdapter.DefaultRecyclerViewBodyViewHolder) {
            // mItems must hold an item for every position the subclass treats as a body row.
            final T item = mItems.get(position);
            ((DefaultRecyclerViewBodyViewHolder<T>) holder).bind(holder.itemView, item, position);
            // Set again on every bind, so a recycled view reports the item and position captured
            // at its latest bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so a listener set after binding still receives
                    // clicks.
                    if (mOnRecyclerViewItemClickListener != null) {
                        mOnRecyclerViewItemClickListener.onRecyclerViewItemClick(v, item, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Base holder: injects the holder's @ViewInject fields and @OnClick methods from the row view.
     */
    public class DefaultRecyclerViewHolder extends RecyclerView.ViewHolder {
        public DefaultRecyclerViewHolder(View itemView) {
            super(itemView);
            // Injection runs in the constructor, so a holder's views are ready before its first
            // bind.
            ViewUtils.inject(this, itemView);
        }
    }

    /**
     * Holder of a data row.
     */
    public abstract class DefaultRecyclerViewBodyViewHolder<D> extends DefaultRecyclerViewHolder {
        public DefaultRecyclerViewBodyViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(View convertView, D data, int position);
    }

    public interface OnRecyclerViewItemClickListener<T> {
        void onRecyclerViewItemClick(View view, T data, int position);
    }

    /**
     * Leaves the given space below each item.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom is set, so the last item also gets the space below it.
            outRect.bottom = space;
        }
    }
}
