// Stand-in for the fork-only mode listener of the app's Android-PickerView fork (not served).
package com.bigkoo.pickerview.listener;

/** Told when the user switches the picker between picking a day (true) and picking a month (false). */
public interface OnTimeTypeChangeListener {
    void onTimeTypeChanged(boolean isDay);
}
