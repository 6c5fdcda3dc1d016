/*
 * Logs the current user into a live channel's chat room and, each time the chat connection status
 * changes, fetches the channel's chat history, filters it into display items and hands them to a
 * callback on the main thread. The constructor starts the login at once, so creating an instance
 * already begins network work. History requests are kept in one shared composite, so destroy can
 * cancel all of them and drop the callback; requests disposed this way no longer reach the
 * callback or show toasts.
 */
package com.mivefen.student.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.Utils;
import com.easefun.polyv.cloudclass.chat.PolyvChatManager;
import com.easefun.polyv.cloudclass.chat.PolyvConnectStatusListener;
import com.easefun.polyv.cloudclass.chat.PolyvNewMessageListener2;
import com.easefun.polyv.cloudclass.chat.event.PolyvEventHelper;
import com.easefun.polyv.cloudclass.chat.history.PolyvChatImgHistory;
import com.easefun.polyv.cloudclass.chat.history.PolyvSpeakHistory;
import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.easefun.polyv.commonui.utils.PolyvChatEventBus;
import com.easefun.polyv.commonui.utils.PolyvTextImageLoader;
import com.easefun.polyv.foundationsdk.rx.PolyvRxBaseTransformer;
import com.easefun.polyv.linkmic.PolyvLinkMicWrapper;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import poly.live.watch.chat.adapter.PolyvChatListAdapter.ChatTypeItem;
import poly.live.watch.chat.config.PolyvChatUIConfig;
import poly.util.PushLiveUtils;

/**
 * 保利威视的直播间的聊天获取
 */
public class PolyBackChatView {

    /**
     * Overwritten by the constructor, so every instance uses the caller's channel id.
     */
    private String channelId = "349950";
    private Context context;
    private PolyvChatManager chatManager = new PolyvChatManager();
    /**
     * Cleared by destroy; the history subscriber checks it for null before calling it.
     */
    private OnChatHistoryDateCallBack onChatHistoryDateCallBack;
    /**
     * The history requests; destroy disposes them, and any asked for after it.
     */
    private final CompositeDisposable historyRequests = new CompositeDisposable();

    public PolyBackChatView(Context context, String channelId, OnChatHistoryDateCallBack dateCallBack) {
        this.context = context;
        this.channelId = channelId;
        this.onChatHistoryDateCallBack = dateCallBack;
        // Runs last so the login and its listeners see the fields assigned above.
        loginChatRoom();
    }

    private void loginChatRoom() {
        // The link-mic wrapper is initialised with the application context and configured for this
        // channel before the chat login.
        PolyvLinkMicWrapper.getInstance().init(Utils.getApp());
        PolyvLinkMicWrapper.getInstance().intialConfig(channelId);
        // Clears the shared chat event bus before this room's listeners and login are set up.
        PolyvChatEventBus.clear();
        chatManager.setAccountId(PushLiveUtils.userId);
        // Registered before login so the first status change after connecting already triggers a
        // history load; the status code and error are not inspected, so every change, a failure
        // included, starts another request.
        chatManager.addConnectStatusListener(new PolyvConnectStatusListener() {
            @Override
            public void onConnectStatusChange(int i, @Nullable Throwable throwable) {
                getChatDate();
            }
        });
        chatManager.addNewMessageListener(new PolyvNewMessageListener2() {
            @Override
            public void onNewMessage(String s, String s1, String s2) {

            }

            @Override
            public void onDestroy() {

            }
        });
        // Assistant, manager and teacher messages are drawn in blue; this colour config is set
        // statically and so is shared across the chat UI.
        PolyvChatUIConfig.FontColor.set("user_assistant", Color.BLUE);
        PolyvChatUIConfig.FontColor.set("user_manager", Color.BLUE);
        PolyvChatUIConfig.FontColor.set("user_teacher", Color.BLUE);
        chatManager.userType = "student";
        // Login uses the locally stored user's id as text, nickname and avatar, while the account
        // id set above comes from PushLiveUtils.userId.
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        chatManager.login(userInfo.getId() + "", channelId, userInfo.getNickname(), userInfo.getFace());
    }

    private void getChatDate() {
        // The response body is read whole into a JSON array before the shared base transformer is
        // applied.
        historyRequests.add(PolyvApiManager.getPolyvApichatApi().getChatHistory(channelId, 0, 1000000, 1).map(new Function<ResponseBody, JSONArray>() {
            @Override
            public JSONArray apply(ResponseBody body) throws Exception {
                return new JSONArray(body.string());
            }
        })
                .compose(new PolyvRxBaseTransformer<JSONArray>())
                .map(new Function<JSONArray, JSONArray>() {
                    @Override
                    public JSONArray apply(JSONArray jsonArray) throws Exception {
                        jsonArray.length();
                        return jsonArray;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<JSONArray, List<ChatTypeItem>[]>() {
                    @Override
                    public List<ChatTypeItem>[] apply(JSONArray jsonArray) throws Exception {
                        return acceptHistorySpeak(jsonArray, PushLiveUtils.userId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new Consumer<List<ChatTypeItem>[]>() {
                    @Override
                    public void accept(List<ChatTypeItem>[] lists) throws Exception {
                        if (onChatHistoryDateCallBack != null) {
                            onChatHistoryDateCallBack.dateCallBack(lists);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network read failures get a fixed retry message; any other error shows
                        // its own message text.
                        if (throwable instanceof IOException) {
                            ToastCompat.show(context, "加载历史信息失败，请重试！", 3000);
                        } else {
                            ToastCompat.show(context, "加载历史信息失败(" + throwable.getMessage() + ")", 3000);
                        }
                    }
                }));
    }

    /**
     * Called when the screen that shows the history is destroyed: no request answers it after
     * this.
     */
    public void destroy() {
        // Disposing cancels in-flight history loads, and once the callback is null the
        // subscriber's null check skips any result that still arrives.
        historyRequests.dispose();
        onChatHistoryDateCallBack = null;
    }

    /**
     * Turns the history array into chat items; the unchecked warning comes from creating an array
     * of generic lists, and array entries that are not JSON objects are skipped.
     */
    @SuppressWarnings("unchecked")
    private List<ChatTypeItem>[] acceptHistorySpeak(JSONArray dataArray, String userId) {
        List<ChatTypeItem> chatList = new ArrayList<>();
        List<ChatTypeItem> otherList = new ArrayList<>();
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject object = dataArray.optJSONObject(i);
            if (object != null) {
                // Entries that carry a source are kept only when it is chatImg; every other source
                // is dropped.
                String msgSource = object.optString("msgSource");
                if (!TextUtils.isEmpty(msgSource)) {
                    if ("chatImg".equals(msgSource)) {
                        PolyvChatImgHistory history = PolyvEventHelper.gson.fromJson(object.toString(), PolyvChatImgHistory.class);
                        // mine is 1 when the sender's id equals the given userId, and 0 otherwise.
                        int mine = userId.equals(history.getUser().getUserId()) ? 1 : 0;
                        // Kept items are inserted at the front, so the output reverses the array
                        // order: entries A, B, C come out as C, B, A.
                        chatList.add(0, new ChatTypeItem(history, mine, "message"));
                    }
                } else {
                    JSONObject user = object.optJSONObject("user");
                    if (user != null) {
                        String uid = user.optString("uid");
                        JSONObject content = object.optJSONObject("content");
                        // Keeps speeches whose uid is neither "1" nor "2" and whose content is not
                        // a JSON object; a plain text content string gives null from optJSONObject
                        // and so passes.
                        if (!"1".equals(uid) && !"2".equals(uid)
                                && (content == null)) {// 去除系统通知和赞赏图片聊天内容
                            PolyvSpeakHistory history = PolyvEventHelper.gson.fromJson(object.toString(), PolyvSpeakHistory.class);
                            int mine = userId.equals(history.getUser().getUserId()) ? 1 : 0;
                            // Message text is converted to display spans using a 14dp size before
                            // the item is stored.
                            history.setObjects(PolyvTextImageLoader.messageToSpan(history.getContent(), ConvertUtils.dp2px(14), false, context));
                            chatList.add(0, new ChatTypeItem(history, mine, "message"));
                        }
                    }
                }
            }
        }
        return new List[]{chatList, otherList};
    }

    /**
     * 聊天数据加载完成的回调
     */
    public interface OnChatHistoryDateCallBack {

        /**
         * 数据的回调
         */
        void dateCallBack(List<ChatTypeItem>[] lists);

    }

}
