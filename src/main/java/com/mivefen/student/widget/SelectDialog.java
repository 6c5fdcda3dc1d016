/*
 * Bottom-anchored dialog with two action buttons and a cancel button whose text and click handlers
 * callers set. The constructor inflates the layout, binds the button fields and the cancel handler
 * by annotation, and sizes the content to the display width; the setters rely on that binding.
 * Every handler set through the setters dismisses the dialog before it calls the caller's
 * listener.
 */
package com.mivefen.student.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;

public class SelectDialog extends Dialog {

    /**
     * Callback for the buttons set through the setters; the dialog is already dismissed by the
     * time it runs.
     */
    public interface OnClickListener {
        public void OnClick(View v);

    }

    @ViewInject(R.id.btn_tack_picture)
    private Button mTackPicture;
    @ViewInject(R.id.btn_browse_photo)
    private Button mBrowsePhoto;
    @ViewInject(R.id.btn_cancel)
    private Button mCancel;

    /**
     * This constructor uses the share_dialog theme and builds the same content as the themed one.
     */
    public SelectDialog(Context context) {
        this(context, R.style.share_dialog);

    }

    public SelectDialog(Context context, int theme) {
        super(context, theme);

        View contentView = this.getLayoutInflater().inflate(R.layout.layout_select_dialog, null);

        // Binds the annotated button fields and the cancel click method to views of the inflated
        // content.
        ViewUtils.inject(this, contentView);
        this.setCanceledOnTouchOutside(true);
        this.getWindow().setWindowAnimations(R.style.AnimBottom);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width is the full display width; height wraps the buttons.
        this.setContentView(contentView, new ViewGroup.LayoutParams(windowManager.getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    public void setFirstButtonClickListener(String text, final OnClickListener listener) {
        mTackPicture.setText(text);
        setListener(mTackPicture, listener);
    }

    public void setFirstButtonClickListener(int resId, final OnClickListener listener) {
        mTackPicture.setText(resId);
        setListener(mTackPicture, listener);
    }

    public void setSecondButtonClickListener(String text, final OnClickListener listener) {
        mBrowsePhoto.setText(text);
        setListener(mBrowsePhoto, listener);
    }

    public void setSecondButtonClickListener(int resId, final OnClickListener listener) {
        mBrowsePhoto.setText(resId);
        setListener(mBrowsePhoto, listener);
    }

    /**
     * Setting a cancel listener replaces the annotation-bound cancel handler; both of them dismiss
     * the dialog.
     */
    public void setThreeButtonClickListener(String text, final OnClickListener listener) {
        mCancel.setText(text);
        setListener(mCancel, listener);
    }

    public void setCancelButtonClickListener(int resId, final OnClickListener listener) {
        mCancel.setText(resId);
        setListener(mCancel, listener);
    }

    private void setListener(View view, final OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses before the listener runs, so the listener sees a closed dialog; a null
                // listener only dismisses.
                SelectDialog.this.dismiss();
                if (listener != null) {
                    listener.OnClick(v);
                }

            }
        });
    }

    @OnClick({R.id.btn_cancel})
    public void cancelClick(View view) {
        // Remains the cancel button's handler until a cancel setter replaces it.
        if (isShowing()){
            dismiss();
        }
    }

    @Override
    public void show() {
        // Repeat calls while visible are ignored; the window is pinned to the bottom of the screen
        // before showing.
        if (!isShowing()){
            Window window = getWindow();
            window.setAttributes(getWindow().getAttributes());
            window.setGravity(Gravity.BOTTOM);
            super.show();
        }
    }
}
