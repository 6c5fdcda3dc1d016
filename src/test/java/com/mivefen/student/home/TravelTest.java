/*
 * Follows trip orders across three screens: the detail, the sign-up form and the buy screen. A
 * paid trip flows detail, form, buy, WeChat order; a free one is checked on the form and signed up
 * there without a buy screen. A certificate goes straight to the buy screen and orders through
 * trainSign. Data is handed on through intent extras (the trip, name and phone), and saved
 * preferences show whether an order reached payment.
 */
package com.mivefen.student.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.home.activity.TravelDetailActivity;
import com.mivefen.student.home.activity.TravelSignUPActivity;
import com.mivefen.student.home.model.TrainEvent;
import com.mivefen.student.pay.activity.TravelBuyActivity;
import com.mivefen.student.personal.params.YouXueBeanBean;
import com.mivefen.student.utils.NoDoubleClickUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import io.rong.eventbus.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 29: travel sign-up — trip detail, the sign-up form, then the order paid through WeChat. */
public class TravelTest extends AppTestCase {

    /**
     * Reads a TextView's text by id, failing with a ClassCastException if the view is not a
     * TextView.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void paidTripSignUpOrdersThroughWeChatAndStaysUnpaid() throws Exception {
        // Prices are 1200 special against 1500 guidance, with 14 buyers; trainType 1 keeps the
        // quantity row on the buy screen.
        ok("api/home/getTrainDetail", "{\"id\":9,\"trainName\":\"Kyoto study trip\",\"specialPrice\":1200,"
                + "\"guidancePrice\":1500,\"students\":14,\"trainType\":1,\"remark\":\"Five days\"}");
        ok("api/getContactProfile", "{\"realName\":\"Wang Li\",\"phoneNumber\":\"13800000000\"}");
        TravelDetailActivity detail = start(TravelDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TravelDetailActivity.class).putExtra("trainId", 9));
        assertEquals("9", request("home/getTrainDetail").fields.get("trainId"));
        waitFor(() -> text(detail, R.id.tv_title).equals("Kyoto study trip"), "the trip");
        // Prices are shown with two decimals after a currency sign.
        assertEquals("￥1200.00", text(detail, R.id.tv_vip_price));
        assertEquals("￥1500.00", text(detail, R.id.tv_normal_price));
        assertEquals("已有14人购买", text(detail, R.id.tv_buy_num));
        assertEquals("Five days", text(detail, R.id.tv_info));

        // The save button only starts the form; the form screen is then started from the captured
        // intent.
        detail.findViewById(R.id.btn_save).performClick();
        Intent form = nextStarted(detail);
        assertEquals(TravelSignUPActivity.class.getName(), form.getComponent().getClassName());
        TravelSignUPActivity signUp = start(TravelSignUPActivity.class, form);
        waitFor(() -> text(signUp, R.id.et_phone).equals("13800000000"), "the contact profile");
        assertEquals("Wang Li", text(signUp, R.id.et_name));
        ((EditText) signUp.findViewById(R.id.et_name)).setText("Zhao Min");
        signUp.findViewById(R.id.btn_login).performClick();
        Intent buyIntent = nextStarted(signUp);
        assertEquals(TravelBuyActivity.class.getName(), buyIntent.getComponent().getClassName());
        // The edited name, not the profile's, travels to the buy screen as the username extra.
        assertEquals("Zhao Min", buyIntent.getStringExtra("username"));

        TravelBuyActivity buy = start(TravelBuyActivity.class, buyIntent);
        assertEquals("Kyoto study trip", text(buy, R.id.tc_title));
        // One increase makes the count 2: total 2 × 1200 = 2400, saving 2 × (1500 − 1200) = 600.
        buy.findViewById(R.id.btnIncrease).performClick();
        assertEquals("合计¥2400.00", text(buy, R.id.tv_total_price));
        assertEquals("已优惠600.00元", text(buy, R.id.tv_sale_price));

        // The WeChat order fields and the order number the screen must save.
        ok("api/trainBuy", "{\"appid\":\"wx-app\",\"partnerid\":\"p1\",\"prepay_id\":\"pre-1\",\"nonceStr\":\"n1\","
                + "\"timeStamp\":\"1700000000\",\"orderNo\":\"TR-3\"}");
        // Resets the last-click time held by NoDoubleClickUtils so the next tv_sure click is
        // handled.
        NoDoubleClickUtils.initLastClickTime();
        buy.findViewById(R.id.tv_sure).performClick();
        Map<String, String> order = request("api/trainBuy").fields;
        // The four fields are joined with pipes so one assertion shows any mismatch: trip 9,
        // edited name, profile phone and count 2.
        assertEquals("9|Zhao Min|13800000000|2", order.get("trainId") + "|" + order.get("sName") + "|" + order.get("phone") + "|" + order.get("count"));
        waitFor(buy::isFinishing, "the hand-off to WeChat");
        SharedPreferencesUtil prefs = SharedPreferencesUtil.newInstance(buy);
        // Saved before the hand-off: the order number, and isTravel 1 to mark the order as a trip.
        assertEquals("TR-3", prefs.getString("myOrderNo"));
        assertEquals(1, prefs.getInt("isTravel"));
        // The WeChat stand-in never answers paid: no success screen follows.
        assertNull(nextStarted(buy));
    }

    @Test
    public void freeTripFormIsCheckedThenSignsUpDirectly() throws Exception {
        // Built directly from JSON and passed as the youxue extra, so the detail screen needs no
        // request; specialPrice 0 makes the trip free.
        YouXueBeanBean trip = new Gson().fromJson("{\"id\":6,\"trainName\":\"Open day\",\"specialPrice\":0,\"students\":3}", YouXueBeanBean.class);
        TravelDetailActivity detail = start(TravelDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TravelDetailActivity.class).putExtra("youxue", trip));
        // A zero price shows the free label, hides the guidance price and counts people signed up,
        // not buyers; an absent remark hides the info line.
        assertEquals("免费", text(detail, R.id.tv_vip_price));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_normal_price).getVisibility());
        assertEquals("已有3人报名", text(detail, R.id.tv_buy_num));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_info).getVisibility());
        // With the trip in the intent, nothing is fetched.
        assertTrue(requests().isEmpty());

        ok("api/getContactProfile", "null");
        TravelSignUPActivity signUp = start(TravelSignUPActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TravelSignUPActivity.class).putExtra("youxue", trip));
        request("getContactProfile");
        EditText name = signUp.findViewById(R.id.et_name);
        EditText phone = signUp.findViewById(R.id.et_phone);
        // Each row holds name, phone and expected toast: empty name, then empty phone, then a
        // phone too short to be valid.
        String[][] forms = {{"", "", "请输入真实姓名"}, {"Zhao Min", "", "请输入手机号"}, {"Zhao Min", "1380000", "请输入正确的手机号"}};
        for (String[] form : forms) {
            name.setText(form[0]);
            phone.setText(form[1]);
            signUp.findViewById(R.id.btn_login).performClick();
            assertEquals(form[2], ShadowToast.getTextOfLatestToast());
        }
        // Only the contact-profile request was sent: every invalid form stopped before posting.
        assertEquals(1, requests().size());

        ok("api/train/addContact", "null");
        phone.setText("13800000000");
        signUp.findViewById(R.id.btn_login).performClick();
        Map<String, String> contact = request("train/addContact").fields;
        assertEquals("6|Zhao Min|13800000000", contact.get("trainId") + "|" + contact.get("sName") + "|" + contact.get("phone"));
        waitFor(signUp::isFinishing, "the sign-up");
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(signUp));

        // The bought/signed-up event updates the detail page.
        EventBus.getDefault().post(new TrainEvent());
        // After the posted TrainEvent is delivered, the detail marks the trip as joined and raises
        // the count from 3 to 4.
        idle();
        assertEquals("已报名", text(detail, R.id.tv_course_buy));
        assertEquals("已有4人购买", text(detail, R.id.tv_buy_num));
    }

    @Test
    public void certificateOrderSignsTheTrainingAndAlipayOrFailureBuysNothing() throws Exception {
        // trainType 2 marks a certificate: no quantity row, and the total is the single price of
        // 300.
        YouXueBeanBean certificate = new Gson().fromJson("{\"id\":7,\"trainName\":\"Designer certificate\",\"specialPrice\":300,"
                + "\"guidancePrice\":400,\"trainType\":2}", YouXueBeanBean.class);
        TravelBuyActivity buy = start(TravelBuyActivity.class, new Intent(RuntimeEnvironment.getApplication(), TravelBuyActivity.class)
                .putExtra("youxue", certificate).putExtra("username", "Zhao Min").putExtra("phone", "13800000000"));
        assertEquals("合计¥300.00", text(buy, R.id.tv_total_price));
        assertEquals(View.GONE, buy.findViewById(R.id.rl_count).getVisibility());
        assertEquals(View.INVISIBLE, buy.findViewById(R.id.tv_sale_price).getVisibility());

        // Alipay is offered but orders nothing.
        buy.findViewById(R.id.rl_ali_pay).performClick();
        // Reset again because the Alipay click and the WeChat click both hit tv_sure within one
        // test.
        NoDoubleClickUtils.initLastClickTime();
        buy.findViewById(R.id.tv_sure).performClick();
        idle();
        assertTrue(requests().isEmpty());

        // reply, unlike ok, takes the whole envelope, here a failure code with a message.
        reply("api/train/trainSign", "{\"success\":3,\"errormsg\":\"名额已满\",\"totalSize\":0,\"results\":\"\"}");
        buy.findViewById(R.id.rl_wx_pay).performClick();
        NoDoubleClickUtils.initLastClickTime();
        buy.findViewById(R.id.tv_sure).performClick();
        Map<String, String> order = request("train/trainSign").fields;
        // The certificate order goes to trainSign with type 0, the given name and phone.
        assertEquals("7|0|Zhao Min|13800000000", order.get("trainId") + "|" + order.get("type") + "|" + order.get("sName") + "|" + order.get("phone"));
        waitFor(() -> "名额已满".equals(ShadowToast.getTextOfLatestToast()), "the refusal");
        assertFalse(buy.isFinishing());
        // The refused order saves no order number and leaves the screen open.
        assertEquals("", SharedPreferencesUtil.newInstance(buy).getString("myOrderNo"));
    }
}
