/*
 * Shows downloaded courses in a ListView, one row per DownloadBean with its cover, title, video
 * count and total file size. deleteTask removes a whole course: each of its videos is deleted
 * through the Polyv downloader and from the download database, then the row is dropped. When the
 * last row goes, the listener set through setOnShowEmptyLayout is called, so that listener must be
 * set before the last delete.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.mivefen.student.R;
import com.mivefen.student.course.database.PolyvDownloadSQLiteHelper;
import com.mivefen.student.course.model.DownloadInfo;
import com.mivefen.student.home.model.DownloadBean;
import com.mivefen.student.home.view.GlideUtils;

import java.util.List;

public class DownloadCourseAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<DownloadBean> lists;
    private Context context;
    private ViewHolder viewHolder;
    /**
     * Static, so all instances share it; each constructor reassigns it from
     * PolyvDownloadSQLiteHelper.getInstance.
     */
    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    private DownloadCourseAdapter.onShowEmptyLayout mOnShowEmptyLayout;

    public DownloadCourseAdapter(List<DownloadBean> lists, Context context) {
        // The caller's list is used directly, so deleteTask changes it in place.
        this.lists = lists;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(this.context);
    }


    public void deleteTask(int position) {
        List<DownloadInfo> downloadInfos = lists.get(position).getDirs();
        for (int i = 0; i < downloadInfos.size(); i++) {
            DownloadInfo downloadInfo = downloadInfos.get(i);
            PolyvDownloaderManager.clearPolyvDownload(downloadInfo.getVid(), downloadInfo.getBitrate()).deleteVideo(); // 删除视频文件
            downloadSQLiteHelper.delete(downloadInfo); // 删除数据库记录
        }
        // Empties the course's own dir list once its files and records are gone, before the course
        // itself is removed.
        downloadInfos.clear();
        lists.remove(position);
        notifyDataSetChanged();
        if (lists.size() == 0) {
            mOnShowEmptyLayout.showEmptyLayout();
        }
    }


    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they shift after a delete.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View-holder pattern: new rows are inflated once and tagged with their holder, and
        // recycled rows reuse that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_download_item3, null);

            viewHolder = new ViewHolder();

            viewHolder.iv_bg = convertView.findViewById(R.id.iv_bg);
            viewHolder.tv_info = convertView.findViewById(R.id.tv_info);
            viewHolder.tv_title = convertView.findViewById(R.id.tv_title);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DownloadBean downloadBean = lists.get(position);

        long mFilesizetotal = 0;
        // Sums the sizes of all videos in the course; for example, two videos of 100 MB and 50 MB
        // give 150 MB in the info text.
        for (int i = 0; i < downloadBean.getDirs().size(); i++) {
            mFilesizetotal += downloadBean.getDirs().get(i).getFilesize();
        }
        viewHolder.tv_title.setText(downloadBean.getcTitle());
        viewHolder.tv_info.setText(downloadBean.getDirs().size() + "个视频" + " / " + Formatter.formatFileSize(context, mFilesizetotal));
        GlideUtils.loadRoundImg(context, viewHolder.iv_bg, downloadBean.getImageUrl(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
        return convertView;
    }


    private class ViewHolder {
        ImageView iv_bg;
        TextView tv_title;
        TextView tv_info;
    }

    public void setOnShowEmptyLayout(DownloadCourseAdapter.onShowEmptyLayout mOnShowEmptyLayout) {
        this.mOnShowEmptyLayout = mOnShowEmptyLayout;
    }

    public interface onShowEmptyLayout {
        public void showEmptyLayout();
    }
}
