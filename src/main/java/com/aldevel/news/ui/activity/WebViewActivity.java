/*
 * Shows a web page inside a WebView that is created at runtime in a container. The page's address,
 * title and optional award info arrive as intent extras. Back steps through the page history
 * before closing, while close always finishes the page. When award info is present,
 * scheduleRewardCheck waits per_secs seconds and then calls requestReward, at most once per page
 * instance. The response to that request shows a red packet toast, changes the remaining count, or
 * logs the user out. clearData destroys the WebView.
 */
package com.aldevel.news.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldevel.news.R;
import com.aldevel.news.data.award.AwardInfoBean;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.ui.base.BaseActivity;
import com.aldevel.news.util.WebViewUtils;
import com.aldevel.news.view.redpacket.RedPacketToast;
import com.tencent.smtt.sdk.WebView;

import java.util.Locale;

import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.util.AesUtils;
import aldevel.appbase.util.ToastUtil;

/**
 * Web page opened by toWebView or toWebViewByUrl. With award_info (search), the reward is
 * requested once the page has been shown for per_secs seconds.
 */
@ContentLayout(R.layout.activity_web_view)
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleTextView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.web_view_container)
    ViewGroup mWebViewContainer;

    private WebView webView;
    private AwardInfoBean awardInfo;
    private String webUrl;
    // The clients call scheduleRewardCheck several times per load; one check is enough.
    private boolean rewardScheduled = false;

    @Override
    protected void initViews() {
        awardInfo = getIntent().getParcelableExtra("award_info");
        webUrl = getIntent().getStringExtra("web_url");
        mTitleTextView.setText(getIntent().getStringExtra("web_title"));

        webView = WebViewUtils.createWebView(mWebViewContainer);
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebProgressClient(this));
        webView.loadUrl(webUrl);
    }

    @OnClick(R.id.common_title_bar_back_image)
    void onBackClick(View view) {
        // webView is null after clearData, so in that case back simply finishes the page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @OnClick(R.id.close_image)
    void onCloseClick(View view) {
        finish();
    }

    void scheduleRewardCheck() {
        // Skips when a check is already pending, there is no award info, no rewards are left, or
        // nobody is logged in. The flag is set only after every test passes, so a later call can
        // still schedule the check, for example once the user has logged in.
        if (rewardScheduled || awardInfo == null || awardInfo.left_times <= 0 || !UserManager.isLoggedIn()) {
            return;
        }
        rewardScheduled = true;
        // per_secs is multiplied by a long, so 15 seconds becomes a 15000 ms delay computed in
        // long arithmetic.
        getHandler().postDelayed(() -> requestReward(), awardInfo.per_secs * 1000L);
    }

    private void requestReward() {
        final int perValue = awardInfo.per_value;
        // Builds a JSON body with the search type, the reward amount and the page URL as id. For
        // example, per_value 10 gives {"type":"search","nums":10,"id":"<url>"}.
        final String param = String.format(Locale.US,
                "{\"type\":\"search\",\"nums\":%d,\"id\":\"%s\"}", perValue, webUrl);
        final String encrypted = AesUtils.encrypt("", "", param);
        disposeRequests();
        disposable = api.getViewData(encrypted, this, (data) -> {
            if (data.success()) {
                RedPacketToast.show("" + perValue);
                // Success lowers the remaining count by one, and a limit error sets it to 0. The
                // other outcomes leave the count unchanged and only toast the server message.
                awardInfo.left_times--;
            } else if (data.limitError()) {
                awardInfo.left_times = 0;
            } else if (data.tokenError()) {
                UserManager.logout();
                ToastUtil.show(data.msg);
            } else {
                ToastUtil.show(data.msg);
            }
        });
    }

    @Override
    protected void clearData() {
        WebViewUtils.destroyWebView(webView);
        webView = null;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "WebViewActivity";
    }
}
