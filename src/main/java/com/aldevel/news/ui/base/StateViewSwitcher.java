/*
 * Shows one of four page states (normal, loading, failed or no data) by setting the visibility of
 * views found under fixed ids. Any view missing from the layout is skipped. BaseActivity and
 * BaseFragment build it with their own handler. switchState may be called from any thread: off the
 * main thread it posts the change to that handler.
 */
package com.aldevel.news.ui.base;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.aldevel.news.R;
import com.aldevel.news.util.ClickUtils;

import aldevel.appbase.util.NetworkUtils;
import aldevel.appbase.util.ToastUtil;

class StateViewSwitcher {
    /**
     * These four are the valid states; any other value hides every view the switcher found.
     */
    static final int STATE_NORMAL = 0;
    static final int STATE_LOADING = 1;
    static final int STATE_FAILED = 2;
    static final int STATE_NO_DATA = 3;

    private Handler handler;
    private View normalView;
    private View loadingView;
    private View failedView;
    private View noDataView;

    /**
     * Set only when the view at loading_item_view implements LoadingView; otherwise loading is
     * shown by visibility alone.
     */
    private LoadingView loadingItemView;

    StateViewSwitcher(Handler handler, View rootView, View.OnClickListener retryListener) {
        this.handler = handler;
        normalView = rootView.findViewById(R.id.normal_view);
        loadingView = rootView.findViewById(R.id.loading_view);
        failedView = rootView.findViewById(R.id.failed_view);
        noDataView = rootView.findViewById(R.id.no_data_view);

        if (loadingView != null) {
            // The empty listeners make the overlays consume taps, so touches do not reach the
            // views beneath them.
            loadingView.setOnClickListener(v -> {});
            View loadingItem = loadingView.findViewById(R.id.loading_item_view);
            if (loadingItem instanceof LoadingView) {
                loadingItemView = (LoadingView) loadingItem;
            }
        }

        if (failedView != null) {
            failedView.setOnClickListener(v -> {});
            if (retryListener != null) {
                View failedClickView = failedView.findViewById(R.id.failed_click_view);
                if (failedClickView != null) {
                    failedClickView.setOnClickListener(v -> {
                        // Retry runs only for a click that isClickUtils does not treat as a fast
                        // repeat and only while the network is connected; otherwise a toast asks
                        // the user to check the network.
                        if (ClickUtils.isNotFastClick(v)) {
                            if (NetworkUtils.isConnected(v.getContext())) {
                                retryListener.onClick(v);
                            } else {
                                ToastUtil.show("网络未连接，请检查网络设置后重试！");
                            }
                        }
                    });
                }
            }
        }

        if (noDataView != null) {
            noDataView.setOnClickListener(v -> {});
        }
    }

    /**
     * True when no overlay is visible, even if normalView is missing or hidden.
     */
    boolean isNormalShown() {
        return !isLoadingShown() && !isFailedShown() && !isNoDataShown();
    }
    boolean isLoadingShown() {
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }
    boolean isFailedShown() {
        return failedView != null && failedView.getVisibility() == View.VISIBLE;
    }
    boolean isNoDataShown() {
        return noDataView != null && noDataView.getVisibility() == View.VISIBLE;
    }

    void switchState(final int state) {
        // The handler was created on the main thread in onCreate, so a posted change runs there.
        // It only runs while its owning page is still active.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            handler.post(() -> {
                applyState(state);
            });
        } else {
            applyState(state);
        }
    }
    private void applyState(int state) {
        if (normalView != null) {
            // INVISIBLE rather than GONE keeps every state view's layout space.
            normalView.setVisibility(state == STATE_NORMAL ? View.VISIBLE : View.INVISIBLE);
        }

        if (loadingView != null) {
            if (loadingItemView != null) {
                // The animation starts before the view is shown and stops after it is hidden.
                if (state == STATE_LOADING) {
                    loadingItemView.startLoading();
                    loadingView.setVisibility(View.VISIBLE);
                } else {
                    loadingView.setVisibility(View.INVISIBLE);
                    loadingItemView.stopLoading();
                }
            } else {
                loadingView.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
            }
        }

        if (failedView != null) {
            failedView.setVisibility(state == STATE_FAILED ? View.VISIBLE : View.INVISIBLE);
        }

        if (noDataView != null) {
            noDataView.setVisibility(state == STATE_NO_DATA ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
