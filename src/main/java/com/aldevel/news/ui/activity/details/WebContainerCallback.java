/*
 * Reacts to size events of the article's web view container for NewsDetailsBody.
 */
package com.aldevel.news.ui.activity.details;

import android.view.View;

import com.aldevel.news.view.WebViewContainer;

class WebContainerCallback implements WebViewContainer.SizeListener {
    final NewsDetailsBody body;

    WebContainerCallback(NewsDetailsBody body) {
        this.body = body;
    }

    @Override
    public void onMaxHeightReached() {
        // Shows the read-more layout only from GONE, so once the user has hidden it as INVISIBLE
        // it stays hidden.
        if (body.mReadMoreLayout.getVisibility() == View.GONE) {
            body.mReadMoreLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLayoutChanged() {
        if (!body.activity.isNormalState()) {
            // After a layout change during loading, switches to normal state 100 ms later, long
            // before the body's 5 s fallback; the recheck prevents a second call.
            body.activity.getHandler().postDelayed(() -> {
                if (!body.activity.isNormalState()) {
                    body.activity.showNormalState();
                }
            }, 100);
        }
    }
}
