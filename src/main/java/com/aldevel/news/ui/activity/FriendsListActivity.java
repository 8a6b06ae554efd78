/*
 * Shows a friends list screen with a title, a vertical RecyclerView and a back button that closes
 * the page. initViews sets the title, attaches the back listener and then builds the list.
 * RCAdapter supplies rows in the item_friends_list layout, and it is wrapped in RCWrapperAdapter
 * before it is handed to the RecyclerView.
 */
package com.aldevel.news.ui.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.R;
import com.aldevel.news.ui.base.BaseActivity;
import com.aldevel.news.ui.base.recycleview.BaseRCAdapter;
import com.aldevel.news.ui.base.recycleview.BaseRCViewHolder;
import com.aldevel.news.ui.base.recycleview.RCWrapperAdapter;
import com.aldevel.news.util.ClickUtils;
import com.aldevel.news.view.MyRecyclerView;

import java.util.ArrayList;

import aldevel.appbase.annotation.ContentLayout;

/**
 * 好友列表
 */
@ContentLayout(R.layout.activity_friends_list)
public class FriendsListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.common_title_bar_back_image)
    View mTitleBack;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleTextView;
    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.refresh_tips_text)
    TextView mRefreshTipsText;
    /**
     * The inner adapter is kept so its data can be set after the wrapper is attached.
     */
    private RCAdapter adapter;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "FriendsListActivity";
    }

    @Override
    protected void initViews() {
        // The title is fixed text, set before the listeners and the list are built.
        mTitleTextView.setText("好友列表");

        initListeners();
        setupRecyclerView();
    }

    @Override
    protected void clearData() {

    }

    private void initListeners() {
        mTitleBack.setOnClickListener( this );
    }

    /**
     * 初始化recycleview
     */
    private void setupRecyclerView() {
        // The layout manager is set before the adapter, so the rows form one vertical column.
        mRecyclerView.setLayoutManager( new LinearLayoutManager( context ) );

        adapter = new RCAdapter( context );
        mRecyclerView.setAdapter( new RCWrapperAdapter( adapter ) );
        // The list starts empty and bindViewHolder binds nothing, so no rows show any data.
        ArrayList items = new ArrayList<>();
        adapter.setData( items );
    }

    @Override
    public void onClick(View v) {
        // A quick repeat click is dropped before the view is checked.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }

        // Only the title bar back view is handled, and it closes the page.
        if ( v == mTitleBack ) {
            finish();
        }
    }

    static class RCAdapter extends BaseRCAdapter<RCAdapter.RCViewHolder> {
        RCAdapter(Context context) {
            super( context );
        }

        @Override
        protected void bindViewHolder( RCViewHolder holder, int position ) {

        }

        /**
         * getViewHolderClass returns this class to BaseRCAdapter; its ContentLayout names the row
         * layout.
         */
        @ContentLayout( R.layout.item_friends_list )
        static class RCViewHolder extends BaseRCViewHolder {
            public RCViewHolder(View view) {
                super( view );
            }
        }

        @Override
        protected Class getViewHolderClass() {
            return RCViewHolder.class;
        }


        @Override
        protected void onItemClick( RCViewHolder holder, int position, View v ) {

        }
    }
}
