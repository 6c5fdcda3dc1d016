/*
 * Lets the user pick document files found through the Android MediaStore and returns the picks to
 * the calling screen. On start it shows a progress dialog and runs a background thread that
 * queries images and several file categories, sorting matching paths by extension into word,
 * spreadsheet, presentation and PDF lists held in activity fields. When the thread finishes it
 * posts message 1 to the main-thread handler, which dismisses the dialog and fills the first tab;
 * the other tabs receive their lists when they are selected. Paths passed in through the
 * "fileInfos" extra come back marked as selected, and the "完成" button gathers selections from the
 * tab fragments and returns them with result code 100.
 */
package file.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.widget.design.TabLayout;

import file.adapter.PublicTabViewPagerAdapter;
import file.fragment.FolderDataFragment;
import file.model.FileInfo;
import file.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreActivity extends BaseActivity{
    private TabLayout tlFile;
    private ViewPager vpFile;
    private ProgressDialog progressDialog;

    /**
     * Tab titles and their fragments share indices; both lists are replaced in initData, and the
     * handler and tab listener read them by position.
     */
    private List<String> mTabTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();

    /**
     * These lists are filled on the background thread and read on the main thread only after
     * message 1 or a later tab selection.
     */
    private ArrayList<FileInfo> imageData = new ArrayList<>();
    private ArrayList<FileInfo> wordData = new ArrayList<>();//包含doc,docx
    private ArrayList<FileInfo> xlsData = new ArrayList<>();//包含xls,xlsx
    private ArrayList<FileInfo> pptData = new ArrayList<>();//包含ppt,pptx
    private ArrayList<FileInfo> pdfData = new ArrayList<>();
    /**
     * Files already chosen by the caller, read from the intent; getDocumentFromCursor skips the
     * preselect step while this is null.
     */
    private ArrayList<FileInfo> fileInfos;
    /**
     * Set in onDestroy so a late scan result does not touch the dialog or fragments of a finished
     * activity.
     */
    private boolean destroyed;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may update views; message 1 means the scan is done.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1 && !destroyed) {
                progressDialog.dismiss();
                ((FolderDataFragment) mFragment.get(0)).setDate(wordData);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set and pending message 1 removed so no scan result is delivered after
        // destruction.
        destroyed = true;
        handler.removeMessages(1);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_folder;
    }

    @Override
    public void initView() {
        tlFile = findViewById(R.id.tl_file);
        vpFile = findViewById(R.id.vp_file);
        // The dialog is shown before the scan starts and cannot be dismissed by touching outside
        // it, so it stays up until message 1 arrives.
        progressDialog=new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("快速搜索中...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The MediaStore queries run on a separate thread so they do not block the main thread.
        new Thread(){
            @Override
            public void run() {
                super.run();
                getFolderData();
            }
        }.start();
        //返回键
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.tv_title)).setText("快速搜索手机文件");
        fileInfos = getIntent().getParcelableArrayListExtra("fileInfos");
        TextView tvPublic = findViewById(R.id.tv_publish);
        tvPublic.setText("完成");
        tvPublic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only fragments attached to the activity are asked for selections; null or empty
                // results are skipped. Example: two picks on the word tab and one on the pdf tab
                // give three files, word picks first.
                ArrayList<FileInfo> files = new ArrayList<>();
                for(int i=0;i<mFragment.size();i++)
                {
                    if(mFragment.get(i).isAdded()){
                        List<FileInfo> fileInfos =((FolderDataFragment)mFragment.get(i)).getSelectFile();
                        if(fileInfos!=null&&fileInfos.size()>0)
                        {
                            files.addAll(fileInfos);
                        }
                    }
                }
                // With nothing selected the user gets a toast and the activity stays open.
                if(files.size()==0){
                    Toast.makeText(MediaStoreActivity.this,"请选择文件",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The picks are returned under the same "fileInfos" key that the caller used for
                // the preselected list.
                setResult(100,new Intent().putParcelableArrayListExtra("fileInfos",files));
                finish();
            }
        });
        // initData needs vpFile and tlFile, so it runs after they are looked up.
        initData();
    }

    /**
     * Runs on the background thread; message 1 is sent only after the image query and all four
     * file queries have finished in order.
     */
    public void getFolderData() {
        //获取图片
        getImages();
        //获取文档
        getAllFiles(0);
        //获取xls,docx,ppt
        getAllFiles(1);
        //获取视频
        getAllFiles(2);
        //获取音频
        getAllFiles(3);

        handler.sendEmptyMessage(1);

    }

    /**
     * Builds three tabs in a fixed order, word at 0, ppt at 1 and pdf at 2, which the handler and
     * the tab listener rely on.
     */
    private void initData() {

        mTabTitle = new ArrayList<>();
        mFragment = new ArrayList<>();

        mTabTitle.add("word");
        mTabTitle.add("ppt");
        mTabTitle.add("pdf");

        FolderDataFragment wordFragment =new FolderDataFragment();
        Bundle wordArgs =new Bundle();
        // Every tab is created with is_image set to false.
        wordArgs.putBoolean("is_image",false);
        wordFragment.setArguments(wordArgs);
        mFragment.add(wordFragment);

        FolderDataFragment pptFragment =new FolderDataFragment();
        Bundle pptArgs =new Bundle();
        pptArgs.putBoolean("is_image",false);
        pptFragment.setArguments(pptArgs);
        mFragment.add(pptFragment);

        FolderDataFragment pdfFragment =new FolderDataFragment();
        Bundle pdfArgs =new Bundle();
        pdfArgs.putBoolean("is_image",false);
        pdfFragment.setArguments(pdfArgs);
        mFragment.add(pdfFragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        PublicTabViewPagerAdapter adapter = new PublicTabViewPagerAdapter(fragmentManager, mFragment, mTabTitle);

        vpFile.setAdapter(adapter);
        tlFile.setupWithViewPager(vpFile);
        // Keeping as many offscreen pages as there are fragments (three) leaves every page
        // created, so each fragment can stay attached for the done button.
        vpFile.setOffscreenPageLimit(mFragment.size());

        // Each tab gets a custom view; the first starts green with its indicator shown, the others
        // start grey.
        for (int i = 0; i < mTabTitle.size(); i++) {
            TabLayout.Tab tab = tlFile.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.layout_home_tab_text2);
                View customView = tab.getCustomView();
                TextView tabItem = customView.findViewById(R.id.tab_item_textview);
                View indicator = customView.findViewById(R.id.tab_item_indicator);
                tabItem.setText(mTabTitle.get(i));
                tabItem.setTextSize(20);
                if (i == 0) {
                    tabItem.setTextColor(Color.parseColor("#58d68d"));
                    indicator.setVisibility(View.VISIBLE);
                } else {
                    tabItem.setTextColor(Color.parseColor("#333333"));
                }
            }
        }

        tlFile.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs 1 and 2 get their lists each time they are selected; tab 0 gets its list
                // from the handler.
                int position = tab.getPosition();
                if(position==1)
                {
                    ((FolderDataFragment) mFragment.get(position)).setDate(pptData);
                }else  if(position==2){
                    ((FolderDataFragment) mFragment.get(position)).setDate(pdfData);
                }
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tabItem = customView.findViewById(R.id.tab_item_textview);
                    View indicator = customView.findViewById(R.id.tab_item_indicator);
                    tabItem.setTextColor(Color.parseColor("#58d68d"));
                    tabItem.setTextSize(20);
                    indicator.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Moves the pager to the position of the tab being left, then restores that tab's
                // grey style and hides its indicator.
                vpFile.setCurrentItem(tab.getPosition());
                View customView = tab.getCustomView();
                TextView tabItem = customView.findViewById(R.id.tab_item_textview);
                View indicator = customView.findViewById(R.id.tab_item_indicator);
                tabItem.setTextColor(Color.parseColor("#333333"));
                tabItem.setTextSize(20);
                indicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 获取本地所有图片
     */
    public void getImages() {
        // 扫描图片
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME
        };
        // Newest modified images come first.
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + "  desc";
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
                null, sortOrder);
        // Each row's DATA path is turned into a FileInfo and appended to imageData; the id and
        // name are read only for the log line.
        while (cursor.moveToNext()) {
            // 图片文件id
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            //获取图片名称
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            //获取图片路径
            String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

            Log.e("photo", id + " -- " + name + " -- " + imagePath);
            FileInfo fileInfo = FileUtil.getFileInfoFromFile(new File(imagePath));
            imageData.add(fileInfo);
        }
        cursor.close();
    }



    /**
     * @param type  0->文档,1->xls/docx/ppt ,2->mp4视频,3->音频
     */
    private void getAllFiles(int type) {
        // Types 0 and 1 query the external Files table; types 2 and 3 switch to the video and
        // audio tables.
        Uri fileUri = MediaStore.Files.getContentUri("external");
        String selection = null;
        String[] selectionArgs = null;
        if(type==0)//文档
        {
            // Four MIME_TYPE placeholders joined with or, bound in order to the four arguments
            // below.
            selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?"+" or "+ MediaStore.Files.FileColumns.MIME_TYPE + "=?"+" or "+ MediaStore.Files.FileColumns.MIME_TYPE + "=?"+" or "+ MediaStore.Files.FileColumns.MIME_TYPE + "=? ";
            selectionArgs = new String[]{
                    "text/html","application/msword", "application/pdf",  "text/plain"
            };
        } else  if(type==1){
            // Type 1 matches by path suffix with LIKE instead of MIME type, so it needs no
            // arguments.
            selection ="(_data LIKE '%.xls' or _data LIKE '%.docx' or _data LIKE '%.xlsx' or _data LIKE '%.ppt' or _data LIKE '%.pptx')";
        }else  if(type==2)//MP4
        {
            fileUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            selection =  MediaStore.Files.FileColumns.MIME_TYPE + "=?";
            selectionArgs = new String[]{"video/mp4"};
        }else  if(type==3) {//音频
            fileUri= MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?"+" or "+ MediaStore.Files.FileColumns.MIME_TYPE + "=?";

            selectionArgs = new String[] {"audio/mpeg", "audio/ogg"};
        }
        List<FileInfo> vc_files = new ArrayList<>();
        // Every type uses DOC_PROJECTION and lists newest added rows first.
        Cursor c = getContentResolver().query(fileUri
                , projection
                , selection
                , selectionArgs
                , MediaStore.Files.FileColumns.DATE_ADDED + " DESC");

        // A null cursor is skipped, so that category adds nothing.
        if (c != null) {
            getDocumentFromCursor(c);
            c.close();
        }
    }

    /**
     * Columns are read by name in getDocumentFromCursor, so their order here is not relied on.
     */
    final String[] DOC_PROJECTION = {
            MediaStore.Files.FileColumns._ID, // 0
            MediaStore.Files.FileColumns.DATA, // 1
            MediaStore.Files.FileColumns.MIME_TYPE,//2
            MediaStore.Files.FileColumns.SIZE, // 3
            MediaStore.Files.FileColumns.TITLE //4
    };

    final String[] projection = DOC_PROJECTION; // 查询结果中包括的列
    /**
     * Suffix filter used by getDocumentFromCursor; the local selectionArgs in getAllFiles shadows
     * this field, so the query arguments never change it.
     */
    String[] selectionArgs = new String[]{
            ".doc", ".docx",  ".xls", ".xlsx",".pdf","ppt","pptx",".txt",".rar",".html",".mp3",".mp4",".apk"  //文件后缀
    };
    /**
     * 从cursor中读取document
     *
     * @param c
     */
    private void getDocumentFromCursor(Cursor c) {
        // For each row the path passes the suffix filter, is matched against the caller's list,
        // and is then sorted into one list by extension.
        while (c.moveToNext()) {
            int id = c.getInt(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
            // 文件地址
            String path = c.getString(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            String title = c.getString((c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE)));
            // Example: "/sdcard/a.pptx" ends with "pptx" and passes; a path such as ".mp3" passes
            // too but matches no branch below, so it is added to no list.
            if (path != null && contains(selectionArgs, path)) {
                FileInfo fileInfo = FileUtil.getFileInfoFromFile(new File(path));
                // Files are matched by exact path string equality; a match marks the new FileInfo
                // as selected.
                if(fileInfos!=null){
                    for(int i=0;i<fileInfos.size();i++)
                    {
                        if(fileInfo.getFilePath().equals(fileInfos.get(i).getFilePath())){
                            fileInfo.setSeclect(true);
                        }
                    }
                }
                // The first matching branch wins, so "report.docx" goes only to wordData.
                if (path.endsWith(".doc") || path.endsWith(".docx")) {
                    wordData.add(fileInfo);
                } else  if (path.endsWith(".doc") || path.endsWith(".docx")) {
                    wordData.add(fileInfo);
                }else  if (path.endsWith(".xls") || path.endsWith(".xlsx")) {
                    xlsData.add(fileInfo);
                }else  if (path.endsWith(".ppt") || path.endsWith(".pptx")) {
                    pptData.add(fileInfo);
                }else  if(path.endsWith(".pdf")){
                    pdfData.add(fileInfo);
                }
            }
        }
    }

    /**
     * Returns true at the first suffix the target ends with, for example "x.pdf" with ".pdf"; an
     * empty array gives false.
     */
    boolean contains(String [] arr, String targetValue) {
        for(String s: arr){
            if(targetValue.endsWith(s))
                return true;
        }
        return false;
    }
}
