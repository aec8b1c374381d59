// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh container. Pulling the content down while it is scrolled to the top, or up while
 * it is scrolled to the bottom, and releasing past the trigger distance calls the refresh or
 * load-more listener. The state stays "busy" until finishRefresh / finishLoadMore, and no new
 * gesture starts meanwhile.
 */
public class SmartRefreshLayout extends FrameLayout {
    private static final int MODE_NONE = 0;
    private static final int MODE_REFRESH = 1;
    private static final int MODE_LOAD_MORE = 2;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;

    private final int touchSlop;
    private final float triggerDistance;
    private float downY;
    private int mode = MODE_NONE;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    /**
     * Starts a refresh as if the user had pulled: false when there is no listener or a refresh or
     * load-more is already running.
     */
    public boolean autoRefresh() {
        if (refreshListener == null || refreshing || loading) {
            return false;
        }
        refreshing = true;
        setHeaderText(ClassicsHeader.REFRESHING_TEXT);
        refreshListener.onRefresh(this);
        return true;
    }

    /**
     * Resets at once, with no finished text and no closing animation, unlike the library, which
     * shows a finished state and animates the header out.
     */
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        setHeaderText(ClassicsHeader.PULL_TEXT);
        return this;
    }

    /**
     * Only clears the flag, since this stub has no footer, while the library shows a footer during
     * load-more and animates it away here.
     */
    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    private ClassicsHeader header() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ClassicsHeader) {
                return (ClassicsHeader) getChildAt(i);
            }
        }
        return null;
    }

    /** The scrolling content: the first child that is not the header. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof ClassicsHeader)) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void setHeaderText(String text) {
        ClassicsHeader header = header();
        if (header != null) {
            header.setText(text);
        }
    }

    private void moveTo(float newOffset) {
        offset = newOffset;
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        ClassicsHeader header = header();
        if (header != null) {
            header.setTranslationY(offset - header.getHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveTo(offset);
    }

    private int modeFor(float dy) {
        if (refreshing || loading) {
            return MODE_NONE;
        }
        View content = content();
        if (dy > touchSlop && refreshListener != null
                && (content == null || !content.canScrollVertically(-1))) {
            return MODE_REFRESH;
        }
        if (dy < -touchSlop && enableLoadMore && loadMoreListener != null
                && (content == null || !content.canScrollVertically(1))) {
            return MODE_LOAD_MORE;
        }
        return MODE_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                mode = MODE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                mode = modeFor(ev.getY() - downY);
                if (mode != MODE_NONE) {
                    downY = ev.getY();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_NONE) {
                    mode = modeFor(event.getY() - downY);
                    if (mode != MODE_NONE) {
                        downY = event.getY();
                    }
                    return true;
                }
                float dy = (event.getY() - downY) / 2f;
                moveTo(mode == MODE_REFRESH ? Math.max(0f, dy) : Math.min(0f, dy));
                if (mode == MODE_REFRESH) {
                    setHeaderText(offset >= triggerDistance ? ClassicsHeader.RELEASE_TEXT : ClassicsHeader.PULL_TEXT);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean trigger = event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(offset) >= triggerDistance;
                int released = mode;
                mode = MODE_NONE;
                // The content springs straight back to zero, so a running refresh shows only as
                // header text; the library instead keeps the header in view until finishRefresh.
                moveTo(0f);
                if (trigger && released == MODE_REFRESH) {
                    autoRefresh();
                } else if (trigger && released == MODE_LOAD_MORE) {
                    loading = true;
                    loadMoreListener.onLoadMore(this);
                } else {
                    setHeaderText(ClassicsHeader.PULL_TEXT);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
