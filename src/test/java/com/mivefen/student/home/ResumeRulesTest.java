/*
 * Tests for recruiting resumes: delivering a resume from a position page, editing and re-saving a
 * resume, and the resume list adapter. Checks run through toasts, recorded request fields, result
 * codes and the adapter's change notifications. Helpers from PositionDetailsTest and
 * DistributionTest supply the login, the position detail JSON and the notification record.
 */
package com.mivefen.student.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.home.activity.CreateMyResumeActivity;
import com.mivefen.student.home.activity.MyResumeActivity;
import com.mivefen.student.home.adapter.JianLiListAdapter;
import com.mivefen.student.home.activity.PositionDetailsActivity;
import com.mivefen.student.home.model.JianLiBean;
import com.mivefen.student.personal.DistributionTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules of job 26: delivering needs a user with a resume; editing a resume checks the phone, then saves it by id. */
public class ResumeRulesTest extends AppTestCase {

    @Test
    public void deliveryNeedsALoggedInUserWithAResume() throws Exception {
        // The detail fetch fails, so the page shows only the error message.
        reply("api/recruit/getPositionDetail", "{\"success\":3,\"errormsg\":\"职位已下架\",\"totalSize\":0,\"results\":\"\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PositionDetailsActivity.class).putExtra("postId", 42);
        PositionDetailsActivity activity = start(PositionDetailsActivity.class, intent);
        waitFor(() -> "职位已下架".equals(ShadowToast.getTextOfLatestToast()), "the failure message");
        // No browse record without a user.
        assertTrue(requests().stream().noneMatch(r -> r.path.endsWith("home/saveMdZpBrower")));

        // Delivery is checked first for a login, then for a resume.
        TextView deliver = activity.findViewById(R.id.tv_delivery);
        deliver.performClick();
        assertEquals("您当前还未登录，请先登录", ShadowToast.getTextOfLatestToast());
        // After this login the next click stops at the resume check and sends no deliveryResume
        // request.
        PositionDetailsTest.logIn(0);
        deliver.performClick();
        assertEquals("您还没有简历", ShadowToast.getTextOfLatestToast());
        idle();
        assertTrue(requests().stream().noneMatch(r -> r.path.endsWith("recruit/deliveryResume")));

        // A position already delivered to comes with its button disabled.
        ok("api/recruit/getPositionDetail", PositionDetailsTest.DETAIL.replace("\"isDelivery\":0", "\"isDelivery\":1"));
        PositionDetailsActivity again = start(PositionDetailsActivity.class, intent);
        TextView job = again.findViewById(R.id.tv_job_position);
        // The job title text signals that the detail has loaded.
        waitFor(() -> job.getText().length() > 0, "the position detail");
        assertFalse(again.findViewById(R.id.tv_delivery).isClickable());
    }

    @Test
    public void editingAResumeChecksThePhoneThenSavesItById() throws Exception {
        // The resume to edit has id 31; its fields fill the form and are sent back when unchanged.
        JianLiBean resume = new Gson().fromJson("{\"id\":31,\"resumeName\":\"我的简历\",\"userName\":\"张三\","
                + "\"phone\":\"13800000000\",\"post\":\"安卓工程师\",\"workPlace\":\"杭州\","
                + "\"faceUrl\":\"https://cdn.example/face.png\",\"resumeUrl\":\"https://cdn.example/cv.pdf\","
                + "\"fileName\":\"cv.pdf\",\"uploadTime\":\"1600000000000\"}", JianLiBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateMyResumeActivity.class).putExtra("JianLiBean", resume);
        CreateMyResumeActivity activity = start(CreateMyResumeActivity.class, intent);
        assertEquals("我的简历", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        EditText phone = activity.findViewById(R.id.et_phone);
        assertEquals("13800000000", phone.getText().toString());
        TextView save = activity.findViewById(R.id.tv_publish);

        // An empty phone fails first; the seven-digit number below fails the format check.
        phone.setText("");
        save.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // These checks use plain toasts, which queue: the next one shows once this one is over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        phone.setText("1380000");
        save.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(requests().stream().noneMatch(r -> r.path.endsWith("recruit/addResume")));

        ok("api/recruit/addResume", "null");
        phone.setText("13900000000");
        ((EditText) activity.findViewById(R.id.et_real_name)).setText("张四");
        idle(); // the save button drops a click in the same frame as the last one
        save.performClick();
        // resumeId comes from the bean's id, and the untouched fields are sent as loaded.
        Map<String, String> fields = request("recruit/addResume").fields;
        assertEquals("31", fields.get("resumeId"));
        assertEquals("张四", fields.get("userName"));
        assertEquals("13900000000", fields.get("phone"));
        assertEquals("杭州", fields.get("workPlace"));
        assertEquals("安卓工程师", fields.get("post"));
        assertEquals("https://cdn.example/face.png", fields.get("faceUrl"));
        assertEquals("https://cdn.example/cv.pdf", fields.get("resumeUrl"));
        assertEquals("cv.pdf", fields.get("fileName"));
        waitFor(activity::isFinishing, "the screen closed");
        // The success toast is queued behind the earlier ones, so three more seconds pass before
        // it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("简历修改成功！", ShadowToast.getTextOfLatestToast());
        // A successful save closes the screen with result code 10.
        assertEquals(10, shadowOf(activity).getResultCode());

        // A new avatar picked from the phone goes up first; the resume is still saved by its id.
        CreateMyResumeActivity again = start(CreateMyResumeActivity.class, intent);
        again.findViewById(R.id.iv_header).performClick();
        // The avatar tap starts a picker for a result. The test answers it with a file URI for a
        // four-byte file in the cache directory.
        Intent picker = shadowOf(again).getNextStartedActivityForResult().intent;
        File face = new File(again.getCacheDir(), "face.jpg");
        Files.write(face.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(again).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(face)));
        ok("api/recruit/upload", "{\"url\":\"https://cdn.example/face2.png\"}");
        idle();
        again.findViewById(R.id.tv_publish).performClick();
        // The upload request goes out before the second save.
        request("recruit/upload");
        waitFor(() -> requests().stream().filter(r -> r.path.endsWith("recruit/addResume")).count() == 2, "the second save");
        fields = request("recruit/addResume").fields;
        assertEquals("31", fields.get("resumeId"));
        // The uploaded url replaces the bean's faceUrl in the save.
        assertEquals("https://cdn.example/face2.png", fields.get("faceUrl"));
    }

    @Test
    public void appendedResumesReplaceThePlaceholderThenAreAnnouncedAsInserted() throws Exception {
        // An empty reply leaves one placeholder row.
        ok("api/recruit/getAllResume", "[]");
        RecyclerView list = start(MyResumeActivity.class).findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1, "the no-resume row");
        JianLiListAdapter adapter = (JianLiListAdapter) list.getAdapter();
        JianLiBean first = new JianLiBean(), second = new JianLiBean();
        // The first append over the placeholder is announced as a full change. The second is
        // announced as an insertion, in the string form that DistributionTest.announced records.
        assertEquals("all", DistributionTest.announced(adapter, () -> adapter.addAllDate(Arrays.asList(first))));
        assertEquals("+1,1", DistributionTest.announced(adapter, () -> adapter.addAllDate(Arrays.asList(second))));
    }
}
