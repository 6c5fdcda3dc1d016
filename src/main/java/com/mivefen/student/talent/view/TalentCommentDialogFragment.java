/*
 * A dialog fragment for writing a comment. It focuses the input field and raises the soft keyboard
 * 300 ms after the view is built. The text goes to OnReplyCommentClickListener, either from the
 * keyboard's send action or from the send button, and the field is not cleared when it is sent.
 * Tapping the outer area dismisses the dialog. dismiss clears the text, hides the keyboard,
 * cancels the pending keyboard timer and restores the window alpha. The listener must be set
 * before the user sends, because both send paths call it directly.
 */
package com.mivefen.student.talent.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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

public class TalentCommentDialogFragment extends DialogFragment {

    @ViewInject(R.id.et_pravite_message_)
    private EditText et_pravite_message_;
    /**
     * Receives the raw text on each send, including an empty string.
     */
    private OnReplyCommentClickListener mReplyCommentClickListener;
    Context mContext;
    View mView;
    /**
     * Created in initView and cancelled in dismiss, so dismiss expects the view to have been
     * built.
     */
    private Timer mTimer;

    public void setReplyCommentClickListener(OnReplyCommentClickListener mReplyCommentClickListener) {
        this.mReplyCommentClickListener = mReplyCommentClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is created, so that the theme
        // applies.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_window_comment, null);
        // Colour 0 makes the dialog window background transparent, leaving only the layout
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initView(mView);
        return mView;
    }

    /**
     * 初始化 控件
     */
    private void initView(View view) {
        // Binds the EditText and the @OnClick handler; every later line in this method needs it.
        ViewUtils.inject(this, view);
        // Alpha 1 leaves the host activity fully opaque behind this dialog.
        setBackgroundAlpha(1f);
        // Kept so that dismiss can look up the InputMethodManager.
        mContext = getActivity();

        et_pravite_message_.setFocusable(true);
        et_pravite_message_.setFocusableInTouchMode(true);
        et_pravite_message_.requestFocus();
        //设置软键盘控制
        mTimer = new Timer();
        // A 300 ms delay gives the window time to attach before showSoftInput. The task runs on
        // the Timer's own thread, not the UI thread.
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
                // Only the send action is handled. Returning false leaves the IME's default
                // handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String s = et_pravite_message_.getText().toString();
                    mReplyCommentClickListener.OnReplyCommentClick(s);
                }
                return false;
            }
        });

    }

    /**
     * One handler for two views: the send button passes the text on, and view_out closes the
     * dialog.
     */
    @OnClick({R.id.tv_send_message, R.id.view_out})
    public void onSortClick(View view) {
        String s;
        switch (view.getId()) {
            case R.id.tv_send_message:
                s = et_pravite_message_.getText().toString();
                mReplyCommentClickListener.OnReplyCommentClick(s);
                break;
            case R.id.view_out:
                dismiss();
                break;
        }
    }

    /**
     * Clearing the text means the next showing starts empty. Cancelling the timer stops a keyboard
     * request that is still pending if the dialog closes within 300 ms.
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
        mTimer.cancel();
        super.dismiss();
    }

    /**
     * Sets the alpha of the host activity's window; it needs the fragment to be attached, because
     * getActivity is used.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    public interface OnReplyCommentClickListener {
        void OnReplyCommentClick(String commentContext);
    }
}
