// Stand-in for SmartSwipe (com.billy.android:smart-swipe, not served): only wrap(Activity).
package com.billy.android.swipe;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SmartSwipe {

    /**
     * Wraps the activity's window content in a SmartSwipeWrapper, once: later calls return the
     * wrapper made by the first one. May run before setContentView, because the window's content
     * frame is moved into the wrapper as a whole.
     */
    public static SmartSwipeWrapper wrap(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View first = decor.getChildAt(0);
        if (first instanceof SmartSwipeWrapper) {
            return (SmartSwipeWrapper) first;
        }
        SmartSwipeWrapper wrapper = new SmartSwipeWrapper(activity);
        if (first != null) {
            decor.removeView(first);
            wrapper.addView(first, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        decor.addView(wrapper, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return wrapper;
    }
}
