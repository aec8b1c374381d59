// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The pull-down header: a line of text that SmartRefreshLayout keeps above its content and
 * updates while the user pulls and while a refresh runs.
 */
public class ClassicsHeader extends TextView {
    public static final String PULL_TEXT = "下拉可以刷新";
    public static final String RELEASE_TEXT = "释放立即刷新";
    public static final String REFRESHING_TEXT = "正在刷新...";

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        setText(PULL_TEXT);
    }
}
