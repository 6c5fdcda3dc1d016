/*
 * Robolectric tests for offline downloads. Before each test the download database is filled with
 * four chapters: two finished chapters of course 9, one unfinished chapter of course 10, and one
 * chapter of another account. DownloadActivity groups the finished chapters of the current account
 * by course and shows the unfinished ones as a queue row. DownloadingActivity pauses, resumes and
 * deletes the queued tasks. Every test first clears the singletons, so the helper and the
 * downloaders are new.
 */
package com.mivefen.student.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.course.Screens;
import com.mivefen.student.course.database.PolyvDownloadSQLiteHelper;
import com.mivefen.student.course.model.DownloadInfo;
import com.mivefen.student.home.activity.DownloadActivity;
import com.mivefen.student.home.activity.DownloadListActivity;
import com.mivefen.student.home.activity.DownloadingActivity;
import com.mivefen.student.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

import static com.mivefen.student.course.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 9: offline downloads — the finished courses and the queue, over the Polyv downloader stand-in (which fails). */
public class DownloadTest extends AppTestCase {

    /**
     * The same helper instance the screens use, because newProcess clears the cached one before
     * getInstance builds it.
     */
    private PolyvDownloadSQLiteHelper db;

    @Before
    public void downloads() throws Exception {
        Screens.newProcess();
        // The account whose downloads are shown. vid_x is stored under a different one.
        SharedPreferencesUtil.newInstance(RuntimeEnvironment.getApplication()).putString("account", "13800000009");
        db = PolyvDownloadSQLiteHelper.getInstance(RuntimeEnvironment.getApplication());
        // Two finished chapters of course 9 make a single course row with two videos.
        db.insert(info("vid_a", "9", "Python 基础", "1 开始", "true", "13800000009"));
        db.insert(info("vid_b", "9", "Python 基础", "2 变量", "true", "13800000009"));
        // The only unfinished chapter of this account, so it is both the queue count (1) and the
        // named task.
        db.insert(info("vid_c", "10", "Go 入门", "Go 1", "false", "13800000009"));
        db.insert(info("vid_x", "11", "别人的课", "x", "true", "13900000000"));
    }

    @Test
    public void downloadsListFinishedCoursesOfThisAccountAndTheQueue() {
        DownloadActivity activity = start(DownloadActivity.class);
        ListView finished = activity.findViewById(R.id.lv_finished);
        assertEquals(1, finished.getAdapter().getCount()); // one course, the other account's left out
        View row = finished.getAdapter().getView(0, null, finished);
        assertTrue(texts(row).contains("Python 基础"));
        // The row's count text starts with the number of finished videos, here 2.
        assertTrue(texts(row).toString(), texts(row).stream().anyMatch(t -> t.startsWith("2个视频")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_download).getVisibility());
        assertEquals("正在下载(1)", ((TextView) activity.findViewById(R.id.tv_download_num)).getText().toString());
        assertEquals("Go 1", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        click(finished, 0);
        Intent list = nextStarted(activity);
        assertEquals(DownloadListActivity.class.getName(), list.getComponent().getClassName());
        // The course row passes the course's cid and title to the chapter list.
        assertEquals("9", list.getStringExtra("cid"));
        assertEquals("Python 基础", list.getStringExtra("ctitle"));
        activity.findViewById(R.id.rl_download).performClick();
        assertEquals(DownloadingActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // The downloader stand-in fails: the queued chapter stays unfinished.
        idle();
        // After the looper runs, the queued chapter is still marked unfinished.
        assertEquals("false", find("vid_c").getIsFinished());
    }

    /** A download that finishes while the screen is stopped: back on it, courses and queue are counted once. */
    @Test
    public void downloadFinishedWhileStoppedIsListedOnceOnReturn() throws Exception {
        // A second unfinished chapter of course 10, so one task stays queued after vid_c
        // completes.
        db.insert(info("vid_d", "10", "Go 入门", "Go 2", "false", "13800000009"));
        // A controller lets the test drive pause, stop, restart and resume one step at a time.
        ActivityController<DownloadActivity> controller = Robolectric.buildActivity(DownloadActivity.class).setup();
        DownloadActivity activity = controller.get();
        // Takes the progress listener the screen registered on vid_c's downloader. It is fetched
        // with the same 3 the rows are built with.
        Field listener = PolyvDownloader.class.getDeclaredField("listener");
        listener.setAccessible(true);
        IPolyvDownloaderProgressListener watching =
                (IPolyvDownloaderProgressListener) listener.get(PolyvDownloaderManager.getPolyvDownloader("vid_c", 3));
        controller.pause().stop();
        // Completion is reported while the screen is stopped.
        watching.onDownloadSuccess();
        controller.restart().resume();
        idle();
        ListView finished = activity.findViewById(R.id.lv_finished);
        // After returning, vid_c has finished and course 10 joins course 9 as a finished course,
        // with no duplicate row.
        assertEquals(2, finished.getAdapter().getCount()); // Python 基础 and Go 入门
        // Only Go 2 is left in the queue, counted once.
        assertEquals("正在下载(1)", ((TextView) activity.findViewById(R.id.tv_download_num)).getText().toString());
        assertEquals("Go 2", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
    }

    /** The queue: pausing and resuming all, a failed download, and deleting a task. */
    @Test
    public void queueCanBePausedResumedAndEmptiedByDeleting() {
        DownloadingActivity activity = start(DownloadingActivity.class);
        ListView queue = activity.findViewById(R.id.lv_download);
        // Only this account's unfinished chapter, vid_c, is queued.
        assertEquals(1, queue.getAdapter().getCount());
        assertEquals("正在下载", rowStatus(queue));
        idle(); // the stand-in's failure arrives; the row stays queued
        assertEquals(1, queue.getAdapter().getCount());

        // The pause/resume-all button: its label is inside it (the rows use the same id).
        TextView status = activity.findViewById(R.id.ll_status).findViewById(R.id.tv_status);
        assertEquals("全部缓存", status.getText().toString());
        // Each tap flips the button label and the row's status together.
        activity.findViewById(R.id.ll_status).performClick();
        assertEquals("全部暂停", status.getText().toString());
        assertEquals("已暂停", rowStatus(queue));
        activity.findViewById(R.id.ll_status).performClick();
        assertEquals("全部缓存", status.getText().toString());
        assertEquals("正在下载", rowStatus(queue));

        // The long-press listener is called directly, and the confirm dialog's positive button
        // deletes the task.
        queue.getOnItemLongClickListener().onItemLongClick(queue, queue.getAdapter().getView(0, null, queue), 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, queue.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_status).getVisibility());
        // The chapter's database row is removed as well: 4 rows minus vid_c leaves 3.
        assertEquals(null, find("vid_c"));
        assertEquals(3, db.getAll().size());
        assertFalse(status.isShown());

        // Nothing left to download: the downloads page hides the whole downloading row.
        DownloadActivity downloads = start(DownloadActivity.class);
        // With no unfinished chapter left for the account, the downloads page hides the queue row.
        assertEquals(View.GONE, downloads.findViewById(R.id.rl_download).getVisibility());
        assertFalse(downloads.findViewById(R.id.pb_progress).isShown());
    }

    /**
     * Builds row 0 afresh each time, so the text reflects the adapter's current data.
     */
    private static String rowStatus(ListView list) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_status)).getText().toString();
    }

    private DownloadInfo find(String vid) {
        List<DownloadInfo> all = db.getAll();
        for (DownloadInfo info : all) {
            if (vid.equals(info.getVid())) return info;
        }
        return null;
    }

    /**
     * Each chapter is marked as downloading exactly when it is unfinished. For example, a finished
     * value of "false" gives an isDownloading value of "true".
     */
    private static DownloadInfo info(String vid, String cId, String cTitle, String title, String finished, String account) {
        DownloadInfo info = new DownloadInfo(vid, "300", 2048, 3, title, vid + "_m");
        info.setAccoutId(account);
        info.setcId(cId);
        info.setcTitle(cTitle);
        info.setIsvoice("false");
        info.setIsDownloading("false".equals(finished) ? "true" : "false");
        info.setIsFinished(finished);
        return info;
    }
}
