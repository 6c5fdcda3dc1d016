/*
 * Wraps user-account and personal-centre server calls in methods that each build a matching params
 * object, pass it with the inherited Android Context to a new ProgressRequest, and send it with
 * the caller's ResponseListener. Every method follows these three steps and returns void, so
 * results and errors reach the caller only through the listener. The class keeps no state of its
 * own beyond the Context given to its constructor, and no call here depends on an earlier one.
 * Only getProfile lets the caller choose whether a progress dialog is shown; the other methods
 * keep ProgressRequest's default.
 */
package com.mivefen.student.personal.logic;

import android.content.Context;

import com.mivefen.student.base.logic.BaseLogic;
import com.mivefen.student.base.params.ProgressRequest;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.model.PhoneDetail;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.login.enums.Gender;
import com.mivefen.student.pay.model.WeiXinPayBean2;
import com.mivefen.student.personal.model.CommissionDetailInfo;
import com.mivefen.student.personal.model.CommissionInfo;
import com.mivefen.student.personal.model.DistributionInfo;
import com.mivefen.student.personal.model.JdYongJinBean;
import com.mivefen.student.personal.model.JiFenGoodDetailBean;
import com.mivefen.student.personal.model.JifenHisotyBean;
import com.mivefen.student.personal.model.MyCreditInfo;
import com.mivefen.student.personal.model.MyInterestInfo;
import com.mivefen.student.personal.model.MyNotesInfo;
import com.mivefen.student.personal.model.MyOrderInfo;
import com.mivefen.student.personal.model.MyRankInfo;
import com.mivefen.student.personal.model.MySubscribeInfo;
import com.mivefen.student.personal.model.NewGiftInfo;
import com.mivefen.student.personal.model.OccupationInfo;
import com.mivefen.student.personal.model.Profile;
import com.mivefen.student.personal.model.QrInfo;
import com.mivefen.student.personal.model.SignInInfo;
import com.mivefen.student.personal.model.SignTaskInfo;
import com.mivefen.student.personal.model.VipEnquity;
import com.mivefen.student.personal.model.WishInfo;
import com.mivefen.student.personal.model.WishListInfo;
import com.mivefen.student.personal.params.CancelOrderParams;
import com.mivefen.student.personal.params.ChooseCourseCatesParams;
import com.mivefen.student.personal.params.CourseBuyAgainParams;
import com.mivefen.student.personal.params.GetBalanceJdListParams;
import com.mivefen.student.personal.params.GetBalanceListParams;
import com.mivefen.student.personal.params.GetCourcesByVipListParams;
import com.mivefen.student.personal.params.GetCreditsListParams;
import com.mivefen.student.personal.params.GetMyNotesParams;
import com.mivefen.student.personal.params.GetMyQrParams;
import com.mivefen.student.personal.params.GetMyRankParams;
import com.mivefen.student.personal.params.GetMyRankTaskParams;
import com.mivefen.student.personal.params.GetMySubscribeParams;
import com.mivefen.student.personal.params.GetNewGiftParams;
import com.mivefen.student.personal.params.GetOccupationParams;
import com.mivefen.student.personal.params.GetOrderListParams;
import com.mivefen.student.personal.params.GetSignInParams;
import com.mivefen.student.personal.params.GetSignListsParams;
import com.mivefen.student.personal.params.GetSignTaskInfoParams;
import com.mivefen.student.personal.params.GetWishParams;
import com.mivefen.student.personal.params.JiFenAddressParams;
import com.mivefen.student.personal.params.JiFenGoodDetailParams;
import com.mivefen.student.personal.params.JiFenGoodDuiHuanParams;
import com.mivefen.student.personal.params.JifenHistoryInfoParams;
import com.mivefen.student.personal.params.PersonInfoBodyParams;
import com.mivefen.student.personal.params.PhoneDetailParams;
import com.mivefen.student.personal.params.ResetpwdBodyParams;
import com.mivefen.student.personal.params.RetailDateDetailListParams;
import com.mivefen.student.personal.params.RetailDateDetailParams;
import com.mivefen.student.personal.params.RetailDateParams;
import com.mivefen.student.personal.params.RetailDateParams2;
import com.mivefen.student.personal.params.SelectCourseCatesParams;
import com.mivefen.student.personal.params.UpdatePasswordBodyParams;
import com.mivefen.student.personal.params.UpdateProfileBodyParams;
import com.mivefen.student.personal.params.UploadPortraitBodyParams;
import com.mivefen.student.personal.params.UserInfoBodyParams;
import com.mivefen.student.personal.params.UserInfoNewBodyParams;
import com.mivefen.student.personal.params.WishInfoParams;
import com.mivefen.student.personal.params.vipEquityListParams;

import java.util.List;

/**
 * Declares no fields; the context read by every method below is not declared in this class, so it
 * comes from BaseLogic.
 */
public class UserInfoLogic extends BaseLogic{

	/**
	 * One instance can serve any number of calls, because each method builds a fresh params object
	 * and request and keeps neither afterwards.
	 */
	public UserInfoLogic(Context context) {
		// BaseLogic takes the Context here, and every ProgressRequest below is built from the
		// context field it provides.
		super(context);
	}

	/**
	 * 获取资料
	 * @param showProgressDialog
	 * @param listener
	 */
	public void getProfile(boolean showProgressDialog, ResponseListener<Profile> listener){
		// UserInfoBodyParams is built with no arguments, unlike getProfileBy, which names a uid;
		// both decode into the same Profile model.
		UserInfoBodyParams params = new UserInfoBodyParams();
		ProgressRequest request = new ProgressRequest(context, params);
		// This is the only setShowProgressDialog call in the class, so passing false here is the
		// one way to load a request without the default dialog behaviour.
		request.setShowProgressDialog(showProgressDialog);
		request.sendRequest(listener);
	}

	/**
	 * 保存用户信息
	 * @param nickname 昵称
	 * @param realname 真实姓名
	 * @param phoneNumber
	 * @param email
	 * @param province 省份
	 * @param city 城市
	 * @param gender 性别
	 * @param idnumber
	 * @param birthday 生日
	 * @param years
	 * @param occupationId 职业
	 * @param listener
	 */
	public void saveProfile(String nickname, String realname, String phoneNumber, String email, String province, String city, Gender gender, String idnumber, String birthday, String years, int occupationId, ResponseListener<Object> listener){
		// The eleven values reach UpdateProfileBodyParams in the same order as this method's
		// parameters; nine of them are Strings, so swapping two at a call site still compiles and
		// sends the wrong field. Gender goes as the enum and occupationId as an int.
		UpdateProfileBodyParams params = new UpdateProfileBodyParams(nickname, realname, phoneNumber, email, province, city, gender, idnumber, birthday, years, occupationId);
		ProgressRequest request = new ProgressRequest(context, params);
		// The listener is typed ResponseListener<Object>, so no specific result model is promised
		// to the caller.
		request.sendRequest(listener);
	}

	/**
	 * 修改用户密码
	 * @param oldPwd 旧密码
	 * @param newPwd 新密码
	 * @param listener
	 */
	public void updatePassword(String oldPwd, String newPwd, ResponseListener<Object> listener){
		// Both passwords go through exactly as given; nothing in this method checks that they
		// differ or that either is non-empty.
		UpdatePasswordBodyParams params = new UpdatePasswordBodyParams(oldPwd, newPwd);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 重置--忘记--密码
	 * @param phone 手机号
	 * @param loginPwd 新密码
	 * @param listener
	 */
	public void resetPwd(String phone, String loginPwd, ResponseListener<Object> listener){
		// Unlike updatePassword, the reset names the account by phone number and sends no old
		// password.
		ResetpwdBodyParams params = new ResetpwdBodyParams(phone, loginPwd);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 上传头像
	 * @param avatar 头像图片的路径
	 */
	public void uploadportrait(String avatar, ResponseListener<String> listener){
		// The avatar path is passed as a plain String, and this is the only method in the class
		// whose listener is typed to String.
		UploadPortraitBodyParams params = new UploadPortraitBodyParams(avatar);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 获取新版用户信息---等级经验值等
	 * @param listener
	 */
	public void getNewProfile(ResponseListener<Object> listener){
		// Takes no arguments and, like saveProfile, gives the listener an untyped Object result.
		UserInfoNewBodyParams params = new UserInfoNewBodyParams();
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}


	/**
	 * 获取任务列表
	 * @param listener
	 */
	public void getSignTaskInfo(ResponseListener<List<SignTaskInfo>> listener){
		// No page or size is sent here, unlike getMyNotes, so the list comes back in a single
		// response.
		GetSignTaskInfoParams params = new GetSignTaskInfoParams();
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 获取签到信息
	 * @param listener
	 */
	public void getSignLists(ResponseListener<SignInInfo> listener){
		// Reading sign-in state and performing the sign-in use different params classes,
		// GetSignListsParams here and GetSignInParams in getSignIn.
		GetSignListsParams params = new GetSignListsParams();
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 签到
	 * @param listener
	 */
	public void getSignIn(ResponseListener<Object> listener){
		// Despite the get prefix, this sends the sign-in itself; its result is typed only as
		// Object.
		GetSignInParams params = new GetSignInParams();
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 获取积分排行榜--我的积分等等
	 * @param listener
	 */
	public void getMyRank(ResponseListener<MyRankInfo> listener){
		// Built with no arguments; the MyRankInfo result is the single object the listener
		// receives.
		GetMyRankParams params = new GetMyRankParams();
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 积分完成任务，增加积分，等级，等等
	 * @param listener
	 */
	public void getMyRankTask(int taskId, int rank, ResponseListener<Object> listener){
		// taskId and rank are forwarded in that order. Both are ints, so mixing them up is not
		// caught by the compiler.
		GetMyRankTaskParams params = new GetMyRankTaskParams(taskId, rank);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 获取直播笔记
	 * @param page
	 * @param size
	 * @param listener
	 */
	public void getMyNotes(int page, int size, ResponseListener<List<MyNotesInfo>> listener){
		// page and size go through unchanged; nothing here checks their range, so zero or negative
		// values reach the params as given.
		GetMyNotesParams params = new GetMyNotesParams(page, size);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 获取我的订单
	 * @param state ==0 :待支付；==1 :已支付
	 * @param page
	 * @param size
	 * @param listener
	 */
	public void getOrderList(int state, int page, int size, ResponseListener<List<MyOrderInfo>> listener){
		// state comes before page and size, and all three are ints, so only argument order tells
		// them apart at a call site.
		GetOrderListParams params = new GetOrderListParams(state, page, size);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}


	/**
	 * 取消订单
	 * @param cId
	 * @param orderNo
	 * @param listener
	 */
	public void cancelOrder(String cId, String orderNo, ResponseListener<Object> listener){
		// cId and orderNo are both Strings and are forwarded in that order.
		CancelOrderParams params = new CancelOrderParams(cId, orderNo);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 重新购买
	 * @param tradeNo
	 * @param listener
	 */
	public void courseBuyAgain(String tradeNo, ResponseListener<WeiXinPayBean2> listener){
		// The result decodes as WeiXinPayBean2, so buying again hands the caller a payment bean
		// rather than an untyped acknowledgement.
		CourseBuyAgainParams params = new CourseBuyAgainParams(tradeNo);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 获取积分列表
	 * @param listener
	 */
	public void getCreditsList(int page, int size, ResponseListener<List<MyCreditInfo>> listener){
		// Paging values are forwarded as given; each page arrives as a List<MyCreditInfo>.
		GetCreditsListParams params = new GetCreditsListParams(page, size);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 获取余额列表
	 * @param listener
	 */
	public void getBalanceList(int page, int size, ResponseListener<List<MyCreditInfo>> listener){
		// Shares the MyCreditInfo model with getCreditsList; only the params class differs between
		// the two calls.
		GetBalanceListParams params = new GetBalanceListParams(page, size);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 我的兴趣列表
	 * @param listener
	 */
	public void selectCourseCates(ResponseListener<MyInterestInfo> listener){
		// The result is a single MyInterestInfo, not a list, even though the call reads several
		// interests.
		SelectCourseCatesParams params = new SelectCourseCatesParams();
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 选择兴趣
	 * @param ids
	 * @param listener
	 */
	public void chooseCourseCates(String ids, ResponseListener<Object> listener){
		// ids is one String, so joining several ids into it is up to the caller before this call.
		ChooseCourseCatesParams params = new ChooseCourseCatesParams(ids);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 个人主页
	 * @param uid
	 * @param listener
	 */
	public void getProfileBy(String uid, ResponseListener<Profile> listener){
		// uid selects whose profile is fetched, and the result uses the same Profile model as
		// getProfile.
		PersonInfoBodyParams params = new PersonInfoBodyParams(uid);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 新手大礼包
	 * @param listener
	 */
	public void getNewPrizeList(ResponseListener<List<NewGiftInfo>> listener){
		// Built with no arguments; the listener receives a List<NewGiftInfo>.
		GetNewGiftParams params = new GetNewGiftParams();
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 职业选择列表
	 * @param listener
	 */
	public void getOccupationList(ResponseListener<List<OccupationInfo>> listener){
		// Built with no arguments; the listener receives a List<OccupationInfo>.
		GetOccupationParams params = new GetOccupationParams();
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 个人中心----二维码数据
	 * @param listener
	 */
	public void getEspeciallyProfile(ResponseListener<QrInfo> listener){
		// The method is named getEspeciallyProfile, but its params class is GetMyQrParams and its
		// result is a QrInfo.
		GetMyQrParams params = new GetMyQrParams();
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 我的预约列表
	 * @param page
	 * @param size
	 * @param listener
	 */
	public void getMySubscribeTopicList(int page, int size, ResponseListener<List<MySubscribeInfo>> listener){
		// page and size are forwarded unchanged; each page arrives as a List<MySubscribeInfo>.
		GetMySubscribeParams params = new GetMySubscribeParams(page, size);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 心愿详情
	 * @param type
	 * @param listener
	 */
	public void getWishDate(int type, ResponseListener<WishInfo> listener){
		// type is the only value sent, and the listener receives a single WishInfo.
		GetWishParams params = new GetWishParams(type);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 心愿列表
	 * @param page
	 * @param size
	 * @param listener
	 */
	public void getWishList(int page, int size, ResponseListener<List<WishListInfo>> listener){
		// Uses WishInfoParams, whose name is close to getWishDate's model, yet the result here is
		// a paged List<WishListInfo>.
		WishInfoParams params = new WishInfoParams(page, size);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}


	/**
	 * 获取积分记录
	 * @param listener
	 */
	public void getJifenHistoyList(String searchDate, int page, int pageSize, ResponseListener<List<JifenHisotyBean>> listener){
		// searchDate is a String and goes through unchanged ahead of the paging values.
		JifenHistoryInfoParams params = new JifenHistoryInfoParams(searchDate, page, pageSize);
		// The result type name JifenHisotyBean is spelled as it stands; each page arrives as a
		// list of those.
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 获取礼品详情
	 * @param goodsId
	 * @param listener
	 */
	public void getJiFenGoodDetail(int goodsId, ResponseListener<JiFenGoodDetailBean> listener){
		// goodsId is the only value sent, and the listener receives one JiFenGoodDetailBean.
		JiFenGoodDetailParams params = new JiFenGoodDetailParams(goodsId);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 提交换购
	 * @param goodsId
	 * @param listener
	 */
	public void getDuihuanDetail(int goodsId, int type, String receiverName, String receiverPhone, String activeType,String address, ResponseListener<Object> listener){
		// This overload carries the receiver details, activeType and address along with goodsId
		// and type.
		JiFenGoodDuiHuanParams params = new JiFenGoodDuiHuanParams(goodsId, type, receiverName, receiverPhone, activeType, address);
		// Like the short overload, this sends a JiFenGoodDuiHuanParams and gives the listener an
		// untyped Object.
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 提交换购
	 * @param goodsId
	 * @param listener
	 */
	public void getDuihuanDetail(int goodsId, int type, ResponseListener<Object> listener){
		// The short overload sends no receiver details, only type and goodsId to the two-int
		// JiFenGoodDuiHuanParams constructor.
		JiFenGoodDuiHuanParams params = new JiFenGoodDuiHuanParams(type, goodsId);
		// Both overloads share the same request path, so the only difference a caller sees is
		// which params constructor is used.
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}



	/**
	 * 添加地址
	 * @param receiverName
	 * @param receiverPhone
	 * @param activeType
	 * @param address
	 * @param prizeId
	 * @param listener
	 */
	public void setJiFenAddress(String receiverName, String receiverPhone, String activeType,String address, int prizeId, ResponseListener<Object> listener){
		// prizeId goes last, after four String fields; since those four are all Strings, their
		// order at the call site is not checked by the compiler.
		JiFenAddressParams params = new JiFenAddressParams(receiverName, receiverPhone, activeType, address, prizeId);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}


	/**
	 * 预算金返现 预算金余额
	 * @param page
	 * @param size
	 * @param listener
	 */
	public void getBudget(int page, int size, ResponseListener<List<JdYongJinBean>> listener){
		// getBudget uses GetBalanceJdListParams, not GetBalanceListParams as getBalanceList does,
		// and decodes each page into JdYongJinBean.
		GetBalanceJdListParams params = new GetBalanceJdListParams(page, size);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

	/**
	 * 根据用户的级别，获取可以查看的vip课程
	 * @param page
	 * @param size
	 * @param listener
	 */
	public void getCourcesByVip(int page, int size, ResponseListener<List<WikeClass>> listener){
		// The result model WikeClass lives in the live package, so this paged list shares its type
		// with that part of the program.
		GetCourcesByVipListParams params = new GetCourcesByVipListParams(page, size);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}
	/**
	 * 获取电话详情
	 * @param listener
	 */
	public void phoneDetail( ResponseListener<PhoneDetail> listener){
		// Sends no values; the PhoneDetail result type comes from the home package.
		PhoneDetailParams params = new PhoneDetailParams();
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}
	/**
	 * 获取vip 或者优课 特权简介
	 * @param listener
	 */
	public void vipDetail( ResponseListener<VipEnquity> listener){
		// The params class name vipEquityListParams starts in lower case and is used as it stands;
		// the result is a single VipEnquity.
		vipEquityListParams params = new vipEquityListParams();
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}
	/**
	 * 返现
	 * 获取分销佣金数据
	 * @param listener
	 */
	public void getRetailDate(ResponseListener<DistributionInfo> listener){
		// This no-argument overload uses RetailDateParams, while the filtered overload below uses
		// RetailDateParams2; both give a DistributionInfo.
		RetailDateParams params = new RetailDateParams();
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}
	/**
	 * 返现
	 * 获取分销佣金数据
	 * @param listener
	 */
	public void getRetailDate(String endDate, int productId, int productType, ResponseListener<DistributionInfo>listener){
		// endDate is a String and is forwarded as given, followed by productId and productType,
		// both ints.
		RetailDateParams2 params = new RetailDateParams2(endDate,productId,productType);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}
	/**
	 * 返现
	 * 获取分销佣金数据
	 * @param listener
	 */
	public void getRetailCourseList(int type, int page, int size, ResponseListener<List<CommissionInfo>> listener){
		// Takes type and the page asked for, and returns a list of CommissionInfo.
		RetailDateDetailParams params = new RetailDateDetailParams(type, page, size);
		// All three values are ints passed in the order type, page, size, so a swapped call still
		// compiles.
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}
	/**
	 * 返现
	 * 获取分销的详情数据
	 * @param listener
	 */
	public void getRetailDateDetail(int type, String month, int productId, int productType, int page, int size, ResponseListener<List<CommissionDetailInfo>> listener){
		// month is a String and is forwarded alongside type, productId, productType, page and size,
		// in that order.
		RetailDateDetailListParams params = new RetailDateDetailListParams(type,month,productId,productType,page,size);
		// The listener receives a List<CommissionDetailInfo>, a different model from the
		// CommissionInfo list in getRetailCourseList.
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(listener);
	}

}
