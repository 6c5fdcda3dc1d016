/*
 * Gathers the app's payment, order, coupon, withdrawal and red-packet server calls in one class.
 * Every method takes the same two steps: it wraps its arguments in a dedicated request-parameter
 * object, then sends that object through a new ProgressRequest built on the context held by
 * BaseLogic. The result goes to the caller's listener. The listener's type argument states what
 * kind of response each call expects. The class keeps no state between calls and enforces no order
 * among them, so any sequence, such as creating an order before paying it, is up to the callers.
 */
package com.mivefen.student.pay.logic;

import android.content.Context;

import com.mivefen.student.base.logic.BaseLogic;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.base.params.ProgressRequest;
import com.mivefen.student.pay.enums.ProductType;
import com.mivefen.student.pay.model.BankBean;
import com.mivefen.student.pay.model.MyIncomeInfo;
import com.mivefen.student.pay.model.Order;
import com.mivefen.student.pay.model.Product;
import com.mivefen.student.pay.model.WeiXinPayBean;
import com.mivefen.student.pay.model.WeiXinPayBean2;
import com.mivefen.student.pay.model.WithdrawHistoryBean;
import com.mivefen.student.pay.params.ApplyBodyParams;
import com.mivefen.student.pay.params.BankListBodyParams;
import com.mivefen.student.pay.params.ClipRedPacketBodyParams;
import com.mivefen.student.pay.params.CouponsListBodyParams;
import com.mivefen.student.pay.params.CourseBuyBodyParams;
import com.mivefen.student.pay.params.CoursecouponsBodyParams;
import com.mivefen.student.pay.params.CreateOrderCreditsBodyParams;
import com.mivefen.student.pay.params.DeleteCreditorderBodyParams;
import com.mivefen.student.pay.params.GetCouponsBodyParams;
import com.mivefen.student.pay.params.GetMoneyBodyParams;
import com.mivefen.student.pay.params.GetRewardBodyParams;
import com.mivefen.student.pay.params.IncomeListBodyParams;
import com.mivefen.student.pay.params.PayBodyParams;
import com.mivefen.student.pay.params.ProductBodyParams;
import com.mivefen.student.pay.params.QueryBuyCreditsBodyParams;
import com.mivefen.student.pay.params.ReceiveDynamicHongbaoBodyParams;
import com.mivefen.student.pay.params.ReceiveRedPacketBodyParams;
import com.mivefen.student.pay.params.RenZhengBuyBodyParams;
import com.mivefen.student.pay.params.SelectPayStatusBodyParams;
import com.mivefen.student.pay.params.TeacherBalanceBodyParams;
import com.mivefen.student.pay.params.TopicBuyBodyParams;
import com.mivefen.student.pay.params.TravelBuyBodyParams;
import com.mivefen.student.pay.params.TxListBodyParams;
import com.mivefen.student.pay.params.VipBuyBodyParams;
import com.mivefen.student.pay.params.WithdrawalBodyParams;
import com.mivefen.student.personal.model.MyCouponsInfo;
import com.mivefen.student.personal.model.TeaBalanceInfo;
import com.mivefen.student.talent.model.RedInfo;

import java.util.List;

/**
 * 支付逻辑
 */
public class PayLogic extends BaseLogic {

    /**
     * Passes the context up to BaseLogic. Every request below is built from the inherited context
     * field rather than from a copy held here.
     */
    public PayLogic(Context context) {
        super(context);
    }

    /**
     * 购买充值
     */
    public void createBuycreditsOrder(int productCode, float amount, int credits, ProductType type, OnResponseListener<Order> onResponseListener) {
        // Because the ProductType is a parameter, this one method creates orders for students and
        // organisations alike, for credits, VIP or quota. Amount is a float while credits is an
        // int, and all four values go into one params object.
        CreateOrderCreditsBodyParams params = new CreateOrderCreditsBodyParams(productCode, amount, credits, type);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 充值记录
     */
    public void queryBuyCredits(int page, int psize, OnResponseListener<List<Order>> onResponseListener) {
        // Page and psize are forwarded unchanged, and no range check is made here.
        QueryBuyCreditsBodyParams params = new QueryBuyCreditsBodyParams(page, psize);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 充值产品
     */
    public void getProducts(ProductType type, OnResponseListener<List<Product>> onResponseListener) {
        // Lists the products of one ProductType only.
        ProductBodyParams params = new ProductBodyParams(type);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 删除充值记录
     */
    public void deleteCreditorder(OnResponseListener<Object> onResponseListener, String... codes) {
        // The listener comes first because a varargs parameter must be the last one. Calling with
        // no codes passes an empty array to the params object.
        DeleteCreditorderBodyParams params = new DeleteCreditorderBodyParams(codes);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 支付宝支付
     */
    public void alipay(int payType, String orderNo, OnResponseListener<String> onResponseListener) {
        // Uses the same PayBodyParams, with the same arguments, as wechatPay. Only the listener
        // type differs: a String here and a WeiXinPayBean there. The caller therefore picks the
        // channel through payType and the matching listener.
        PayBodyParams params = new PayBodyParams(payType, orderNo);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 微信支付
     */
    public void wechatPay(int payType, String orderNo, OnResponseListener<WeiXinPayBean> onResponseListener) {
        // The listener expects a WeiXinPayBean, unlike the WeiXinPayBean2 that the purchase calls
        // below expect.
        PayBodyParams params = new PayBodyParams(payType, orderNo);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 开课陪练购买
     */
    public void courseBuy(int courseId, String couponId, OnResponseListener<WeiXinPayBean2> onResponseListener) {
        // couponId is a String while courseId is an int. Both go straight into
        // CourseBuyBodyParams.
        CourseBuyBodyParams params = new CourseBuyBodyParams(courseId, couponId);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 旅游预购
     */
    public void travelBuy(int travelId, String sName, String phone, int count, OnResponseListener<WeiXinPayBean2> onResponseListener) {
        // The buyer's name, phone and count are sent in one request together with the travel id.
        TravelBuyBodyParams params = new TravelBuyBodyParams(travelId, sName, phone, count);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 实名认证
     */
    public void renZhengBuy(int trainId, int type, String sName, String phone, OnResponseListener<WeiXinPayBean2> onResponseListener) {
        // The two ints trainId and type come first, then the name and phone. Both pairs share a
        // type, so swapping either pair would still compile.
        RenZhengBuyBodyParams params = new RenZhengBuyBodyParams(trainId, type, sName, phone);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 优惠券middle=1&lesson=2&webcast=3
     */
    public void getCouponsList(int type, int page, int psize, OnResponseListener<List<MyCouponsInfo>> onResponseListener) {
        // The type, page and psize values are forwarded in that order.
        CouponsListBodyParams params = new CouponsListBodyParams(type, page, psize);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 退款
     */
    public void withdrawal(int price, int type, OnResponseListener<Object> onResponseListener) {
        // Here price is an int, unlike the double amount taken by addApply.
        WithdrawalBodyParams params = new WithdrawalBodyParams(price, type);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 获取可提现的金额，提现的银行卡
     */
    public void getTeacherDetail(OnResponseListener<TeaBalanceInfo> onResponseListener) {
        // Sends no arguments; only the listener is needed.
        TeacherBalanceBodyParams params = new TeacherBalanceBodyParams();
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 获取银行卡列表
     */
    public void getBankList(OnResponseListener<List<BankBean>> onResponseListener) {
        BankListBodyParams params = new BankListBodyParams();
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 获取提现记录
     */
    public void getTxList(int page, int psize, OnResponseListener<List<WithdrawHistoryBean>> onResponseListener) {
        // Paged in the same way as queryBuyCredits, with page and psize passed as given.
        TxListBodyParams params = new TxListBodyParams(page, psize);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 申请提现
     */
    public void addApply(double amount, int txType, int txBank, String txAccount, OnResponseListener<Object> onResponseListener) {
        // Amount is a double. txType, txBank and txAccount are passed through exactly as given.
        ApplyBodyParams params = new ApplyBodyParams(amount, txType, txBank, txAccount);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 创建课程时领取赠送的印票
     */
    public void getMoney(int amount, String phoneNumber, OnResponseListener<Object> onResponseListener) {
        // Sends an int amount together with the phone number as a String.
        GetMoneyBodyParams params = new GetMoneyBodyParams(amount, phoneNumber);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 收益列表
     */
    public void getIncomeList(int type, int page, int psize, OnResponseListener<List<MyIncomeInfo>> onResponseListener) {
        // The type, page and psize values are forwarded in that order, as in getCouponsList.
        IncomeListBodyParams params = new IncomeListBodyParams(type, page, psize);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 听课内的拼拼乐订单的支付
     */
    public void clipRedPacket(int type, int count, String price, OnResponseListener<WeiXinPayBean2> onResponseListener) {
        // Price is sent as a String, unlike the numeric prices of getReward and withdrawal.
        ClipRedPacketBodyParams params = new ClipRedPacketBodyParams(type, count, price);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 拼拼乐的人数, 个人通过这个方法来判断是否抽奖/参团
     */
    public void receiveRedpacket(int dynamicId, String orderNo, OnResponseListener<RedInfo> onResponseListener) {
        // Returns a RedInfo rather than pay data, as the listener type shows.
        ReceiveRedPacketBodyParams params = new ReceiveRedPacketBodyParams(dynamicId, orderNo);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 抽奖参团的拼拼乐数据
     */
    public void getReward(int objectId, int type, int price, int teacherId, OnResponseListener<WeiXinPayBean2> onResponseListener) {
        // The four ints go into GetRewardBodyParams in the order objectId, type, price, teacherId.
        // Because they share a type, the compiler would not catch a mix-up.
        GetRewardBodyParams params = new GetRewardBodyParams(objectId, type, price, teacherId);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 查询支付宝购买状态
     */
    public void selectPayStatus(String orderNo, int type, OnResponseListener<Object> onResponseListener) {
        // Takes the order number plus an int type, and the listener is typed Object.
        SelectPayStatusBodyParams params = new SelectPayStatusBodyParams(orderNo, type);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 获取课程可用优惠券
     */
    public void getCoursecoupons(int courseid, OnResponseListener<List<MyCouponsInfo>> onResponseListener) {
        CoursecouponsBodyParams params = new CoursecouponsBodyParams(courseid);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 领取动态红包
     */
    public void receiveDynamicHongbao(int dynamicid, int getmoney, OnResponseListener<Object> onResponseListener) {
        // Both ids are ints and are passed as they are.
        ReceiveDynamicHongbaoBodyParams params = new ReceiveDynamicHongbaoBodyParams(dynamicid, getmoney);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 获取vip配置
     */
    public void getVipBuy(OnResponseListener<WeiXinPayBean2> onResponseListener) {
        // Takes no arguments, yet it expects a WeiXinPayBean2 like the purchase calls.
        VipBuyBodyParams params = new VipBuyBodyParams();
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 购买专题
     */
    public void topicBuy(int topicId, int payType, int topicType, OnResponseListener<WeiXinPayBean2> onResponseListener) {
        // The three ints are passed in the order topicId, payType, topicType.
        TopicBuyBodyParams params = new TopicBuyBodyParams(topicId, payType, topicType);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 学生领取优惠券
     */
    public void getCoupons(String code, OnResponseListener<Object> onResponseListener) {
        // The code string is sent exactly as given.
        GetCouponsBodyParams params = new GetCouponsBodyParams(code);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

}
