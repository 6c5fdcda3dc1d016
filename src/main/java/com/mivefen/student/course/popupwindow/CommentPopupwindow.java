/*
 * Shows a full-width, content-height comment popup for a course. It dims the host window to half
 * opacity as soon as it is constructed, not when shown, and restores full opacity in dismiss. The
 * host context has to be a CourseDetailActivity, because setBackgroundAlpha casts to it. Both the
 * cancel click and outside touches end in dismiss.
 */
package com.mivefen.student.course.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.course.activity.CourseDetailActivity;

/**
 * 评论弹窗
 */

public class CommentPopupwindow extends PopupWindow {
    Context mContext;
    View mView;
    String cId;
    private ListView mListView;

    public CommentPopupwindow(Context context, String courseId, boolean isStudyFinish) {
        super(context);
        this.mContext = context;
        this.cId = courseId;
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_comment, null);
        // Binds the OnClick handler below to views in the inflated layout, so it must run after
        // inflation.
        ViewUtils.inject(this, mView);
        setContentView(mView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Dimming happens here at construction, so a popup built but never shown still leaves the
        // window dimmed until dismiss is called.
        setBackgroundAlpha(0.5f);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        loadData();
    }

    @Override
    public void dismiss() {
        // Restores the window before the popup closes; every close path goes through this
        // override.
        setBackgroundAlpha(1f);
        super.dismiss();
    }

    public void setBackgroundAlpha(float alpha) {
        // Throws ClassCastException if the popup was built with any context other than a
        // CourseDetailActivity.
        WindowManager.LayoutParams layoutParams = ((CourseDetailActivity) mContext).getWindow().getAttributes();
        layoutParams.alpha = alpha;
        ((CourseDetailActivity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((CourseDetailActivity) mContext).getWindow().setAttributes(layoutParams);
    }

    private void loadData() {
    }

    /**
     * Wired by ViewUtils.inject in the constructor.
     */
    @OnClick(R.id.cancle_linea_layout)
    public void cancleClick(View view){
        dismiss();
    }
}
