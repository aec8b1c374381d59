// Stand-in for SmartSwipe (com.billy.android:smart-swipe, not served): swipe from the left edge to
// close the activity.
package com.billy.android.swipe.consumer;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.billy.android.swipe.SmartSwipeWrapper;

/**
 * A drag that starts within edgeSize of the left edge moves the activity's content to the right;
 * released past a third of the width it slides out and the activity finishes, otherwise it slides
 * back.
 */
public class ActivitySlidingBackConsumer {
    public static final int DIRECTION_LEFT = 1;

    private final Activity activity;
    private SmartSwipeWrapper wrapper;
    private int enabledDirections;
    private int edgeSize;
    private float relativeMoveFactor = 0.5f;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean fromEdge;

    public ActivitySlidingBackConsumer(Activity activity) {
        this.activity = activity;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /** How far the previous screen moves along; kept for the caller, this stand-in moves only this one. */
    public ActivitySlidingBackConsumer setRelativeMoveFactor(float factor) {
        this.relativeMoveFactor = factor;
        return this;
    }

    public ActivitySlidingBackConsumer enableDirection(int direction) {
        return enableDirection(direction, true);
    }

    public ActivitySlidingBackConsumer enableDirection(int direction, boolean enable) {
        enabledDirections = enable ? (enabledDirections | direction) : (enabledDirections & ~direction);
        return this;
    }

    public ActivitySlidingBackConsumer setEdgeSize(int edgeSize) {
        this.edgeSize = edgeSize;
        return this;
    }

    public void attach(SmartSwipeWrapper wrapper) {
        this.wrapper = wrapper;
    }

    private View content() {
        return wrapper == null || wrapper.getChildCount() == 0 ? null : wrapper.getChildAt(0);
    }

    public boolean shouldIntercept(MotionEvent ev) {
        if ((enabledDirections & DIRECTION_LEFT) == 0 || content() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                fromEdge = downX <= edgeSize;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                return fromEdge && dx > touchSlop && Math.abs(dx) > Math.abs(dy);
            default:
                return false;
        }
    }

    public void onTouch(MotionEvent event) {
        final View content = content();
        if (content == null) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(Math.max(0f, event.getX() - downX));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int width = wrapper.getWidth();
                if (event.getActionMasked() == MotionEvent.ACTION_UP && content.getTranslationX() > width / 3f) {
                    content.animate().translationX(width).setDuration(150).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                            activity.overridePendingTransition(0, 0);
                        }
                    }).start();
                } else {
                    content.animate().translationX(0f).setDuration(150).start();
                }
                fromEdge = false;
                break;
        }
    }
}
