/*
 * Shows a live room's stored chat history in a RecyclerView, one rc_chatroom_item_message row per
 * message. onBindViewHolder branches on the message's object name. For "RC:TxtMsg", Gson parses
 * the content JSON into historyMeassageContentBeen, and its user decides the side (right for the
 * signed-in user, left for others) and the host or teacher label. "KL:PresentMsg" and "KL:RedMsg"
 * show the raw content in a title panel instead. The signed-in user comes from SoftApplication at
 * construction, and the caller's teacherId and managerId decide the role labels. Because
 * RecyclerView reuses holders, each branch sets visibility explicitly, while other object names
 * leave the holder as it was last bound.
 */
package com.mivefen.student.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.live.model.HistoryMeassageBean;
import com.mivefen.student.live.model.historyMeassageContentBeen;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.FrescoImagetUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LiveHistoryChatAdapter extends RecyclerView.Adapter<LiveHistoryChatAdapter.ChatViewHolder> {
    /**
     * Kept by reference, not copied, so the caller's later changes to the list are what
     * getItemCount and onBindViewHolder see.
     */
    private List<HistoryMeassageBean> mDataList;
    private Context mContext;
    /**
     * Read once at construction; it decides which messages count as the user's own and feeds
     * getliveChatRoomName.
     */
    private final UserInfo mUserInfo;
    private String teacherId;//老师标识
    private String managerId;//主持人标识
    /**
     * Overwritten by every text-message bind, so it only ever holds the sender of the most
     * recently bound text row.
     */
    private historyMeassageContentBeen.UserBean mUserBean;
    /**
     * A single Gson instance is reused for all content parsing.
     */
    private final Gson mGson;

    /**
     * 构造函数
     *
     * @param, context 上下文
     * @param, mDataList 消息集合
     * @param, teacherId 老师的Id
     * @param, managerId 主持人的Id
     */
    public LiveHistoryChatAdapter(Context context, List<HistoryMeassageBean> mDataList, String teacherId, String managerId) {
        Log.e("ChatLog","ChatAdapter");
        this.mContext = context;
        this.mDataList = mDataList;
        mUserInfo = SoftApplication.newInstance().getUserInfo();
        this.teacherId = teacherId;
        this.managerId = managerId;
        mGson = new Gson();
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.rc_chatroom_item_message, viewGroup, false);
        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatViewHolder chatViewHolder, int i) {
        HistoryMeassageBean historyMeassageBean = mDataList.get(i);
        // 聊天文本消息类型
        if (historyMeassageBean.getObjectName().equals("RC:TxtMsg")) {
            historyMeassageContentBeen historyMeassageContentBeen = null;
                // The message's content field is a JSON string; its user object and its inner
                // content drive the rest of the text branch.
                historyMeassageContentBeen = mGson.fromJson(mDataList.get(i).getContent(), historyMeassageContentBeen.class);
            // Role labels compare the sender id with managerId first and then teacherId, so a
            // sender matching both ids is labelled "主持人" (host).
            mUserBean = historyMeassageContentBeen.getUser();
            // 用户信息
            if (mUserBean != null) {
                // 主持人发言
                if (mUserBean.getId().equals(managerId)) {
                    Log.e("ChatLog", "主持人");
                    // Both labels are set here, but the own-message path below hides both and the
                    // other-sender path hides the right one, so in effect a role label only
                    // appears on the left.
                    chatViewHolder.left_identity_Tv.setText("主持人");
                    chatViewHolder.left_identity_Tv.setVisibility(View.VISIBLE);
                    chatViewHolder.right_identity_Tv.setText("主持人");
                    chatViewHolder.right_identity_Tv.setVisibility(View.VISIBLE);
                    // 老师发言
                } else if (mUserBean.getId().equals(teacherId)) {
                    Log.e("ChatLog", "老师");
                    chatViewHolder.left_identity_Tv.setText("老师");
                    chatViewHolder.left_identity_Tv.setVisibility(View.VISIBLE);
                    chatViewHolder.right_identity_Tv.setText("老师");
                    chatViewHolder.right_identity_Tv.setVisibility(View.VISIBLE);
                    // 其他用户发言
                } else {
                    chatViewHolder.left_identity_Tv.setVisibility(View.GONE);
                    chatViewHolder.right_identity_Tv.setVisibility(View.GONE);
                }
                // 聊天内容
                String content = historyMeassageContentBeen.getContent();
                // 右侧为用户自己
                if (mUserBean.getId().equals(String.valueOf(mUserInfo.getId()))) {
                    // 聊天信息
                    chatViewHolder.mChatRTv.setText(content);
                    // KL消息
                    chatViewHolder.mTitle.setVisibility(View.GONE);
                    // 时间
                    chatViewHolder.mTimeTv.setText(GetStringFromLong(Long.valueOf(historyMeassageBean.getTimestamp())));
                    // 昵称
                    chatViewHolder.mNicknameRTv.setText(getliveChatRoomName());
                    // Own-message path: the sender id equals the signed-in user's numeric id as
                    // text, so for example id 1024 matches "1024", and the bubble goes on the
                    // right.
                    chatViewHolder.mChatRTv.setVisibility(View.VISIBLE);
                    chatViewHolder.mChatLTv.setVisibility(View.GONE);
                    // 加载头像
                    FrescoImagetUtil.imageViewLoaderSearch(chatViewHolder.mChatRIv, mUserInfo.getFace());
                    // The right avatar loaded just above comes from the signed-in user's profile
                    // face, not from the message's portrait.
                    chatViewHolder.mChatRIv.setVisibility(View.VISIBLE);
                    chatViewHolder.mChatLIv.setVisibility(View.GONE);
                    // The right nickname set above is hidden here, so own messages display no
                    // name.
                    chatViewHolder.mNicknameRTv.setVisibility(View.GONE);
                    chatViewHolder.mNicknameLTv.setVisibility(View.GONE);
                    // 消息隐藏
                    chatViewHolder.information_Ll.setVisibility(View.GONE);
                    // Hiding both labels overrides the role chosen above, so the host or teacher
                    // viewing their own messages sees no label.
                    chatViewHolder.left_identity_Tv.setVisibility(View.GONE);
                    chatViewHolder.right_identity_Tv.setVisibility(View.GONE);
                } else {
                    // 左侧展示对方信息
                    // 信息
                    chatViewHolder.mChatLTv.setText(content);
                    // KL消息
                    chatViewHolder.mTitle.setVisibility(View.GONE);
                    // 时间
                    chatViewHolder.mTimeTv.setText(GetStringFromLong(Long.valueOf(historyMeassageBean.getTimestamp())));
                    // 用户昵称
                    chatViewHolder.mNicknameLTv.setText(historyMeassageContentBeen.getUser().getName());
                    // Other senders use the left bubble, with the name and portrait taken from the
                    // message's user object.
                    chatViewHolder.mChatLTv.setVisibility(View.VISIBLE);
                    chatViewHolder.mChatRTv.setVisibility(View.GONE);
                    // 头像
                    FrescoImagetUtil.imageViewLoaderSearch(chatViewHolder.mChatLIv, String.valueOf(mUserBean.getPortrait()));
                    chatViewHolder.mChatLIv.setVisibility(View.VISIBLE);
                    chatViewHolder.mChatRIv.setVisibility(View.GONE);
                    chatViewHolder.mNicknameLTv.setVisibility(View.VISIBLE);
                    chatViewHolder.mNicknameRTv.setVisibility(View.GONE);
                    // 隐藏KL消息
                    chatViewHolder.information_Ll.setVisibility(View.GONE);
                    // Only the right label is hidden; the left label keeps the host, teacher or
                    // hidden state chosen above.
                    chatViewHolder.right_identity_Tv.setVisibility(View.GONE);
                }
                // 无用户信息
            } else {
                // 无用户信息也表示对方发言
                String content = historyMeassageContentBeen.getContent();
                // 左侧展示对方信息
                // 信息
                chatViewHolder.mChatLTv.setText(content);
                // KL消息
                chatViewHolder.mTitle.setVisibility(View.GONE);
                // 时间
                chatViewHolder.mTimeTv.setText(GetStringFromLong(Long.valueOf(historyMeassageBean.getTimestamp())));
                // 用户昵称
                chatViewHolder.mNicknameLTv.setText("");
                // With no user object, the message is shown on the left with a blank nickname and
                // an empty avatar URL.
                chatViewHolder.mChatLTv.setVisibility(View.VISIBLE);
                chatViewHolder.mChatRTv.setVisibility(View.GONE);
                // 头像
                FrescoImagetUtil.imageViewLoaderSearch(chatViewHolder.mChatLIv, String.valueOf(""));
                chatViewHolder.mChatLIv.setVisibility(View.VISIBLE);
                chatViewHolder.mChatRIv.setVisibility(View.GONE);
                chatViewHolder.mNicknameLTv.setVisibility(View.VISIBLE);
                chatViewHolder.mNicknameRTv.setVisibility(View.GONE);
                // 隐藏消息
                chatViewHolder.information_Ll.setVisibility(View.GONE);
                chatViewHolder.right_identity_Tv.setVisibility(View.GONE);
            }
        }
        // KL礼物消息
        if (historyMeassageBean.getObjectName().equals("KL:PresentMsg")) {
            // 聊天内容
            String content = historyMeassageBean.getContent();
            // Unlike text rows, the time shown here is the moment of binding, not the message's
            // timestamp.
            Log.e("ChatLog", "content : " + content);
            Log.e("ChatLog", "presentUrl : " + historyMeassageBean.getMsgUID());
            // 聊天信息title
            chatViewHolder.mTimeTv.setText(GetStringFromLong(System.currentTimeMillis()));
            // The raw content string goes into the title panel, and every bubble, avatar, nickname
            // and role view is hidden.
            chatViewHolder.mTitle.setText(content);
            chatViewHolder.mTitle.setVisibility(View.VISIBLE);
            chatViewHolder.information_Ll.setVisibility(View.VISIBLE);
            // 隐藏聊天聊天信息等
            chatViewHolder.mChatLTv.setVisibility(View.GONE);
            chatViewHolder.mChatRTv.setVisibility(View.GONE);
            chatViewHolder.mChatLIv.setVisibility(View.GONE);
            chatViewHolder.mChatRIv.setVisibility(View.GONE);
            chatViewHolder.mNicknameLTv.setVisibility(View.GONE);
            chatViewHolder.mNicknameRTv.setVisibility(View.GONE);
            chatViewHolder.left_identity_Tv.setVisibility(View.GONE);
            chatViewHolder.right_identity_Tv.setVisibility(View.GONE);
        }
        // Handled exactly like the present message, with the same title-panel layout and
        // current-clock time.
        if (historyMeassageBean.getObjectName().equals("KL:RedMsg")) {
            // 聊天内容
            String content = historyMeassageBean.getContent();
            Log.e("ChatLog", "content : " + content);
            // 聊天信息title
            chatViewHolder.mTimeTv.setText(GetStringFromLong(System.currentTimeMillis()));
            chatViewHolder.mTitle.setText(content);
            chatViewHolder.mTitle.setVisibility(View.VISIBLE);
            chatViewHolder.information_Ll.setVisibility(View.VISIBLE);
            // 隐藏聊天聊天信息等
            chatViewHolder.mChatLTv.setVisibility(View.GONE);
            chatViewHolder.mChatRTv.setVisibility(View.GONE);
            chatViewHolder.mChatLIv.setVisibility(View.GONE);
            chatViewHolder.mChatRIv.setVisibility(View.GONE);
            chatViewHolder.mNicknameLTv.setVisibility(View.GONE);
            chatViewHolder.mNicknameRTv.setVisibility(View.GONE);
            chatViewHolder.left_identity_Tv.setVisibility(View.GONE);
            chatViewHolder.right_identity_Tv.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the display name in order nickname, real name, account; for example, an empty nickname
     * with a non-empty real name returns the real name. A null user yields fixed placeholder text.
     */
    private String getliveChatRoomName() {
        if (null != mUserInfo) {
            // 使用昵称顺序依次是昵称、姓名、账户
            if (mUserInfo.getNickname().isEmpty()) {
                if (mUserInfo.getRealname().isEmpty()) {
                    return mUserInfo.getAccount();
                } else {
                    return mUserInfo.getRealname();
                }
            } else {
                return mUserInfo.getNickname();
            }
        } else {
            return "UserInfo is null";
        }
    }

    /**
     * Formats epoch milliseconds in the device's default time zone as hour and minute with a space
     * on each side; a timestamp at 14:05 local time gives " 14:05 ". A new formatter is made on
     * every call.
     */
    public static String GetStringFromLong(long data) {
        SimpleDateFormat sdf = new SimpleDateFormat(" HH:mm ");
        Date date = new Date(data);
        return sdf.format(date);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows rather than failing.
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Looks every view up once in the constructor, so binding does not repeat findViewById.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {
        private TextView mChatLTv;
        private TextView mChatRTv;
        private SimpleDraweeView mChatLIv;
        private SimpleDraweeView mChatRIv;
        private TextView mNicknameLTv;
        private TextView mNicknameRTv;
        private TextView mTimeTv;
        private TextView mTitle;
        private LinearLayout information_Ll;
        private TextView left_identity_Tv;
        private TextView right_identity_Tv;

        public ChatViewHolder(View itemView) {
            super(itemView);
            // 时间
            mTimeTv = (TextView) itemView.findViewById(R.id.rc_time);
            // 主持人/老师左侧
            left_identity_Tv = (TextView) itemView.findViewById(R.id.left_identity_Tv);
            // 主持人/老师右侧
            right_identity_Tv = (TextView) itemView.findViewById(R.id.right_identity_Tv);
            // 右侧信息
            mChatRTv = (TextView) itemView.findViewById(R.id.rc_right_content);
            // 左侧信息
            mChatLTv = (TextView) itemView.findViewById(R.id.rc_left_content);
            // 右侧昵称
            mNicknameRTv = (TextView) itemView.findViewById(R.id.rc_right_nickname);
            // 左侧昵称
            mNicknameLTv = (TextView) itemView.findViewById(R.id.rc_left_nickname);
            // 右侧头像
            mChatRIv = (SimpleDraweeView) itemView.findViewById(R.id.rc_right);
            // 左侧头像
            mChatLIv = (SimpleDraweeView) itemView.findViewById(R.id.rc_left);
            // KL消息标题
            mTitle = (TextView) itemView.findViewById(R.id.rc_title);
            // 礼物内容
            information_Ll = (LinearLayout) itemView.findViewById(R.id.information_Ll);
        }
    }
}
