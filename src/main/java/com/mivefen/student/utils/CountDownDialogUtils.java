/*
 * Shows a live-stream countdown dialog. showLiveCountTimeDilog starts a CountDown with one-second
 * ticks and then builds the dialog. Each tick writes the remaining time as MM : SS into
 * tv_count_time. The timer and that text view are fields shared by the dialog code and the inner
 * CountDown class, so one instance drives one dialog at a time.
 */
package com.mivefen.student.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.mivefen.student.R;

public class CountDownDialogUtils {

    TextView tv_count_time;
    private CountDown mCountDown;

    public interface OnDialogItemClickListener {
        void onItemClickPositon(int position);
    }

    public Dialog showLiveCountTimeDilog(Context context, long time, OnDialogItemClickListener listener) {
        // The timer starts before tv_count_time is assigned. When called on the main thread,
        // CountDownTimer posts its first onTick to the looper, so that tick runs after this method
        // has set the field.
        mCountDown = new CountDown(time, 1000);
        mCountDown.start();
        final Dialog dlg = new Dialog(context, R.style.MyDialogTheme);
        dlg.setContentView(R.layout.layout_dialog_live_countdown_detail);
        final TextView tv_content = dlg.findViewById(R.id.tv_content);
        tv_count_time = dlg.findViewById(R.id.tv_count_time);
        TextView tv_course_buy = dlg.findViewById(R.id.tv_course_buy);
        tv_content.setText(Html.fromHtml("每<font color='#E94E38'>看10分钟</font>直播，可以<font color='#E94E38'>抢1个红包</font>"));

        tv_course_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this button cancels and clears the timer; cancelling the dialog any other
                // way leaves mCountDown alone.
                dlg.dismiss();
                if (mCountDown != null) {
                    mCountDown.cancel();
                    mCountDown = null;
                }
            }
        });

        dlg.setCancelable(true);
        dlg.show();
        return dlg;
    }

    /**
     * Pads a single digit with a zero: 5 becomes "05" and 12 stays "12".
     */
    private String getTvTime(long time) {
        if (time >= 10) {
            return time + "";
        }
        return "0" + time;
    }

    public class CountDown extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // mCountDown is the outer field, which refers to this timer unless the button has
            // already cleared it.
            if (mCountDown != null) {
                mCountDown.cancel();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 125000 ms left gives 2 minutes and (125000-120000)/1000 = 5 seconds, shown
            // as "02 : 05". Minutes above 99 print with three or more digits.
            long count_time_min = millisUntilFinished / (1000 * 60);
            long count_time_second = (millisUntilFinished - count_time_min * 1000 * 60) / 1000;
            tv_count_time.setText(getTvTime(count_time_min) + " : " + getTvTime(count_time_second));
        }
    }
}
