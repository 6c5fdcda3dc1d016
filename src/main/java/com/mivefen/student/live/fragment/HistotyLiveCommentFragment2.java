/*
 * Extends the comment list so replies are typed into a bar inside this fragment instead of on a
 * separate screen. replyClick remembers the target comment, shows the bar and opens the keyboard.
 * Sending posts the text through the inherited mLiveLogic; on success it clears the input, hides
 * the bar and refreshes the list. The fragment registers with EventBus in initFragmentView and
 * unregisters in onDestroy, and a LiveHideKeyboardEvent whose touch falls outside the bar hides
 * it.
 */
package com.mivefen.student.live.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.model.LiveRemarks;
import com.mivefen.student.live.model.LiveHideKeyboardEvent;

import io.rong.eventbus.EventBus;

/**
 * 直播回放的“评论”标签：与课程评论列表相同，回复改为在页面底部直接输入；
 * 点到输入框以外时收起键盘和回复栏（页面发出 LiveHideKeyboardEvent）。
 */
public class HistotyLiveCommentFragment2 extends HistotyLiveCommentFragment {

    @ViewInject(R.id.ll_reply)
    LinearLayout mLlReply;
    @ViewInject(R.id.edt_reply)
    EditText mEdtReply;

    /**
     * Comment being replied to; replyClick sets it, and sendReplyClick refuses to send while it is
     * null.
     */
    private LiveRemarks mReplyRemarks;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_history_live_comment2;
    }

    @Override
    public void initFragmentView(View view) {
        super.initFragmentView(view);
        // The isRegistered check avoids registering twice if the view is initialised again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void replyClick(LiveRemarks liveRemarks) {
        mReplyRemarks = liveRemarks;
        mEdtReply.setHint(getString(R.string.history_live_reply_hint, liveRemarks.getNickName()));
        mLlReply.setVisibility(View.VISIBLE);
        mEdtReply.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEdtReply, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 发送回复
     */
    @OnClick(R.id.tv_send_reply)
    public void sendReplyClick(View view) {
        String content = mEdtReply.getText().toString().trim();
        if (TextUtils.isEmpty(content) || mReplyRemarks == null) {
            showToast(R.string.history_live_reply_empty);
            return;
        }
        mLiveLogic.addReply(String.valueOf(mReplyRemarks.getID()), "", content, 1, new ResponseListener<Object>() {
            @Override
            public void onSuccess(int code, Object o) {
                // Drops the result when the fragment is no longer attached, since hideReply calls
                // getActivity().getSystemService.
                if (getActivity() == null) {
                    return;
                }
                showToast("回复成功");
                mEdtReply.setText("");
                hideReply();
                // refresh reloads the comments from page 1.
                refresh();
            }

            @Override
            public void onFailed(String msg) {
                showToast(msg);
            }
        });
    }

    private void hideReply() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdtReply.getWindowToken(), 0);
        mLlReply.setVisibility(View.GONE);
    }

    /**
     * 触摸点在回复栏以外时收起回复栏
     */
    public void onEventMainThread(LiveHideKeyboardEvent event) {
        if (mLlReply == null || mLlReply.getVisibility() != View.VISIBLE || event.ev == null) {
            return;
        }
        // Hit test in screen coordinates: the touch's raw x and y are checked against the bar's
        // on-screen origin plus its size. Example: a bar at (0, 1700) sized 1080x120 keeps touches
        // with y from 1700 to 1820 and hides on any other.
        int[] location = new int[2];
        mLlReply.getLocationOnScreen(location);
        MotionEvent ev = event.ev;
        boolean inside = ev.getRawX() >= location[0] && ev.getRawX() <= location[0] + mLlReply.getWidth()
                && ev.getRawY() >= location[1] && ev.getRawY() <= location[1] + mLlReply.getHeight();
        if (!inside) {
            hideReply();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
