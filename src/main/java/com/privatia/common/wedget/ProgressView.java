/*
 * Draws a rounded progress bar: a grey track across the full width, then an orange fill whose
 * width is currentCount divided by maxCount. onMeasure stores the size in viewWidth and
 * viewHeight, which onDraw uses for both bars. setCurrentCount caps the value at the maxCount in
 * effect at that moment and redraws, so maxCount should be set first.
 */
package com.privatia.common.wedget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.privatia.common.R;

/**
 * 自定义的进度条view
 */
public class ProgressView extends View {

    public Paint paint;
    public int viewHeight;
    public int viewWidth;
    public float maxCount;
    public float currentCount;

    /**
     * Rounds half away from zero; at density 1.5, 5dp gives 7.5 + 0.5, which is 8.
     */
    private int dpToPx(int dps) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dps * density + (dps >= 0 ? 1 : -1) * 0.5f);
    }

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }

    public double getMaxCount() {
        return maxCount;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getContext().getResources().getColor(R.color.common_D8D8D8));

        // A radius of half the height gives round ends; integer division makes a 55px height give
        // 27.
        int r = viewHeight / 2;
        float radius = r;
        RectF rect = new RectF(0, 0, viewWidth, viewHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // For example, 30 of 120 gives 0.25, so a 400px bar is filled 100px wide.
        float progress = currentCount / maxCount;
        rect = new RectF(0, 0, viewWidth * progress, viewHeight);
        // At zero progress the fill uses the track colour.
        if (progress != 0) {
            paint.setColor((getContext().getResources().getColor(R.color.common_E99325)));
        } else {
            paint.setColor((getContext().getResources().getColor(R.color.common_D8D8D8)));
        }
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // An UNSPECIFIED width makes the view 0 wide.
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                viewWidth = widthSize;
                break;
            default:
                viewWidth = 0;
                break;
        }

        // The height is 20dp unless the parent gives an exact height.
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                viewHeight = dpToPx(20);
                break;
            default:
                viewHeight = heightSize;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setCurrentCount(float currentCount) {
        // Values above maxCount are capped, so 150 with a maximum of 120 is stored as 120.
        if (currentCount > maxCount) {
            currentCount = maxCount;
        }
        this.currentCount = currentCount;
        invalidate();
    }
}
