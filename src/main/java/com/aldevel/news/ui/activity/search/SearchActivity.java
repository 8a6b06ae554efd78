/*
 * Runs the search screen: a keyword bar whose action button toggles between cancel and search, a
 * two-column grid of hot keywords, and a counter of rewarded searches. initViews wires the bar,
 * builds the grid, then requests hot keys. The response fills the adapter and the awardInfo field.
 * Both a typed search and a tapped hot key pass that award info to a web page opened with request
 * code 1004. When that page returns, the bar is cleared and the hot keys are fetched again.
 */
package com.aldevel.news.ui.activity.search;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldevel.news.R;
import com.aldevel.news.api.ApiHub;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.data.award.AwardInfoBean;
import com.aldevel.news.ui.base.BaseActivity;
import com.aldevel.news.util.ClickUtils;
import com.aldevel.news.util.InputFilters;

import java.net.URLEncoder;
import java.util.Locale;

import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.util.AesUtils;
import aldevel.appbase.util.EmptyUtils;
import aldevel.appbase.util.ToastUtil;

@ContentLayout(R.layout.activity_search)
public class SearchActivity extends BaseActivity {

    /**
     * Filled by SearchActivity_ViewBinding and set to null by its unbind, so they are usable only
     * while bound; SearchTextWatcher reads mActionText and mClearKeywordImage directly.
     */
    @BindView(R.id.search_bar) EditText mSearchBar;
    @BindView(R.id.action_text) TextView mActionText;
    @BindView(R.id.clear_keyword_image) View mClearKeywordImage;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.times_container) View mTimesContainer;
    @BindView(R.id.times_text) TextView mTimesText;

    private SearchHotKeyAdapter hotKeyAdapter;
    /**
     * Stays null until the first accepted hot-key response, so a search started before then passes
     * null award info to the web page.
     */
    private AwardInfoBean awardInfo;

    @Override
    protected void initViews() {
        setupSearchBar();
        setupRecyclerView();
        loadHotKeys();
    }

    /**
     * An empty bar means the button reads cancel (see SearchTextWatcher), so the tap closes the
     * screen; otherwise it searches the current text.
     */
    @OnClick(R.id.action_text) void onActionClick(View view) {
        if (!ClickUtils.isNotFastClick(view)) return;
        if (TextUtils.isEmpty(mSearchBar.getText())) {
            finish();
        } else {
            startSearch(mSearchBar.getText().toString());
        }
    }

    @OnClick(R.id.clear_keyword_image) void onClearKeywordClick(View view) {
        if (!ClickUtils.isNotFastClick(view)) return;
        mSearchBar.setText("");
    }

    @OnClick(R.id.refresh_text) void onRefreshClick(View view) {
        if (!ClickUtils.isNotFastClick(view)) return;
        loadHotKeys();
    }

    private void setupSearchBar() {
        mSearchBar.addTextChangedListener(new SearchTextWatcher(this));
        // Only the keyboard's search action is consumed; returning false for other actions leaves
        // them to the system. An empty bar shows a toast asking the user to enter something
        // instead of searching.
        mSearchBar.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(mSearchBar.getText())) {
                    ToastUtil.show("请输入您感兴趣的内容");
                } else {
                    startSearch(mSearchBar.getText().toString());
                }
                return true;
            } else {
                return false;
            }
        });
        // The emoji filter carries the message shown when emoji are rejected ("emoji search not
        // supported"), and the length filter is given 32.
        mSearchBar.setFilters(new InputFilter[]{
                new InputFilters.EmojiInputFilter("不支持搜索表情"),
                new InputFilters.LengthInputFilter(32)
        });
    }

    private void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        hotKeyAdapter = new SearchHotKeyAdapter(context);
        mRecyclerView.setAdapter(hotKeyAdapter);
    }

    private void loadHotKeys() {
        // Clears earlier requests before the new one is stored in disposable.
        disposeRequests();
        disposable = api.getHotKeys(10, this, data -> {
            // A response that fails check or has an empty list is dropped, so the grid, award info
            // and counter keep their previous state.
            if (!data.check()) return;
            if (!EmptyUtils.isNotEmpty(data.data.list)) return;
            // award_info arrives encrypted
            String plain = AesUtils.decrypt("YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY", data.data.award_info);
            AwardInfoBean awardInfo = AwardInfoBean.fromJson(plain);
            this.awardInfo = awardInfo;

            hotKeyAdapter.setAwardInfo(awardInfo);
            hotKeyAdapter.setData(data.data.list);

            // The counter is set only when times is positive; otherwise its container keeps its
            // current visibility. Example: times 5 and left_times 2 show 3/5 when logged in, and
            // 0/5 when logged out.
            if (awardInfo == null || awardInfo.times <= 0) return;
            int complete = UserManager.isLoggedIn() ? awardInfo.times - awardInfo.left_times : 0;
            String text = String.format(Locale.getDefault(), "%d/%d", complete, awardInfo.times);
            mTimesText.setText(text);
            mTimesContainer.setVisibility(View.VISIBLE);
        });
    }

    /**
     * The keyword is URL-encoded as UTF-8 into the search page address, and that page is opened
     * for result with code 1004. Any exception, such as an encoding failure, is only printed, and
     * no page opens.
     */
    private void startSearch(String keyword) {
        hideKeyboard();
        try {
            String url = String.format(Locale.getDefault(),
                    "https://wap.sogou.com/web/searchList.jsp?redirect&keyword=%s&pid=YOUR_SOGOU_PID&v=5",
                    URLEncoder.encode(keyword, "UTF-8"));
            // 1004: request code of the search web page
            ApiHub.jumper.toWebView("web_type_search", awardInfo, url, null).startForResult(this, 1004);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SearchHotKeyAdapter item clicks use the same code 1004, so returning from either kind of
        // page clears the bar and recomputes the counter from freshly fetched award info.
        if (requestCode == 1004) {
            mSearchBar.setText("");
            loadHotKeys();
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "SearchActivity";
    }

    @Override
    protected void clearData() {

    }
}
