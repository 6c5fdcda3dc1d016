/*
 * Takes the course purchase and payment screens up to the point where an external payment service
 * takes over, and checks that no paid outcome follows; it also tests Alipay result parsing and
 * WeChat signing directly. Screens are started with model objects in their intents. A canned
 * answer is set with ok or reply before each click that calls the server, and the sent requests
 * are checked by their form fields. A null from nextStarted shows that no success screen was
 * opened.
 */
package com.mivefen.student.pay;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.mivefen.student.AppTestCase;
import com.mivefen.student.R;
import com.mivefen.student.alipay.PayResult;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.pay.activity.CourseBuyActivity;
import com.mivefen.student.pay.activity.PayActivity;
import com.mivefen.student.pay.activity.PaySuccessActivity;
import com.mivefen.student.pay.activity.PaymentActivity;
import com.mivefen.student.pay.model.Order;
import com.mivefen.student.pay.utils.PayUtil;
import com.mivefen.student.personal.activity.UseCouponsActivity;
import com.mivefen.student.utils.NoDoubleClickUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 13: buy and pay. The billing stand-ins answer unpaid, so nothing may end up bought. */
public class PayTest extends AppTestCase {

    private static String text(android.app.Activity a, int id) {
        // The cast to TextView lets it read plain labels and edit fields alike.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Course course() {
        // A course with id 5 and a price of 50 yuan; both the coupon request and the order carry
        // id 5.
        Course course = new Course();
        course.setcId(5);
        course.setcTitle("Excel 入门");
        course.setPrice(50);
        return course;
    }

    @Test
    public void buyingACourseWithACouponHandsTheServerOrderToWeChatAndMarksNothingBought() throws Exception {
        ok("api/coupons/getCoursecoupons", "[{\"id\":7,\"couponName\":\"立减10\",\"discountType\":1,\"mjType\":1,\"mjAmount\":10}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseBuyActivity.class).putExtra("course", course());
        CourseBuyActivity buy = start(CourseBuyActivity.class, intent);
        // Opening the screen asks for the coupons that are valid for course 5.
        assertEquals("5", request("coupons/getCoursecoupons").fields.get("cId"));
        waitFor(() -> text(buy, R.id.tv_coupon).equals("1张可用"), "the coupon count");
        assertEquals("Excel 入门", text(buy, R.id.tc_title));
        assertEquals("合计¥50", text(buy, R.id.tv_total_price));

        // The coupon picker gets "no coupon" plus the server's coupon; picking it lowers the total.
        buy.findViewById(R.id.manouc).performClick();
        // The coupon row starts UseCouponsActivity, and its intent is taken and started here.
        Intent pick = nextStarted(buy);
        assertEquals(UseCouponsActivity.class.getName(), pick.getComponent().getClassName());
        UseCouponsActivity coupons = start(UseCouponsActivity.class, pick);
        ListView list = (ListView) ((com.mivefen.student.widget.refreshview.PullToRefreshListView)
                coupons.findViewById(R.id.pull_to_refresh_list_view)).getRefreshableView();
        // Two rows: a no-coupon choice first, then the server's coupon.
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the server coupon, id 7, which takes a flat 10 off.
        list.performItemClick(null, 1, 1);
        idle();
        assertTrue(coupons.isFinishing());
        // The total becomes 50 − 10 = 40, and 10 is shown as saved.
        assertEquals("合计¥40", text(buy, R.id.tv_total_price));
        assertEquals("已优惠¥10", text(buy, R.id.tv_sale_price));

        // courseBuy gets a full reply with success 0 and the WeChat prepay fields under results.
        reply("api/courseBuy", "{\"success\":0,\"errormsg\":\"\",\"totalSize\":1,\"results\":{\"appid\":\"wx-app\","
                + "\"partnerid\":\"p1\",\"prepay_id\":\"pre-1\",\"nonceStr\":\"n1\",\"timeStamp\":\"1700000000\",\"orderNo\":\"WX-9\"}}");
        buy.findViewById(R.id.wxpay).performClick();
        // Resets the guard so the confirm click, which comes right after choosing WeChat, is not
        // dropped as a double click.
        NoDoubleClickUtils.initLastClickTime();
        buy.findViewById(R.id.rl_ok).performClick();
        ApiServer.Request order = request("api/courseBuy");
        assertEquals("5", order.fields.get("courseId"));
        // couponId 7 is the coupon picked above.
        assertEquals("7", order.fields.get("couponId"));
        waitFor(buy::isFinishing, "the hand-off to WeChat");
        // The order number from the reply is saved under myOrderNo.
        assertEquals("WX-9", SharedPreferencesUtil.newInstance(buy).getString("myOrderNo"));
        // WeChat (a stand-in that delivers nothing) never answers paid: no success screen.
        assertNull(nextStarted(buy));
    }

    @Test
    public void alipayAndBeeCloudAnswersLeaveTheOrderUnpaid() throws Exception {
        // An order of 30 yuan for 300 credits, decoded from JSON.
        Order order = new com.google.gson.Gson().fromJson("{\"orderNumber\":\"ORD-7\",\"amount\":30,\"credits\":300}", Order.class);
        PayActivity pay = start(PayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("order", order));
        assertEquals("300(饰币)", text(pay, R.id.tv_shibi));
        assertEquals("30元", text(pay, R.id.tv_money));

        pay.findViewById(R.id.btn_pay).performClick();
        // With no payment way chosen, pay shows the choose-a-way toast and sends no request.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertTrue(requests().isEmpty());

        ok("api/pay", "\"alipay-order-info\"");
        pay.findViewById(R.id.pay_way_alipay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        ApiServer.Request sent = request("api/pay");
        // Alipay is sent as type 2, together with the order number.
        assertEquals("2", sent.fields.get("type"));
        assertEquals("ORD-7", sent.fields.get("orderNo"));
        // The Alipay answer is unpaid, which shows as a failure toast and opens no next screen.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), "Alipay's unpaid answer");
        assertNull(nextStarted(pay));

        // BeeCloud: Alipay answers FAIL, which the result page shows; WeChat is not installed.
        PaymentActivity payment = start(PaymentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("order", order).putExtra("productType", 1));
        // The order number and the amount label come from the order passed in the intent.
        assertEquals("ORD-7", text(payment, R.id.tv_order_number));
        assertEquals("支付金额：30元", text(payment, R.id.tv_amount));
        ListView ways = payment.findViewById(R.id.lv_payment);
        // Position 1 is WeChat; with no WeChat app installed the screen only shows a toast.
        ways.performItemClick(null, 1, 1);
        assertEquals(payment.getString(R.string.wenxi_no_payt), ShadowToast.getTextOfLatestToast());
        // Position 0 is Alipay. Its FAIL answer finishes the screen and passes the result, the pay
        // type and the order on to the next one.
        ways.performItemClick(null, 0, 0);
        waitFor(payment::isFinishing, "BeeCloud's answer");
        Intent result = nextStarted(payment);
        assertEquals("FAIL", result.getStringExtra("result"));
        assertEquals("ALI_APP", result.getStringExtra("payType"));
        assertEquals("ORD-7", ((Order) result.getSerializableExtra("order")).getOrderNumber());
    }

    @Test
    public void alipayResultParsingAndWeChatSign() throws Exception {
        // The text is split into key={value} parts separated by ';', with the braces stripped.
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={out_trade_no=\"A1\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("out_trade_no=\"A1\"", paid.getResult());
        // An empty memo in braces comes back as "", not as null.
        assertEquals("", paid.getMemo());
        PayResult cancelled = new PayResult("resultStatus={6001};memo={用户取消};result={}");
        assertEquals("6001", cancelled.getResultStatus());
        assertEquals("用户取消", cancelled.getMemo());
        assertEquals("", cancelled.getResult());
        // Input with no resultStatus part leaves the status null.
        assertNull(new PayResult("").getResultStatus());

        // Sorted keys, empty values left out, "&key=" and the merchant key last, MD5 upper-cased.
        Map<String, Object> params = new HashMap<>();
        // A HashMap gives no key order, so a matching result shows that getSign orders the keys
        // itself.
        params.put("timestamp", "17");
        params.put("appid", "wx");
        // noncestr is empty, so it is left out of the signed string.
        params.put("noncestr", "");
        params.put("package", "Sign=WXPay");
        // The digest is computed here over the expected string. %032X prints it as 32 upper-case
        // hex digits, restoring any leading zeros that BigInteger drops.
        String expected = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest("appid=wx&package=Sign=WXPay&timestamp=17&key=".getBytes("UTF-8"))));
        assertEquals(expected, PayUtil.getSign(params));
    }

    @Test
    public void paySuccessBackButtonCloses() {
        PaySuccessActivity success = start(PaySuccessActivity.class);
        success.findViewById(R.id.btn_back).performClick();
        // The back button finishes the success screen.
        assertTrue(success.isFinishing());
    }
}
