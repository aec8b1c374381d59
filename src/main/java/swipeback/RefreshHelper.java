/*
 * Adds pull-to-refresh and load-more to a view by wrapping it with a RefreshConsumer and driving a
 * header and a footer RefreshView from swipe callbacks. The bind methods build the consumer,
 * register swipeCallback, and install header and footer views from the global provider or from
 * ClassicHeader and ClassicFooter. When a swipe starts, the callback picks the active view from
 * the direction and reports release progress to it. When the drawer fully opens, the callback
 * locks swiping and asks the RefreshListener to refresh or load more. The caller closes the drawer
 * with finishRefreshDelayed, and each close unlocks all directions and notifies the view.
 */
package swipeback;

import android.content.Context;
import android.view.View;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.refresh.ClassicFooter;
import com.billy.android.swipe.refresh.ClassicHeader;

import swipeback.calculator.ScaledCalculator;
import swipeback.consumer.RatioRefreshConsumer;
import swipeback.consumer.RefreshConsumer;
import swipeback.listener.SwipeListenerAdapter;

public class RefreshHelper {
    /**
     * Static, so a provider set once applies to every later bind with setupHeaderFooter true;
     * helpers that are already bound keep their views.
     */
    public static HeaderFooterProvider globalProvider;
    public RefreshHeader headerView;
    public LoadMoreFooter footerView;
    public RefreshListener listener;
    /**
     * Chooses the direction flags used for the header and footer: header 1 and footer 2 when true,
     * header 4 and footer 8 when false. It must be set before setHeader or setFooter, because both
     * read it.
     */
    public boolean headerFirst;
    /**
     * The header or footer for the swipe in progress, or null when the swipe's direction matches
     * neither; every callback checks it for null.
     */
    public RefreshView activeView;
    public RefreshConsumer refreshLayout;
    public boolean noMoreData;
    public SwipeListenerAdapter swipeCallback;
    /**
     * Posted by finishRefreshDelayed when the view asks for a delay; besides closing the drawer,
     * it unlocks the directions that onSwipeOpened locked.
     */
    public Runnable delayedFinish;

    public RefreshHelper() {
        swipeCallback = new SwipeListenerAdapter() {
            @Override
            public void onSwipeRelease(SmartSwipeWrapper wrapper, SwipeConsumer slide, int status, boolean toLeftOrBottom, float progress) {
                if (activeView != null) {
                    // Passes the inverse of toLeftOrBottom as the opening flag, together with the
                    // release progress.
                    activeView.onMoveRatio(!toLeftOrBottom, progress);
                }
            }

            @Override
            public void onSwipeStart(SmartSwipeWrapper wrapper, SwipeConsumer slide, int status) {
                activeView = null;
                // Both flag pairs are mapped, so the switch works for either headerFirst value
                // without reading it. For example, with headerFirst false a swipe with status 4
                // activates the header.
                switch (status) {
                    case 1:
                        activeView = headerView;
                        break;
                    case 2:
                        activeView = footerView;
                        break;
                    case 4:
                        activeView = headerView;
                        break;
                    case 8:
                        activeView = footerView;
                }

                if (activeView != null) {
                    activeView.onStart();
                }

            }

            @Override
            public void onSwipeClosed(SmartSwipeWrapper wrapper, SwipeConsumer slide, int status) {
                // Undoes the lockAllDirections from onSwipeOpened or scrollTo, so every close
                // path, including a plain smoothClose, lets the user swipe again.
                slide.unlockAllDirections();
                if (activeView != null) {
                    activeView.onFinish();
                    activeView = null;
                }

            }

            @Override
            public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer slide, int status) {
                // With no listener, nothing else would close the drawer, so it is closed here,
                // after the active view's delay.
                if (listener == null) {
                    finishRefreshDelayed(false);
                } else {
                    if (activeView == headerView) {
                        // Directions stay locked while the listener's work runs; the listener must
                        // later call finishRefreshDelayed, or the drawer stays open.
                        slide.lockAllDirections();
                        activeView.onReset();
                        listener.onRefresh(RefreshHelper.this);
                    } else if (activeView == footerView) {
                        slide.lockAllDirections();
                        activeView.onReset();
                        // When noMoreData is set, onLoadMore is skipped and the footer closes as a
                        // load-more finish.
                        if (noMoreData) {
                            finishRefreshDelayed(true);
                        } else {
                            listener.onLoadMore(RefreshHelper.this);
                        }
                    }

                }
            }
        };
        delayedFinish = new Runnable() {
            @Override
            public void run() {
                refreshLayout.smoothClose();
                refreshLayout.unlockAllDirections();
            }
        };
    }

    /**
     * refreshRatio goes straight to RatioRefreshConsumer; the header, footer and content variants
     * below pass 1.0, 0.0 and 0.5.
     */
    public static RefreshHelper bindWithRatio(View view, float refreshRatio, boolean headerFirst, boolean setupHeaderFooter) {
        RefreshConsumer behavior = new RatioRefreshConsumer().setRefreshRatio(refreshRatio);
        return bindRefresh(view, behavior, headerFirst, setupHeaderFooter);
    }

    public static RefreshHelper bindHeader(View view, boolean headerFirst) {
        return bindHeaderWithRatio(view, headerFirst, true);
    }

    public static RefreshHelper bindHeaderWithRatio(View view, boolean headerFirst, boolean setupHeaderFooter) {
        return bindWithRatio(view, 1.0F, headerFirst, setupHeaderFooter);
    }

    public static RefreshHelper bindFooter(View view, boolean headerFirst) {
        return bindFooterWithRatio(view, headerFirst, true);
    }

    public static RefreshHelper bindFooterWithRatio(View view, boolean headerFirst, boolean setupHeaderFooter) {
        return bindWithRatio(view, 0.0F, headerFirst, setupHeaderFooter);
    }

    public static RefreshHelper bindContent(View view, boolean headerFirst) {
        return bindContentWithRatio(view, headerFirst, true);
    }

    public static RefreshHelper bindContentWithRatio(View view, boolean headerFirst, boolean setupHeaderFooter) {
        return bindWithRatio(view, 0.5F, headerFirst, setupHeaderFooter);
    }

    public static RefreshHelper bindRefresh(View view, RefreshConsumer behavior, boolean headerFirst, boolean setupHeaderFooter) {
        RefreshHelper helper = new RefreshHelper();
        // Chains the swipe setup: the consumer, no swiping while settling, swipeCallback as
        // listener, a scaled calculator, release mode, over-swipe factor, no edge effect and no
        // nested scroll. The result is cast back to RefreshConsumer. refreshLayout must be
        // assigned here, because setHeader and setFooter below call it.
        helper.refreshLayout = (RefreshConsumer) SwipeHelper.wrapView(view).addConsumer(behavior).setDisableSwipeOnSettling(true).addListener(helper.swipeCallback).setCalculator(new ScaledCalculator(0.4F)).setReleaseMode(5).setOverSwipeFactor(0.5F).setEdgeAffect(false).setNestedScroll(false).asType(RefreshConsumer.class);
        helper.headerFirst = headerFirst;
        if (setupHeaderFooter) {
            if (globalProvider != null) {
                helper.setHeader(globalProvider.createHeader(view.getContext()));
                helper.setFooter(globalProvider.createFooter(view.getContext()));
            } else {
                helper.setHeader(new ClassicHeader(view.getContext()));
                helper.setFooter(new ClassicFooter(view.getContext()));
            }
        }

        return helper;
    }

    public static RefreshHelper bindWithNoDefault(View view, boolean headerFirst) {
        return bindRefreshDefault(view, headerFirst, true);
    }

    public static RefreshHelper bindRefreshDefault(View view, boolean headerFirst, boolean setupHeaderFooter) {
        return bindRefresh(view, new RefreshConsumer(), headerFirst, setupHeaderFooter);
    }

    public static void setGlobalProvider(HeaderFooterProvider provider) {
        globalProvider = provider;
    }

    public RefreshHelper setFooter(LoadMoreFooter footer) {
        footerView = footer;
        if (footerView != null) {
            footerView.onMove(headerFirst);
        }

        // A null footer removes the drawer view for that direction, leaving footerView null.
        refreshLayout.setDrawerView(headerFirst ? 2 : 8, footer == null ? null : footer.getView());
        return this;
    }

    public RefreshHelper setHeader(RefreshHeader header) {
        headerView = header;
        if (headerView != null) {
            headerView.onMove(headerFirst);
        }

        refreshLayout.setDrawerView(headerFirst ? 1 : 4, header == null ? null : header.getView());
        return this;
    }

    public RefreshHelper finishLoadMoreAnimated() {
        scrollTo(headerFirst ? 2 : 8);
        return this;
    }

    public RefreshHelper finishRefreshAnimated() {
        scrollTo(headerFirst ? 1 : 4);
        return this;
    }

    public RefreshHelper finishLoadMore() {
        // Only disables swiping in the footer's direction; it neither closes the drawer nor
        // notifies the footer.
        refreshLayout.disableDirection(headerFirst ? 2 : 8);
        return this;
    }

    public RefreshHelper finishRefresh() {
        refreshLayout.disableDirection(headerFirst ? 1 : 4);
        return this;
    }

    /**
     * Closes the drawer after the active view's getDelay milliseconds when that is positive,
     * otherwise at once. Example: getDelay returning 500 runs delayedFinish 500 ms later, while 0
     * closes now.
     */
    public RefreshHelper finishRefreshDelayed(boolean loadMore) {
        if (activeView != null) {
            // A load-more finish while the header is active clears noMoreData here and on the
            // footer.
            if (loadMore && activeView == headerView) {
                setNoMoreData(false);
            }

            long delay = activeView.getDelay(loadMore);
            if (delay > 0L) {
                refreshLayout.getWrapper().postDelayed(delayedFinish, delay);
                return this;
            }
        }

        // Without an active view or a positive delay, the drawer closes immediately; onSwipeClosed
        // then unlocks the directions.
        refreshLayout.smoothClose();
        return this;
    }

    public RefreshConsumer getRefreshLayout() {
        return refreshLayout;
    }

    public RefreshHelper setNoMoreData(boolean newNoMoreData) {
        this.noMoreData = newNoMoreData;
        if (footerView != null) {
            footerView.setNoMoreData(newNoMoreData);
        }

        return this;
    }

    private void scrollTo(final int dragHotspot) {
        // Locks first, so the user cannot drag during the programmatic open; posting to the
        // wrapper defers the open until after the current call returns.
        refreshLayout.lockAllDirections();
        refreshLayout.getWrapper().post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.open(true, dragHotspot);
            }
        });
    }

    public RefreshListener getListener() {
        return listener;
    }

    public RefreshHelper setListener(RefreshListener refreshListener) {
        this.listener = refreshListener;
        return this;
    }

    public LoadMoreFooter getFooterOrNull() {
        return footerView;
    }

    public RefreshHeader getHeaderOrNull() {
        return headerView;
    }

    public boolean isHeaderFirst() {
        return headerFirst;
    }

    public boolean isNoMoreDataFlag() {
        return noMoreData;
    }

    public interface LoadMoreFooter extends RefreshView {
        void setNoMoreData(boolean noMoreData);
    }

    public interface RefreshHeader extends RefreshView {
    }

    public interface RefreshView {
        View getView();

        void onMove(boolean headerFirst);

        void onMoveRatio(boolean opening, float ratio);

        void onStart();

        void onFinish();

        void onReset();

        long getDelay(boolean loadMore);
    }

    public interface RefreshListener {
        void onRefresh(RefreshHelper helper);

        void onLoadMore(RefreshHelper helper);
    }

    public interface HeaderFooterProvider {
        RefreshHeader createHeader(Context context);

        LoadMoreFooter createFooter(Context context);
    }
}
