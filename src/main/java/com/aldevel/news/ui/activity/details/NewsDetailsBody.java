/*
 * Owns the article part of the details page: title, media info and a web view inside a size-aware
 * container, bound from the activity's root view. Details are formatted to HTML and loaded into
 * the web view. Link taps go through UrlInterceptClient and container size events through
 * WebContainerCallback, and both read this object's fields. The activity calls release when
 * destroyed.
 */
package com.aldevel.news.ui.activity.details;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldevel.news.R;
import com.aldevel.news.data.news.NewsDetailsBean;
import com.aldevel.news.util.WebViewUtils;
import com.aldevel.news.view.WebViewContainer;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

class NewsDetailsBody {
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.info_text)
    TextView mInfoText;
    @BindView(R.id.web_view_container)
    WebViewContainer mWebViewContainer;
    @BindView(R.id.read_more_layout) View mReadMoreLayout;

    private WebView webView = null;
    NewsDetailsActivity activity = null;

    /**
     * Passed to the HTML formatter and checked by UrlInterceptClient on every link tap.
     */
    List<String> allowedUrls = new ArrayList<String>();

    NewsDetailsBody(NewsDetailsActivity activity, View rootView) {
        ButterKnife.bind(this, rootView);
        this.activity = activity;
        allowedUrls.clear();
        setup();
    }

    void bindDetails(NewsDetailsBean bean) {
        mTitleText.setText(bean.title);
        mInfoText.setText(bean.getMediaInfo());
        String htmlContent = WebViewUtils.formatArticleHtml(bean.content, allowedUrls);
        // Empty formatted HTML means there is no article, so the page shows no data instead of a
        // blank view.
        if (TextUtils.isEmpty(htmlContent)) {
            activity.showNoDataState();
        } else {
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
            // Fallback that switches to normal state after 5 s if the container's layout callback
            // has not already done so.
            activity.getHandler().postDelayed(() -> {
                if (!activity.isNormalState()) {
                    activity.showNormalState();
                }
            }, 5000);
        }
    }

    void release() {
        clearWebView();
    }

    @OnClick(R.id.read_more_text)
    void onReadMoreClick(View view) {
        mWebViewContainer.setMaxHeight(0);
        // INVISIBLE rather than GONE keeps onMaxHeightReached, which only acts on GONE, from
        // showing the layout again.
        mReadMoreLayout.setVisibility(View.INVISIBLE);
    }

    private void setup() {
        clearWebView();
        webView = WebViewUtils.createWebView(mWebViewContainer);
        webView.setWebViewClient(new UrlInterceptClient(this));
        mWebViewContainer.setSizeListener(new WebContainerCallback(this));
    }


    private void clearWebView() {
        WebViewUtils.destroyWebView(webView);
        webView = null;
    }


}
