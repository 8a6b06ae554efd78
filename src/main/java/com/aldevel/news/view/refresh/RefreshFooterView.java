/*
 * A footer frame whose four child views, looked up by id after inflation, stand for the idle,
 * loading, error and end states. setState shows the child for the requested state and hides the
 * rest, or hides all of them for HIDDEN, then stores the state so canLoadMore can answer later. It
 * returns whether any visibility actually changed, which RefreshFooterHelper uses to decide on a
 * relayout. Children missing from the layout stay null and are skipped everywhere.
 */
package com.aldevel.news.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.aldevel.news.R;

public class RefreshFooterView extends aldevel.appbase.autolayout.widget.AutoFrameLayout {

    private View goneView;
    private View loadingView;
    private View errorView;
    private View endView;

    protected static final int REFRESH_FOOTER_STATE_GONE = 0;
    protected static final int REFRESH_FOOTER_STATE_LOADING = 1;
    protected static final int REFRESH_FOOTER_STATE_ERROR = 2;
    protected static final int REFRESH_FOOTER_STATE_HIDDEN = 3;
    protected static final int REFRESH_FOOTER_STATE_END = 4;

    /**
     * Starts as GONE, so a fresh footer already allows loading.
     */
    private int state = REFRESH_FOOTER_STATE_GONE;

    public RefreshFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RefreshFooterView(Context context) {
        this(context, null);
    }

    public RefreshFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until these lookups run the fields are null, so click listeners set earlier are silently
        // ignored.
        goneView = findViewById(R.id.refresh_footer_gone_view);
        loadingView = findViewById(R.id.refresh_footer_loading_view);
        errorView = findViewById(R.id.refresh_footer_error_view);
        endView = findViewById(R.id.refresh_footer_end_view);
    }

    public boolean canLoadMore() {
        return state == REFRESH_FOOTER_STATE_GONE
                || state == REFRESH_FOOTER_STATE_ERROR;
    }

    public void setGoneClickListener(OnClickListener listener) {
        if (null != goneView) {
            goneView.setOnClickListener(listener);
        }
    }

    public void setErrorClickListener(OnClickListener listener) {
        if (null != errorView) {
            errorView.setOnClickListener(listener);
        }
    }

    public boolean setState(int state) {
        boolean changed = false;

        // Example: going from LOADING to ERROR shows errorView and hides loadingView, so changed
        // is true; asking for ERROR again flips nothing and returns false.
        switch (state) {
            case REFRESH_FOOTER_STATE_LOADING: {
                changed |= showView(loadingView);
                changed |= hideView(goneView);
                changed |= hideView(errorView);
                changed |= hideView(endView);
                break;
            }
            case REFRESH_FOOTER_STATE_ERROR: {
                changed |= showView(errorView);
                changed |= hideView(goneView);
                changed |= hideView(loadingView);
                changed |= hideView(endView);
                break;
            }
            case REFRESH_FOOTER_STATE_HIDDEN: {
                changed |= hideView(goneView);
                changed |= hideView(loadingView);
                changed |= hideView(errorView);
                changed |= hideView(endView);
                break;
            }
            case REFRESH_FOOTER_STATE_END: {
                changed |= showView(endView);
                changed |= hideView(goneView);
                changed |= hideView(loadingView);
                changed |= hideView(errorView);
                break;
            }
            case REFRESH_FOOTER_STATE_GONE:
            default: {
                changed |= showView(goneView);
                changed |= hideView(loadingView);
                changed |= hideView(errorView);
                changed |= hideView(endView);
                // Unknown values are treated as GONE and rewritten, so setState(7) stores GONE and
                // canLoadMore then returns true.
                state = REFRESH_FOOTER_STATE_GONE;
                break;
            }
        }

        // Stored even when no visibility changed.
        this.state = state;
        return changed;
    }

    private boolean hideView(View view) {
        // Reports true only when the visibility was really changed; a null or already hidden view
        // counts as no change.
        if (null == view
                || view.getVisibility() == View.GONE) {
            return false;
        }
        view.setVisibility(View.GONE);
        return true;
    }

    private boolean showView(View view) {
        if (null == view
                || view.getVisibility() == View.VISIBLE) {
            return false;
        }
        view.setVisibility(View.VISIBLE);
        return true;
    }

}
