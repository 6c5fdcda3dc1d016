/*
 * Drives the in-progress download list. download builds one PolyvDownloader per row, in the same
 * order as lists, and hands that list to MyDownloadHelpler starting at index 0. Each row's
 * MyDownloadListener writes progress into its DownloadInfo and into the download database. When an
 * entry succeeds or is deleted, it is removed from both lists at the same index and the next
 * download is started from index 0. pause stops every downloader and changes the status labels.
 * getView reads progress from DownloadInfo, and updateRow redraws only the visible row.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.mivefen.student.R;
import com.mivefen.student.course.database.PolyvDownloadSQLiteHelper;
import com.mivefen.student.course.model.DownloadInfo;
import com.mivefen.student.utils.MyDownloadHelpler;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在下载列表：每行一个未完成的视频，显示标题、进度和状态。download 从第一条开始依次下载，
 * 一条完成后从列表中移除并开始下一条；进度写回下载数据库。
 */
public class PolyvDownloadListViewAdapter extends BaseAdapter {
    /**
     * Shared with the caller and changed in place by deletes and completions, so the caller's list
     * shrinks as well.
     */
    private final List<DownloadInfo> lists;
    private final Context context;
    private final ListView listView;
    private final LayoutInflater inflater;
    private final PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    /**
     * 与 lists 一一对应的下载器
     */
    private final List<PolyvDownloader> downloaders = new ArrayList<>();
    /**
     * While true, every row shows paused, and completions or deletes do not start the next task.
     */
    private boolean isPause;
    private onShowEmptyLayout mOnShowEmptyLayout;

    public PolyvDownloadListViewAdapter(List<DownloadInfo> lists, Context context, ListView listView) {
        this.lists = lists;
        this.context = context;
        this.listView = listView;
        this.inflater = LayoutInflater.from(context);
        this.downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(context);
    }

    /**
     * 为每条任务取得下载器并开始下载第一条
     */
    public void download() {
        isPause = false;
        // Cleared first so that calling download again after a pause rebuilds the list without
        // duplicates and keeps downloaders index-aligned with lists.
        downloaders.clear();
        for (int i = 0; i < lists.size(); i++) {
            DownloadInfo info = lists.get(i);
            PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(info.getVid(), info.getBitrate());
            // Each downloader gets a new listener bound to its DownloadInfo, replacing any
            // listener set by an earlier call.
            downloader.setPolyvDownloadProressListener(new MyDownloadListener(info));
            downloaders.add(downloader);
        }
        // Only the head task is started, and only if it is not already running, so resuming does
        // not restart a download in progress.
        if (downloaders.size() > 0 && !downloaders.get(0).isDownloading()) {
            MyDownloadHelpler.getInstance(context).startDownload(downloaders, 0);
        }
        notifyDataSetChanged();
    }

    /**
     * 暂停全部任务
     */
    public void pause() {
        isPause = true;
        for (PolyvDownloader downloader : downloaders) {
            // Stops the waiting downloaders as well as the running one; the list itself is kept,
            // and download rebuilds it from lists.
            downloader.stop();
        }
        notifyDataSetChanged();
    }

    /**
     * 删除任务：停止下载，删除视频文件和数据库记录
     */
    public void deleteTask(int position) {
        // The entry is read before anything is removed, so the video file and the database row can
        // still be found by vid and bitrate.
        DownloadInfo info = lists.get(position);
        // The guard covers a delete made before download has filled downloaders, when only lists
        // holds the entry.
        if (position < downloaders.size()) {
            downloaders.get(position).stop();
            downloaders.remove(position);
        }
        PolyvDownloaderManager.clearPolyvDownload(info.getVid(), info.getBitrate()).deleteVideo();
        downloadSQLiteHelper.delete(info);
        lists.remove(position);
        notifyDataSetChanged();
        if (lists.size() == 0) {
            if (mOnShowEmptyLayout != null) {
                mOnShowEmptyLayout.showEmptyLayout();
            }
        } else if (!isPause && position == 0 && downloaders.size() > 0) {
            MyDownloadHelpler.getInstance(context).downloadNext(downloaders, 0);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_download_item, parent, false);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_progress = (TextView) convertView.findViewById(R.id.tv_progress);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.pb = (ProgressBar) convertView.findViewById(R.id.pb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DownloadInfo info = lists.get(position);
        holder.tv_title.setText(info.getTitle());
        // The percentage comes from bytes so far over total bytes, e.g. 30 MB of 120 MB gives 25;
        // before any total is known it shows 0.
        int percent = info.getTotal() > 0 ? (int) (info.getPercent() * 100 / info.getTotal()) : 0;
        holder.pb.setProgress(percent);
        // The shown size is estimated from the stored filesize and that percentage, not from the
        // byte count, so 25 percent of a 200 MB file shows 50 MB.
        long current = info.getFilesize() * percent / 100;
        holder.tv_progress.setText(Formatter.formatFileSize(context, current) + "/" + Formatter.formatFileSize(context, info.getFilesize()));
        // Status depends only on the pause flag and the position. The head row shows as
        // downloading and every other row as waiting, matching the one-at-a-time order.
        if (isPause) {
            holder.tv_status.setText("已暂停");
        } else if (position == 0) {
            holder.tv_status.setText("正在下载");
        } else {
            holder.tv_status.setText("等待中");
        }
        return convertView;
    }

    /**
     * 只刷新可见的那一行
     */
    private void updateRow(DownloadInfo info) {
        // The row is looked up by object, so an entry that was already removed gives -1 and falls
        // before the first visible position.
        int position = lists.indexOf(info);
        int first = listView.getFirstVisiblePosition();
        if (position < first || position > listView.getLastVisiblePosition()) {
            return;
        }
        // Child views are indexed from the first visible row, so list position 7 with 5 first
        // visible is child 2; rebinding that view redraws it without a full list refresh.
        View row = listView.getChildAt(position - first);
        if (row != null) {
            getView(position, row, listView);
        }
    }

    private class MyDownloadListener implements IPolyvDownloaderProgressListener {
        private final DownloadInfo downloadInfo;
        /**
         * Remembers the last total reported, so the success callback can store a finished size
         * equal to that total.
         */
        private long totalSize;

        MyDownloadListener(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void onDownload(long current, long total) {
            this.totalSize = total;
            downloadInfo.setPercent(current);
            downloadInfo.setTotal(total);
            downloadInfo.setIsDownloading("true");
            downloadInfo.setIsFinished("false");
            // Each progress callback writes to the database as well as to the object, so the
            // stored progress matches what the row shows.
            downloadSQLiteHelper.update(downloadInfo, current, total, "true", "false");
            updateRow(downloadInfo);
        }

        @Override
        public void onDownloadSuccess() {
            // If no progress callback came first, totalSize is still 0, and both the progress and
            // the total are stored as 0.
            downloadInfo.setPercent(totalSize);
            downloadInfo.setTotal(totalSize);
            downloadInfo.setIsDownloading("false");
            downloadInfo.setIsFinished("true");
            downloadSQLiteHelper.update(downloadInfo, totalSize, totalSize, "false", "true");
            // The finished entry is found by object rather than assumed to be at index 0; the
            // downloader at the same index is removed so both lists stay aligned.
            int position = lists.indexOf(downloadInfo);
            if (position >= 0) {
                lists.remove(position);
                if (position < downloaders.size()) {
                    downloaders.remove(position);
                }
            }
            notifyDataSetChanged();
            if (lists.size() == 0) {
                if (mOnShowEmptyLayout != null) {
                    mOnShowEmptyLayout.showEmptyLayout();
                }
            } else if (!isPause && downloaders.size() > 0) {
                MyDownloadHelpler.getInstance(context).downloadNext(downloaders, 0);
            }
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason errorReason) {
            // A failure only clears the downloading flag on the object and redraws the row; the
            // database row and the queue are left as they are, and no next task is started.
            downloadInfo.setIsDownloading("false");
            updateRow(downloadInfo);
        }
    }

    private class ViewHolder {
        TextView tv_title;
        TextView tv_progress;
        TextView tv_status;
        ProgressBar pb;
    }

    public void setOnShowEmptyLayout(onShowEmptyLayout mOnShowEmptyLayout) {
        this.mOnShowEmptyLayout = mOnShowEmptyLayout;
    }

    /**
     * Lets the screen switch to an empty view once the last entry is finished or deleted; nothing
     * is called if no listener has been set.
     */
    public interface onShowEmptyLayout {
        void showEmptyLayout();
    }
}
