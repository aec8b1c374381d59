/*
 * Shows an inflated layout as a full-screen bottom sheet: the content sits in a bottom-aligned
 * vertical container above a dimming overlay, all inside a FrameLayout root that becomes the
 * popup's content. The constructor calls init, which builds that tree, configures the popup,
 * passes the root to the subclass hook onContentViewCreated and by default shows it. Back presses
 * and taps outside the content go to dismissWithAnimation, which slides the sheet down, fades the
 * overlay and dismisses after the fade ends. showWithAnimation replays the entry animations and
 * shows the same tree again.
 */
package app.dialog.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.lang.reflect.InvocationTargetException;

public abstract class OverlayPopupWindow extends PopupWindow {

    public static final int SHORT_DURATION = 200;
    /**
     * 400 ms: fades run twice as long as slides, and dismissal waits this long so both finish.
     */
    public static final int LONG_DURATION = 2 * SHORT_DURATION;

    public Activity activity;
    public LinearLayout contentContainer;
    public FrameLayout rootLayout;

    public View overlay;
    public int layoutResId;

    /**
     * Runs from inside the superclass constructor, so subclass fields are not yet initialised when
     * it is called; it receives the root FrameLayout, not the bare inflated layout.
     */
    public abstract void onContentViewCreated(View rootView);

    public OverlayPopupWindow(Activity activity, int layoutResId) {
        this(activity, layoutResId, true);
    }

    public OverlayPopupWindow(Activity activity, int layoutResId, boolean showOnInflate) {
        this.activity = activity;
        this.layoutResId = layoutResId;

        init(showOnInflate);
    }

    public Animation createSlideInAnimation() {
        // Starts one full own-height below its resting place (Y 1 to 0), so the sheet rises from
        // the bottom edge.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0F
        );
        animation.setDuration(SHORT_DURATION);
        return animation;
    }

    public Animation createSlideOutAnimation() {
        // Moves down by its own height; fillAfter keeps it off screen until the delayed dismiss
        // removes the window, so it does not flash back into place.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0F
        );
        animation.setDuration(SHORT_DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    private Animation createFadeInAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(LONG_DURATION);
        return animation;
    }

    private Animation createFadeOutAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(LONG_DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    private View createContentView(Activity activity, int layoutResId) {
        View contentView = LayoutInflater.from(activity).inflate(layoutResId, null);
        // Consuming every touch on the content keeps taps inside the sheet from reaching the
        // root's click listener, which would close it.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        contentView.setBackgroundColor(Color.WHITE);

        rootLayout = new FrameLayout(activity) {
            @Override
            public boolean dispatchKeyEventPreIme(KeyEvent event) {
                // Back is taken here, before the popup window's own handling closes it at once.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // Only the first, non-repeated press dismisses; the up event and repeats are
                    // still swallowed by returning true.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                        dismissWithAnimation();
                    }
                    return true;
                }
                return super.dispatchKeyEventPreIme(event);
            }
        };
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        overlay = new View(activity);
        overlay.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Black at alpha 136 of 255, about 53% opaque.
        overlay.setBackgroundColor(Color.argb(136, 0, 0, 0));
        overlay.setId(View.NO_ID);

        contentContainer = new LinearLayout(activity);
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Bottom gravity with wrap-content height pins the sheet to the bottom edge; the overlay
        // fills everything above it.
        linearParams.gravity = Gravity.BOTTOM;
        contentContainer.setLayoutParams(linearParams);

        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setFocusable(true);
        contentContainer.setFocusableInTouchMode(true);

        rootLayout.setPadding(0, 0, 0, 0);
        rootLayout.addView(overlay);
        rootLayout.addView(contentContainer);
        contentContainer.addView(contentView);
        contentContainer.requestFocus();

        // Animations are attached before the window exists and play when the views are first drawn
        // after showing.
        overlay.startAnimation(createFadeInAnimation());
        contentContainer.startAnimation(createSlideInAnimation());

        // Fires only for taps that no child consumes, that is taps on the overlay, since the
        // content consumes its own touches.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissWithAnimation();
            }
        });

        return rootLayout;
    }

    private int getNavigationBarHeight(Activity activity) {
        if (Build.VERSION.SDK_INT >= 14) {
            final boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
            final boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            boolean hasCustomHeight = hasMenuKey || hasBackKey;

            if (!hasCustomHeight) {
                Resources resources = activity.getResources();
                int orientation = activity.getResources().getConfiguration().orientation;
                boolean isTablet = isTablet(activity);
                int heightResId = isTablet
                        ? resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android")
                        : resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_width", "dimen", "android");

                if (heightResId > 0) {
                    return activity.getResources().getDimensionPixelSize(heightResId);
                }
            }
        }
        return 0;
    }

    public static boolean isTablet(Context context) {
        // Masks out the screen size bits; LARGE and XLARGE compare at or above LARGE and count as
        // tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static Point getRealScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        // Physical size including system bars: API 17+ asks directly, API 14 to 16 calls the
        // raw-size methods by reflection, and on failure or older versions the point stays at 0,0.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(point);
        } else if (Build.VERSION.SDK_INT >= 14) {
            try {
                point.x = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                point.y = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            }
        }
        return point;
    }

    public static Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        return point;
    }

    public static Point getNavigationBarSize(Context context) {
        Point screenSize = getScreenSize(context);
        Point realScreenSize = getRealScreenSize(context);

        // Width is checked first, for a bar on the side in landscape: usable 1794x1080 against
        // real 1920x1080 gives 126x1080.
        if (screenSize.x < realScreenSize.x) {
            return new Point(realScreenSize.x - screenSize.x, screenSize.y);
        }

        // Bar at the bottom: usable 1080x1794 against real 1080x1920 gives 1080x126; with no
        // difference the result is 0,0.
        if (screenSize.y < realScreenSize.y) {
            return new Point(screenSize.x, realScreenSize.y - screenSize.y);
        }
        return new Point();
    }

    public void init(boolean showOnInflate) {
        // A zero resource id skips everything, leaving rootLayout, overlay and contentContainer
        // null, though the show and dismiss methods use them.
        if (this.layoutResId == 0) return;

        final View contentView = createContentView(activity, layoutResId);
        setContentView(contentView);

        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        // A focusable popup receives key events, which Back handling relies on; disabled clipping
        // lets the window extend past the screen bounds.
        setFocusable(true);
        setClippingEnabled(false);

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismissWithAnimation();
                    }
                }
                // Returning false leaves the event unconsumed so other handlers still see it.
                return false;
            }
        });
        onContentViewCreated(contentView);

        // Anchored bottom-left at offset 0,0; with MATCH_PARENT size this covers the whole window
        // area.
        if (showOnInflate) showAtLocation(contentView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    public void dismissWithAnimation() {
        contentContainer.startAnimation(createSlideOutAnimation());
        overlay.startAnimation(createFadeOutAnimation());

        // A Handler made here binds to the calling thread's Looper, so this must run on a thread
        // that has one, normally the UI thread.
        final Handler handler = new Handler();
        // Waits LONG_DURATION so the 200 ms slide and 400 ms fade have both ended before the
        // window goes away.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, LONG_DURATION);
    }

    public void showWithAnimation() {
        // Restarting both animations replaces the fillAfter exit state left by an earlier dismiss,
        // so the sheet is visible again.
        overlay.startAnimation(createFadeInAnimation());
        contentContainer.startAnimation(createSlideInAnimation());

        showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }
}
