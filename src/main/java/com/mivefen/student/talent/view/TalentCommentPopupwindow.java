/*
 * A full-width, wrap-height popup for entering a comment. The constructor does all the setup: it
 * inflates and injects the views, focuses the field and schedules the soft keyboard to appear 300
 * ms after construction. The text is handed to OnReplyCommentClickListener through the keyboard's
 * send action or the send button. dismiss resets the field, hides the keyboard, cancels the timer
 * and restores the window alpha. The Context must be an Activity, and the listener must be set
 * before the user sends.
 */
package com.mivefen.student.talent.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 人才版首页： 评论
 */

public class TalentCommentPopupwindow extends PopupWindow {

    @ViewInject(R.id.et_pravite_message_)
    private EditText et_pravite_message_;
    /**
     * Called on each send with the current text; sending does not clear the field.
     */
    private OnReplyCommentClickListener mReplyCommentClickListener;
    Context mContext;
    View mView;
    /**
     * Final and created in the constructor, so the 300 ms delay counts from construction, not from
     * when the popup is shown.
     */
    private final Timer mTimer;

    public void setReplyCommentClickListener(OnReplyCommentClickListener mReplyCommentClickListener) {
        this.mReplyCommentClickListener = mReplyCommentClickListener;
    }

    public TalentCommentPopupwindow(Context context) {
        super(context);
        this.mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.popup_window_talent_comment, null);
        // Injection must come before the focus and listener setup below, because
        // et_pravite_message_ is null until it runs.
        ViewUtils.inject(this, mView);
        setContentView(mView);
        // These override PopupWindow's default size, so the popup fills the screen width and is
        // only as tall as its content.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Keeps the host window at full opacity; the popup does not dim it.
        setBackgroundAlpha(1f);
        setFocusable(true);
        // Together with setFocusable and a non-null background, touches outside the popup close it
        // through dismiss.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        et_pravite_message_.setFocusable(true);
        et_pravite_message_.setFocusableInTouchMode(true);
        et_pravite_message_.requestFocus();
        //设置软键盘控制
        mTimer = new Timer();
        // Runs on the Timer's thread after 300 ms and asks the keyboard to open for the focused
        // field.
        mTimer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        et_pravite_message_.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_pravite_message_, 0);
            }
        }, 300);

        et_pravite_message_.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action passes the text on. Returning false lets the IME continue
                // with its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String s = et_pravite_message_.getText().toString();
                    mReplyCommentClickListener.OnReplyCommentClick(s);
                }
                return false;
            }
        });

    }

    /**
     * Only the send button is bound here; closing relies on touches outside the popup.
     */
    @OnClick({R.id.tv_send_message})
    public void onSortClick(View view) {
        String s;
        switch (view.getId()) {
            case R.id.tv_send_message:
                s = et_pravite_message_.getText().toString();
                mReplyCommentClickListener.OnReplyCommentClick(s);

                break;
        }
    }

    /**
     * Resets the field and focus so the next showing starts empty, and hides the keyboard using
     * the field's window token.
     */
    @Override
    public void dismiss() {
        setBackgroundAlpha(1.0f);
        et_pravite_message_.setText("");
        et_pravite_message_.setText("");
        et_pravite_message_.clearFocus();
        //隐藏软键盘
        InputMethodManager manager
                = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(et_pravite_message_.getWindowToken(), 0);
        // Stops the delayed keyboard request if the popup closes before the 300 ms have passed.
        mTimer.cancel();
        super.dismiss();
    }

    /**
     * Casts mContext to Activity to change its window alpha; any other Context makes this throw.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Receives the typed comment text each time the user sends.
     */
    public interface OnReplyCommentClickListener {
        void OnReplyCommentClick(String commentContext);
    }
}
