/*
 * Shows a live channel's chat history in a recycler list and opens the image messages in a
 * full-screen viewer. getFragmentArguments takes the channel id, initFragmentView binds the
 * adapter to chatTypeItems, and loadData creates a PolyBackChatView whose callback refills that
 * list. The callback uses chatListAdapter, so it needs initFragmentView to have run first. A tap
 * on an image goes through showImages, and onDestroy releases the chat view.
 */
package poly.live.watch.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.easefun.polyv.commonui.widget.PolyvChatRecyclerView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.widget.PolyBackChatView;

import java.util.ArrayList;
import java.util.List;

import poly.live.watch.chat.adapter.PolyvChatListAdapter;
import poly.live.watch.chat.imageScan.PolyvChatImageViewer;

/**
 * 保利威直播间的群聊：登录频道的聊天室并显示聊天记录，点图片全屏浏览。
 * 参数 channelId 为频道号。
 */
public class PolyvChatGroupFragment extends BaseFragment {

    public static final String ARG_CHANNEL_ID = "channelId";

    @ViewInject(R.id.chat_message_list)
    PolyvChatRecyclerView chatMessageList;
    @ViewInject(R.id.tv_nodate)
    TextView tvNodate;
    @ViewInject(R.id.fl_image)
    FrameLayout flImage;

    private String channelId;
    private PolyvChatListAdapter chatListAdapter;
    /**
     * The adapter holds this same list object. The callback refills it in place, because assigning
     * a new list would leave the adapter showing the old one.
     */
    private List<PolyvChatListAdapter.ChatTypeItem> chatTypeItems = new ArrayList<>();
    private PolyvChatImageViewer imageViewer;
    private PolyBackChatView chatView;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_polyv_chat_group;
    }

    @Override
    public void getFragmentArguments(Bundle arguments) {
        if (arguments != null) {
            channelId = arguments.getString(ARG_CHANNEL_ID);
        }
    }

    @Override
    public void initFragmentView(View view) {
        chatMessageList.initRecyclerView(chatMessageList, getActivity());
        chatListAdapter = new PolyvChatListAdapter(0, chatMessageList, chatTypeItems);
        chatMessageList.setAdapter(chatListAdapter);
        chatListAdapter.setOnChatImgViewClickListener(new PolyvChatListAdapter.OnChatImgViewClickListener() {
            @Override
            public void onClick(ImageView imageView, int position) {
                showImages(position);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // With no channel id nothing is loaded and chatView stays null, which is why onDestroy
        // checks it.
        if (StringUtils.isBlank(channelId)) {
            return;
        }
        chatView = new PolyBackChatView(getActivity(), channelId, new PolyBackChatView.OnChatHistoryDateCallBack() {
            @Override
            public void dateCallBack(List<PolyvChatListAdapter.ChatTypeItem>[] lists) {
                // Only the first array in the callback is used. A null or empty array leaves the
                // list empty and shows the no-data text.
                chatTypeItems.clear();
                if (lists != null && lists.length > 0) {
                    chatTypeItems.addAll(lists[0]);
                }
                tvNodate.setVisibility(chatTypeItems.isEmpty() ? View.VISIBLE : View.GONE);
                chatListAdapter.notifyDataSetChanged();
                if (!chatTypeItems.isEmpty()) {
                    // Jumps to the newest message. For example, 5 items scroll to position 4. The
                    // emptiness check keeps the position from becoming -1.
                    chatMessageList.scrollToPosition(chatTypeItems.size() - 1);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (chatView != null) {
            chatView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 只在图片消息之间翻页
     */
    private void showImages(int position) {
        // Builds a list of only the items that carry an image URL, so the viewer pages between
        // images alone.
        List<PolyvChatListAdapter.ChatTypeItem> imgItems = new ArrayList<>();
        int current = 0;
        for (int i = 0; i < chatTypeItems.size(); i++) {
            PolyvChatListAdapter.ChatTypeItem item = chatTypeItems.get(i);
            if (PolyvChatListAdapter.getImageUrl(item.object) != null) {
                // The tapped position is mapped to its index among the images. For items [text,
                // image, text, image], tapping position 3 gives current 1, because one image was
                // collected before it. A tap on a non-image position leaves current at 0.
                if (i == position) {
                    current = imgItems.size();
                }
                imgItems.add(item);
            }
        }
        // One viewer is created lazily and then reused for every later tap.
        if (imageViewer == null) {
            imageViewer = new PolyvChatImageViewer(getActivity());
        }
        imageViewer.setData(imgItems, current);
        imageViewer.attachRootView(flImage);
    }
}
