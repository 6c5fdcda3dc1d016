/*
 * Base list adapter: a new row inflates getContentViewId, gets a holder from getHolder with its
 * views injected once, and stores that holder in the row's tag. A recycled row reuses the stored
 * holder. Every getView call then binds the holder to the item at that position.
 */
package com.mivefen.student.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;

import java.util.List;

/**
 * ListView/GridView adapter: each row inflates getContentViewId(), gets a holder from getHolder()
 * whose views are injected once, and is bound with the item at its position.
 */
public abstract class Adapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> items;

    public Adapter(Context context, List<T> items) {
        this.mContext = context;
        this.items = items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id, so ids follow positions and change when the list
        // changes.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IHolder<T> holder;
        if (convertView == null) {
            // attachToRoot is false, so the parent's layout params apply while the list adds the
            // row itself.
            convertView = LayoutInflater.from(mContext).inflate(getContentViewId(), parent, false);
            holder = getHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (IHolder<T>) convertView.getTag();
        }
        holder.bind(convertView, getItem(position), position);
        return convertView;
    }

    public abstract IHolder<T> getHolder();

    public abstract int getContentViewId();
}
