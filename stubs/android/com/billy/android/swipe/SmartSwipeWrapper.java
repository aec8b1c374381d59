// Stand-in for SmartSwipe (com.billy.android:smart-swipe, not served): the wrapper view.
package com.billy.android.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.billy.android.swipe.consumer.ActivitySlidingBackConsumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the wrapped content and hands touch events to its consumers; the first consumer that
 * takes a gesture gets the rest of it.
 */
public class SmartSwipeWrapper extends FrameLayout {
    private final List<ActivitySlidingBackConsumer> consumers = new ArrayList<>();
    private ActivitySlidingBackConsumer active;

    public SmartSwipeWrapper(Context context) {
        super(context);
    }

    public <T extends ActivitySlidingBackConsumer> T addConsumer(T consumer) {
        consumer.attach(this);
        consumers.add(consumer);
        return consumer;
    }

    /**
     * Switches the given direction on or off for every consumer of this wrapper.
     */
    public SmartSwipeWrapper enableDirection(int direction, boolean enable) {
        for (ActivitySlidingBackConsumer consumer : consumers) {
            consumer.enableDirection(direction, enable);
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            active = null;
        }
        for (ActivitySlidingBackConsumer consumer : consumers) {
            if (consumer.shouldIntercept(ev)) {
                active = consumer;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (active != null) {
            active.onTouch(event);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
