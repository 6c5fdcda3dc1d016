/*
 * Lists every Word, Excel, PowerPoint and PDF file found under external storage and returns the
 * ones the user picks. initView builds a single-tab pager around one FolderDataFragment, then
 * walks the storage tree on a background thread and posts the found files to the fragment on the
 * main thread. Files passed in under "fileInfos" are marked selected again when the scan meets the
 * same path. The finish button returns the fragment's selection under "fileInfos" with result code
 * 100.
 */
package file.activity;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.widget.design.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import file.adapter.PublicTabViewPagerAdapter;
import file.fragment.FolderDataFragment;
import file.model.FileInfo;
import file.utils.FileUtil;

/**
 * 全局搜索手机存储里的文档（word、excel、ppt、pdf），选中后以 "fileInfos" 返回，结果码 100
 */
public class FolderActivity extends BaseActivity {
    /**
     * These suffixes are matched against the lower-cased file name, so the case of an extension
     * makes no difference.
     */
    private static final String[] SUFFIXES = {".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".pdf"};

    private final List<Fragment> mFragment = new ArrayList<>();
    private ArrayList<FileInfo> fileInfos;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_folder;
    }

    @Override
    public void initView() {
        // The earlier selection may be null; the scan thread reads it to re-check files.
        fileInfos = getIntent().getParcelableArrayListExtra("fileInfos");
        ((TextView) findViewById(R.id.tv_title)).setText("手机文件");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final FolderDataFragment fragment = new FolderDataFragment();
        // The pager's fragment list and title list run in parallel: one fragment, one title.
        mFragment.add(fragment);
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        ViewPager vpFile = findViewById(R.id.vp_file);
        vpFile.setAdapter(new PublicTabViewPagerAdapter(getSupportFragmentManager(), mFragment, titles));
        ((TabLayout) findViewById(R.id.tl_file)).setupWithViewPager(vpFile);

        TextView tvPublic = findViewById(R.id.tv_publish);
        tvPublic.setText("完成");
        tvPublic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is copied into an ArrayList because putParcelableArrayListExtra
                // needs one.
                ArrayList<FileInfo> files = new ArrayList<>(fragment.getSelectFile());
                if (files.isEmpty()) {
                    Toast.makeText(FolderActivity.this, "请选择文件", Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(100, new Intent().putParcelableArrayListExtra("fileInfos", files));
                finish();
            }
        });

        // The handler is bound to the main looper so the scan result reaches the fragment on the
        // UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final ArrayList<FileInfo> found = new ArrayList<>();
                // Walking the whole storage tree can be slow, so it runs off the main thread; the
                // list fills in only after the whole walk completes.
                scan(Environment.getExternalStorageDirectory(), found);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        fragment.setDate(found);
                    }
                });
            }
        }.start();
    }

    /** 递归查找文档；之前选过的文件再次标为选中 */
    private void scan(File dir, List<FileInfo> out) {
        // A null dir, or a null from listFiles for an unreadable folder or a non-directory, ends
        // this branch.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                scan(f, out);
            } else if (isDocument(f.getName())) {
                FileInfo info = FileUtil.getFileInfoFromFile(f);
                if (fileInfos != null) {
                    for (FileInfo old : fileInfos) {
                        // Files are matched by full path, so a file chosen earlier is shown
                        // checked again.
                        if (info.getFilePath().equals(old.getFilePath())) {
                            info.setSeclect(true);
                        }
                    }
                }
                out.add(info);
            }
        }
    }

    private static boolean isDocument(String name) {
        for (String s : SUFFIXES) {
            // For example, "Report.PDF" lower-cases to "report.pdf" and matches, while "notes.txt"
            // matches nothing.
            if (name.toLowerCase().endsWith(s)) {
                return true;
            }
        }
        return false;
    }
}
