/*
 * Lists the signed-in account's video downloads, reading them from the local download database
 * each time the screen starts. Finished entries are grouped into one row per course, and
 * unfinished entries are counted in a header row. Only the first unfinished entry is driven from
 * here: its downloader is fetched from PolyvDownloaderManager by vid and bitrate, given a
 * MyDownloadListener and started if idle. The listener writes each progress step to the database
 * and the header. On success it clears and rebuilds everything, so the next unfinished entry is
 * then picked up and started. The lists are reused across rebuilds, so clearData must run before
 * each showDownloadList.
 */
package com.mivefen.student.home.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.course.database.PolyvDownloadSQLiteHelper;
import com.mivefen.student.course.model.DownloadInfo;
import com.mivefen.student.home.adapter.DownloadCourseAdapter;
import com.mivefen.student.home.model.DownloadBean;
import com.mivefen.student.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.rl_download)
    private RelativeLayout rlDownload;
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_download;
    }
    @ViewInject(R.id.lv_finished)
    private ListView lvFinished;
    DownloadCourseAdapter adapter;
    /**
     * Adapter data for the finished list, one DownloadBean per course id, each carrying that
     * course's finished entries.
     */
    List<DownloadBean> courseList;
    private List<DownloadInfo> lists;
    /**
     * Rows whose account id matches the saved "account" preference. listFinished and
     * listUnFinished split them by the isFinished string.
     */
    private List<DownloadInfo> downloadList;
    private List<DownloadInfo> listFinished;
    private List<DownloadInfo> listUnFinished;
    @ViewInject(R.id.tv_progress)
    private TextView tvProgress;
    @ViewInject(R.id.tv_name)
    private TextView tvName;
    @ViewInject(R.id.pb_progress)
    private ProgressBar pb;
    @ViewInject(R.id.tv_download_num)
    private TextView tvDownloadNum ;
    /**
     * Unfinished count from the last build; at the end of showDownloadList it also decides whether
     * the downloading row stays visible.
     */
    int downloadNum;
    SharedPreferencesUtil mPreferencesUtil;
    MyDownloadListener downloadListener;
    PolyvDownloader downloader;
    PolyvDownloadSQLiteHelper sqLiteHelper ;
    @ViewInject(R.id.ll_empty)
    private LinearLayout llEmpty ;
    /**
     * current is the byte count shown for the active download and total is that entry's stored
     * file size; both feed only the progress text.
     */
    long current = 0;
    long total = 0;
    @Override
    public void initView() {
        tvTitle.setText("下载");
        lists=new ArrayList<>();
        downloadList=new ArrayList<>();
        courseList=new ArrayList<>();
        listFinished=new ArrayList<>();
        listUnFinished=new ArrayList<>();
        sqLiteHelper=PolyvDownloadSQLiteHelper.getInstance(this);
        mPreferencesUtil = SharedPreferencesUtil.newInstance(this);

    }

    /**
     * Appends to the shared lists instead of replacing them, so running it without clearData first
     * would duplicate every row. A row is kept only when its account id equals the "account"
     * preference. The isFinished flag is a string, and any value other than "true", including
     * null, counts as unfinished.
     */
    private void showDownloadList(){
        lists.addAll(sqLiteHelper.getAll());
        List<String> cids =sqLiteHelper.getCids();
        if (lists.size()>0){
            for (int i = 0; i <lists.size() ; i++) {
                if (lists.get(i).getAccoutId().equals(mPreferencesUtil.getString("account"))){
                    downloadList.add(lists.get(i));
                }
            }
            if (downloadList.size()>0){
                for (int i = 0; i <downloadList.size() ; i++) {
                    if ("true".equals(downloadList.get(i).getIsFinished())){
                        listFinished.add(downloadList.get(i));
                    }else {
                        listUnFinished.add(downloadList.get(i));
                    }
                }
                // Courses follow the order returned by getCids, and a course id with no finished
                // entries for this account gets no row. The bean's image, title and id are copied
                // from each matching entry in turn, so the last match's values win.
                for (int i = 0; i <cids.size() ; i++) {
                    List<DownloadInfo> listInfo = new ArrayList<>() ;
                    DownloadBean downloadBean =new DownloadBean();
                    for (int j = 0; j <listFinished.size() ; j++) {
                        if (cids.get(i).equals(listFinished.get(j).getcId())){
                            downloadBean.setImageUrl(listFinished.get(j).getImageUrl());
                            downloadBean.setcTitle(listFinished.get(j).getcTitle());
                            downloadBean.setcId(listFinished.get(j).getcId());
                            listInfo.add(listFinished.get(j));
                        }
                    }
                    if (listInfo.size()>0){
                        downloadBean.setDirs(listInfo);
                        courseList.add(downloadBean);
                    }
                }
                downloadNum = listUnFinished.size();
                tvDownloadNum.setText("正在下载("+downloadNum+")");
                if (listUnFinished.size()>0){
                    tvName.setText(listUnFinished.get(0).getTitle());
                }
                // Only index 0 is handled here: with three unfinished entries the header reads 3,
                // but only the first gets this listener and a start call. The isDownloading check
                // avoids restarting a transfer that is already running, such as one started from
                // another screen.
                if (listUnFinished.size()>0){
                    total=listUnFinished.get(0).getFilesize();
                    downloader = PolyvDownloaderManager.getPolyvDownloader(listUnFinished.get(0).getVid(),listUnFinished.get(0).getBitrate());
                    downloadListener = new MyDownloadListener(listUnFinished.get(0));
                    downloader.setPolyvDownloadProressListener(downloadListener);
                    if(!downloader.isDownloading())
                        downloader.start();
                }

                // Reached only when at least one row belongs to this account; no rows at all, or
                // none for this account, shows the empty layout instead.
                rlDownload.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
            }else {
                rlDownload.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            }
        }else {
            rlDownload.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
        // The adapter is rebuilt on each load because courseList is cleared and refilled. When
        // there are no finished courses, the list's earlier adapter and listeners are left in
        // place.
        if (courseList.size()>0){
            adapter =new DownloadCourseAdapter(courseList, this);
            lvFinished.setAdapter(adapter);
            lvFinished.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(DownloadActivity.this,DownloadListActivity.class);
                    intent.putExtra("ctitle",courseList.get(i).getcTitle());
                    intent.putExtra("cid",courseList.get(i).getcId());
                    startActivity(intent);
                }
            });
            lvFinished.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                    new AlertDialog.Builder(DownloadActivity.this)
                            .setTitle("提示")
                            .setMessage("是否删除该课程")
                            .setPositiveButton(android.R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // Deletion is left to the adapter with the pressed
                                            // position; this activity's own lists are not touched
                                            // until the next rebuild.
                                            adapter.deleteTask(i);
                                        }
                                    })
                            .setNegativeButton(android.R.string.cancel, null).show();
                    return true;
                }
            });
            // The adapter calls this when it wants the empty state, which also hides the
            // downloading row.
            adapter.setOnShowEmptyLayout(new DownloadCourseAdapter.onShowEmptyLayout() {
                @Override
                public void showEmptyLayout() {
                    llEmpty.setVisibility(View.VISIBLE);
                    rlDownload.setVisibility(View.GONE);
                }
            });
            // Finished courses exist but nothing is in progress, so the downloading row made
            // visible above is hidden again while the course list stays.
            if (downloadNum==0){
                rlDownload.setVisibility(View.GONE);
            }
        }

    }
    @OnClick({R.id.rl_download})
    private void gotoDownloadingActivity(View view){
        startActivity(new Intent(this,DownloadingActivity.class));
    }
    @OnClick(R.id.iv_back)
    public void backClick(View view){
        finish();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilding here reloads the database after returning from the downloading or detail
        // screens; the lists are cleared first, as a download that finished while the screen was
        // stopped refills them.
        clearData();
        showDownloadList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches the listener from the shared downloader only when this screen is leaving for
        // good: DownloadingActivity, opened from here, has already set its own listener on the
        // same downloader by the time this runs. onStart attaches a new one.
        if (isFinishing() && downloader!=null){
            downloader.setPolyvDownloadProressListener(null);
        }
        clearData();

    }
    /**
     * Empties every list and drops the references to the downloader and listener. It does not
     * detach the listener from the downloader; onStop does that, and only when finishing. The null
     * checks cover lists not yet created.
     */
    private void clearData(){
        if (lists!=null &&lists.size()>0){
            lists.clear();
        }
        if (downloadList!=null &&downloadList.size()>0){
            downloadList.clear();
        }
        if (listFinished!=null &&listFinished.size()>0){
            listFinished.clear();
        }
        if (listUnFinished!=null &&listUnFinished.size()>0){
            listUnFinished.clear();
        }
        if (courseList!=null &&courseList.size()>0){
            courseList.clear();
        }
        if (downloader!=null){
            downloader=null;
        }
        if (downloadListener!=null){
            downloadListener=null;
        }

    }
    /**
     * Progress callback bound to one DownloadInfo. It mirrors each event into that object and into
     * its database row, then updates the header views.
     */
    private class MyDownloadListener implements IPolyvDownloaderProgressListener {
        /**
         * Last total reported by onDownload, reused by onDownloadSuccess; it stays 0 if success
         * arrives before any progress event.
         */
        private long totalSize ;
        private DownloadInfo downloadInfo;
        public MyDownloadListener(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }
        @Override
        public void onDownload(long downloadedSize, long totalSize) {
            this.totalSize = totalSize;
            downloadInfo.setPercent(downloadedSize);
            downloadInfo.setTotal(totalSize);
            downloadInfo.setIsDownloading("true");
            downloadInfo.setIsFinished("false");
            sqLiteHelper.update(downloadInfo,downloadedSize,totalSize,"true","false");
            // Whole-number percent, truncated, with the multiplication done first to keep
            // precision: 2,599,999 of 10,000,000 bytes gives 259,999,900 / 10,000,000 = 25.
            int percent = (int) (downloadedSize * 100 / totalSize);
            pb.setProgress(percent);
            // The shown byte count comes from the stored file size, not the reported total. A
            // stored size of 8,000,000 at 25 percent shows 2,000,000, next to total, which is that
            // same stored size.
            current = downloadInfo.getFilesize() * percent /100;
            tvProgress.setText(Formatter.formatFileSize(DownloadActivity.this,current)+"/"+Formatter.formatFileSize(DownloadActivity.this,total));
        }

        @Override
        public void onDownloadSuccess() {
            downloadInfo.setPercent(totalSize);
            downloadInfo.setTotal(totalSize);
            downloadInfo.setIsDownloading("false");
            downloadInfo.setIsFinished("true");
            // Marks the row finished with downloaded equal to total. The rebuild then moves this
            // entry into its course group and starts the next unfinished entry, if any.
            sqLiteHelper.update(downloadInfo,totalSize,totalSize,"false","true");
            pb.setProgress(100);
            tvProgress.setText(Formatter.formatFileSize(DownloadActivity.this,total)+"/"+Formatter.formatFileSize(DownloadActivity.this,total));
            clearData();
            showDownloadList();
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason failedReason) {

        }
    }
}
