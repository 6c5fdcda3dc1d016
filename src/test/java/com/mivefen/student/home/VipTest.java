/*
 * Exercises the VIP centre and the all-courses page with members saved in three states:
 * rechargeVip 0, 1 and 2. The centre loads the price and benefits, the member's courses and a
 * third request; the membership state decides whether the buy bar shows and what it says. Buying
 * opens a pay dialog with the loaded price and orders through vipBuy, saving the order number
 * before leaving for WeChat. A posted VipBuyEvent reloads the profile into the database and
 * redraws the bar.
 */
package com.mivefen.student.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.course.activity.VoiceDetailActivity;
import com.mivefen.student.home.activity.VipAllCourseActivity;
import com.mivefen.student.home.activity.VipCenterActivity;
import com.mivefen.student.home.model.VipBuyEvent;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.eventbus.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 30: VIP centre — benefits, free courses, and buying membership through WeChat (unpaid). */
public class VipTest extends AppTestCase {

    /**
     * Saves user 4 with the given VIP state and expiry to the database only and returns it.
     */
    static UserInfo member(int rechargeVip, String expires) {
        UserInfo user = new UserInfo();
        user.setId(4);
        user.setToken("t-4");
        user.setNickname("Lin");
        user.setRechargeVip(rechargeVip);
        user.setRechargeExpriedDate(expires);
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        return user;
    }

    /** The text of the screen's own view (course cards reuse the ids tv_name and tv_price). */
    static String text(android.app.Activity a, int id) {
        // Searches from the parent of tv_more_info, so only views in that container, outside any
        // list, can match.
        View view = own((android.view.ViewGroup) a.findViewById(R.id.tv_more_info).getParent(), id);
        if (view == null) throw new AssertionError("no view " + id);
        return ((TextView) view).getText().toString();
    }

    /**
     * Depth-first search returning the first child with the id, or null when none is found; each
     * RecyclerView is skipped so course cards that reuse the ids are never matched.
     */
    private static View own(android.view.ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == id) return child;
            // Nested groups are searched before later siblings.
            if (child instanceof android.view.ViewGroup && !(child instanceof RecyclerView)) {
                View found = own((android.view.ViewGroup) child, id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Measures and lays out the decor view at 1080 × 1920 so the lists create their child views,
     * which the texts checks and getChildAt need.
     */
    static void layout(android.app.Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void vipCentreShowsBenefitsAndCoursesAndBuyingGoesToWeChatUnpaid() throws Exception {
        member(0, null);
        // In Java the detail holds two backslashes then n, which JSON reads as a backslash
        // followed by n; the expected text has a real line break, so the screen turns that pair
        // into one.
        ok("api/vipDetail", "{\"price\":198,\"detail\":\"Free courses\\\\nMember prices\","
                + "\"equitys\":[{\"name\":\"Free courses\"},{\"name\":\"Discounts\"}]}");
        ok("api/getCourcesByVip", "[{\"cId\":31,\"cTitle\":\"Colour theory\",\"isWike\":0,\"price\":99}]");
        VipCenterActivity vip = start(VipCenterActivity.class);
        waitFor(() -> text(vip, R.id.tv_price).equals("198"), "the membership price");
        // tv_name here is the centre's own view, the nickname, not a course card's title.
        assertEquals("Free courses\nMember prices", text(vip, R.id.tv_vip_say));
        assertEquals("Lin", text(vip, R.id.tv_name));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("1", request("api/getCourcesByVip").fields.get("page"));
        waitFor(() -> ((RecyclerView) vip.findViewById(R.id.recycler_view_kecheng)).getAdapter().getItemCount() == 1, "the courses");
        // Before this layout the lists have no children to read.
        layout(vip);
        assertTrue(texts(vip.findViewById(R.id.recycler_view_equity)).contains("Discounts"));
        assertTrue(texts(vip.findViewById(R.id.recycler_view_kecheng)).contains("Colour theory"));

        ok("api/vipBuy", "{\"appid\":\"wx-app\",\"partnerid\":\"p1\",\"prepay_id\":\"pre-2\",\"nonceStr\":\"n2\","
                + "\"timeStamp\":\"1700000000\",\"orderNo\":\"VIP-5\"}");
        vip.findViewById(R.id.tv_open).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The dialog shows the price from vipDetail with a currency sign.
        assertEquals("￥198", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        pay.findViewById(R.id.tv_pay).performClick();
        request("api/vipBuy");
        SharedPreferencesUtil prefs = SharedPreferencesUtil.newInstance(vip);
        waitFor(() -> "VIP-5".equals(prefs.getString("myOrderNo")), "the hand-off to WeChat");
        assertTrue(prefs.getBoolean("isVipBuy"));
        // WeChat answers nothing paid: the member stays a non-member, with the buy bar shown.
        assertEquals(0, DBFactory.getInstance().getUserInfoDb().findUserInfo().getRechargeVip());
        // rechargeVip still 0 after the order, so the buy bar stays.
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ll_bottom).getVisibility());
        assertNull(nextStarted(vip));
    }

    @Test
    public void memberStatusDecidesTheBarAndAPaymentEventReloadsIt() throws Exception {
        // rechargeVip 1 with a future expiry: a current member, so the bar is hidden.
        member(1, "2026-05-01 12:00:00");
        VipCenterActivity vip = start(VipCenterActivity.class);
        request("api/vipDetail");
        assertEquals(View.GONE, vip.findViewById(R.id.ll_bottom).getVisibility());
        // Only the date part of the stored expiry is shown.
        assertEquals("会员在2026-05-01到期", text(vip, R.id.tv_vip_say));
        assertFalse(vip.findViewById(R.id.tv_open).isShown()); // the buy button is in the hidden bar

        // The price never came (no reply): the buy button opens no pay dialog.
        waitFor(() -> requests().size() == 3, "the three loads");
        // No vipDetail reply was queued, so the price is never set; clicking the buy button then
        // shows no dialog.
        idle();
        vip.findViewById(R.id.tv_open).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // After a payment the profile is reloaded and stored: lapsed members are offered renewal.
        ok("api/getprofile", "{\"rechargeVip\":2,\"rechargeExpriedDate\":\"2026-04-01 00:00:00\"}");
        // The event triggers a profile fetch whose rechargeVip 2 and expiry are stored, bringing
        // the bar back as a renewal.
        EventBus.getDefault().post(new VipBuyEvent());
        waitFor(() -> DBFactory.getInstance().getUserInfoDb().findUserInfo().getRechargeVip() == 2, "the stored status");
        assertEquals("2026-04-01 00:00:00", DBFactory.getInstance().getUserInfoDb().findUserInfo().getRechargeExpriedDate());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ll_bottom).getVisibility());
        // A lapsed member sees the renewal label instead of the open label.
        assertEquals("立即续费", text(vip, R.id.tv_open));
        assertEquals("会员在2026-04-01到期", text(vip, R.id.tv_vip_say));
    }

    @Test
    public void allCoursesPageGetsThePriceFromTheCentreAndReportsAFailedOrder() throws Exception {
        // Lapsed member, so both pages offer renewal.
        member(2, "2026-04-01 00:00:00");
        ok("api/vipDetail", "{\"price\":198,\"detail\":\"\",\"equitys\":[]}");
        VipCenterActivity vip = start(VipCenterActivity.class);
        waitFor(() -> text(vip, R.id.tv_price).equals("198"), "the membership price");
        vip.findViewById(R.id.tv_more_info).performClick();
        Intent more = nextStarted(vip);
        assertEquals(VipAllCourseActivity.class.getName(), more.getComponent().getClassName());

        ok("api/getCourcesByVip", "[{\"cId\":31,\"cTitle\":\"Colour theory\",\"isWike\":3},{\"cId\":32,\"cTitle\":\"Sketching\",\"isWike\":4}]");
        VipAllCourseActivity all = start(VipAllCourseActivity.class, more);
        // The page shows 198 from the intent the centre started it with; no vipDetail reply is
        // queued for it.
        assertEquals("198", ((TextView) all.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("立即续费", ((TextView) all.findViewById(R.id.tv_open)).getText().toString());
        RecyclerView list = all.findViewById(R.id.rv_course);
        waitFor(() -> list.getAdapter().getItemCount() == 2, "the courses");
        layout(all);
        // The second card opens course 32 in VoiceDetailActivity.
        list.getChildAt(1).performClick();
        Intent course = nextStarted(all);
        assertEquals(VoiceDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(32, course.getIntExtra("course_id", 0));

        // A refused order is shown as its message and saves no order number.
        reply("api/vipBuy", "{\"success\":3,\"errormsg\":\"下单失败\",\"totalSize\":0,\"results\":\"\"}");
        all.findViewById(R.id.tv_open).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay).performClick();
        request("api/vipBuy");
        waitFor(() -> "下单失败".equals(ShadowToast.getTextOfLatestToast()), "the refusal");
        assertEquals("", SharedPreferencesUtil.newInstance(all).getString("myOrderNo"));
    }
}
