/*
 * Runs a live-room gift panel and the banner that announces sent gifts. The constructor binds
 * views from the panel and banner layouts, shows the stored credit balance, then loads the present
 * list and wires item selection. The selection is an isSelect flag on each NewPresentBean, which
 * getSelectPositon scans for, falling back to index 0. Sending a present either starts a WeChat
 * purchase when credits are short, or calls sendPresent, then refreshes the balance and notifies
 * the caller. Incoming gift announcements are queued as Task objects whose doTask fades the banner
 * in with sender and gift, and whose finishTask fades it out.
 */
package poly.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.live.adapter.PresentAdapter2;
import com.mivefen.student.live.logic.LiveLogic;
import com.mivefen.student.live.logic.WikeLogic;
import com.mivefen.student.live.model.NewPresentBean;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.pay.activity.PayAmountActivity;
import com.mivefen.student.pay.enums.ProductType;
import com.mivefen.student.pay.model.WeiXinPayBean2;
import com.mivefen.student.pay.utils.PayUtil;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.Profile;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import poly.live.watch.chat.bean.GiftTaskBean;
import poly.util.queuetask.BaseTask;
import poly.util.queuetask.TaskPriority;

public class PolyLiveGiftUtils implements View.OnClickListener {

    private PresentAdapter2 mAdapter;
    private ImageView iv_icon_gift, iv_user_image;
    private RecyclerView mRecyclerView;
    private LiveLogic mLiveLogic;
    private WikeLogic mWikeLogic;
    private TextView tvAccountBalance;
    private LinearLayout ll_chat_gift;
    private RelativeLayout rl_gift;
    private Context context;
    private String teacherId;
    private String cId;
    private TextView tv_gift_useName, tv_giftName;
    private OnClickListner onClickListner;
    private UserInfoLogic mUserInfoLogic;

    /**
     * Filled by loadDate, which leaves exactly one entry flagged as selected; the click handlers
     * and getSelectPositon read those flags.
     */
    List<NewPresentBean> mPresentBeanList = new ArrayList<>();

    /**
     * The order matters: initView creates mAdapter and mWikeLogic, which loadDate and initListener
     * use.
     */
    public PolyLiveGiftUtils(Context context, LinearLayout ll_chat_gift, RelativeLayout rl_gift, String teacherId, String cId, OnClickListner onClickListner) {
        this.context = context;
        this.ll_chat_gift = ll_chat_gift;
        this.rl_gift = rl_gift;
        this.teacherId = teacherId;
        this.cId = cId;
        this.onClickListner = onClickListner;
        initView();
        loadDate();
        initListener();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) ll_chat_gift.findViewById(R.id.recycler_view);
        tvAccountBalance = (TextView) ll_chat_gift.findViewById(R.id.tv_account_balance);
        ll_chat_gift.findViewById(R.id.tv_topup).setOnClickListener(this);
        ll_chat_gift.findViewById(R.id.tv_send_present).setOnClickListener(this);
        iv_user_image = (ImageView) rl_gift.findViewById(R.id.iv_user_image);
        tv_gift_useName = (TextView) rl_gift.findViewById(R.id.tv_gift_useName);
        tv_giftName = (TextView) rl_gift.findViewById(R.id.tv_giftName);
        iv_icon_gift = (ImageView) rl_gift.findViewById(R.id.iv_icon_gift);
        // Negative stored credits are shown as 0.
        int credits = DBFactory.getInstance().getUserInfoDb().findUserInfo().getCredits();
        credits = credits < 0 ? 0 : credits;
        tvAccountBalance.setText(String.format(context.getString(R.string.live_account_balance), credits));

        // With HORIZONTAL orientation the span count of 2 is the number of rows, so items fill
        // two-row columns and scroll sideways.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new PresentAdapter2();
        mAdapter.setItems(mPresentBeanList);
        mRecyclerView.setAdapter(mAdapter);
        mWikeLogic = new WikeLogic(context);
        mLiveLogic = new LiveLogic(context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_present:
                // An empty list leaves presentBean null and the click does nothing; otherwise the
                // flagged entry, or index 0 if none is flagged, is used.
                NewPresentBean presentBean = mPresentBeanList.isEmpty() ? null : mPresentBeanList.get(getSelectPositon());
                int credits = DBFactory.getInstance().getUserInfoDb().findUserInfo().getCredits();
                credits = credits < 0 ? 0 : credits;
                if (presentBean != null) {
                    // not enough credits: buy the present instead of sending it
                    if (presentBean.getPrice() * 1 > credits) {
                        // The order response goes to responseListener, which starts WeChat
                        // payment.
                        mLiveLogic.presentBuy(presentBean.getiD(), 0, cId, responseListener);

                    } else {
                        // Entries with id 0 are not sent.
                        if (presentBean.getiD() != 0)
                            mLiveLogic.sendPresent(cId, presentBean.getiD() + "", 1, teacherId, new ResponseListener<Object>() {
                                @Override
                                public void onSuccess(int code, Object entity) {
                                    super.onSuccess(code, entity);
                                    if (onClickListner != null) {
                                        // The balance is only refreshed when a callback is set.
                                        // The bean passed on is looked up again when the response
                                        // arrives, so it is whichever entry is selected at that
                                        // moment.
                                        getAccount();
                                        onClickListner.OnSendSuccessBack(mPresentBeanList.get(getSelectPositon()));
                                    }
                                }

                            });
                    }
                }


                break;
            case R.id.tv_topup:
                Intent intent = new Intent(context, PayAmountActivity.class);
                intent.putExtra("title", context.getString(R.string.buy_credits));
                intent.putExtra("productType", ProductType.STUDENT_BUY_CREDITS.getValue());
                // The flag lets startActivity work when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Notifies the caller with the selected present without any network call. On an empty list
     * get(0) throws IndexOutOfBoundsException.
     */
    public void sendPresent() {
        if (mPresentBeanList.get(getSelectPositon()).getiD() != 0)
            if (onClickListner != null)
                onClickListner.OnSendSuccessBack(mPresentBeanList.get(getSelectPositon()));
    }

    public interface OnClickListner {
        void OnSendSuccessBack(NewPresentBean bean);
    }

    /**
     * Handles the purchase order from presentBuy; only a non-null order starts payment.
     */
    private ResponseListener<WeiXinPayBean2> responseListener = new ResponseListener<WeiXinPayBean2>() {
        @Override
        public void onSuccess(int code, WeiXinPayBean2 entity) {
            if (entity != null) {
                weChatPay(entity);
            }
        }

        @Override
        public void onFailed(String errMsg) {

        }
    };


    /**
     * The app id, the isPresentBuy flag and the order number are saved before sendReq, so they
     * persist while the payment runs in the WeChat app.
     */
    private void weChatPay(WeiXinPayBean2 bean) {
        SharedPreferencesUtil mSharedPreferencesUtil = SharedPreferencesUtil
                .newInstance(context);
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
        wxapi.registerApp(bean.getAppid());
        PayReq request = new PayReq();
        mSharedPreferencesUtil.putString("myAppId", bean.getAppid());
        mSharedPreferencesUtil.putBoolean("isPresentBuy", true);
        mSharedPreferencesUtil.putString("myOrderNo", bean.getOrderNo());

        // The map holds the same six values that are copied into the PayReq below, with the fixed
        // package "Sign=WXPay", so the signature covers exactly what is sent. Changing one side
        // without the other makes them disagree.
        Map<String, Object> mapSign = new HashMap<>();
        mapSign.put("appid", bean.getAppid());
        mapSign.put("noncestr", bean.getNonceStr());
        mapSign.put("package", "Sign=WXPay");
        mapSign.put("partnerid", bean.getPartnerid());
        mapSign.put("prepayid", bean.getPrepay_id());
        mapSign.put("timestamp", bean.getTimeStamp());
        String sign = PayUtil.getSign(mapSign);
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.packageValue = "Sign=WXPay";
        request.prepayId = bean.getPrepay_id();
        request.nonceStr = bean.getNonceStr();
        request.timeStamp = bean.getTimeStamp();
        request.sign = sign;
        wxapi.sendReq(request);
    }

    private void initListener() {
        mAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener<NewPresentBean>() {
            @Override
            public void onRecyclerViewItemClick(View view, NewPresentBean entity, int position) {
                // findViewHolderForLayoutPosition returns null when the row is not laid out, for
                // example when it has scrolled off screen, so the holder is checked first.
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(getSelectPositon());
                if (holder != null)
                    ((ImageView) holder.itemView.findViewById(R.id.present_select)).setVisibility(View.INVISIBLE);
                // The bean flags change even when no holder exists, so exactly one entry stays
                // selected. For example, moving from 2 to 5 clears flag 2 and sets flag 5;
                // clicking the current item clears and then resets the same flag.
                mPresentBeanList.get(getSelectPositon()).setSelect(false);
                holder = mRecyclerView.findViewHolderForLayoutPosition(position);
                if (holder != null)
                    ((ImageView) holder.itemView.findViewById(R.id.present_select)).setVisibility(View.VISIBLE);
                mPresentBeanList.get(position).setSelect(true);
                Log.e("tester", "Interval : " + entity.getIntervals());

            }

        });

    }

    /**
     * Returns the first flagged index, or 0 when none is flagged or the list is empty, so callers
     * must check emptiness before calling get.
     */
    public int getSelectPositon() {
        int postion= 0;
        for (int i = 0; i < mPresentBeanList.size(); i++) {
            if (mPresentBeanList.get(i).isSelect()) {
                postion = i;
                break;
            }
        }
        return postion;
    }

    private void loadDate() {
        mWikeLogic.getPresent(new ResponseListener<List<NewPresentBean>>() {
            @Override
            public void onSuccess(int code, List<NewPresentBean> entity) {
                super.onSuccess(code, entity);
                if (entity != null) {
                    // Entries are appended, so a second load would keep the earlier ones. After
                    // that every flag is reset and only index 0 is selected.
                    mPresentBeanList.addAll(entity);
                    for (int i = 0; i < mPresentBeanList.size(); i++) {
                        mPresentBeanList.get(i).setSelect(false);
                    }
                    if (!mPresentBeanList.isEmpty())
                        mPresentBeanList.get(0).setSelect(true);
                    mAdapter.notifyDataSetChanged();


                }
            }
        });
    }

    /**
     * Creates UserInfoLogic lazily, fetches the profile, writes its credits to the local user
     * record and redraws the balance label.
     */
    public void getAccount() {
        if (mUserInfoLogic == null)
            mUserInfoLogic = new UserInfoLogic(context);
        mUserInfoLogic.getProfile(false, new ResponseListener<Profile>() {
            @Override
            public void onSuccess(int code, Profile entity) {
                super.onSuccess(code, entity);
                if (entity != null) {
                    UserInfo myUser = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                    // The new credits are set before the user is saved, so the stored record and
                    // the displayed balance both change.
                    myUser.setCredits(entity.getCredits());
                    DBFactory.getInstance().getUserInfoDb()
                            .saveUserInfo(myUser);
                    int credits = myUser.getCredits();
                    // Clamped as in initView, so a negative balance shows as 0.
                    credits = credits < 0 ? 0 : credits;
                    tvAccountBalance.setText(String.format(context.getString(R.string.live_account_balance), credits));
                }
            }
        });
    }

    /**
     * Each announcement becomes one Task with DEFAULT priority and a 1500 ms duration, handed to
     * the task queue by enqueue.
     */
    public void addTask(GiftTaskBean bean) {
        new Task(bean)
                .setDuration(1500)
                .setPriority(TaskPriority.DEFAULT)
                .enqueue();
    }


    /**
     * Inner, not static, so it can reach the outer context and banner views.
     */
    public class Task extends BaseTask {

        private GiftTaskBean giftTaskBean;

        public Task(GiftTaskBean giftTaskBean) {
            this.giftTaskBean = giftTaskBean;
        }

        @Override
        public void doTask() {
            super.doTask();
            // context must be an Activity, or this cast throws ClassCastException. After the
            // Activity is destroyed the task returns without touching views.
            if (((Activity) context).isDestroyed())
                return;
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fadeIn(rl_gift);
                    GlideUtils.loadImg(context, iv_user_image, giftTaskBean.getSendFace(), R.mipmap.icon_default, R.mipmap.icon_default);
                    GlideUtils.loadImg(context, iv_icon_gift, giftTaskBean.getGiftSendBean().getPresentIcon(), R.mipmap.icon_default, R.mipmap.icon_default);
                    tv_gift_useName.setText(giftTaskBean.getSendName());
                    tv_giftName.setText("送出了" + giftTaskBean.getGiftSendBean().getPresentName());

                }
            });


        }

        @Override
        public void finishTask() {
            super.finishTask();
            // The same destroyed check as doTask keeps a late finish from animating a torn-down
            // banner.
            if (((Activity) context).isDestroyed())
                return;
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fadeOut(rl_gift);
                }
            });
        }

    }

    /**
     * Returns unless the view is VISIBLE, so repeated calls do nothing. Otherwise it disables the
     * view, starts a 500 ms alpha animation from 1 to 0 and sets it GONE.
     */
    public static void fadeOut(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        view.setEnabled(false);
        Animation mAnim = new AlphaAnimation(1.0f, 0.0f);
        mAnim.setDuration(500);

        view.startAnimation(mAnim);
        view.setVisibility(View.GONE);
    }


    /**
     * Returns early when the view is already VISIBLE, so a task that starts while the banner shows
     * only updates its content and does not replay the animation.
     */
    public void fadeIn(View view, float fromAlpha, float toAlpha, long duration) {
        if (view.getVisibility() == View.VISIBLE)
            return;
        view.setVisibility(View.VISIBLE);
        Animation mAnim = new AlphaAnimation(fromAlpha, toAlpha);
        mAnim.setDuration(duration);
        view.startAnimation(mAnim);
    }

    /**
     * Fades from 0 to 1 over 500 ms. The view is re-enabled even when fadeIn returned early,
     * undoing the setEnabled(false) from fadeOut.
     */
    public void fadeIn(View view) {
        fadeIn(view, 0.0f, 1.0f, 500);
        view.setEnabled(true);
    }

}
