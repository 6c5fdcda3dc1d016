/*
 * Turns a list of chat-room messages from the Rong IM library into rows of one layout. Each
 * message becomes one of three things: a right-side bubble for the current user's own text, a
 * left-side bubble for anyone else's text, or a centred notice strip for present, red-packet and
 * mute messages. onBindViewHolder first handles text content and then runs three separate
 * instanceof checks for the notice types. Each branch sets the visibility of the views it uses,
 * because RecyclerView reuses holders. Sender role labels come from comparing the sender id with
 * the teacher and manager ids passed to the constructor.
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
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.live.message.PresentMessage;
import com.mivefen.student.live.message.RedPacketMessage;
import com.mivefen.student.live.message.ShutUpMessage;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.FrescoImagetUtil;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

// chat room recycler view
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder>
{

    /**
     * The caller's list is stored by reference, not copied. Changes to it appear once the caller
     * notifies the adapter. A null list gives a count of 0.
     */
    private List<Message> mDataList;
    private Context mContext;
    private String teacherId;
    private String managerId;
    /**
     * Read once at construction from SoftApplication. It is used to decide which messages are the
     * current user's own and to fill their nickname and avatar.
     */
    private final UserInfo mUserInfo;

    public ChatAdapter(Context context, List<Message> dataArray, String teacher_id, String manager_id) {
        Log.e("devlog","ChatAdapter");
        mContext = context;
        mDataList = dataArray;
        mUserInfo = SoftApplication.newInstance().getUserInfo();
        teacherId = teacher_id;
        managerId = manager_id;
    }

    @Override
    public int getItemCount() {
        return (mDataList != null) ? mDataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final ChatViewHolder holder, int position) {

        final Message msg = mDataList.get(position);

        // The user info attached to the message content. It may be null, which routes a text
        // message to the anonymous left-side branch below.
        io.rong.imlib.model.UserInfo user = msg.getContent().getUserInfo();

        if (user != null) {

            if (msg.getContent() instanceof TextMessage ) {

                // Role check. The manager id is tested first, so a sender matching both ids gets
                // the manager label. Both side labels are set because the side is only decided
                // after this.
                if (user.getUserId().equals(managerId)) {
                    Log.e("devlog","主持人");

                    holder.left_identity_Tv.setText("主持人");
                    holder.left_identity_Tv.setVisibility(View.VISIBLE);
                    holder.right_identity_Tv.setText("主持人");
                    holder.right_identity_Tv.setVisibility(View.VISIBLE);

                } else if (user.getUserId().equals(teacherId)) {
                    Log.e("devlog","老师");

                    holder.left_identity_Tv.setText("老师");
                    holder.left_identity_Tv.setVisibility(View.VISIBLE);
                    holder.right_identity_Tv.setText("老师");
                    holder.right_identity_Tv.setVisibility(View.VISIBLE);

                } else {
                    holder.left_identity_Tv.setVisibility(View.GONE);
                    holder.right_identity_Tv.setVisibility(View.GONE);
                }

                // The cast is valid only because the enclosing check confirmed the content is a
                // TextMessage.
                String msgSend = ((TextMessage) msg.getContent()).getContent();

                // The local user id is numeric, so it is turned into a String to compare with the
                // IM user id. For example, id 42 matches only the IM id "42". A match puts the
                // message on the right, using local profile data rather than the message's own
                // user info.
                if (user.getUserId().equals(String.valueOf(mUserInfo.getId()))) {

                    holder.mChatRTv.setText(msgSend);
                    holder.mTitle.setVisibility(View.GONE);
                    holder.mTimeTv.setText(GetStringFromLong(msg.getSentTime()));
                    // The nickname is filled in even though the right nickname view is hidden a
                    // few lines below.
                    holder.mNicknameRTv.setText(getliveChatRoomName());
                    holder.mChatRTv.setVisibility(View.VISIBLE);
                    holder.mChatLTv.setVisibility(View.GONE);
                    FrescoImagetUtil.imageViewLoaderSearch(holder.mChatRIv, mUserInfo.getFace());
                    holder.mChatRIv.setVisibility(View.VISIBLE);
                    holder.mChatLIv.setVisibility(View.GONE);
                    holder.mNicknameRTv.setVisibility(View.GONE);
                    holder.mNicknameLTv.setVisibility(View.GONE);
                    holder.information_Ll.setVisibility(View.GONE);
                    // Own messages never show a role label, even when the current user is the
                    // teacher or manager.
                    holder.left_identity_Tv.setVisibility(View.GONE);
                    holder.right_identity_Tv.setVisibility(View.GONE);
                } else{
                    holder.mChatLTv.setText(msgSend);
                    holder.mTitle.setVisibility(View.GONE);
                    holder.mTimeTv.setText(GetStringFromLong(msg.getSentTime()));
                    // Other senders' names and avatars come from the user info carried inside the
                    // message, not from local data.
                    holder.mNicknameLTv.setText(msg.getContent().getUserInfo().getName());
                    holder.mChatLTv.setVisibility(View.VISIBLE);
                    holder.mChatRTv.setVisibility(View.GONE);
                    // String.valueOf on a null portrait Uri yields the text "null", and that text
                    // is what gets passed to the image loader.
                    FrescoImagetUtil.imageViewLoaderSearch(holder.mChatLIv, String.valueOf(user.getPortraitUri()));
                    holder.mChatLIv.setVisibility(View.VISIBLE);
                    holder.mChatRIv.setVisibility(View.GONE);
                    holder.mNicknameLTv.setVisibility(View.VISIBLE);
                    holder.mNicknameRTv.setVisibility(View.GONE);
                    holder.information_Ll.setVisibility(View.GONE);
                    // Only the right label is hidden here, so the left label keeps whatever the
                    // role check above set.
                    holder.right_identity_Tv.setVisibility(View.GONE);
                }
            }

        } else if (msg.getContent() instanceof TextMessage) {
            // A message with no user info is bound here only when it is a text message; other
            // content types are left to the blocks below.
            String msgSend = ((TextMessage) msg.getContent()).getContent();
            holder.mChatLTv.setText(msgSend);
            holder.mTitle.setVisibility(View.GONE);
            holder.mTimeTv.setText(GetStringFromLong(msg.getSentTime()));
            holder.mNicknameLTv.setText("");
            holder.mChatLTv.setVisibility(View.VISIBLE);
            holder.mChatRTv.setVisibility(View.GONE);
            // An empty path is passed so the left avatar view is still shown for a message with no
            // sender.
            FrescoImagetUtil.imageViewLoaderSearch(holder.mChatLIv, String.valueOf(""));
            holder.mChatLIv.setVisibility(View.VISIBLE);
            holder.mChatRIv.setVisibility(View.GONE);
            holder.mNicknameLTv.setVisibility(View.VISIBLE);
            holder.mNicknameRTv.setVisibility(View.GONE);
            holder.information_Ll.setVisibility(View.GONE);
            holder.right_identity_Tv.setVisibility(View.GONE);
        }

        // Notice branches run after the text handling and hide both bubbles, both avatars, both
        // nicknames and both role labels. They show the title strip and the information row.
        // Present text first passes through handleContent.
        if (msg.getContent() instanceof PresentMessage ) {
            String msgSend = handleContent(((PresentMessage) msg.getContent()).getContent());
            holder.mTimeTv.setText(GetStringFromLong(msg.getSentTime()));
            holder.mTitle.setText(msgSend);
            holder.mTitle.setVisibility(View.VISIBLE);
            holder.information_Ll.setVisibility(View.VISIBLE);
            holder.mChatLTv.setVisibility(View.GONE);
            holder.mChatRTv.setVisibility(View.GONE);
            holder.mChatLIv.setVisibility(View.GONE);
            holder.mChatRIv.setVisibility(View.GONE);
            holder.mNicknameLTv.setVisibility(View.GONE);
            holder.mNicknameRTv.setVisibility(View.GONE);
            holder.left_identity_Tv.setVisibility(View.GONE);
            holder.right_identity_Tv.setVisibility(View.GONE);
        }

        // The red-packet text is shown as-is, with no "$" trimming.
        if (msg.getContent() instanceof RedPacketMessage ) {
            String msgSend = ((RedPacketMessage) msg.getContent()).getContent();
            holder.mTimeTv.setText(GetStringFromLong(msg.getSentTime()));
            holder.mTitle.setText(msgSend);
            holder.mTitle.setVisibility(View.VISIBLE);
            holder.information_Ll.setVisibility(View.VISIBLE);
            holder.mChatLTv.setVisibility(View.GONE);
            holder.mChatRTv.setVisibility(View.GONE);
            holder.mChatLIv.setVisibility(View.GONE);
            holder.mChatRIv.setVisibility(View.GONE);
            holder.mNicknameLTv.setVisibility(View.GONE);
            holder.mNicknameRTv.setVisibility(View.GONE);
            holder.left_identity_Tv.setVisibility(View.GONE);
            holder.right_identity_Tv.setVisibility(View.GONE);
        }

        // Mute notices use the same centred strip as the other two notice types.
        if (msg.getContent() instanceof ShutUpMessage ) {
            String msgSend = ((ShutUpMessage) msg.getContent()).getContent();
            holder.mTimeTv.setText(GetStringFromLong(msg.getSentTime()));
            holder.mTitle.setText(msgSend);
            holder.mTitle.setVisibility(View.VISIBLE);
            holder.information_Ll.setVisibility(View.VISIBLE);
            holder.mChatLTv.setVisibility(View.GONE);
            holder.mChatRTv.setVisibility(View.GONE);
            holder.mChatLIv.setVisibility(View.GONE);
            holder.mChatRIv.setVisibility(View.GONE);
            holder.mNicknameLTv.setVisibility(View.GONE);
            holder.mNicknameRTv.setVisibility(View.GONE);
            holder.left_identity_Tv.setVisibility(View.GONE);
            holder.right_identity_Tv.setVisibility(View.GONE);
        }
    }


    /**
     * Keeps everything before the last "$" and drops that sign and whatever follows it. For
     * example, "gift sent$3" gives "gift sent", and "a$b$c" gives "a$b". A string without "$" is
     * returned unchanged.
     */
    private String handleContent(String s) {
        if(s.contains("$")){
            return s.substring(0,s.lastIndexOf("$"));

        }else {
            return s;
        }
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.rc_chatroom_item_message,parent,false);

        ChatViewHolder holder = new ChatViewHolder(convertView);

        return holder;
    }


    /**
     * Picks the display name in this order: nickname, then real name, then account. For example,
     * an empty nickname with real name "R" returns "R". A fixed placeholder text is returned when
     * there is no user info.
     */
    private String getliveChatRoomName() {

        if (mUserInfo != null) {

            String nickName;

            if (mUserInfo.getNickname().isEmpty()) {
                if (mUserInfo.getRealname().isEmpty()) {
                    nickName = mUserInfo.getAccount();
                } else {
                    nickName = mUserInfo.getRealname();
                }
            } else {
                nickName = mUserInfo.getNickname();
            }

            return nickName;

        } else {
            return "UserInfo is null";
        }
    }

    /**
     * Looks up every row view once, when the holder is created, so binding only sets values.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitle;
        private TextView mTimeTv;
        private TextView mNicknameRTv;
        private TextView mNicknameLTv;
        private TextView mChatRTv;
        private TextView mChatLTv;
        private SimpleDraweeView mChatRIv;
        private SimpleDraweeView mChatLIv;
        private LinearLayout information_Ll;
        private TextView left_identity_Tv;
        private TextView right_identity_Tv;

        public ChatViewHolder(View itemView) {
            super(itemView);

            mTimeTv = (TextView) itemView.findViewById(R.id.rc_time);
            left_identity_Tv = (TextView) itemView.findViewById(R.id.left_identity_Tv);
            right_identity_Tv = (TextView) itemView.findViewById(R.id.right_identity_Tv);

            mChatRTv = (TextView) itemView.findViewById(R.id.rc_right_content);
            mChatLTv = (TextView) itemView.findViewById(R.id.rc_left_content);

            mNicknameRTv = (TextView)itemView.findViewById(R.id.rc_right_nickname);
            mNicknameLTv = (TextView)itemView.findViewById(R.id.rc_left_nickname);

            mChatRIv = (SimpleDraweeView) itemView.findViewById(R.id.rc_right);
            mChatLIv = (SimpleDraweeView) itemView.findViewById(R.id.rc_left);

            mTitle = (TextView)itemView.findViewById(R.id.rc_title);
            information_Ll = (LinearLayout)itemView.findViewById(R.id.information_Ll);
        }
    }

    /**
     * Formats epoch milliseconds as 24-hour hour and minute in the default time zone, padded with
     * a space on each side. For example, a time of 14:05 becomes " 14:05 ". A new formatter is
     * built on each call.
     */
    public static String GetStringFromLong(long longTime){
        Date date = new Date(longTime);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(" HH:mm ");

        return simpleDateFormat.format(date);
    }
}
