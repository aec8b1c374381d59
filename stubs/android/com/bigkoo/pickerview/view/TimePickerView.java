// Stand-in for Android-PickerView's TimePickerView (the app's fork of com.contrarywind:Android-PickerView, not
// served), shown as the platform date picker dialog.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.DatePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * Lets the user pick a date between the builder's range dates, starting at its date, and reports it
 * to the builder's OnTimeSelectListener when confirmed. With the day not among the picked fields
 * (month mode) the day of the result is the 1st. When switching modes is allowed, a third button
 * switches between day and month, tells the OnTimeTypeChangeListener and shows the picker again.
 */
public class TimePickerView extends BasePickerView {
    private final TimePickerBuilder options;
    private boolean dayMode;
    private final Calendar current = Calendar.getInstance();
    private DatePickerDialog dialog;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        boolean[] type = options.type;
        this.dayMode = options.supportTouchLoop ? options.selectDay : (type == null || type.length < 3 || type[2]);
        if (options.date != null) current.setTimeInMillis(options.date.getTimeInMillis());
        clampToRange(current);
    }

    @Override
    public void show() {
        if (isShowing()) return;
        dialog = new DatePickerDialog(options.context, null, current.get(Calendar.YEAR),
                current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        DatePicker picker = dialog.getDatePicker();
        if (options.startDate != null) picker.setMinDate(startOfDay(options.startDate).getTimeInMillis());
        if (options.endDate != null) picker.setMaxDate(endOfDay(options.endDate).getTimeInMillis());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, options.submitText, (d, which) -> submit());
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, options.cancelText, (d, which) -> d.dismiss());
        if (options.supportTouchLoop) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, dayMode ? "按月" : "按日", (d, which) -> switchMode());
        }
        dialog.show();
        Button submit = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (submit != null && options.submitColor != null) submit.setTextColor(options.submitColor);
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (cancel != null && options.cancelColor != null) cancel.setTextColor(options.cancelColor);
    }

    @Override
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** The dialog now shown, if any. */
    public DatePickerDialog getDialog() {
        return dialog;
    }

    private void readPicker() {
        DatePicker picker = dialog.getDatePicker();
        current.set(picker.getYear(), picker.getMonth(), dayMode ? picker.getDayOfMonth() : 1, 0, 0, 0);
        current.set(Calendar.MILLISECOND, 0);
    }

    private void submit() {
        readPicker();
        DatePicker picker = dialog.getDatePicker();
        dialog.dismiss();
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(current.getTime(), picker);
    }

    private void switchMode() {
        readPicker();
        dialog.dismiss();
        dayMode = !dayMode;
        if (options.timeTypeChangeListener != null) options.timeTypeChangeListener.onTimeTypeChanged(dayMode);
        show();
    }

    private void clampToRange(Calendar c) {
        if (options.startDate != null && c.before(startOfDay(options.startDate))) c.setTimeInMillis(options.startDate.getTimeInMillis());
        if (options.endDate != null && c.after(endOfDay(options.endDate))) c.setTimeInMillis(options.endDate.getTimeInMillis());
    }

    private static Calendar startOfDay(Calendar c) {
        Calendar r = (Calendar) c.clone();
        r.set(Calendar.HOUR_OF_DAY, 0);
        r.set(Calendar.MINUTE, 0);
        r.set(Calendar.SECOND, 0);
        r.set(Calendar.MILLISECOND, 0);
        return r;
    }

    private static Calendar endOfDay(Calendar c) {
        Calendar r = startOfDay(c);
        r.add(Calendar.DAY_OF_MONTH, 1);
        r.add(Calendar.MILLISECOND, -1);
        return r;
    }
}
