/*
 * Tests the certificate detail screen, the certificate intro and sign-up screen and the study info
 * web pages against stubbed server replies. authenty builds the qualification reply with a chosen
 * status and attempt count, openDetail starts the detail screen for training 7 and polls, laying
 * out the window each time, until the name is shown, and layout gives the whole window a
 * phone-sized pass so lists create their rows. The tests check the request fields sent, the texts
 * and toasts shown and the intents each button starts, including the guest path to login and the
 * member path to the sign-up form.
 */
package com.mivefen.student.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.course.activity.EvaluateActivity;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.activity.CertificateDetailActivity;
import com.mivefen.student.home.activity.CertificateTestActivity;
import com.mivefen.student.home.activity.StudyInfoActivity;
import com.mivefen.student.home.activity.TravelSignUPActivity;
import com.mivefen.student.login.activity.LoginPhoneActivity;
import com.mivefen.student.login.activity.WebViewActivity;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.params.YouXueBeanBean;
import com.mivefen.student.utils.NoDoubleClickUtils;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.refreshview.WxPullToRefreshWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 28: certificates and study info. */
public class CertificateTest extends AppTestCase {

    /**
     * Saves a user with the given id and token "t-" plus the id to the user database only, without
     * handing it to the application; the user is returned so a caller can change it and save it
     * again.
     */
    static UserInfo login(int id) {
        UserInfo user = new UserInfo();
        user.setId(id);
        user.setToken("t-" + id);
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        return user;
    }

    /**
     * Builds the qualification reply: status and examCount as given, courseId 12 (later sent as
     * cId), price 0 and a certificate link.
     */
    static String authenty(int status, int examCount) {
        // The exam time is now plus (2 × 24 × 60 + 30) minutes, i.e. 2910 min = 174,600,000 ms,
        // plus 30,000 ms; the extra half minute keeps the countdown on 2天0小时30分钟 while the test
        // takes a few milliseconds to render it.
        long examTime = System.currentTimeMillis() + (2L * 24 * 60 + 30) * 60_000 + 30_000;
        return "{\"authentyStatus\":" + status + ",\"examCount\":" + examCount + ",\"courseId\":12,"
                + "\"cert\":\"https://docs.example/cert/7\",\"trainName\":\"Interior designer\",\"price\":0,"
                + "\"scoreLevel\":\"良\",\"shareDoc\":\"doc\",\"examTime\":" + examTime + "}";
    }

    static CertificateDetailActivity openDetail() {
        // Training 7 is the id every request and forwarded extra below refers to.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificateDetailActivity.class).putExtra("trainId", 7);
        CertificateDetailActivity activity = start(CertificateDetailActivity.class, intent);
        // The name is filled in from the async reply, and views only measure after a layout pass,
        // so each poll lays the window out before reading it.
        waitFor(() -> {
            layout(activity);
            TextView name = activity.findViewById(R.id.tv_name);
            return name != null && name.getText().length() > 0;
        }, "certificate detail");
        return activity;
    }

    @Test
    public void certificateDetailShowsTrainingCoursesAndOpensCertificate() throws Exception {
        login(3);
        // Status 4 with one attempt used; only the text fields and the certificate link are
        // checked here.
        ok("api/train/trainAuthentyQua", authenty(4, 1));
        ok("api/train/trainCourses", "[{\"cId\":21,\"cTitle\":\"Lighting basics\",\"isWike\":0,\"teacher\":\"Li\",\"hots\":4,\"lessons\":3}]");
        CertificateDetailActivity activity = openDetail();

        assertEquals("7", request("train/trainAuthentyQua").fields.get("trainId"));
        assertEquals("Interior designer", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("免费", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        // The remaining time derived from examTime above: 2 days, 0 hours and 30 minutes.
        assertEquals("15号前完成考试可在当月申请颁证，还剩下2天0小时30分钟", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());

        java.util.Map<String, String> courses = request("train/trainCourses").fields;
        // page, psize and trainId joined with slashes: the first page of 10 courses for training
        // 7.
        assertEquals("1/10/7", courses.get("page") + "/" + courses.get("psize") + "/" + courses.get("trainId"));
        RecyclerView list = activity.findViewById(R.id.rv_vertical);
        // The RecyclerView only creates its rows in a layout pass, so the window is laid out on
        // every poll.
        waitFor(() -> {
            layout(activity);
            return texts(list).contains("Lighting basics");
        }, "course list");

        activity.findViewById(R.id.ll_certificate).performClick();
        Intent next = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://docs.example/cert/7", next.getStringExtra("url"));
        // The isBoss extra carries FROM_CERTICATE to tell the web screen it shows a certificate.
        assertEquals(WebViewActivity.FROM_CERTICATE, next.getIntExtra("isBoss", 0));
        // Training 7 and user 3 (from login(3)) joined as "7/3".
        assertEquals("7/3", next.getStringExtra("trainId"));
    }

    @Test
    public void eachAuthenticationStatusAnswersTheCertificateAndTestButtons() throws Exception {
        login(3);
        ok("api/train/trainCourses", "[]");
        // Each row is status, examCount and the toast the certificate button must show.
        String[][] certificateAnswers = {
                {"0", "0", "资料未通过, 请完善资料"},
                {"1", "0", "审核通过, 请先考试"},
                {"1", "2", "审核通过, 请继续考试"},
                {"2", "1", "证书正在抓紧赶制中, 请耐心等待。"},
                {"3", "1", "考试未通过, 请继续考试"}};
        // Each case reopens the detail screen against a fresh stub; the button only toasts and
        // starts nothing.
        for (String[] c : certificateAnswers) {
            ok("api/train/trainAuthentyQua", authenty(Integer.parseInt(c[0]), Integer.parseInt(c[1])));
            CertificateDetailActivity activity = openDetail();
            activity.findViewById(R.id.ll_certificate).performClick();
            assertEquals("status " + c[0], c[2], ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted(activity));
        }

        // All three attempts used: no more tests.
        ok("api/train/trainAuthentyQua", authenty(1, 3));
        // examCount 3: every attempt used.
        CertificateDetailActivity used = openDetail();
        used.findViewById(R.id.ll_test).performClick();
        assertEquals("考试次数已用完", ShadowToast.getTextOfLatestToast());

        // One attempt used: the questions are fetched, the user confirms with 2 attempts left.
        ok("api/train/trainAuthentyQua", authenty(1, 1));
        // A non-empty question list, so the test can go on to the confirmation.
        ok("api/getquestions", "[{\"id\":1}]");
        CertificateDetailActivity activity = openDetail();
        // Resets NoDoubleClickUtils' stored click time before the test button is clicked again.
        NoDoubleClickUtils.initLastClickTime();
        activity.findViewById(R.id.ll_test).performClick();
        // cId 12 is the courseId from the qualification reply.
        assertEquals("12", request("getquestions").fields.get("cId"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageBox, "the confirmation");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Three attempts minus the one used leaves 2 in the message.
        assertEquals("您还有2次测评机会,确定要进行测评吗？", ((TextView) confirm.findViewById(R.id.tv_alert_msg)).getText().toString());
        confirm.findViewById(R.id.btn_alert_sure).performClick();
        idle();
        Intent test = nextStarted(activity);
        assertEquals(EvaluateActivity.class.getName(), test.getComponent().getClassName());
        // The remaining 2 attempts are forwarded as testCount along with training 7.
        assertEquals(2, test.getIntExtra("testCount", 0));
        assertEquals(7, test.getIntExtra("trainId", 0));
    }

    @Test
    public void certificateIntroLoadsByIdListsCoursesAndSignUpNeedsALogin() throws Exception {
        // specialPrice 300 is shown below as "￥300.00".
        ok("api/home/getTrainDetail", "{\"id\":7,\"trainName\":\"Designer certificate\",\"specialPrice\":300,\"trainType\":2}");
        ok("api/train/trainCourses", "[{\"cId\":21,\"cTitle\":\"Lighting basics\"},{\"cId\":22,\"cTitle\":\"Colour\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificateTestActivity.class).putExtra("trainId", 7);
        CertificateTestActivity guest = start(CertificateTestActivity.class, intent);
        assertEquals("7", request("home/getTrainDetail").fields.get("trainId"));
        waitFor(() -> "￥300.00".equals(((TextView) guest.findViewById(R.id.tv_price)).getText().toString()), "the training");
        TabLayout tabs = guest.findViewById(R.id.tab_layout);
        // The two tab titles, in order.
        assertEquals("[证书介绍, 认证课程清单]", texts(tabs).toString());

        // The course list loads when its tab is opened; its courses stay locked before sign-up.
        tabs.getTabAt(1).select();
        // Selecting the tab starts the course load; idle runs it before the request is read.
        idle();
        java.util.Map<String, String> courses = request("train/trainCourses").fields;
        assertEquals("1/10/7", courses.get("page") + "/" + courses.get("psize") + "/" + courses.get("trainId"));
        RecyclerView list = guest.findViewById(R.id.recycler_view);
        waitFor(() -> {
            layout(guest);
            // Both stubbed courses become rows only after a layout pass.
            return list.getChildCount() == 2;
        }, "the courses");
        list.getChildAt(0).performClick();
        // A guest tapping a course gets a toast instead of the course.
        assertEquals("报名后解锁课程", ShadowToast.getTextOfLatestToast());

        guest.findViewById(R.id.tv_sign_up).performClick();
        // Signing up without a login opens the phone login screen.
        assertEquals(LoginPhoneActivity.class.getName(), nextStarted(guest).getComponent().getClassName());
        // Only the training detail and the course list were requested; a guest visit sends no
        // visit record.
        assertEquals(2, requests().size());

        // A logged-in visit is recorded, and signing up opens the form for this training.
        login(3);
        // Same intent, now with user 3 saved, so the visit request below goes out.
        CertificateTestActivity member = start(CertificateTestActivity.class, intent);
        java.util.Map<String, String> visit = request("home/saveMdZpBrower").fields;
        // objectId is the training id 7, browerType is 1.
        assertEquals("7/1", visit.get("objectId") + "/" + visit.get("browerType"));
        waitFor(() -> ((TextView) member.findViewById(R.id.tv_price)).getText().length() > 0, "the training");
        member.findViewById(R.id.tv_sign_up).performClick();
        Intent form = nextStarted(member);
        assertEquals(TravelSignUPActivity.class.getName(), form.getComponent().getClassName());
        // The form receives the training as a YouXueBeanBean with id 7.
        assertEquals(7, ((YouXueBeanBean) form.getSerializableExtra("youxue")).getId());
    }

    @Test
    public void studyInfoPageCarriesTheTokenOrTheBossOrganisation() throws Exception {
        UserInfo user = login(3);
        // login(3) already saved the user without an organisation, so it is saved again with one.
        user.setOrgId("org-5");
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        StudyInfoActivity student = start(StudyInfoActivity.class);
        WebView web = ((WxPullToRefreshWebView) student.findViewById(R.id.wx_pull_to_refresh_web_view)).getRefreshableView();
        // The student page is loaded with the token sent as the "token" request header, not in the
        // URL.
        assertEquals("https://api.study-platform.example/api/myranks/durationranks?page=1&psize=10", shadowOf(web).getLastLoadedUrl());
        assertEquals("t-3", shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        // shouldOverrideUrlLoading returns true for a link inside the page and opens it in
        // WebViewActivity instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://api.study-platform.example/api/rank/2"));
        Intent link = nextStarted(student);
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://api.study-platform.example/api/rank/2", link.getStringExtra("url"));

        StudyInfoActivity boss = start(StudyInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudyInfoActivity.class).putExtra("isBoss", true));
        WebView bossWeb = ((WxPullToRefreshWebView) boss.findViewById(R.id.wx_pull_to_refresh_web_view)).getRefreshableView();
        // The boss page carries orgId, token and apiVersion as query parameters rather than a
        // header.
        assertEquals("https://api.study-platform.example/api/stats/index?orgId=org-5&token=t-3&apiVersion=3.1.6",
                shadowOf(bossWeb).getLastLoadedUrl());
    }

    /**
     * Lays out the activity's whole window at 1080 × 1920 so views inside it, such as lists,
     * create their children.
     */
    static void layout(android.app.Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
