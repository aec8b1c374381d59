// Stand-in for Android-PickerView's BasePickerView (the app's fork of com.contrarywind:Android-PickerView, not served).
package com.bigkoo.pickerview.view;

/** A picker that can be shown and dismissed. */
public abstract class BasePickerView {
    public abstract void show();

    public abstract void dismiss();

    public abstract boolean isShowing();
}
