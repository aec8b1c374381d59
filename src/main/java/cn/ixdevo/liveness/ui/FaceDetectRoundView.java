/*
 * Overlay view that covers its area in white, leaving a transparent circular hole ringed by an
 * accent-colored stroke that can be dashed or solid. onLayout computes the center, the radius and
 * two rectangles around the circle. onDraw paints the white fill, strokes the ring just outside
 * the circle and then erases the disc with a CLEAR transfer mode. setDashed switches the ring
 * style and asks for a redraw.
 */
package cn.ixdevo.liveness.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class FaceDetectRoundView extends View {
    public final static String TAG = FaceDetectRoundView.class.getSimpleName();

    public static final int WHITE_COLOR = Color.parseColor("#FFFFFF");
    public static final int ACCENT_COLOR = Color.parseColor("#4b70cb");

    public Rect faceRoundRect;
    public Rect faceRoundRectLarge;
    public PathEffect dashEffect = null;
    public boolean dashed = true;
    public float centerX, centerY, radius;

    public Paint fillPaint, strokePaint, clearPaint;

    /**
     * Rounds to the nearest pixel. For example, 16 dp at density 2.75 gives 44.0 + 0.5 = 44.5,
     * which truncates to 44.
     */
    public static int dpToPx(final Context context, final float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public FaceDetectRoundView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // A software layer gives the view its own bitmap, so the CLEAR mode in clearPaint erases
        // to transparency instead of to black.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        final DisplayMetrics outer = context.getResources().getDisplayMetrics();
        final float dashLength = dpToPx(context, 16);
        final float dashLengthSmall = dpToPx(context, 12);
        final float dashStrokeWidth = dpToPx(context, 4);
        // The dash pattern is {on, off} with a phase of 1. On screens under 1000 px tall the gap
        // shrinks; at density 2, for example, that gives 32 px dashes with 24 px gaps instead of
        // 32.
        dashEffect = new DashPathEffect(
                new float[] { dashLength, outer.heightPixels < 1000 ? dashLengthSmall : dashLength },
                1);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(WHITE_COLOR);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(ACCENT_COLOR);
        strokePaint.setStrokeWidth(dashStrokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setColor(ACCENT_COLOR);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setAntiAlias(true);
        clearPaint.setDither(true);
    }

    /**
     * Returns the live rect that onLayout updates in place, or null before the first layout.
     */
    public Rect getFaceRoundRect() {
        if (faceRoundRect != null) {
            faceRoundRect.toString();
        }
        return faceRoundRect;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.TRANSPARENT);

        // Covers the whole canvas, not just the view bounds, with the white fill.
        canvas.drawPaint(fillPaint);
        if (dashed) {
            strokePaint.setPathEffect(dashEffect);
        } else {
            strokePaint.setPathEffect(null);
        }
        // The ring is stroked at radius + 5 px before the disc is cleared, so the hole is the last
        // thing drawn.
        canvas.drawCircle(centerX, centerY, radius + 5.0f, strokePaint);
        canvas.drawCircle(centerX, centerY, radius, clearPaint);
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // Worked example for a 1080x1600 layout: halfWidth 540, halfHeight 800, yy 800 and rr 540
        // - 216 = 324, so faceRoundRect is (216, 476, 864, 1124).
        final float width = right - left;
        final float height = bottom - top;

        final float halfWidth = width / 2.f;
        final float halfHeight = height / 2.f;
        // The 0.0 factor puts the circle at the vertical center.
        final float yy = halfHeight - 0.0f * halfHeight;
        // The radius is 60% of half the width, so the circle spans 60% of the view's width.
        final float rr = halfWidth - 0.4f * halfWidth;
        // The rects are created on first layout and updated in place on every layout, along with
        // center and radius.
        if (faceRoundRect == null) {
            faceRoundRect = new Rect();
        }
        faceRoundRect.set((int) (halfWidth - rr), (int) (yy - rr), (int) (halfWidth + rr), (int) (yy + rr));
        if (faceRoundRectLarge == null) {
            faceRoundRectLarge = new Rect();
        }
        // Same horizontal span but 20% taller. With rr 324, largeRr is 388.8 and the rect is (216,
        // 411, 864, 1188) after the int casts.
        final float largeRr = rr + 0.2f * rr;
        faceRoundRectLarge.set(
                (int) (halfWidth - rr), (int) (yy - largeRr), (int) (halfWidth + rr), (int) (yy + largeRr));
        centerX = halfWidth;
        centerY = yy;
        radius = rr;
    }

    public void setDashed(final boolean dashed) {
        this.dashed = dashed;
        // postInvalidate schedules the redraw on the UI thread, so setDashed can be called from
        // any thread.
        postInvalidate();
    }
}
