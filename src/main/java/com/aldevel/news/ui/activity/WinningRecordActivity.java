/*
 * Lists prize records in a vertical RecyclerView. initViews sets the title, the back handling and
 * the adapter, and afterCreate calls onRetry. onRetry requests the winning list and moves the page
 * between the loading, normal, no-data and failed states. A token error logs the user out and
 * opens the login choice page. Each row shows the picture, prize name and time of one
 * WinningRecordData.ListBean.
 */
package com.aldevel.news.ui.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.R;
import com.aldevel.news.data.WinningRecordData;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.ui.base.BaseActivity;
import com.aldevel.news.ui.base.recycleview.BaseRCAdapter;
import com.aldevel.news.ui.base.recycleview.BaseRCViewHolder;
import com.aldevel.news.util.ClickUtils;
import com.aldevel.news.util.ImageLoader;

import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.util.EmptyUtils;
import aldevel.appbase.util.ToastUtil;

/**
 * 中奖记录
 */
@ContentLayout(R.layout.activity_winning_record)
public class WinningRecordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.common_title_bar_back_image)
    View mTitleBack;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleTextView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private RCAdapter adapter;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "WinningRecordActivity";
    }

    @Override
    protected void initViews() {
        mTitleTextView.setText("中奖记录");
        mTitleBack.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RCAdapter(context);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void afterCreate() {
        onRetry();
    }

    @Override
    protected void onRetry() {
        showLoadingState();
        // disposable is overwritten just after this call, so disposeRequests acts on the previous
        // request and not on the one started here.
        disposeRequests();
        disposable = api.getWinningList(this, data -> {
            // Returning after the logout skips every state change, so the loading state stays
            // under the login choice page.
            if (data.tokenError()) {
                UserManager.logout();
                jumper.toChooseLogin().start(context);
                return;
            }
            // A passing check with an empty list shows the no-data state. A failing check shows
            // the failed state and toasts the server message.
            if (data.check()) {
                if (EmptyUtils.isNotEmpty(data.data.list)) {
                    adapter.setData(data.data.list);
                    showNormalState();
                } else {
                    showNoDataState();
                }
            } else {
                showFailedState();
                ToastUtil.show(data.msg);
            }
        });
    }

    @Override
    protected void clearData() {

    }

    @Override
    public void onClick(View v) {
        // The click guard drops rapid repeat taps before the back check runs.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }

        if (v == mTitleBack) {
            finish();
        }
    }

    /**
     * Rows are WinningRecordData.ListBean.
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
            // The item is cast to WinningRecordData.ListBean, so setData must be given only that
            // type, or this cast throws.
            WinningRecordData.ListBean data = (WinningRecordData.ListBean) getItem(position);
            ImageLoader.loadImage(holder.picImage, data.pic, 0);
            holder.nameText.setText(data.prize_name);
            holder.timeText.setText(data.created_at);
        }

        @ContentLayout(R.layout.item_winning_record)
        static class RCViewHolder extends BaseRCViewHolder {
            @BindView(R.id.pic_image)
            ImageView picImage;
            @BindView(R.id.name_text)
            TextView nameText;
            @BindView(R.id.time_text)
            TextView timeText;

            public RCViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
