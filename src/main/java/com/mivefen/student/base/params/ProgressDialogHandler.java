/*
 * Handler that shows or hides a loading dialog when it receives SHOW_PROGRESS_DIALOG or
 * DISMISS_PROGRESS_DIALOG. Any thread can send these messages, and the dialog calls then run on
 * the handler's looper.
 */
package com.mivefen.student.base.params;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.luck.picture.lib.dialog.PictureDialog;
import com.mivefen.student.widget.LoadingDialog;

public class ProgressDialogHandler extends Handler {
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private PictureDialog loadingDailog;
    private LoadingDialog mLoadingDialog;
    private String message = "正在加载数据...";
    private Context context;
    private boolean isCancel;

    /**
     * Handler() binds to the looper of the constructing thread, so build this on the main thread
     * for the dialog work to run there.
     */
    public ProgressDialogHandler(Context context, boolean isCancel) {
        this.context = context;
        this.isCancel = isCancel;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private void initProgressDialog() {
        // Each SHOW creates a new dialog and replaces the reference, so one DISMISS closes only
        // the latest dialog.
        loadingDailog = new PictureDialog(context);
        loadingDailog.show();

    }

    private void dismissProgressDialog() {
        // Precondition: a SHOW must have been handled first, or loadingDailog is still null.
        loadingDailog.dismiss();
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored.
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
        }
    }
}
