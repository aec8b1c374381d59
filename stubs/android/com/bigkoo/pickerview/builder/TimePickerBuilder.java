// Stand-in for Android-PickerView's TimePickerBuilder (the app's fork of com.contrarywind:Android-PickerView, not
// served): collects the options the app sets and builds a TimePickerView over the platform date picker dialog.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.listener.OnTimeTypeChangeListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener timeSelectListener;
    /** Which of year, month, day, hour, minute, second are picked; only year/month/day are offered here. */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"年", "月", "日", "", "", ""};
    public boolean cyclic;
    public int dividerColor;
    public int textColorCenter;
    public int textColorOut;
    public int contentTextSize;
    public Integer cancelColor;
    public Integer submitColor;
    public Integer titleBgColor;
    public String cancelText = "取消";
    public String submitText = "确定";
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public float lineSpacingMultiplier;
    public int[] textXOffset = new int[6];
    public ViewGroup decorView;
    public int centerItemBackground;
    public boolean selectDay = true;
    public boolean supportTouchLoop;
    public OnTimeTypeChangeListener timeTypeChangeListener;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    public TimePickerBuilder setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int textSize) {
        this.contentTextSize = textSize;
        return this;
    }

    public TimePickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int titleBgColor) {
        this.titleBgColor = titleBgColor;
        return this;
    }

    public TimePickerBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public TimePickerBuilder setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    /** The date shown first; null means today. */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public TimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
        this.textXOffset = new int[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /** The earliest and latest dates that can be picked; either may be null (no limit). */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    /** Fork: background drawable of the selected row. */
    public TimePickerBuilder setCenterItemBackground(int drawableRes) {
        this.centerItemBackground = drawableRes;
        return this;
    }

    /** Fork: whether the picker starts out picking a day (true) or a month (false). */
    public TimePickerBuilder isSelectDay(boolean selectDay) {
        this.selectDay = selectDay;
        return this;
    }

    /** Fork: whether the user may switch between picking a day and picking a month. */
    public TimePickerBuilder isSupportTouchLoop(boolean supportTouchLoop) {
        this.supportTouchLoop = supportTouchLoop;
        return this;
    }

    /** Fork: told when the user switches between day and month. */
    public TimePickerBuilder addOnTimeTypeChangeListener(OnTimeTypeChangeListener listener) {
        this.timeTypeChangeListener = listener;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
