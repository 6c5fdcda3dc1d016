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
     * Every method here builds one request params object and sends it with a ProgressRequest bound
     * to this context, handing the result to the given listener.
     */
    public PayLogic(Context context) {
        super(context);
    }

    /**
     * 购买充值
     */
    public void createBuycreditsOrder(int productCode, float money, int payWay, ProductType type, OnResponseListener<Order> onResponseListener) {
        CreateOrderCreditsBodyParams params = new CreateOrderCreditsBodyParams(productCode, money, payWay, type);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 充值记录
     */
    public void queryBuyCredits(int page, int rows, OnResponseListener<List<Order>> onResponseListener) {
        QueryBuyCreditsBodyParams params = new QueryBuyCreditsBodyParams(page, rows);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 充值产品
     */
    public void getProducts(ProductType type, OnResponseListener<List<Product>> onResponseListener) {
        ProductBodyParams params = new ProductBodyParams(type);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 删除充值记录
     */
    public void deleteCreditorder(OnResponseListener<Object> onResponseListener, String... codes) {
        DeleteCreditorderBodyParams params = new DeleteCreditorderBodyParams(codes);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 支付宝支付
     */
    public void alipay(int creditNum, String orderCode, OnResponseListener<String> onResponseListener) {
        PayBodyParams params = new PayBodyParams(creditNum, orderCode);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 微信支付
     */
    public void wechatPay(int creditNum, String orderCode, OnResponseListener<WeiXinPayBean> onResponseListener) {
        PayBodyParams params = new PayBodyParams(creditNum, orderCode);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 开课陪练购买
     */
    public void courseBuy(int courseId, String amount, OnResponseListener<WeiXinPayBean2> onResponseListener) {
        CourseBuyBodyParams params = new CourseBuyBodyParams(courseId, amount);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 旅游预购
     */
    public void travelBuy(int travelId, String mobile, String remark, int group, OnResponseListener<WeiXinPayBean2> onResponseListener) {
        TravelBuyBodyParams params = new TravelBuyBodyParams(travelId, mobile, remark, group);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 实名认证
     */
    public void renZhengBuy(int authenticationId, int payType, String licenseNum, String amount, OnResponseListener<WeiXinPayBean2> onResponseListener) {
        RenZhengBuyBodyParams params = new RenZhengBuyBodyParams(authenticationId, payType, licenseNum, amount);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 优惠券middle=1&lesson=2&webcast=3
     */
    public void getCouponsList(int type, int page, int rows, OnResponseListener<List<MyCouponsInfo>> onResponseListener) {
        CouponsListBodyParams params = new CouponsListBodyParams(type, page, rows);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 退款
     */
    public void withdrawal(int bankId, int amount, OnResponseListener<Object> onResponseListener) {
        WithdrawalBodyParams params = new WithdrawalBodyParams(bankId, amount);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 获取可提现的金额，提现的银行卡
     */
    public void getTeacherDetail(OnResponseListener<TeaBalanceInfo> onResponseListener) {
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
    public void getTxList(int page, int rows, OnResponseListener<List<WithdrawHistoryBean>> onResponseListener) {
        TxListBodyParams params = new TxListBodyParams(page, rows);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 申请提现
     */
    public void addApply(double amount, int bankId, int payType, String mobile, OnResponseListener<Object> onResponseListener) {
        ApplyBodyParams params = new ApplyBodyParams(amount, bankId, payType, mobile);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 创建课程时领取赠送的印票
     */
    public void getMoney(int courseId, String mobile, OnResponseListener<Object> onResponseListener) {
        GetMoneyBodyParams params = new GetMoneyBodyParams(courseId, mobile);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 收益列表
     */
    public void getIncomeList(int page, int rows, int courseid, OnResponseListener<List<MyIncomeInfo>> onResponseListener) {
        IncomeListBodyParams params = new IncomeListBodyParams(page, rows, courseid);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 听课内的拼拼乐订单的支付
     */
    public void clipRedPacket(int courseid, int quantity, String type, OnResponseListener<WeiXinPayBean2> onResponseListener) {
        ClipRedPacketBodyParams params = new ClipRedPacketBodyParams(courseid, quantity, type);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 拼拼乐的人数, 个人通过这个方法来判断是否抽奖/参团
     */
    public void receiveRedpacket(int courseid, String dynamicid, OnResponseListener<RedInfo> onResponseListener) {
        ReceiveRedPacketBodyParams params = new ReceiveRedPacketBodyParams(courseid, dynamicid);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 抽奖参团的拼拼乐数据
     */
    public void getReward(int courseid, int quantity, int page, int rows, OnResponseListener<WeiXinPayBean2> onResponseListener) {
        GetRewardBodyParams params = new GetRewardBodyParams(courseid, quantity, page, rows);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 查询支付宝购买状态
     */
    public void selectPayStatus(String code, int courseid, OnResponseListener<Object> onResponseListener) {
        SelectPayStatusBodyParams params = new SelectPayStatusBodyParams(code, courseid);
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
        ReceiveDynamicHongbaoBodyParams params = new ReceiveDynamicHongbaoBodyParams(dynamicid, getmoney);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 获取vip配置
     */
    public void getVipBuy(OnResponseListener<WeiXinPayBean2> onResponseListener) {
        VipBuyBodyParams params = new VipBuyBodyParams();
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 购买专题
     */
    public void topicBuy(int topicId, int payType, int numType, OnResponseListener<WeiXinPayBean2> onResponseListener) {
        TopicBuyBodyParams params = new TopicBuyBodyParams(topicId, payType, numType);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 学生领取优惠券
     */
    public void getCoupons(String code, OnResponseListener<Object> onResponseListener) {
        GetCouponsBodyParams params = new GetCouponsBodyParams(code);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

}
