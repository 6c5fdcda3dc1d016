/*
 * Shows the finished downloads of one course, chosen by the "cid" extra and titled by the "ctitle"
 * extra, as DownloadActivity supplies them. initView builds the adapter over the still-empty
 * listFinished. showDownloadList then fills that list from the download database and calls
 * notifyDataSetChanged. Tapping an entry opens a local player screen chosen by its isvoice flag,
 * and a long press asks to confirm a deletion that the adapter carries out.
 */
package com.mivefen.student.home.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.VoiceLocalDetailActivity;
import com.mivefen.student.course.database.PolyvDownloadSQLiteHelper;
import com.mivefen.student.course.model.DownloadInfo;
import com.mivefen.student.home.adapter.DownloadDirAdapter;

import java.util.ArrayList;
import java.util.List;

public class DownloadListActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_download_list;
    }
    @ViewInject(R.id.lv_dir)
    private ListView lvDir;
    DownloadDirAdapter adapter;
    private List<DownloadInfo> listFinished;
    private List<DownloadInfo> lists;
    /**
     * Must be present: showDownloadList calls equals on it for every finished row.
     */
    String cid;
    @ViewInject(R.id.ll_empty)
    private LinearLayout llEmpty;
    @Override
    public void initView() {
       String ctitle=getIntent().getStringExtra("ctitle");
        mTvTitle.setText(ctitle);
        cid=getIntent().getStringExtra("cid");
        lists=new ArrayList<>();
        listFinished=new ArrayList<>();
        // The adapter receives the list while it is still empty, along with lvDir; the list is
        // filled afterwards and the adapter is then notified.
        adapter =new DownloadDirAdapter(listFinished,this,lvDir);
        lvDir.setAdapter(adapter);
        showDownloadList();
    }
    @OnClick(R.id.iv_back)
    public void backClick(View view){
        finish();
    }
    /**
     * A row is kept when its isFinished string is exactly "true" and its course id equals cid; the
     * filter looks at these two fields only. The list starts empty because initView calls this
     * once.
     */
    private void showDownloadList() {
        PolyvDownloadSQLiteHelper sqLiteHelper = PolyvDownloadSQLiteHelper.getInstance(this);
        lists.addAll(sqLiteHelper.getAll());
        for (int i = 0; i < lists.size(); i++) {
            if ("true".equals(lists.get(i).getIsFinished())) {
                if (cid.equals(lists.get(i).getcId())){
                    listFinished.add(lists.get(i));
                }
            }
        }
        // The listeners and the empty-layout callback are attached only when at least one entry
        // matched. With none, this code leaves the list and llEmpty as the layout defines them.
        if (listFinished.size()>0){
            adapter.notifyDataSetChanged();
            lvDir.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                    new AlertDialog.Builder(DownloadListActivity.this)
                            .setTitle("提示")
                            .setMessage("是否删除该任务")
                            .setPositiveButton(android.R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // Deletion is left to the adapter with the pressed
                                            // position; this activity does not change listFinished
                                            // itself.
                                            adapter.deleteTask(i);
                                        }
                                    })
                            .setNegativeButton(android.R.string.cancel, null).show();
                    return true;
                }
            });
            lvDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                       // isvoice is a string flag: "true" opens VoiceLocalDetailActivity with the
                       // course title, "false" opens CourseDetailActivity without it, and any
                       // other value, including null, opens nothing. Both paths pass isLocal as
                       // true, plus vid, duration, bitrate, cid and the entry id as "mid".
                       String isvoice = listFinished.get(i).getIsvoice();
                    if ("true".equals(isvoice)){
                        Intent intent=new Intent(DownloadListActivity.this, VoiceLocalDetailActivity.class);
                        intent.putExtra("isLocal",true);
                        intent.putExtra("vid",listFinished.get(i).getVid());
                        intent.putExtra("title",listFinished.get(i).getcTitle());
                        intent.putExtra("duration",listFinished.get(i).getDuration());
                        intent.putExtra("bitrate",listFinished.get(i).getBitrate());
                        intent.putExtra("cid",listFinished.get(i).getcId());
                        intent.putExtra("mid",listFinished.get(i).getId());
                        startActivity(intent);
                    }else if ("false".equals(isvoice)){
                        Intent intent=new Intent(DownloadListActivity.this, CourseDetailActivity.class);
                        intent.putExtra("isLocal",true);
                        intent.putExtra("vid",listFinished.get(i).getVid());
                        intent.putExtra("duration",listFinished.get(i).getDuration());
                        intent.putExtra("bitrate",listFinished.get(i).getBitrate());
                        intent.putExtra("cid",listFinished.get(i).getcId());
                        intent.putExtra("mid",listFinished.get(i).getId());
                        startActivity(intent);
                    }


                }
            });
            // Called by the adapter when it asks for the empty state; it only shows llEmpty and
            // leaves the list view as it is.
            adapter.setOnShowEmptyLayout(new DownloadDirAdapter.onShowEmptyLayout() {
                @Override
                public void showEmptyLayout() {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            });
        }
    }

}
