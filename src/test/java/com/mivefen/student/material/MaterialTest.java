/*
 * Covers course materials and the local file pickers. Material tests start PreviewMaterialActivity
 * through open and fill the MATERIAL template with a format value. They then check preview,
 * collect and buy against the credits set by logIn: a price of 30 against 100 credits is a
 * purchase, while against 20 it leads to buying credits. The voice-course test reaches the same
 * preview screen from a course's material list. The two picker tests either write real files under
 * external storage for FolderActivity or fill PhoneMedia's table for MediaStoreActivity. Both then
 * find each FolderDataFragment's list through fileList or fileLists, tap rows and read the result
 * Intent.
 */
package com.mivefen.student.material;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.activity.LoginPhoneActivity;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.course.activity.VoiceDetailActivity;
import com.mivefen.student.material.activity.PreviewMaterialActivity;
import com.mivefen.student.pay.activity.PayAmountActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import file.activity.FolderActivity;
import file.fragment.FolderDataFragment;
import file.model.FileInfo;

import static com.mivefen.student.course.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: course materials (preview, collect, buy) and picking local files. */
public class MaterialTest extends AppTestCase {

    /**
     * %s is the format slot filled by String.format in each test. The rest describes an unbought,
     * uncollected material priced 30 with a PDF link.
     */
    static final String MATERIAL = "{\"mId\":\"m1\",\"mTitle\":\"Excel 模板\",\"format\":\"%s\",\"fileurl\":\"https://docs.example/a.pdf\","
            + "\"selected\":0,\"price\":30,\"followed\":0,\"followNumber\":4}";

    @Test
    public void materialIsPreviewedThenCollectedAndBoughtWithCredits() throws Exception {
        // 100 credits, so the 30-credit purchase goes ahead and leaves 70.
        logIn(100);
        // All three replies are registered before the screen starts, since the collect and buy
        // requests are checked right after their taps.
        ok("api/getmetarialdetail", String.format(MATERIAL, "1"));
        ok("api/addmat", "\"\"");
        ok("api/selectmat", "\"\"");
        PreviewMaterialActivity activity = start(PreviewMaterialActivity.class, open("m1"));
        assertEquals("m1", request("getmetarialdetail").fields.get("mId"));
        ViewGroup frame = activity.findViewById(R.id.framelayout);
        // With format 1 the document is shown by a single WebView added to the frame.
        waitFor(() -> frame.getChildCount() == 1, "the document view");
        assertTrue(frame.getChildAt(0) instanceof WebView);
        assertEquals("https://docs.example/a.pdf", shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl());
        TextView collect = activity.findViewById(R.id.btn_buttom_collect);
        TextView buy = activity.findViewById(R.id.btn_buttom_buy);
        assertEquals("收藏", collect.getText().toString());
        assertEquals("购买", buy.getText().toString());

        collect.performClick();
        // Collecting sends action "1" with the material id.
        assertEquals("1", request("addmat").fields.get("action"));
        assertEquals("m1", request("addmat").fields.get("mId"));
        waitFor(() -> "已收藏".equals(collect.getText().toString()), "the collected state");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        buy.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation quotes the user's credits and the price: 100 from logIn and 30 from the
        // template.
        assertEquals("您当前有100学分，购买该资料需要30学分，确定购买吗？", ((TextView) confirm.findViewById(R.id.tv_alert_msg)).getText().toString());
        confirm.findViewById(R.id.btn_alert_sure).performClick();
        assertEquals("30", request("selectmat").fields.get("credits"));
        waitFor(() -> !buy.isEnabled(), "the bought state");
        assertEquals("已购买", buy.getText().toString());
        // The stored credits drop by the price: 100 − 30 = 70.
        assertEquals(70, DBFactory.getInstance().getUserInfoDb().findUserInfo().getCredits());
    }

    /** The material rules: guests are sent to log in, short credits go to buying credits, sending needs a purchase, odd formats are not previewed. */
    @Test
    public void materialActionsAreRefusedWithoutLoginCreditsOrPurchase() throws Exception {
        // Format 9 is refused for preview, and no logIn has run yet, so this screen belongs to a
        // guest.
        ok("api/getmetarialdetail", String.format(MATERIAL, "9"));
        PreviewMaterialActivity guest = start(PreviewMaterialActivity.class, open("m1"));
        waitFor(() -> "不支持 pdf 格式的文件预览".equals(ShadowToast.getTextOfLatestToast()), "the unsupported-format toast");
        assertEquals(0, ((ViewGroup) guest.findViewById(R.id.framelayout)).getChildCount());
        // Collecting as a guest opens the login screen.
        guest.findViewById(R.id.btn_buttom_collect).performClick();
        assertEquals(LoginPhoneActivity.class.getName(), nextStarted(guest).getComponent().getClassName());
        // Sending is refused because selected is 0 in the template.
        guest.findViewById(R.id.btn_buttom_send).performClick();
        assertEquals("您还未购买该素材，请先购买才能发送到邮箱", ShadowToast.getTextOfLatestToast());

        // 20 credits are fewer than the price of 30.
        logIn(20);
        PreviewMaterialActivity poor = start(PreviewMaterialActivity.class, open("m1"));
        // The buy button gets a tag once the detail has arrived, so the tap waits for it.
        waitFor(() -> poor.findViewById(R.id.btn_buttom_buy).getTag() != null, "the material");
        poor.findViewById(R.id.btn_buttom_buy).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        // Confirming the short-credits box opens the credit top-up screen instead of buying.
        offer.findViewById(R.id.btn_alert_sure).performClick();
        idle();
        assertEquals(PayAmountActivity.class.getName(), nextStarted(poor).getComponent().getClassName());
        // No purchase request was sent.
        assertFalse(requests().stream().anyMatch(r -> r.path.endsWith("selectmat")));
    }

    @Test
    public void aVoiceCoursesMaterialIsPreviewedInPlace() throws Exception {
        com.mivefen.student.course.Screens.newProcess();
        // selected 1 makes the course bought and followed 0 leaves it uncollected; the single
        // material is an attachment with a docUrl.
        ok("api/getcourcedetail", "{\"cId\":9,\"id\":9,\"cTitle\":\"听书\",\"isWike\":4,\"selected\":1,\"followed\":0,\"relations\":[],"
                + "\"catalogues\":[{\"id\":100,\"name\":\"1 开始\",\"videoUrl\":\"vid_100\",\"duration\":300}],"
                + "\"materials\":[{\"name\":\"讲义\",\"attachType\":1,\"docUrl\":\"https://docs.example/notes.pdf\"}]}");
        VoiceDetailActivity voice = start(VoiceDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), VoiceDetailActivity.class)
                .putExtra("course_id", 9).putExtra("course_name", "听书"));
        assertEquals("9", request("getcourcedetail").fields.get("cId"));
        TextView buy = voice.findViewById(R.id.tv_course_buy);
        waitFor(() -> "已购买".equals(buy.getText().toString()), "the bought state");
        assertFalse(buy.isEnabled());
        assertEquals("收藏", ((TextView) voice.findViewById(R.id.tv_course_collect)).getText().toString());

        ListView materials = voice.findViewById(R.id.wx_list);
        assertEquals(1, materials.getAdapter().getCount());
        // Tapping the material opens the preview in course mode, not material mode.
        click(materials, 0);
        Intent preview = nextStarted(voice);
        assertEquals(PreviewMaterialActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(PreviewMaterialActivity.PREVIEW_TYPE_COURSE, preview.getIntExtra("type", -1));

        // Course mode shows the document as soon as the screen starts; no wait is needed.
        PreviewMaterialActivity shown = start(PreviewMaterialActivity.class, preview);
        ViewGroup frame = shown.findViewById(R.id.framelayout);
        assertEquals(1, frame.getChildCount());
        assertEquals("https://docs.example/notes.pdf", shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl());
        assertEquals(0, shown.findViewById(R.id.buttom_tools).getLayoutParams().height); // no buy/collect for a course's own file
    }

    @Test
    public void phoneFilesAreSearchedForDocumentsAndTheChosenOnesReturned() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // The upper-case extension is still found as a document.
        File report = touch(new File(root, "report.PDF"));
        touch(new File(root, "docs/plan.docx"));
        // Nested two folders deep, showing the search reaches into subfolders.
        touch(new File(root, "docs/old/deep.xlsx"));
        // A .txt file, which the list must leave out.
        touch(new File(root, "notes.txt"));
        FileInfo chosenBefore = new FileInfo();
        chosenBefore.setFilePath(report.getPath());
        ArrayList<FileInfo> before = new ArrayList<>();
        // The earlier choice is passed in so the screen starts with the report already selected.
        before.add(chosenBefore);

        FolderActivity activity = start(FolderActivity.class, new Intent(RuntimeEnvironment.getApplication(), FolderActivity.class)
                .putParcelableArrayListExtra("fileInfos", before));
        ListView files = fileList(activity);
        // The list is filled after the screen starts, so the test waits until all three documents
        // are there.
        waitFor(() -> files.getAdapter().getCount() == 3, "the documents found");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) names.add(((FileInfo) files.getAdapter().getItem(i)).getFileName());
        // Only membership is checked, not order, so positions are looked up by name below.
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("report.PDF", "plan.docx", "deep.xlsx")));

        // The file chosen before comes back selected; tapping another adds it, tapping it again drops it.
        int plan = names.indexOf("plan.docx");
        int report0 = names.indexOf("report.PDF");
        assertTrue(((FileInfo) files.getAdapter().getItem(report0)).isSeclect());
        // This tap unselects the report, leaving nothing chosen.
        click(files, report0);
        activity.findViewById(R.id.tv_publish).performClick();
        // With nothing chosen, publishing is refused and the screen stays open.
        assertEquals("请选择文件", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        click(files, plan);
        activity.findViewById(R.id.tv_publish).performClick();
        assertTrue(activity.isFinishing());
        // The chosen files return with result code 100 under the "fileInfos" extra.
        assertEquals(100, shadowOf(activity).getResultCode());
        ArrayList<FileInfo> result = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("fileInfos");
        assertEquals(1, result.size());
        assertEquals("plan.docx", result.get(0).getFileName());
    }

    @Test
    public void quickSearchSortsThePhonesDocumentsIntoTabsAndReturnsTheChosenOnes() throws Exception {
        // Rows live in a static list, so it is cleared first and filled before the provider is
        // created.
        PhoneMedia.files.clear();
        // Each row follows the files table: id, path, MIME type, size, title and date_added.
        PhoneMedia.files.add(new Object[]{1, "/sdcard/a.docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", 10, "a", 3});
        PhoneMedia.files.add(new Object[]{2, "/sdcard/b.pdf", "application/pdf", 10, "b", 2});
        PhoneMedia.files.add(new Object[]{3, "/sdcard/c.pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation", 10, "c", 1});
        PhoneMedia.files.add(new Object[]{4, "/sdcard/d.txt", "text/plain", 10, "d", 0});
        // Created under the "media" authority, so the screen's queries to that authority reach
        // PhoneMedia.
        org.robolectric.Robolectric.buildContentProvider(PhoneMedia.class).create("media");

        file.activity.MediaStoreActivity activity = start(file.activity.MediaStoreActivity.class);
        List<ListView> tabs = fileLists(activity);
        assertEquals(3, tabs.size()); // word, ppt, pdf
        // Only a.docx is a Word document, so the first tab shows one row; d.txt falls into no tab.
        waitFor(() -> tabs.get(0).getAdapter().getCount() == 1, "the word documents");
        assertEquals("a.docx", ((FileInfo) tabs.get(0).getAdapter().getItem(0)).getFileName());
        click(tabs.get(0), 0);

        android.support.design.widget.TabLayout tabLayout = activity.findViewById(R.id.tl_file);
        // Selecting the third tab and idling lets its list show the PDF row before it is read.
        tabLayout.getTabAt(2).select();
        idle();
        assertEquals(1, tabs.get(2).getAdapter().getCount());
        assertEquals("b.pdf", ((FileInfo) tabs.get(2).getAdapter().getItem(0)).getFileName());
        click(tabs.get(2), 0);

        activity.findViewById(R.id.tv_publish).performClick();
        assertEquals(100, shadowOf(activity).getResultCode());
        List<String> chosen = new ArrayList<>();
        for (FileInfo f : shadowOf(activity).getResultIntent().<FileInfo>getParcelableArrayListExtra("fileInfos")) chosen.add(f.getFileName());
        // The result holds the choices from both tabs, the Word file first.
        assertEquals(java.util.Arrays.asList("a.docx", "b.pdf"), chosen);
    }

    /** The phone's media store: its files table, queried with the screen's own selections. */
    public static class PhoneMedia extends android.content.ContentProvider {
        /**
         * Rows for the files table, read once when the provider is created; later changes do not
         * reach the database.
         */
        static final List<Object[]> files = new ArrayList<>();
        private android.database.sqlite.SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database that lasts as long as this provider.
            db = android.database.sqlite.SQLiteDatabase.create(null);
            db.execSQL("create table files(_id integer, _data text, mime_type text, _size integer, title text, date_added integer)");
            // The images table is created empty so image queries find the table and return no
            // rows.
            db.execSQL("create table images(_id integer, _data text, _display_name text, date_modified integer)");
            // Each Object[] supplies the six bound values of one row in column order.
            for (Object[] row : files) db.execSQL("insert into files values(?,?,?,?,?,?)", row);
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Any URI whose path contains "/images/" reads the images table; every other URI reads
            // files.
            String table = uri.getPath().contains("/images/") ? "images" : "files";
            // The screen's projection, selection, arguments and sort go straight into the SQL
            // query, with no grouping.
            return db.query(table, projection, selection, args, null, null, sort);
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static List<ListView> fileLists(android.support.v4.app.FragmentActivity activity) {
        List<ListView> lists = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Lists come back in the fragment manager's order; fragments whose view is not yet
            // created are skipped.
            if (f instanceof FolderDataFragment && f.getView() != null) lists.add(f.getView().findViewById(R.id.lv_file));
        }
        return lists;
    }

    private static ListView fileList(Activity activity) {
        for (Fragment f : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // The first FolderDataFragment with a view gives the list; if none has one, the test
            // fails.
            if (f instanceof FolderDataFragment && f.getView() != null) return f.getView().findViewById(R.id.lv_file);
        }
        throw new AssertionError("no file list shown");
    }

    private static File touch(File file) throws Exception {
        // Creates missing parent folders so nested paths can be written.
        file.getParentFile().mkdirs();
        // Three bytes, so no file is empty.
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    private static Intent open(String materialId) {
        // Opens a material by id in material mode, the mode that shows the buy and collect tools.
        return new Intent(RuntimeEnvironment.getApplication(), PreviewMaterialActivity.class)
                .putExtra("type", PreviewMaterialActivity.PREVIEW_TYPE_MATERIAL).putExtra("material_id", materialId);
    }

    /**
     * Saves a user with the given credits to the database, the application object and the app's
     * token.
     */
    private static void logIn(int credits) {
        UserInfo user = new UserInfo();
        user.setToken("t-12");
        user.setAccount("13800000012");
        user.setCredits(credits);
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        SoftApplication.newInstance().setUserInfo(user);
        SoftApplication.newInstance().setToken(user);
    }
}
