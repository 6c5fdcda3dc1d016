/*
 * Shows Catalogue entries in a download list using the view-holder pattern. getView inflates a row
 * only when no recycled view is passed in. It then injects a DownloadHolder with ViewUtils and
 * stores it in the view's tag. Every call then binds the entry at that position through the
 * holder. The adapter keeps the list it was given rather than a copy, so later changes to that
 * list show on the next getView.
 */
package com.mivefen.student.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.course.model.Catalogue;
import com.mivefen.student.utils.DateUtil;

import java.util.List;

public class DownloadAdapter extends BaseAdapter {

    private Context mContext;
    private List<Catalogue> catalogues;

    public DownloadAdapter(Context context, List<Catalogue> catalogues) {
        this.catalogues = catalogues;
        mContext = context;
    }

    @Override
    public int getCount() {
        // Reads the list directly, so the list given to the constructor must not be null.
        return catalogues.size();
    }

    @Override
    public Object getItem(int position) {
        return catalogues == null ? null : catalogues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions are used as IDs, so an entry's ID changes when the entries before it shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_course_download_item, null);
            holder = new DownloadHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (DownloadHolder) convertView.getTag();
        }
        holder.bind(convertView, catalogues.get(position), position);
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; getView fills its fields with
     * ViewUtils.inject.
     */
    public static class DownloadHolder implements IHolder<Catalogue> {

        @ViewInject(R.id.tv_course_name)
        private TextView tvCourseName;

        @ViewInject(R.id.tv_duration)
        private TextView tvDuration;

        @ViewInject(R.id.iv_selected_status)
        private ImageView icon;

        @Override
        public void bind(View view, Catalogue catalogue, int position) {
            tvCourseName.setText(catalogue.getName());
            // A duration of zero hides both the duration text and the selection icon; INVISIBLE
            // keeps their space in the row.
            tvDuration.setVisibility(catalogue.getDuration() == 0 ? View.INVISIBLE : View.VISIBLE);
            icon.setVisibility(catalogue.getDuration() == 0 ? View.INVISIBLE : View.VISIBLE);
            // The selected state follows catalogue.isSelected() on every bind, so a reused row
            // shows the current entry's choice.
            icon.setSelected(catalogue.isSelected());
            tvDuration.setText(DateUtil.secondTransform(catalogue.getDuration()));
        }
    }

}
