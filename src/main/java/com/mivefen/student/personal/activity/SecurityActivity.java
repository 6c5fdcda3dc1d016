/*
 * Runs the account-and-security screen, which shows which phone, WeChat and QQ accounts are linked
 * and starts the flows that link them. initView creates a SettingLogic, requests the linked
 * accounts and registers on the EventBus. The result listener parses a JSON list of
 * RelationAccount, writes each entry into its row and makes that row unclickable. Linking WeChat
 * goes from a confirm dialog to OAuth verification, then a platform-info fetch, then
 * logic.bindAccount, and a successful bind opens CorrelationSuccessActivity. A
 * CorrelationSuccessEvent reloads the list, and onDestroy nulls the logic, the share API and the
 * listeners and unregisters from the bus.
 */
package com.mivefen.student.personal.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.personal.logic.SettingLogic;
import com.mivefen.student.personal.model.CorrelationSuccessEvent;
import com.mivefen.student.personal.model.RelationAccount;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.eventbus.EventBus;

import java.util.List;
import java.util.Map;

public class SecurityActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.rl_change_password)
    private RelativeLayout rlChangePsd;
    @ViewInject(R.id.rl_correlation_phone)
    private RelativeLayout mRlCorrelationPhone;
    @ViewInject(R.id.rl_correlation_wechat)
    private RelativeLayout mRlCorrelationWechat;
    @ViewInject(R.id.rl_correlation_qq)
    private RelativeLayout mRlCorrelationQQ;
    /**
     * Left package-private because the generated SecurityActivity$$ViewBinder assigns these fields
     * directly.
     */
    @Bind(R.id.tv_correlation_phone_res)
    TextView mTvCorrelationPhoneRes;
    @Bind(R.id.tv_correlation_wechat_res)
    TextView mTvCorrelationWechatRes;
    @Bind(R.id.tv_correlation_qq_res)
    TextView mTvCorrelationQqRes;
    private SettingLogic logic;
    private UMShareAPI umShareAPI;
    /**
     * Set to WEIXIN by the WeChat confirm button before doOauthVerify. umAuthListener then reads
     * it to ask for profile info from that same platform.
     */
    private SHARE_MEDIA platform;
    UMAuthListener mUMAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };
    /**
     * First step of linking: once authorisation succeeds, it requests the user's platform profile,
     * and the answer is delivered to umAuthListnenrInfo.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.e("tag", "授权成功");
            Log.e("888888", "share_media ++++++++ = " + new Gson().toJson(share_media) + "i = " + i);
            // umShareAPI is null after onDestroy, so an authorisation result that arrives late
            // does nothing.
            if (umShareAPI != null) {
                umShareAPI.getPlatformInfo(SecurityActivity.this, platform, umAuthListnenrInfo);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            showToast("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            showToast("取消授权");
        }
    };
    /**
     * Login-type code sent to bindAccount: QQ is 1, WEIXIN is 2 and SINA is 3. It starts at -1,
     * and when a platform matches none of the branches, the value from the previous call is sent
     * again.
     */
    private int otherWayType = -1;
    /**
     * 申请授权回调：获取用户第三方开放平台信息
     */
    private UMAuthListener umAuthListnenrInfo = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.e(getClass().getSimpleName(), "share_media = " + new Gson().toJson(share_media) + "i = " + i);
            String openid = "";
            String unionid = "";
            String name = "";
            String headUrl = "";
            // The platform is chosen by comparing the enum's toString case-insensitively. For
            // example, SHARE_MEDIA.WEIXIN gives "WEIXIN", which selects type 2 with both openid
            // and unionid. Every value falls back to "" when missing or empty, so the four strings
            // passed on are never null.
            if (share_media.toString().equalsIgnoreCase("QQ")) {
                openid = TextUtils.isEmpty(map.get("openid")) ? "" : map.get("openid");
                name = TextUtils.isEmpty(map.get("screen_name")) ? "" : map.get("screen_name");
                headUrl = TextUtils.isEmpty(map.get("profile_image_url")) ? "" : map.get("profile_image_url");
                unionid = "";
                otherWayType = 1;
            } else if (share_media.toString().equalsIgnoreCase("WEIXIN")) {
                openid = TextUtils.isEmpty(map.get("openid")) ? "" : map.get("openid");
                unionid = TextUtils.isEmpty(map.get("unionid")) ? "" : map.get("unionid");
                name = TextUtils.isEmpty(map.get("screen_name")) ? "" : map.get("screen_name");
                headUrl = TextUtils.isEmpty(map.get("profile_image_url")) ? "" : map.get("profile_image_url");
                otherWayType = 2;
            } else if (share_media.toString().equalsIgnoreCase("SINA")) {
                openid = TextUtils.isEmpty(map.get("uid")) ? "" : map.get("uid");
                name = TextUtils.isEmpty(map.get("screen_naem")) ? "" : map.get("screen_naem");
                headUrl = TextUtils.isEmpty(map.get("profile_image_url")) ? "" : map.get("profile_image_url");
                unionid = "";
                otherWayType = 3;
            }
            // logic is nulled in onDestroy; the guard skips the bind request once the screen is
            // gone.
            if (logic != null) {
                logic.bindAccount(otherWayType, openid, unionid, name, headUrl, null, null, onResponseListener);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };
    /**
     * Shared by initView and the event reload. onStart shows the loading dialog and onFinished
     * hides it, so each request shows one dialog at a time.
     */
    private ResponseListener<String> getRelationAccountResponseListener = new ResponseListener<String>() {
        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            dismissDialog();
        }

        @Override
        public void onSuccess(int code, String s) {
            // Each list entry is one linked account. For example, an entry with loginType 2 and
            // nickName "Tom" puts "Tom" in the WeChat row.
            List<RelationAccount> accounts = new Gson().fromJson(s, new TypeToken<List<RelationAccount>>() {
            }.getType());
            for (int i = 0; i < accounts.size(); i++)
                handleBinding(accounts.get(i).getLoginType(), accounts.get(i).getNickName(), accounts.get(i).getAccount());
        }

        // Type 1 fills the QQ row with the nickname and type 2 fills the WeChat row with the
        // nickname. Type 4 fills the phone row with the account rather than the nickname. Other
        // types are ignored, and nothing here makes a row clickable again.
        private void handleBinding(int loginType, String nickName, String account) {
            switch (loginType) {
                case 1:
                    mTvCorrelationQqRes.setText(nickName);
                    mRlCorrelationQQ.setClickable(false);
                    break;
                case 2:
                    mTvCorrelationWechatRes.setText(nickName);
                    mRlCorrelationWechat.setClickable(false);
                    break;
                case 4:
                    mTvCorrelationPhoneRes.setText(account);
                    mRlCorrelationPhone.setClickable(false);
                    break;
            }
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };
    /**
     * Listener for bindAccount: success opens CorrelationSuccessActivity, and failure shows the
     * server message as a toast.
     */
    private ResponseListener<Object> onResponseListener = new ResponseListener<Object>() {
        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            dismissDialog();
        }

        @Override
        public void onSuccess(int code, Object o) {
            startActivity(new Intent(SecurityActivity.this, CorrelationSuccessActivity.class));
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };

    /**
     * logic must exist before the first account request and before any event arrives. umShareAPI
     * must be set before the WeChat confirm button can call doOauthVerify.
     */
    @Override
    public void initView() {
        tvTitle.setText("账号与安全");
        logic = new SettingLogic(this);
        logic.getRelationAccountParams(getRelationAccountResponseListener);
        umShareAPI = UMShareAPI.get(this);
        EventBus.getDefault().register(this);
    }

    /**
     * The EventBus calls this on the main thread when a CorrelationSuccessEvent is posted. It
     * reloads the linked accounts so that a newly bound row shows its name.
     */
    public void onEventMainThread(CorrelationSuccessEvent event) {
        if (event != null) {
            logic.getRelationAccountParams(getRelationAccountResponseListener);
        }
    }


    @OnClick(R.id.back_bt)
    public void backClick(View view) {
        finish();
    }

    @OnClick(R.id.rl_change_password)
    public void changePwdClick(View view) {
        // A stored user-info record counts as logged in; without one only the not-logged-in toast
        // appears.
        if (DBFactory.getInstance().getUserInfoDb().findUserInfo() != null) {
            startActivity(new Intent(this, UpdatePasswordActivity.class));
        } else {
            showToast(R.string.unlogin);
        }
    }

    @OnClick(R.id.rl_correlation_phone)
    public void phoneClick(View view) {
        // The phone-linking screen takes its title from the "title" extra.
        startActivity(new Intent(this, CorrelationPhoneActivity.class).putExtra("title", getString(R.string.person_center_setting_correlation_phonenum)));
    }

    @OnClick(R.id.rl_correlation_wechat)
    public void wxClick(View view) {
        // Asks for confirmation first; cancel only closes the dialog, and OAuth starts only from
        // the positive button.
        MessageBox.Builder build = new MessageBox.Builder(this);
        build.setMessage("确定要关联微信吗？");
        build.setNegativeButton(getString(R.string.cancel), new MessageBoxInterface.OnClickListener() {
            @Override
            public void onClick(MessageBoxInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
        build.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
            @Override
            public void onClick(MessageBoxInterface dialogInterface) {
                // platform must be assigned before doOauthVerify, because umAuthListener reads it
                // when authorisation completes.
                platform = SHARE_MEDIA.WEIXIN;
                umShareAPI.doOauthVerify(SecurityActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
            }
        });
        build.create().show();
    }

    @OnClick(R.id.rl_correlation_qq)
    public void qqClick(View view) {
    }

    /**
     * Nulling these fields makes any callbacks that arrive after destruction hit the null guards
     * in the two listeners. unregister pairs with the register call in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        logic = null;
        umShareAPI = null;
        platform = null;
        umAuthListener = null;
        umAuthListnenrInfo = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_security;
    }
}
