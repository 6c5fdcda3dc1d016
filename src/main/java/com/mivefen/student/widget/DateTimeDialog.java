/*
 * Date picker whose state is the current index of three WheelViews: year index i is START_YEAR +
 * i, month index is the 0-based month, and day index is the day minus one. The constructor fills
 * the year wheel up to this year and the month wheel with 1..12, listens to all three wheels, and
 * builds the day wheel through updateDays. A year or month change rebuilds the day wheel to fit
 * that month, and every change restyles the selected rows. The buttons dismiss the dialog and pass
 * the indices, turned back into date strings, to an OnClickListener.
 */
package com.mivefen.student.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivefen.student.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom dialog with year, month and day wheels. The sure button reports the picked date as
 * strings: year "1990", month "01".."12" and day "01".."31" (two digits).
 * <p>
 * Subclasses give the default date: when isUserDefault() is true and getDefaultYear() is a real
 * year (above 0), every show() selects getDefaultYear(), getDefaultMonth() (0-based, as
 * Calendar.MONTH) and getDefaultDay() (1-based); otherwise the wheels keep the date last picked,
 * or today after initTodayTime().
 */
public abstract class DateTimeDialog extends Dialog implements OnWheelChangedListener {
    /**
     * First year on the year wheel; for example index 40 stands for 1990.
     */
    private static final int START_YEAR = 1950;

    private final Context mContext;
    public WheelView mYearWheelView;
    public WheelView mMonthWheelView;
    public WheelView mDayWheelView;
    private TextView btnCancel;
    private TextView btnSure;
    /**
     * Last year on the wheel is the current year, but never below START_YEAR, so the year
     * adapter's range is never empty.
     */
    private final int mEndYear;
    private NumericWheelAdapter mYearAdapter;
    private NumericWheelAdapter mMonthAdapter;
    private NumericWheelAdapter mDayAdapter;

    public DateTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_date_time_dialog, null);
        mYearWheelView = (WheelView) view.findViewById(R.id.wv_year);
        mMonthWheelView = (WheelView) view.findViewById(R.id.wv_month);
        mDayWheelView = (WheelView) view.findViewById(R.id.wv_day);
        btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        btnSure = (TextView) view.findViewById(R.id.btn_sure);
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The content spans the display width and wraps its height; with the bottom gravity set in
        // show(), the dialog sits along the bottom edge.
        setContentView(view, new ViewGroup.LayoutParams(display.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

        mEndYear = Math.max(Calendar.getInstance().get(Calendar.YEAR), START_YEAR);
        mYearAdapter = createAdapter(START_YEAR, mEndYear, "年");
        mMonthAdapter = createAdapter(1, 12, "月");
        mYearWheelView.setViewAdapter(mYearAdapter);
        mMonthWheelView.setViewAdapter(mMonthAdapter);
        mYearWheelView.setVisibleItems(5);
        mMonthWheelView.setVisibleItems(5);
        mDayWheelView.setVisibleItems(5);
        mYearWheelView.addChangingListener(this);
        mMonthWheelView.addChangingListener(this);
        mDayWheelView.addChangingListener(this);
        // Builds the first day adapter from whatever year and month the wheels start on; the day
        // wheel has no adapter until updateDays runs.
        updateDays();
    }

    public abstract int getDefaultYear();

    /** 0-based month, as Calendar.MONTH. */
    public abstract int getDefaultMonth();

    public abstract int getDefaultDay();

    public abstract boolean isUserDefault();

    /** Selects today's date on the wheels. */
    public void initTodayTime() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is already 0-based like the month wheel index, while DAY_OF_MONTH is
        // 1-based and setDate subtracts one.
        setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void setDate(int year, int month, int day) {
        mYearWheelView.setCurrentItem(year - START_YEAR);
        mMonthWheelView.setCurrentItem(month);
        // The day wheel is rebuilt for the new month before the day index is set. For
        // setDate(2020, 2, 31), the wheel already has 31 rows when index 30 is applied.
        updateDays();
        mDayWheelView.setCurrentItem(day - 1);
        refreshSelection();
    }

    private NumericWheelAdapter createAdapter(int min, int max, String label) {
        // "%02d" pads each number to two digits, e.g. 3 shows as 03; the label is set separately.
        NumericWheelAdapter adapter = new NumericWheelAdapter(mContext, min, max, "%02d");
        adapter.setLabel(label);
        return adapter;
    }

    /** The day wheel holds as many days as the picked month has; the picked day is kept if it fits. */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // Clearing first makes the day of month 1, so today's day (say the 31st) cannot roll a
        // February date into March before getActualMaximum runs.
        calendar.clear();
        calendar.set(Calendar.YEAR, START_YEAR + mYearWheelView.getCurrentItem());
        calendar.set(Calendar.MONTH, mMonthWheelView.getCurrentItem());
        // For example, February 2020 gives 29 and February 2019 gives 28.
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Keeps the picked day but clamps it to the new month's last index: the 31st (index 30)
        // moving to February 2019 becomes index 27, the 28th.
        int day = Math.min(mDayWheelView.getCurrentItem(), maxDays - 1);
        // A new adapter is made each time because its range, 1..maxDays, changes with the month.
        mDayAdapter = createAdapter(1, maxDays, "日");
        mDayWheelView.setViewAdapter(mDayAdapter);
        mDayWheelView.setCurrentItem(day);
        refreshSelection();
    }

    /** Draws each wheel's picked row in the selected style. */
    private void refreshSelection() {
        select(mYearWheelView, mYearAdapter);
        select(mMonthWheelView, mMonthAdapter);
        select(mDayWheelView, mDayAdapter);
    }

    /**
     * Marks the wheel's current index as the selected row in the adapter, then sets the adapter
     * again so the wheel redraws its rows with that selection.
     */
    private void select(WheelView wheel, NumericWheelAdapter adapter) {
        if (adapter != null) {
            adapter.setSelectPositon(wheel.getCurrentItem());
            wheel.setViewAdapter(adapter);
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A year or month change can change the number of days (leap February, 30 versus 31), so
        // the day wheel is rebuilt. A day change only needs the selected-row styling redrawn.
        if (wheel == mYearWheelView || wheel == mMonthWheelView) {
            updateDays();
        } else {
            refreshSelection();
        }
    }

    public void setCancelButtonListener(String text, final OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            btnCancel.setText(text);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onClick(view, null, null, null);
                }
            }
        });
    }

    public void setSureButtonListener(String text, final OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            btnSure.setText(text);
        }
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    // Indices become values: year index 69 gives "2019", month index 0 gives "01",
                    // day index 8 gives "09". Locale.US keeps the digits ASCII.
                    listener.onClick(view,
                            String.valueOf(START_YEAR + mYearWheelView.getCurrentItem()),
                            String.format(Locale.US, "%02d", mMonthWheelView.getCurrentItem() + 1),
                            String.format(Locale.US, "%02d", mDayWheelView.getCurrentItem() + 1));
                }
            }
        });
    }

    @Override
    public void show() {
        if (isUserDefault() && getDefaultYear() > 0) {
            setDate(getDefaultYear(), getDefaultMonth(), getDefaultDay());
        }
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        super.show();
    }

    public interface OnClickListener {
        /**
         * @param year  picked year, e.g. "2019" (null for the cancel button)
         * @param month picked month, "01".."12"
         * @param day   picked day, "01".."31"
         */
        void onClick(View view, String year, String month, String day);
    }
}
