/*
 * Lists hot keywords in rows. Each row shows a reward badge when the current award info has a
 * positive per-search value, and a tap opens the keyword's web page. SearchActivity calls
 * setAwardInfo before setData, so any binding triggered by the new data sees the matching reward.
 * Item clicks reuse the activity's request code 1004, so the activity reloads when the page
 * returns.
 */
package com.aldevel.news.ui.activity.search;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.R;
import com.aldevel.news.api.ApiHub;
import com.aldevel.news.data.award.AwardInfoBean;
import com.aldevel.news.data.search.SearchHotKeyBean;
import com.aldevel.news.ui.base.recycleview.BaseRCAdapter;
import com.aldevel.news.ui.base.recycleview.BaseRCViewHolder;

import java.util.Locale;

import aldevel.appbase.annotation.ContentLayout;

public class SearchHotKeyAdapter extends BaseRCAdapter<SearchHotKeyAdapter.RCViewHolder> {

    private AwardInfoBean awardInfo;

    public SearchHotKeyAdapter(Context context) {
        super(context);
    }

    public void setAwardInfo(AwardInfoBean awardInfo) {
        this.awardInfo = awardInfo;
    }

    @Override
    protected Class getViewHolderClass() {
        return RCViewHolder.class;
    }

    @Override
    protected void bindViewHolder(RCViewHolder holder, int position) {
        SearchHotKeyBean hotKey = (SearchHotKeyBean) getItem(position);
        holder.hotKeyText.setText(hotKey.kwd);

        // Example: a per_value of 20 shows "+20"; null award info or a per_value of 0 or less
        // hides the badge with GONE.
        if (awardInfo != null && awardInfo.per_value > 0) {
            holder.goldText.setVisibility(View.VISIBLE);
            holder.goldText.setText(String.format(Locale.getDefault(), "+%d", awardInfo.per_value));
        } else {
            holder.goldText.setVisibility(View.GONE);
        }

        // The adapter itself is registered as the click listener for the whole row container.
        holder.hotKeyContainer.setOnClickListener(this);
    }

    @Override
    protected void onItemClick(RCViewHolder holder, int position, View view) {
        SearchHotKeyBean hotKey = (SearchHotKeyBean) getItem(position);
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here.
        ApiHub.jumper.toWebView("web_type_search", awardInfo, hotKey.url, null)
                .startForResult((Activity) context, 1004);
    }

    @ContentLayout(R.layout.item_search_hot_key)
    static class RCViewHolder extends BaseRCViewHolder {

        @BindView(R.id.hot_key_container) View hotKeyContainer;
        @BindView(R.id.hot_key_text) TextView hotKeyText;
        @BindView(R.id.gold_text) TextView goldText;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}
