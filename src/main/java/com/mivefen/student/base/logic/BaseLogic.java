/*
 * Base for logic classes that keep a Context and manage a single loading dialog through show and
 * dismiss.
 */
package com.mivefen.student.base.logic;

import android.content.Context;

import com.luck.picture.lib.dialog.PictureDialog;

public class BaseLogic {
    protected Context context;

    public BaseLogic(Context context) {
        this.context = context;
    }

    private PictureDialog loadingDailog;

    protected void showLoadingDialog() {
        // The previous dialog is closed first so that repeated calls never leave one showing.
        dismissDialog();
        loadingDailog = new PictureDialog(context);
        loadingDailog.show();
    }

    protected void dismissDialog() {
        try {
            // Dismissing can throw if the window is gone; the error is only printed.
            if (loadingDailog != null && loadingDailog.isShowing()) {
                loadingDailog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
