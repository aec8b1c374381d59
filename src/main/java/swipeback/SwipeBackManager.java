/*
 * Installs a swipe-to-go-back gesture on activities app-wide through one shared set of activity
 * lifecycle callbacks. Each register variant builds a SwipeConfigProvider whose createConfig
 * returns a configured back consumer with a listener that finishes the activity, then hands that
 * provider to registerWithFilter. onActivityCreated records every activity in activityStack and,
 * when the optional filter accepts it, wraps the activity and adds the provider's consumer;
 * onActivityDestroyed removes it. getPreviousActivity answers from a custom ActivityProvider if
 * one is set, otherwise from activityStack.
 */
package swipeback;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.billy.android.swipe.R;
import com.billy.android.swipe.SmartSwipeWrapper;

import swipeback.consumer.ActivityBackConsumer;
import swipeback.consumer.ActivityHalfBackConsumer;
import swipeback.consumer.ActivitySlideBackConsumer;
import swipeback.consumer.ColorBackConsumer;
import swipeback.consumer.SimpleBackConsumer;
import swipeback.listener.SwipeListenerAdapter;

import java.util.ArrayList;

public class SwipeBackManager {
    /**
     * Activities in creation order; every created activity is added, whether or not the filter
     * accepts it, and is removed when destroyed.
     */
    public static final ArrayList<Activity> activityStack = new ArrayList<>();
    public static ActivityProvider activityProvider;
    /**
     * A single instance is reused by every register call, so only one provider and one filter are
     * active at a time.
     */
    public static LifecycleCallbacks lifecycleCallbacks;

    public static void register(Application app, SwipeConfigProvider provider) {
        registerWithFilter(app, provider, null);
    }

    public static void registerWithFilter(Application app, SwipeConfigProvider provider, SwipeFilter filter) {
        // Registering again unregisters the same instance first, so calling several register
        // methods never adds it twice. The newest provider and filter replace the old ones, and
        // only activities created afterwards use them.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new LifecycleCallbacks(provider, filter);
        } else {
            app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks.slideConfig = provider;
            lifecycleCallbacks.swipeFilter = filter;
        }
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public static void registerDefault(Application app, SwipeFilter filter) {
        registerWithEdge(app, filter, SwipeHelper.dpToPx(20, app));
    }

    public static void registerWithEdge(Application app, SwipeFilter filter, final int edge) {
        final int maxMove = SwipeHelper.dpToPx(30, app);
        // By position, the 200 dp value becomes maxMove and the 30 dp local named maxMove becomes
        // moveThreshold; -16777216 and -1 are opaque black and white as ARGB ints.
        registerCustom(app, filter, edge, SwipeHelper.dpToPx(200, app), maxMove, -16777216, -1, 1);
    }

    public static void registerCustom(Application app, SwipeFilter filter, final int edge, final int maxMove, final int moveThreshold, final int startColor, final int endColor, final int direction) {
        SwipeConfigProvider config = new SwipeConfigProvider() {
            @Override
            public SwipeConsumer createConfig(final Activity act) {
                return new ColorBackConsumer().setStartColor(startColor).setEndColor(endColor).setMaxMove(maxMove).setMoveThreshold(moveThreshold).addListener(new SwipeListenerAdapter() {
                    @Override
                    public void onSwipeProcess(SmartSwipeWrapper wrapper, SwipeConsumer slide, int dir, float factor, float offsetPx, float offsetPercent) {
                        // The activity is finished as soon as the swipe factor reaches 1.0, during
                        // the swipe rather than on release.
                        if (factor >= 1.0F) {
                            act.finish();
                        }
                    }
                }).setEdgeSize(edge).enableDirection(direction);
            }
        };
        registerWithFilter(app, config, filter);
    }

    public static void registerBasic(Application app, SwipeFilter filter) {
        registerFinishAnim(app, filter, 1, SwipeHelper.dpToPx(20, app), Integer.MIN_VALUE, true);
    }

    public static void registerFinishAnim(Application app, SwipeFilter filter, final int direction, final int edge, final int wrapperId, final boolean fadeOut) {
        SwipeConfigProvider config = new SwipeConfigProvider() {
            @Override
            public SwipeConsumer createConfig(final Activity act) {
                return new ActivityBackConsumer(act).setFadeOut(fadeOut).setWrapperId(wrapperId).enableDirection(direction).setEdgeSize(edge).addListener(new SwipeListenerAdapter() {
                    @Override
                    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer slide, int dir) {
                        act.finish();
                        // Replaces the activity's finish transition with anim_none for both
                        // entering and exiting.
                        act.overridePendingTransition(R.anim.anim_none, R.anim.anim_none);
                    }
                });
            }
        };
        registerWithFilter(app, config, filter);
    }

    public static void registerEdgeFinish(Application app, SwipeFilter filter) {
        registerSlideFinish(app, filter, 1, SwipeHelper.dpToPx(20, app), Integer.MIN_VALUE, true);
    }

    public static void registerSlideFinish(Application app, SwipeFilter filter, final int direction, final int edge, final int wrapperId, final boolean fadeOut) {
        SwipeConfigProvider config = new SwipeConfigProvider() {
            @Override
            public SwipeConsumer createConfig(final Activity act) {
                return new ActivitySlideBackConsumer(act).setFadeOut(fadeOut).setWrapperId(wrapperId).enableDirection(direction).setEdgeSize(edge).addListener(new SwipeListenerAdapter() {
                    @Override
                    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer slide, int dir) {
                        act.finish();
                        act.overridePendingTransition(R.anim.anim_none, R.anim.anim_none);
                    }
                });
            }
        };
        registerWithFilter(app, config, filter);
    }

    public static void registerHalf(Application app, SwipeFilter filter) {
        registerHalfWithRatio(app, filter, 0.5F);
    }

    /**
     * Example: the default ratio 0.5 is registered with a 20 dp edge, a 10 dp target, wrapper id
     * 0, wrapperTargetId Integer.MIN_VALUE and direction 1.
     */
    public static void registerHalfWithRatio(Application app, SwipeFilter filter, final float ratio) {
        final int edgeSize = SwipeHelper.dpToPx(20, app);
        final int targetOffset = SwipeHelper.dpToPx(10, app);
        registerSwipeLayout(app, filter, edgeSize, 0, Integer.MIN_VALUE, targetOffset, ratio, 1);
    }

    public static void registerSwipeLayout(Application app, SwipeFilter filter, final int edge, final int wrapperId, final int wrapperTargetId, final int target, final float ratio, final int direction) {
        // Below API 21, registerSimple is registered instead, with the same edge and direction and
        // wrapper id 0; ratio, target and wrapperTargetId are then unused.
        if (Build.VERSION.SDK_INT < 21) {
            registerSimple(app, filter, edge, 0, direction);
        } else {
            SwipeConfigProvider config = new SwipeConfigProvider() {
                @Override
                public SwipeConsumer createConfig(final Activity act) {
                    return new ActivityHalfBackConsumer(act).setRatio(ratio).setWrapperId(wrapperId).setWrapperTargetId(wrapperTargetId).setTarget(target).setEdgeSize(edge).enableDirection(direction).addListener(new SwipeListenerAdapter() {
                        @Override
                        public void onSwipeOpened(final SmartSwipeWrapper wrapper, SwipeConsumer slide, int dir) {
                            if (act != null) {
                                act.finish();
                                act.overridePendingTransition(R.anim.anim_none, R.anim.anim_none);
                            }
                        }
                    });
                }
            };
            registerWithFilter(app, config, filter);
        }
    }

    public static void registerNoAnim(Application app, SwipeFilter filter) {
        int targetEdgeSize = SwipeHelper.dpToPx(20, app);
        registerSimple(app, filter, targetEdgeSize, 0, 1);
    }

    public static void registerSimple(Application app, SwipeFilter filter, final int edge, final int wrapperId, final int direction) {
        SwipeConfigProvider config = new SwipeConfigProvider() {
            @Override
            public SwipeConsumer createConfig(final Activity act) {
                return new SimpleBackConsumer().setWrapperId(wrapperId).setEdgeSize(edge).enableDirection(direction).addListener(new SwipeListenerAdapter() {
                    @Override
                    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer slide, int dir) {
                        if (act != null) {
                            act.finish();
                        }
                    }
                });
            }
        };
        registerWithFilter(app, config, filter);
    }

    /**
     * Example: with activityStack [A, B, C], C gives B. A gives null because its index is 0, and
     * an activity not in the list gives null because indexOf returns -1. A set ActivityProvider
     * replaces this lookup entirely, even for a null activity.
     */
    public static Activity getPreviousActivity(Activity activity) {
        if (activityProvider != null) {
            return activityProvider.resolveActivity(activity);
        } else {
            if (activity != null) {
                int idx = activityStack.indexOf(activity);
                if (idx > 0) {
                    return activityStack.get(idx - 1);
                }
            }

            return null;
        }
    }

    public static void setActivityProvider(ActivityProvider provider) {
        activityProvider = provider;
    }

    public static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public SwipeConfigProvider slideConfig;
        public SwipeFilter swipeFilter;

        public LifecycleCallbacks(SwipeConfigProvider slideConfig, SwipeFilter swipeFilter) {
            this.slideConfig = slideConfig;
            this.swipeFilter = swipeFilter;
        }

        @Override
        public void onActivityCreated(Activity act, Bundle savedInstanceState) {
            // Added before the filter check, so getPreviousActivity also finds activities that
            // have no gesture.
            SwipeBackManager.activityStack.add(act);
            if (this.slideConfig != null) {
                // A null filter accepts every activity; with no provider, nothing is wrapped.
                if (this.swipeFilter == null || this.swipeFilter.accept(act)) {
                    SwipeHelper.wrapActivity(act).addConsumer(this.slideConfig.createConfig(act));
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            SwipeBackManager.activityStack.remove(activity);
        }
    }

    public interface SwipeConfigProvider {
        SwipeConsumer createConfig(Activity activity);
    }

    public interface SwipeFilter {
        boolean accept(Activity activity);
    }

    public interface ActivityProvider {
        Activity resolveActivity(Activity activity);
    }
}
