/*
 * Shows the downloads that are not yet finished, read from the download database, and lets the
 * user pause or resume all of them together, or delete one by long press. initView creates the two
 * empty lists and an adapter bound to listDownloading once. onStart refills the lists through
 * downloadCourse, and onStop empties them through clearData, so each return to the screen rebuilds
 * the list from the database instead of adding duplicates. mCurrentStatus records the toggle state
 * and decides whether a refill immediately calls adapter.download().
 */
package com.mivefen.student.home.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.course.database.PolyvDownloadSQLiteHelper;
import com.mivefen.student.course.model.DownloadInfo;
import com.mivefen.student.home.adapter.PolyvDownloadListViewAdapter;

import java.util.ArrayList;
import java.util.List;

/*
正在下载页面
 */
public class DownloadingActivity extends BaseActivity {

    /**
     * 正在下载
     */
    public static final int STATE_DOWNING = 0x1;
    /**
     * 暂停下载
     */
    public static final int STATE_PAUSE = 0x2;

    @ViewInject(R.id.lv_download)
    private ListView lvDownload;
    @ViewInject(R.id.tv_status)
    private TextView tvStatus;
    @ViewInject(R.id.iv_status)
    private ImageView ivStatus;
    /**
     * Holds STATE_DOWNING or STATE_PAUSE. It is set only in initView and is not reset in onStop,
     * so a screen left paused still skips adapter.download() when downloadCourse runs again on
     * return.
     */
    int mCurrentStatus;
    @ViewInject(R.id.ll_status)
    private LinearLayout llStatus;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    private PolyvDownloadListViewAdapter adapter;
    private List<DownloadInfo> lists;//下载数据列表
    @ViewInject(R.id.ll_empty)
    private LinearLayout llEmpty;
    /**
     * The adapter was given this exact list instance, so it is only filled and cleared in place
     * and never reassigned.
     */
    private List<DownloadInfo> listDownloading;//正在下载列表

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_downloading;
    }

    @Override
    public void initView() {
        tvTitle.setText("正在下载");
        mCurrentStatus = STATE_DOWNING;
        lists = new ArrayList<>();
        listDownloading = new ArrayList<>();
        adapter = new PolyvDownloadListViewAdapter(listDownloading, this, lvDownload);
        lvDownload.setAdapter(adapter);
    }

    private void downloadCourse() {
        List<DownloadInfo> listDownloadingAll = PolyvDownloadSQLiteHelper.getInstance(this).getAll();
        // lists receives every stored record, finished or not. Only entries whose isFinished
        // string equals "false" are copied into listDownloading. A null isFinished is skipped
        // because the literal is on the left of equals.
        lists.addAll(listDownloadingAll );
        for (int i = 0; i < lists.size(); i++) {
            DownloadInfo vo = lists.get(i);
            if ("false".equals(vo.getIsFinished())) {
                listDownloading.add(lists.get(i));
            }
        }
        // Notifies the adapter only after all matching entries are added, so the list redraws once
        // per refill.
        adapter.notifyDataSetChanged();
        if (mCurrentStatus == STATE_DOWNING) {
            adapter.download();
        }
        // This runs on every onStart, but the setter replaces the previous listener, so listeners
        // do not stack up.
        lvDownload.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new android.app.AlertDialog.Builder(DownloadingActivity.this).setTitle("提示").setMessage("是否删除该任务")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // position is captured at the moment of the long press, and the
                                // task is deleted only if the user confirms.
                                adapter.deleteTask(position);
                            }
                        }).setNegativeButton(android.R.string.cancel, null).show();
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });

        // The adapter calls this back when it decides to; it switches the screen from the toggle
        // bar to the empty layout.
        adapter.setOnShowEmptyLayout(new PolyvDownloadListViewAdapter.onShowEmptyLayout() {
            @Override
            public void showEmptyLayout() {
                llStatus.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            }
        });
        // Covers a list that is already empty right after filtering, for example when every stored
        // record is finished. In that case the toggle bar is hidden and the empty layout is shown
        // without waiting for the adapter callback.
        if (listDownloading!=null&&listDownloading.size()==0){
            llStatus.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Flips between the two states. The first tap while STATE_DOWNING calls pause, shows the pause
     * icon and "全部暂停", and sets STATE_PAUSE. The next tap calls download and switches back. Any
     * other value of mCurrentStatus makes the tap do nothing.
     */
    @OnClick(R.id.ll_status)
    public void changeStatusClick(View view) {
        if (mCurrentStatus == STATE_DOWNING) {
            adapter.pause();
            ivStatus.setImageResource(R.mipmap.pause);
            tvStatus.setText("全部暂停");
            mCurrentStatus = STATE_PAUSE;
        } else if (mCurrentStatus == STATE_PAUSE) {
            adapter.download();
            ivStatus.setImageResource(R.mipmap.download_selected);
            tvStatus.setText("全部缓存");
            mCurrentStatus = STATE_DOWNING;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        downloadCourse();
    }

    @Override
    protected void onStop() {
        super.onStop();
        clearData();
    }

    /**
     * Empties both lists in place, so the addAll in the next onStart starts from zero and does not
     * double the entries.
     */
    private void clearData(){
if (lists!=null&&lists.size()>0){
    lists.clear();
}
if (listDownloading!=null&&listDownloading.size()>0){
    listDownloading.clear();
}

    }
    @OnClick(R.id.iv_back)
    public void backClick(View view) {
        finish();
    }
}
