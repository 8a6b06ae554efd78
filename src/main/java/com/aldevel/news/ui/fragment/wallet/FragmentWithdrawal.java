/*
 * Shows a paged list of cash records, with amounts held in hundredths and shown in 元. initData
 * builds the list and its footer, then loads page 1 through onRetry. The footer triggers
 * loadNextPage for later pages. Both loads store their request in the shared disposable field
 * after calling disposeRequests, and currentPage records the last page appended. A successful
 * first page also posts its summary info on the app event bus.
 */
package com.aldevel.news.ui.fragment.wallet;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.R;
import com.aldevel.news.event.WithdrawalInfoEvent;
import com.aldevel.news.data.WithdrawalSubsidiaryData;
import com.aldevel.news.ui.base.BaseFragment;
import com.aldevel.news.ui.base.recycleview.BaseRCAdapter;
import com.aldevel.news.ui.base.recycleview.BaseRCViewHolder;
import com.aldevel.news.ui.base.recycleview.RCWrapperAdapter;
import com.aldevel.news.view.MyRecyclerView;
import com.aldevel.news.view.refresh.RefreshFooterHelper;

import java.text.ParseException;

import aldevel.appbase.AppGlobals;
import aldevel.appbase.util.EmptyUtils;
import aldevel.appbase.util.DateUtils;
import aldevel.appbase.annotation.ContentLayout;

@ContentLayout(R.layout.fragment_wallet)
public class FragmentWithdrawal extends BaseFragment {
    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.placeholder_view)
    View mPlaceholderView;
    private RCAdapter adapter;

    /**
     * Last page number added to the list. It changes only when a next page with rows arrives, so
     * after a failure or an empty page the same page is requested again.
     */
    private int currentPage = 1;

    @Override
    protected void initData() {

        // Setup must come first because the page-1 callback writes through adapter.
        setupRecyclerView();
        onRetry();
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RCAdapter(context);

        // Rows are managed by the inner RCAdapter; the RecyclerView holds it wrapped in a
        // RCWrapperAdapter.
        mRecyclerView.setAdapter(new RCWrapperAdapter(adapter));
        RefreshFooterHelper.attachFooter(mRecyclerView, () -> loadNextPage());
        setRefreshState(0);
    }

    @Override
    protected void onRetry() {
        // The placeholder is hidden only once a non-empty first page is shown; the no-data and
        // failed states keep it visible.
        mPlaceholderView.setVisibility(View.VISIBLE);
        showLoadingState();
        disposeRequests();
        disposable =
                api.getCashList(1, this, response -> {
                    // A checked response with rows replaces the list. A missing data object or a
                    // missing or empty list means no data, and only a non-empty list that fails
                    // check is shown as failed.
                    if (response.check() && (response.data.list != null && response.data.list.size() > 0)) {
                        mPlaceholderView.setVisibility(View.GONE);
                        showNormalState();
                        adapter.setData(response.data.list);
                        // Summary info is posted only together with a successful, non-empty first
                        // page. Later pages never post it, and an empty first page posts nothing
                        // even when info is present.
                        if (response.data.info != null) {
                            AppGlobals.eventBus.post(new WithdrawalInfoEvent(response.data.info));
                        }
                    } else if (response.data == null || response.data.list == null || response.data.list.size() == 0) {
                        showNoDataState();
                    } else {
                        showFailedState();
                    }
                });
    }


    private void loadNextPage() {
        disposeRequests();
        // For example, with currentPage 2 this fetches page 3. currentPage moves to 3 only if that
        // page has rows.
        int nextPage = currentPage + 1;
        disposable = api.getCashList(nextPage, this, response -> {
            if (response.failed()) {
                RefreshFooterHelper.applyFooterState(mRecyclerView, 2);
            } else if (EmptyUtils.isBlank(response.data) || EmptyUtils.isEmpty(response.data.list)) {
                RefreshFooterHelper.applyFooterState(mRecyclerView, 4);
            } else {
                currentPage = nextPage;
                adapter.appendData(response.data.list);
                // Fewer than 20 rows marks the end. For example, 7 rows sets footer state 4, as an
                // empty page does, while 20 or more sets state 0, the setup value.
                if (response.data.list.size() < 20) {
                    RefreshFooterHelper.applyFooterState(mRecyclerView, 4);
                } else {
                    RefreshFooterHelper.applyFooterState(mRecyclerView, 0);
                }
            }
        });
    }

    private void setRefreshState(int state) {
        RefreshFooterHelper.updateFooterState(mRecyclerView, state);
    }

    @Override
    protected String getPageName() {
        return "FragmentWithdrawal";
    }


    @Override
    protected void clearData() {

    }

    /**
     * Rows are cast to WithdrawalSubsidiaryData.ListBean, so setData and appendData must be given
     * items of that type.
     */
    static class RCAdapter extends BaseRCAdapter<RCAdapter.RCViewHolder> {
        RCAdapter(Context context) {
            super(context);
        }

        @Override
        protected Class getViewHolderClass() {
            return RCViewHolder.class;
        }

        @Override
        protected void bindViewHolder(RCViewHolder holder, int position) {
            WithdrawalSubsidiaryData.ListBean data = (WithdrawalSubsidiaryData.ListBean) getItem(position);
            holder.TitleText.setText(data.from);
            holder.StatusText.setText(data.status);
            // nums is divided by the double 100.00, so 250 shows +2.5元, 5 shows +0.05元, 0 shows
            // 0.0元 and -1200 shows -12.0元. Zero falls to the else branch and takes the reduction
            // colour.
            if (data.nums > 0) {
                holder.GoldText.setText("+" + data.nums / 100.00 + "元");
                holder.GoldText.setTextColor(context.getResources().getColor(R.color.add_gold_color));
            } else {
                holder.GoldText.setText(data.nums / 100.00 + "元");
                holder.GoldText.setTextColor(context.getResources().getColor(R.color.reduction_gold_color));
            }
            try {
                // The date is converted from yyyy-MM-dd HH:mm:ss to yyyy-MM-dd. On a parse
                // failure, only the stack trace is printed and TimeText keeps its previous text.
                holder.TimeText.setText(DateUtils.convertDateFormat(data.created_at, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onItemClick(RCViewHolder holder, int position, View subItemView) {

        }

        @ContentLayout(R.layout.item_fragment_wallet)
        static class RCViewHolder extends BaseRCViewHolder {
            @BindView(R.id.title_text)
            TextView TitleText;
            @BindView(R.id.time_text)
            TextView TimeText;
            @BindView(R.id.gold_text)
            TextView GoldText;
            @BindView(R.id.status_text)
            TextView StatusText;


            public RCViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
