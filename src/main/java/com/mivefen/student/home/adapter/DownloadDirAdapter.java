/*
 * Shows the downloaded videos of one course in a ListView, one row per DownloadInfo with its
 * cover, title and formatted file size. deleteTask removes a single video: the row comes out of
 * the list, its file is deleted through the Polyv downloader and its record is removed from the
 * download database. When the list becomes empty the listener from setOnShowEmptyLayout is called,
 * so it must be set before the last delete.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.mivefen.student.R;
import com.mivefen.student.course.database.PolyvDownloadSQLiteHelper;
import com.mivefen.student.course.model.DownloadInfo;
import com.mivefen.student.home.view.GlideUtils;

import java.util.List;

public class DownloadDirAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<DownloadInfo> lists;
    private Context context;
    private ViewHolder viewHolder;
    private static Context appContext;
    /**
     * Static, so every instance shares it; each constructor reassigns it from getInstance.
     */
    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    private ListView lvDownload;
    private DownloadDirAdapter.onShowEmptyLayout mOnShowEmptyLayout;

    public DownloadDirAdapter(List<DownloadInfo> lists, Context context, ListView lvDownload) {
        // The caller's list is used directly, so deletes here change it in place.
        this.lists = lists;
        this.context = context;
        appContext = this.context.getApplicationContext();
        this.inflater = LayoutInflater.from(this.context);
        this.lvDownload = lvDownload;
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(this.context);
    }


    public void deleteTask(int position) {
        // remove returns the removed entry, so its vid and bitrate are still available for
        // deleting the file and the record.
        DownloadInfo downloadInfo = lists.remove(position);
        PolyvDownloaderManager.clearPolyvDownload(downloadInfo.getVid(), downloadInfo.getBitrate()).deleteVideo(); // 删除视频文件
        downloadSQLiteHelper.delete(downloadInfo); // 删除数据库记录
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
        // Row ids are positions and shift after a delete.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and tags a holder only for new rows; recycled rows get their holder back from
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_download_item2, null);

            viewHolder = new ViewHolder();

            viewHolder.rl_start = convertView.findViewById(R.id.rl_start);
            viewHolder.iv_bg = convertView.findViewById(R.id.iv_bg);
            viewHolder.iv_start = convertView.findViewById(R.id.iv_start);
            viewHolder.tv_size = convertView.findViewById(R.id.tv_size);
            viewHolder.tv_title = convertView.findViewById(R.id.tv_title);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final DownloadInfo downloadInfo = lists.get(position);
        String title = downloadInfo.getTitle();
        long mFilesizetotal = downloadInfo.getFilesize(); // 文件大小

        viewHolder.tv_title.setText(title);
        // Formatter.formatFileSize turns the byte count into a localized size string for the row.
        viewHolder.tv_size.setText(Formatter.formatFileSize(context, mFilesizetotal));
        GlideUtils.loadRoundImg(context, viewHolder.iv_bg, downloadInfo.getImageUrl(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
        return convertView;
    }

    private class ViewHolder {
        ImageView iv_start, iv_bg;
        RelativeLayout rl_start;
        TextView tv_title, tv_size;
    }

    public void setOnShowEmptyLayout(DownloadDirAdapter.onShowEmptyLayout mOnShowEmptyLayout) {
        this.mOnShowEmptyLayout = mOnShowEmptyLayout;
    }

    public interface onShowEmptyLayout {
        public void showEmptyLayout();
    }
}
