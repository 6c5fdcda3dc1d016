/*
 * Runs the live chat room for a class through RongIMClient. On view init it registers the custom
 * message types, installs a receive listener and connects with the user's stored token, then joins
 * the room named by cId. Incoming and successfully sent messages of the four displayable kinds are
 * appended to mMessages and shown in a RecyclerView stacked from the bottom. Text, gift, red
 * packet and mute notices all go through sendMessage, which needs isJoined; the gift, red packet
 * and mute popups call back here to send theirs. onDestroy removes the listener and leaves the
 * room.
 */
package com.mivefen.student.live.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.interfaces.OnSendCustomMessage;
import com.mivefen.student.live.adapter.ChatAdapter;
import com.mivefen.student.live.logic.LiveLogic;
import com.mivefen.student.live.logic.WikeLogic;
import com.mivefen.student.live.message.PresentMessage;
import com.mivefen.student.live.message.RedPacketMessage;
import com.mivefen.student.live.message.ShutUpMessage;
import com.mivefen.student.live.model.NewPresentBean;
import com.mivefen.student.live.model.RongToken;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.live.popupwindow.PresentPopupwindow;
import com.mivefen.student.live.popupwindow.QuestionPopupwindow;
import com.mivefen.student.live.popupwindow.RedPacketPopupwindow;
import com.mivefen.student.live.popupwindow.ShutUpPopupwindow;
import com.mivefen.student.login.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * 直播互动区：融云聊天室（课程 id 为聊天室 id）里的聊天，以及提问、送礼物、发红包；
 * 老师和主持人还可以禁言学员。礼物、红包和禁言以自定义消息发到聊天室。
 */
public class InteractionFragment extends BaseFragment implements OnSendCustomMessage {

    private static final String TAG = "InteractionFragment";
    /** 加入聊天室时拉取的历史消息条数 */
    private static final int DEFAULT_MESSAGE_COUNT = 20;

    @ViewInject(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.edt_input)
    EditText mEdtInput;
    @ViewInject(R.id.tv_red_packet)
    TextView tvRedPacket;
    @ViewInject(R.id.tv_shut_up)
    TextView tvShutUp;

    private String cId;
    private WikeClass mWikeClass;
    /**
     * Empty by default so the id comparisons and the adapter get a string even without a class
     * argument.
     */
    private String teacherId = "";
    private String managerId = "";

    private UserInfo mUserInfo;
    private ChatAdapter mChatAdapter;
    private List<Message> mMessages = new ArrayList<>();
    private LiveLogic mLiveLogic;
    private WikeLogic mWikeLogic;
    /**
     * Set on the first token refresh and never cleared, so a rejected token is refreshed at most
     * once per fragment instance, which stops connect and refreshToken from calling each other in
     * a loop.
     */
    private boolean isTokenRefreshed;
    /**
     * Set when joinChatRoom succeeds; while it is false, sendMessage refuses to send and onDestroy
     * skips quitting the room.
     */
    private boolean isJoined;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_interaction;
    }

    @Override
    public void getFragmentArguments(Bundle arguments) {
        if (arguments != null) {
            cId = arguments.getString("cId");
            mWikeClass = (WikeClass) arguments.getSerializable("wikeClass");
        }
    }

    @Override
    public void initFragmentView(View view) {
        mUserInfo = SoftApplication.newInstance().getUserInfo();
        if (mWikeClass != null) {
            teacherId = String.valueOf(mWikeClass.getTeacherId());
            managerId = String.valueOf(mWikeClass.getManagerId());
            // When a class is supplied, the red packet button is visible just when its isRedpacket
            // flag is 1.
            tvRedPacket.setVisibility(mWikeClass.getIsRedpacket() == 1 ? View.VISIBLE : View.GONE);
        }
        // 只有老师和主持人能禁言
        String myId = mUserInfo == null ? "" : String.valueOf(mUserInfo.getId());
        // Ids are compared as strings, so a user id of 42 matches a teacherId of "42".
        tvShutUp.setVisibility(myId.equals(teacherId) || myId.equals(managerId) ? View.VISIBLE : View.GONE);

        mLiveLogic = new LiveLogic(getActivity());
        mWikeLogic = new WikeLogic(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // setStackFromEnd lays items out from the bottom, so a short chat sits next to the input
        // and new rows appear at the bottom edge.
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mChatAdapter = new ChatAdapter(getActivity(), mMessages, teacherId, managerId);
        mRecyclerView.setAdapter(mChatAdapter);

        // Types are registered and the listener is installed before connect, so messages arriving
        // right after the connection are already handled.
        registerMessageTypes();
        RongIMClient.setOnReceiveMessageListener(mReceiveMessageListener);
        // A missing user or an empty stored token goes straight to refreshToken instead of
        // connecting.
        connect(mUserInfo == null ? null : mUserInfo.getRongToken());
    }

    private void registerMessageTypes() {
        try {
            RongIMClient.registerMessageType(PresentMessage.class);
            RongIMClient.registerMessageType(RedPacketMessage.class);
            RongIMClient.registerMessageType(ShutUpMessage.class);
        } catch (Exception e) {
            Log.e(TAG, "registerMessageType", e);
        }
    }

    /**
     * 连接融云；令牌失效时刷新一次令牌再连接
     */
    private void connect(String token) {
        if (TextUtils.isEmpty(token)) {
            refreshToken();
            return;
        }
        // A rejected token triggers one refresh, success joins the room, and other errors are only
        // logged and leave the fragment unjoined.
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "onTokenIncorrect");
                refreshToken();
            }

            @Override
            public void onSuccess(String userId) {
                joinChatRoom();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "connect error " + errorCode);
            }
        });
    }

    private void refreshToken() {
        if (isTokenRefreshed) {
            return;
        }
        isTokenRefreshed = true;
        mWikeLogic.refreshRongToken(new ResponseListener<RongToken>() {
            @Override
            public void onSuccess(int code, RongToken rongToken) {
                // A reply without a token ends the attempt silently; since isTokenRefreshed stays
                // true, no later refresh is tried.
                if (rongToken == null || TextUtils.isEmpty(rongToken.rongtoken)) {
                    return;
                }
                if (mUserInfo != null) {
                    // The new token is stored on the shared user object and saved through the user
                    // database before reconnecting.
                    mUserInfo.setRongToken(rongToken.rongtoken);
                    DBFactory.getInstance().getUserInfoDb().saveUserInfo(mUserInfo);
                }
                connect(rongToken.rongtoken);
            }

            @Override
            public void onFailed(String error) {
                showToast(error);
            }
        });
    }

    private void joinChatRoom() {
        // Joins the room named by the class id and requests DEFAULT_MESSAGE_COUNT recent messages;
        // isJoined becomes true only on success.
        RongIMClient.getInstance().joinChatRoom(cId, DEFAULT_MESSAGE_COUNT, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                isJoined = true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "joinChatRoom error " + errorCode);
                showToast(R.string.live_join_chat_room_failed);
            }
        });
    }

    private RongIMClient.OnReceiveMessageListener mReceiveMessageListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(final Message message, int left) {
            // The listener is set globally on RongIMClient, so messages for other targets, or
            // arriving after the fragment has lost its activity, are declined by returning false.
            if (message == null || cId == null || !cId.equals(message.getTargetId()) || getActivity() == null) {
                return false;
            }
            // The callback may run off the UI thread; runOnUiThread moves the list change and
            // adapter notify onto it, where adapter updates must happen.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addMessage(message);
                }
            });
            return true;
        }
    };

    private void addMessage(Message message) {
        // ChatAdapter shows text, gift, red-packet and mute messages only
        MessageContent content = message.getContent();
        // Any other content type is dropped here, for received and sent messages alike.
        if (!(content instanceof TextMessage || content instanceof PresentMessage
                || content instanceof RedPacketMessage || content instanceof ShutUpMessage)) {
            return;
        }
        mMessages.add(message);
        // Notifying just the inserted position and scrolling to it keeps the newest message in
        // view without rebinding the other rows.
        mChatAdapter.notifyItemInserted(mMessages.size() - 1);
        mRecyclerView.scrollToPosition(mMessages.size() - 1);
    }

    /**
     * 发送到聊天室，带上当前用户的昵称和头像
     */
    private void sendMessage(MessageContent content) {
        if (!isJoined) {
            showToast(R.string.live_join_chat_room_failed);
            return;
        }
        if (mUserInfo != null) {
            // The sender's name and avatar travel with the content; a null face becomes an empty
            // string, because Uri.parse(null) would throw.
            content.setUserInfo(new io.rong.imlib.model.UserInfo(String.valueOf(mUserInfo.getId()),
                    getNickName(), Uri.parse(mUserInfo.getFace() == null ? "" : mUserInfo.getFace())));
        }
        Message message = Message.obtain(cId, Conversation.ConversationType.CHATROOM, content);
        // The local copy is added in onSuccess, so a sent message appears in the list only after
        // the send succeeds.
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                addMessage(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "sendMessage error " + errorCode);
                // FORBIDDEN_IN_CHATROOM means the user is muted in this room and gets the mute
                // tip; every other error shows a generic failure toast.
                if (errorCode == RongIMClient.ErrorCode.FORBIDDEN_IN_CHATROOM) {
                    showToast(R.string.live_shut_up_tip);
                } else {
                    showToast(R.string.live_send_message_failed);
                }
            }
        });
    }

    /**
     * 昵称依次取昵称、姓名、账号
     */
    private String getNickName() {
        // Example: an empty nickname with a non-empty real name returns the real name; with both
        // empty, the account is returned even if it is empty too.
        if (!TextUtils.isEmpty(mUserInfo.getNickname())) {
            return mUserInfo.getNickname();
        }
        if (!TextUtils.isEmpty(mUserInfo.getRealname())) {
            return mUserInfo.getRealname();
        }
        return mUserInfo.getAccount();
    }

    @OnClick(R.id.tv_send)
    public void sendClick(View view) {
        String text = mEdtInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        sendMessage(new TextMessage(text));
        // The input is cleared and the keyboard hidden as soon as the send is started, not after
        // it succeeds.
        mEdtInput.setText("");
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdtInput.getWindowToken(), 0);
    }

    /**
     * 提问
     */
    @OnClick(R.id.tv_question)
    public void questionClick(View view) {
        QuestionPopupwindow popupwindow = new QuestionPopupwindow(getActivity(), cId, false);
        popupwindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 送礼物：赠送成功后在聊天室发礼物消息，内容末尾带 $ 和礼物图标地址
     */
    @OnClick(R.id.tv_present)
    public void presentClick(View view) {
        PresentPopupwindow popupwindow = new PresentPopupwindow(getActivity());
        popupwindow.setOnSendPresentClickListener(new PresentPopupwindow.OnSendPresentClickListener() {
            @Override
            public void OnSendPresentnClick(final NewPresentBean newPresentBean, String id, final int number, final String url,
                                            int price, final PresentPopupwindow popupWindow) {
                // The gift is first recorded through LiveLogic; the chat message is sent only
                // after that call succeeds, and the popup stays open on failure.
                mLiveLogic.sendPresent(cId, id, number, teacherId, new ResponseListener<Object>() {
                    @Override
                    public void onSuccess(int code, Object o) {
                        String presentName = newPresentBean == null ? "" : newPresentBean.getPresent();
                        sendMessage(PresentMessage.obtain(getNickName() + "送给老师" + number + "个" + presentName + "$" + url));
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onFailed(String error) {
                        showToast(error);
                    }
                });
            }
        });
        popupwindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 发红包：支付成功后在聊天室发红包消息
     */
    @OnClick(R.id.tv_red_packet)
    public void redPacketClick(View view) {
        RedPacketPopupwindow popupwindow = new RedPacketPopupwindow(getActivity(), mWikeClass);
        popupwindow.setOnSendRedPacketClickListener(new RedPacketPopupwindow.OnSendRedPacketClickListener() {
            @Override
            public void OnSendRedPacketClick(String msg) {
                // The popup supplies the message text, and the sender's name is prepended to it.
                sendMessage(RedPacketMessage.obtain(getNickName() + msg));
            }
        });
        popupwindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 禁言（老师、主持人）
     */
    @OnClick(R.id.tv_shut_up)
    public void shutUpClick(View view) {
        ShutUpPopupwindow popupwindow = new ShutUpPopupwindow(getActivity(), cId);
        popupwindow.setOnSendCustomMessage(this);
        // The popup reports mute changes back through sendCustomMessage on this fragment.
        popupwindow.showAtLocation(view, Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
    }

    /**
     * 禁言或解除禁言后在聊天室发提示
     */
    @Override
    public void sendCustomMessage(String type) {
        sendMessage(ShutUpMessage.obtain(type));
    }

    @Override
    public void onDestroy() {
        // The receive listener is cleared first so no message reaches this fragment during
        // teardown; the room is left only if it was joined, and both results of the quit are
        // ignored.
        RongIMClient.setOnReceiveMessageListener(null);
        if (isJoined) {
            RongIMClient.getInstance().quitChatRoom(cId, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
        super.onDestroy();
    }
}
