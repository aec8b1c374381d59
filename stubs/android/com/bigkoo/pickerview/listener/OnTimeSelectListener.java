// Stand-in for Android-PickerView's OnTimeSelectListener (the app's fork of com.contrarywind:Android-PickerView, not served).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the date the user confirmed, and the view that confirmed it. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
