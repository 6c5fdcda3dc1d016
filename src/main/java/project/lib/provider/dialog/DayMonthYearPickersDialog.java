/*
 * Wraps a wheel-style date and time picker shown as a bottom dialog. A static factory chooses the
 * selectable range and the initial selection. The private constructor then builds the picker and
 * restyles its dialog to span the bottom of the screen. Callers register listeners and call a show
 * overload to preset the wheels, and the confirmed choice goes to every listener that is set.
 * onDestroy dismisses the picker and drops it, so later int or string show calls return without
 * doing anything.
 */
package project.lib.provider.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.mivefen.student.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function6;

public class DayMonthYearPickersDialog {

    /**
     * Built once in the constructor, and null only after onDestroy.
     */
    private TimePickerView pvTime;
    /**
     * Gets the year, the 1-based month and the day of month.
     */
    private Function3<Integer, Integer, Integer, Unit> mListener;
    /**
     * Gets the year, 1-based month, day, 24-hour hour, minute and second.
     */
    private Function6<Integer, Integer, Integer, Integer, Integer, Integer, Unit> mListener6;
    private Function2<Date, View, Unit> mListener2;
    /**
     * Gets the year as text, with month and day padded to two digits by formatNumber.
     */
    private Function3<String, String, String, Unit> mListener2String;

    /**
     * The range runs from the first day of 1900 to the first day of 2100, since month index 0 is
     * January, and the wheels start at the current moment.
     */
    public static DayMonthYearPickersDialog createChooseFurther(Context context, boolean[] type) {
        return new DayMonthYearPickersDialog(context, startDate(), new GregorianCalendar(2100, 0, 1), currentDate(), type);
    }

    public static DayMonthYearPickersDialog createChooseCustom(Context context, boolean[] type, Calendar startDate, Calendar endDate) {
        return new DayMonthYearPickersDialog(context, startDate, endDate, currentDate(), type);
    }

    public static DayMonthYearPickersDialog createCurrentAndFurther(Context context, boolean[] type) {
        Calendar currentDate = currentDate();
        Calendar endDate = new GregorianCalendar(2100, 0, 1);
        // One Calendar serves as both the range start and the selection, so nothing earlier than
        // the current moment can be picked.
        return new DayMonthYearPickersDialog(context, currentDate, endDate, currentDate, type);
    }

    public static Calendar startDate() {
        return new GregorianCalendar(1900, 0, 1);
    }

    public static Calendar endDate() {
        return currentDate();
    }

    public static Calendar currentDate() {
        // Calendar.getInstance builds a new Calendar on each call, so callers may change the
        // result freely.
        return Calendar.getInstance();
    }

    private DayMonthYearPickersDialog(Context mContext, Calendar startDate, Calendar endDate, Calendar currentDate, boolean[] type) {

        WeakReference<Context> wReference = new WeakReference<>(mContext);
        //时间选择器
        TimePickerBuilder pvTimeBuilder = new TimePickerBuilder(wReference.get(), (date, v) -> {

            // The picker returns a Date, and converting it to a Calendar lets each field be read.
            // Calendar.MONTH is zero-based, hence the +1 below, for example index 0 becomes month
            // 1.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            // Each non-null listener is called in turn, so several can fire for a single confirm.
            if (mListener != null) {
                mListener.invoke(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
            }
            if (mListener6 != null) {
                mListener6.invoke(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
            }
            if (mListener2 != null) {
                mListener2.invoke(date, v);
            }
            if (mListener2String != null) {
                mListener2String.invoke(String.valueOf(calendar.get(Calendar.YEAR)),
                        formatNumber(calendar.get(Calendar.MONTH) + 1), formatNumber(calendar.get(Calendar.DATE)));
            }
        });
        // Wheel changes and cancel clicks are only logged, and no listener runs until the user
        // confirms.
        pvTimeBuilder.setTimeSelectChangeListener(date -> Log.i("pvTime", "onTimeSelectChanged"));
        pvTimeBuilder.setType(type);
        pvTimeBuilder.isDialog(true);
        pvTimeBuilder.setDate(currentDate);
        pvTimeBuilder.setRangDate(startDate, endDate);

        pvTimeBuilder.addOnCancelClickListener(v -> Log.i("pvTime", "onCancelClickListener"));
        pvTimeBuilder.setItemVisibleCount(5);
        pvTimeBuilder.setLineSpacingMultiplier(2.0f);
        pvTimeBuilder.isAlphaGradient(true);

        pvTime = pvTimeBuilder.build();
        Dialog mDialog = pvTime.getDialog();
        // If the picker provides no dialog, the default container layout and window are left
        // untouched.
        if (mDialog != null) {
            // The container is full width and content height, pinned to the bottom with no side
            // margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                // 修改动画样式
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                // 改成Bottom,底部显示
                dialogWindow.setGravity(Gravity.BOTTOM);
                // 设置Dialog背景的变暗程度
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    public void setListener(Function3<Integer, Integer, Integer, Unit> mListener) {
        this.mListener = mListener;
    }

    public void setListener6(Function6<Integer, Integer, Integer, Integer, Integer, Integer, Unit> mListener6) {
        this.mListener6 = mListener6;
    }

    public void setListener2(Function2<Date, View, Unit> mListener2) {
        this.mListener2 = mListener2;
    }

    public void setListener2String(Function3<String, String, String, Unit> mListener2String) {
        this.mListener2String = mListener2String;
    }

    /**
     * The month is 1-based here, and any field passed as -1 is replaced by today's value. For
     * example, month 3 becomes index 2. When the month is -1, Calendar.MONTH is taken directly; it
     * is already zero-based, so it is not decremented.
     */
    public void show(View view, int year, int monthOfYear, int dayOfMonth) {
        if (pvTime == null) return;
        if (year == -1) {
            year = Calendar.getInstance().get(Calendar.YEAR);
        }
        if (monthOfYear == -1) {
            monthOfYear = Calendar.getInstance().get(Calendar.MONTH);
        } else {
            monthOfYear -= 1;
        }
        if (dayOfMonth == -1) {
            dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        }
        Calendar cal = Calendar.getInstance();
        // Only the date fields change, so hour, minute and second stay at the current time.
        cal.set(year, monthOfYear, dayOfMonth);
        pvTime.setDate(cal);
        pvTime.show(view);
    }

    /**
     * Expects year, month and day in that order. split is a regular expression, so a "." separator
     * must be escaped by the caller.
     */
    public void show(View view, String date, String split) {
        int year = 0;
        int monthOfYear = 0;
        int dayOfMonth = 0;
        // A null date, fewer than three parts or a non-number is swallowed. Fields not yet parsed
        // stay 0 rather than -1, so they are not replaced with today's values, and a month of 0
        // reaches the int show as -1.
        try {
            String[] parts = date.split(split);
            year = Integer.parseInt(parts[0]);
            monthOfYear = Integer.parseInt(parts[1]);
            dayOfMonth = Integer.parseInt(parts[2]);
        } catch (Exception e) {
        }
        show(view, year, monthOfYear, dayOfMonth);
    }

    public void show(View view, Date date) {
        // A null Date shows the current moment, and the time of day of a given Date is kept.
        if (date == null) {
            date = new Date();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        pvTime.setDate(cal);
        pvTime.show(view);
    }

    /**
     * Call this when the host goes away. Afterwards the int and string show overloads return
     * early, because pvTime is null.
     */
    public void onDestroy() {
        if (pvTime != null) {
            pvTime.dismiss();
        }
        pvTime = null;
        mListener = null;
        mListener2String = null;
    }

    private String formatNumber(int number) {
        // Pads 0 to 9 to two digits, so 7 becomes "07". Larger and negative numbers are returned
        // unchanged.
        if (number >= 0 && number <= 9) {
            return "0" + number;
        }
        return String.valueOf(number);
    }
}
