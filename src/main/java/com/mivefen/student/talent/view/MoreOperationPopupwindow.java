/*
 * A popup that offers delete, reply and close actions and dims the host activity's window. The
 * constructor inflates the layout, binds views and click handlers through xUtils injection, and
 * shows or hides the reply row by type. Each click is passed to a listener that must be set before
 * any click, and then the popup dismisses, which restores full window opacity.
 */
package com.mivefen.student.talent.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;

public class MoreOperationPopupwindow extends PopupWindow {
    View mView;
    Activity activity;
    private OnDelClickListener mOnDelClickListener;
    @ViewInject(R.id.ll_reply) public LinearLayout ll_reply;
    private int type;

    public void setmOnDelClickListener(OnDelClickListener mOnDelClickListener) {
        this.mOnDelClickListener = mOnDelClickListener;
    }

    public interface OnDelClickListener{
        void OnDelClick(int type);
        void OnReplyClick();
    }

    public MoreOperationPopupwindow(Context context , int type){
        super(context);
        // The context must be an Activity, or this cast throws; its window is what
        // setBackgroundAlpha dims.
        activity = (Activity) context;
        this.type = type;
        mView = LayoutInflater.from(context).inflate(R.layout.popup_window_more_operation, null);
        // Fills ll_reply and registers dismissClick, so it must run before the type check, where
        // ll_reply is still null.
        ViewUtils.inject(this,mView);
        setContentView(mView);
        // Type 1 hides the reply row and type 2 shows it; any other value keeps the layout's own
        // visibility.
        if (type ==1){
            ll_reply.setVisibility(View.GONE);
        }else if(type == 2){
            ll_reply.setVisibility(View.VISIBLE);
        }
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundAlpha(0.8f);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    @Override
    public void dismiss() {
        // Runs on every close path, including outside touches, undoing the 0.8 dim set in the
        // constructor.
        setBackgroundAlpha(1f);
        super.dismiss();
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Alpha applies to the whole activity window, so 0.8 fades everything behind the popup.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    @OnClick({R.id.ll_del,R.id.iv_dismiss,R.id.tv_reply})
    public void dismissClick(View view){
        switch (view.getId()) {
            case R.id.ll_del:
                // Passes the constructor's type back, so the listener knows which variant the
                // delete came from.
                mOnDelClickListener.OnDelClick(type);
                dismiss();
                break;
            case R.id.iv_dismiss:
                dismiss();
                break;
            case R.id.tv_reply:
                mOnDelClickListener.OnReplyClick();
                dismiss();
                break;
        }
    }

}
