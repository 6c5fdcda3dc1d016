/*
 * Binds ChatTypeItem entries to two row layouts chosen by direction: TYPE_SEND uses the send
 * layout and every other value uses the receive layout. Each row reads the nick, avatar and user
 * type from a speech or image history object and colors the nick through
 * PolyvChatUIConfig.FontColor. The row then shows either the text or, when getImageUrl finds a
 * URL, the image with a click callback. getImageUrl is also used by PolyvChatImageViewer to build
 * its page list.
 */
package poly.live.watch.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.easefun.polyv.cloudclass.chat.history.PolyvChatImgHistory;
import com.easefun.polyv.cloudclass.chat.history.PolyvSpeakHistory;
import com.mivefen.student.R;

import java.util.List;

import poly.live.watch.chat.config.PolyvChatUIConfig;

/**
 * 保利威聊天列表：文字和图片消息，自己发的在右侧，别人的在左侧；
 * 昵称按用户类型着色（PolyvChatUIConfig），点图片回调 OnChatImgViewClickListener。
 */
public class PolyvChatListAdapter extends RecyclerView.Adapter<PolyvChatListAdapter.ChatViewHolder> {

    /** 回放：列表只读 */
    public static final int MODE_PLAYBACK = 1;

    private int mode;
    private RecyclerView recyclerView;
    /**
     * Held by reference, so callers that change the list returned by getChatTypeItems must notify
     * the adapter themselves.
     */
    private List<ChatTypeItem> chatTypeItems;
    private OnChatImgViewClickListener onChatImgViewClickListener;

    /**
     * @param mode 列表用途，MODE_PLAYBACK 为回放
     */
    public PolyvChatListAdapter(int mode, RecyclerView recyclerView, List<ChatTypeItem> chatTypeItems) {
        this.mode = mode;
        this.recyclerView = recyclerView;
        this.chatTypeItems = chatTypeItems;
    }

    public List<ChatTypeItem> getChatTypeItems() {
        return chatTypeItems;
    }

    public void setOnChatImgViewClickListener(OnChatImgViewClickListener listener) {
        this.onChatImgViewClickListener = listener;
    }

    public interface OnChatImgViewClickListener {
        void onClick(ImageView imageView, int position);
    }

    /**
     * 列表的一项：消息对象、方向（TYPE_SEND 自己发的，TYPE_RECEIVE 别人的）和来源事件名
     */
    public static class ChatTypeItem {
        public static final int TYPE_RECEIVE = 0;
        public static final int TYPE_SEND = 1;

        /**
         * Only PolyvSpeakHistory and PolyvChatImgHistory are read; any other object binds as a
         * text row with a null nick and null text.
         */
        public Object object;
        /**
         * Any value other than TYPE_SEND is treated as received.
         */
        public int type;
        public String socketListen;

        public ChatTypeItem(Object object, int type, String socketListen) {
            this.object = object;
            this.type = type;
            this.socketListen = socketListen;
        }
    }

    /**
     * 消息中的图片地址；不是图片消息时为 null
     */
    public static String getImageUrl(Object object) {
        if (object instanceof PolyvChatImgHistory) {
            PolyvChatImgHistory history = (PolyvChatImgHistory) object;
            // Returns null both when the content is missing and when the object is not an image
            // message, so callers test the result with TextUtils.isEmpty.
            return history.getContent() == null ? null : history.getContent().getUploadImgUrl();
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Reduces the view type to the two layouts; for example a type of 5 becomes TYPE_RECEIVE.
        return chatTypeItems.get(position).type == ChatTypeItem.TYPE_SEND ? ChatTypeItem.TYPE_SEND : ChatTypeItem.TYPE_RECEIVE;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == ChatTypeItem.TYPE_SEND ? R.layout.polyv_chat_item_send : R.layout.polyv_chat_item_receive;
        return new ChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChatViewHolder holder, int position) {
        Object object = chatTypeItems.get(position).object;
        String nick = null;
        String pic = null;
        String userType = null;
        CharSequence text = null;
        // Text comes only from speech messages; an image message without a URL shows an empty text
        // row.
        if (object instanceof PolyvSpeakHistory) {
            PolyvSpeakHistory history = (PolyvSpeakHistory) object;
            text = history.getContent();
            if (history.getUser() != null) {
                nick = history.getUser().getNick();
                pic = history.getUser().getPic();
                userType = history.getUser().getUserType();
            }
        } else if (object instanceof PolyvChatImgHistory) {
            PolyvChatImgHistory history = (PolyvChatImgHistory) object;
            if (history.getUser() != null) {
                nick = history.getUser().getNick();
                pic = history.getUser().getPic();
                userType = history.getUser().getUserType();
            }
        }
        holder.tvNick.setText(nick);
        // A userType with no color set, including null, gets DEFAULT_COLOR.
        holder.tvNick.setTextColor(PolyvChatUIConfig.FontColor.get(userType));
        // Glide loads the avatar cropped to a circle; a null or failing URL shows the default
        // header icon.
        Glide.with(holder.itemView.getContext()).load(pic)
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.icon_user_header).error(R.mipmap.icon_user_header))
                .into(holder.ivAvatar);

        String imageUrl = getImageUrl(object);
        if (TextUtils.isEmpty(imageUrl)) {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(text);
            holder.ivImg.setVisibility(View.GONE);
            // Rows are recycled, so the text branch clears a click listener that an earlier image
            // row may have left on ivImg.
            holder.ivImg.setOnClickListener(null);
        } else {
            holder.tvContent.setVisibility(View.GONE);
            holder.ivImg.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext()).load(imageUrl).into(holder.ivImg);
            holder.ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChatImgViewClickListener != null) {
                        // The position is read at click time, so it stays correct after rows are
                        // inserted above; it can be NO_POSITION (-1) during a layout change.
                        onChatImgViewClickListener.onClick(holder.ivImg, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return chatTypeItems == null ? 0 : chatTypeItems.size();
    }

    static class ChatViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvNick;
        TextView tvContent;
        ImageView ivImg;

        ChatViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvNick = (TextView) itemView.findViewById(R.id.tv_nick);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }
}
