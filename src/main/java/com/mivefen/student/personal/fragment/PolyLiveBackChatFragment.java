/*
 * Shows the chat history of a replayed live session inside the hosting PolyLiveBackActivity.
 * During view setup it reads the activity's channelId and hands it to a PolyBackChatView, whose
 * callback later delivers the messages. The first list of that result fills a recycler view;
 * otherwise an empty-state label is shown. Tapping an image message opens a shared image viewer
 * over the activity's ll_image container, positioned on that picture among all image messages. The
 * chat view is kept in a field so onDestroy can release it.
 */
package com.mivefen.student.personal.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easefun.polyv.cloudclass.chat.event.PolyvChatImgEvent;
import com.easefun.polyv.cloudclass.chat.history.PolyvChatImgHistory;
import com.easefun.polyv.cloudclass.chat.send.img.PolyvSendLocalImgEvent;
import com.easefun.polyv.commonui.widget.PolyvChatRecyclerView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.personal.activity.PolyLiveBackActivity;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.widget.PolyBackChatView;
import com.mivefen.student.widget.crop.util.Log;

import java.util.ArrayList;
import java.util.List;

import poly.live.watch.chat.PolyvChatGroupFragment;
import poly.live.watch.chat.adapter.PolyvChatListAdapter;
import poly.live.watch.chat.imageScan.PolyvChatImageViewer;

public class PolyLiveBackChatFragment extends BaseFragment {

    @ViewInject(R.id.chat_message_list)
    private PolyvChatRecyclerView chatMessageList;
    @ViewInject(R.id.tv_nodate)
    private TextView tv_nodate;

    @Override
    public int getFragmentContentView() {
        return R.layout.frag_back_chat;
    }

    @Override
    public void initFragmentView(View inflate) {
        initChatHistoryDate();
    }

    private void initChatHistoryDate() {
        // The host must be a PolyLiveBackActivity. With a blank channel id no PolyBackChatView is
        // created, so neither view's visibility is changed here and onDestroy has nothing to
        // release.
        if (StringUtils.isBlank(((PolyLiveBackActivity) getActivity()).channelId)) {
            return;
        }
        chatView = new PolyBackChatView(getActivity(), ((PolyLiveBackActivity) getActivity()).channelId, new PolyBackChatView.OnChatHistoryDateCallBack() {
            @Override
            public void dateCallBack(List<PolyvChatListAdapter.ChatTypeItem>[] listArr) {
                Log.e("listArr=="+(listArr == null ? 0 : listArr.length));
                // Only the first list of the array is used; a null array or an empty first list
                // counts as no data.
                if (listArr==null||(listArr != null&&listArr[0].size()==0)){
                    tv_nodate.setVisibility(View.VISIBLE);
                    chatMessageList.setVisibility(View.GONE);
                }else {
                    tv_nodate.setVisibility(View.GONE);
                    chatMessageList.setVisibility(View.VISIBLE);
                    chatMessageList.initRecyclerView(chatMessageList, getActivity());
                    PolyvChatListAdapter chatListAdapter = new PolyvChatListAdapter(1, chatMessageList, listArr[0]);
                    chatMessageList.setAdapter(chatListAdapter);
                    chatListAdapter.setOnChatImgViewClickListener(new PolyvChatListAdapter.OnChatImgViewClickListener() {
                        @Override
                        public void onClick(ImageView imageView, int position) {
                            // The viewer is created on the first tap and reused for later taps.
                            if (imageViewer == null) {
                                imageViewer = new PolyvChatImageViewer(getActivity());
                            }
                            List<PolyvChatListAdapter.ChatTypeItem>
                                    imgItems = new ArrayList<>();
                            // Builds the viewer's list from the adapter items whose payload is one
                            // of the three image event types, keeping adapter order.
                            for (PolyvChatListAdapter.ChatTypeItem ChatTypeItem : chatListAdapter.getChatTypeItems()) {
                                if (ChatTypeItem.object instanceof PolyvChatImgEvent
                                        || ChatTypeItem.object instanceof PolyvChatImgHistory
                                        || ChatTypeItem.object instanceof PolyvSendLocalImgEvent) {
                                    imgItems.add(ChatTypeItem);
                                }
                            }

                            // Maps the adapter position to an index in imgItems by reference
                            // identity. Example: items [text, image, text, image] tapped at
                            // position 3 give two imgItems and p = 1. If no item matches, p keeps
                            // the adapter position.
                            int p = position;
                            for (int i = 0; i < imgItems.size(); i++) {
                                if (imgItems.get(i) == chatListAdapter.getChatTypeItems().get(position)) {
                                    p = i;
                                    break;
                                }
                            }
                            imageViewer.setData(imgItems, p);
                            imageViewer.attachRootView(((PolyLiveBackActivity) getActivity()).ll_image);
                        }
                    });
                }
            }
        });
    }

    private PolyvChatImageViewer imageViewer;
    private PolyvChatGroupFragment polyvChatGroupFragment;
    private PolyBackChatView chatView;

    @Override
    public void onDestroy() {
        // Released before super.onDestroy(); this is null when the channel id was blank.
        if (chatView != null) {
            chatView.destroy();
        }
        super.onDestroy();
    }
}
