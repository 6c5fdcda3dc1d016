/*
 * Shows a full-width popup from popup_window_trend that dims the host Activity's whole window to
 * 0.8 alpha while it exists and puts it back to 1 on dismiss. The constructor inflates the layout,
 * binds the @OnClick handler through ViewUtils.inject, then sets size, focus, closing on outside
 * touch, background and animation. The ask, share and vote rows each close the popup and then
 * start GraphicActivity with their own integer "flag" extra. The close icon only closes it.
 */
package com.mivefen.student.talent.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.talent.activity.GraphicActivity;

public class TrendPopupwindow extends PopupWindow {
    View mView ;
    Activity activity ;
    /**
     * context must be an Activity. It is cast here and later used for its window and to start
     * screens, so any other Context fails with ClassCastException.
     */
    public TrendPopupwindow(Context context) {
        super(context);
        activity = (Activity) context ;
        mView = LayoutInflater.from(context).inflate(
                R.layout.popup_window_trend, null);
        // Binding has to come after inflation, because the @OnClick ids are looked up inside
        // mView. Without this call dismissClick is never invoked.
        ViewUtils.inject(this, mView);
        this.setContentView(mView);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Dimming happens at construction, not at show time. The Activity stays at 0.8 from the
        // moment this object is built until dismiss() runs.
        setBackgroundAlpha(0.8f);
        setFocusable(true);
        setOutsideTouchable(true);
        // 白色背景
        this.setBackgroundDrawable(new ColorDrawable(-1));
        this.setAnimationStyle(R.style.popwin_anim_style);
    }

    @Override
    public void dismiss() {
        setBackgroundAlpha(1f);
        super.dismiss();
    }

    @OnClick({R.id.ll_ask, R.id.iv_dismiss, R.id.ll_share, R.id.ll_vote})
    public void dismissClick(View view){
        switch (view.getId()) {
            case R.id.ll_ask:
                Log.e("matthew","提问");
                // Closing first restores the window alpha before the next screen opens. The flag
                // values are 3 for ask, 1 for share and 4 for vote.
                dismiss();
                Intent intent = new Intent(activity, GraphicActivity.class);
                intent.putExtra("flag",3);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                break;

            case R.id.iv_dismiss:
                dismiss();
                break;
            case R.id.ll_share:
                Log.e("matthew","分享");
                dismiss();
                Intent intent1 = new Intent(activity, GraphicActivity.class);
                intent1.putExtra("flag",1);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent1);
                break;
            case R.id.ll_vote:
                Log.e("matthew","投票");
                dismiss();
                Intent intent2 = new Intent(activity, GraphicActivity.class);
                intent2.putExtra("flag",4);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent2);
                break;
        }
    }

    /**
     * 设置背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }
}
