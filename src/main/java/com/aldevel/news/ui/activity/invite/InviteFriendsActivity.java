/*
 * Shows the invite-friends screen: a title bar, a rules popup and a three-column grid of seven
 * invite channels. initViews builds everything in a fixed order, because the grid adapter takes
 * the Weibo share handler and the loading view when it is created and the items are filled in
 * last. A tap on a grid item is routed by its position to a text share, a channel share through
 * ShareDispatcher, an SMS composer, a lucky-draw page or a toast. clearData dismisses the popup
 * and releases the share dispatcher's anchor.
 */
package com.aldevel.news.ui.activity.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.R;
import com.aldevel.news.api.ApiHub;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.data.InviteFriendsData;
import com.aldevel.news.ui.activity.popup.TaskPopupWindow;
import com.aldevel.news.ui.base.BaseActivity;
import com.aldevel.news.ui.base.recycleview.BaseRCAdapter;
import com.aldevel.news.ui.base.recycleview.BaseRCViewHolder;
import com.aldevel.news.ui.base.recycleview.RCWrapperAdapter;
import com.aldevel.news.util.ClickUtils;
import com.aldevel.news.util.share.ShareDispatcher;
import com.aldevel.news.util.share.WeChatShare;
import com.aldevel.news.view.MyRecyclerView;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.text.MessageFormat;
import java.util.ArrayList;

import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;

@ContentLayout(R.layout.activity_invite_friends)
public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_view)
    View mTitleView;
    @BindView(R.id.common_title_bar_back_image)
    View mTitleBack;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleTextView;

    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.rules_text)
    View mRulesTextView;
    @BindView(R.id.full_layer_view)
    View mFullLayerView;
    @BindView(R.id.head_bg_image)
    ImageView mHeadBgImageView;
    @BindView(R.id.loading_dialog)
    View mLoadingDialog;

    private RCAdapter adapter;
    private TaskPopupWindow rulesPopup;
    private WbShareHandler shareHandler;

    @Override
    protected void initViews() {
        // The share handler must exist before setupRecyclerView, because bindShareViews stores the
        // reference it gets then; with the order swapped the adapter would keep null.
        initTitleBar();
        setClickListeners();
        initShareHandler();
        setupRecyclerView();
        setupRulesPopup();
        fillInviteItems();
    }

    private void initTitleBar() {
        mTitleTextView.setText("邀请好友");
        mHeadBgImageView.setImageResource(R.mipmap.invite_title_icon);
        ScreenUtils.setStatusBarPadding(mTitleView);
    }

    private void initShareHandler() {
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
    }

    private void setupRecyclerView() {
        // Three columns fit the seven items as rows of 3, 3 and 1.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new RCAdapter(context);
        adapter.bindShareViews(shareHandler, mLoadingDialog);
        // The wrapper is what the recycler view gets, while data and clicks stay on the inner
        // adapter.
        RCWrapperAdapter wrapperAdapter = new RCWrapperAdapter(adapter);
        mRecyclerView.setAdapter(wrapperAdapter);
    }

    private void fillInviteItems() {
        // The list order sets the positions onItemClick checks; a flag of 0 means the item shows
        // no flag image.
        ArrayList list = new ArrayList<>();
        list.add(new InviteFriendsData(R.mipmap.item_wechat_icon, "微信邀请", R.mipmap.wechat_hot_icon));
        list.add(new InviteFriendsData(R.mipmap.item_friends_icon, "朋友圈邀请", R.mipmap.wechat_hot_icon));
        list.add(new InviteFriendsData(R.mipmap.item_qq_icon, "QQ邀请", R.mipmap.item_friends_flag_icon));
        list.add(new InviteFriendsData(R.mipmap.itme_weibo_icon, "微博邀请", 0));
        list.add(new InviteFriendsData(R.mipmap.item_ecode_icon, "面对面邀请", R.mipmap.item_friends_flag_icon));
        list.add(new InviteFriendsData(R.mipmap.item_message_icon, "短信邀请", 0));
        list.add(new InviteFriendsData(R.mipmap.item_notify_icon, "唤醒好友", 0));
        adapter.setData(list);
    }

    private void setClickListeners() {
        mTitleBack.setOnClickListener(this);
        mRulesTextView.setOnClickListener(this);
    }

    private void setupRulesPopup() {
        rulesPopup = new TaskPopupWindow(context, mFullLayerView);
        rulesPopup.setContent("邀请规则", R.string.invite_popup_rules);
    }

    @Override
    protected String getPageName() {
        return "InviteFriendsActivity";
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void clearData() {
        // The null check keeps a second clearData call from failing.
        if (rulesPopup != null) {
            rulesPopup.dismiss();
            rulesPopup = null;
        }
        ShareDispatcher.releaseAnchor();
    }

    @Override
    public void onClick(View v) {
        // A quick repeat tap is dropped before either branch, so finish or show is not run twice.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        if (v == mTitleBack) {
            finish();
            return;
        }
        if (v == mRulesTextView) {
            rulesPopup.show(mFullLayerView);
            return;
        }
    }

    static class RCAdapter extends BaseRCAdapter<RCAdapter.RCViewHolder> {
        /**
         * Both fields are null until bindShareViews runs, and showLoading and the channel shares
         * use them.
         */
        WbShareHandler shareHandler;
        View loadingDialog;

        RCAdapter(Context context) {
            super(context);
        }

        public void bindShareViews(WbShareHandler shareHandler, View loadingDialog) {
            this.shareHandler = shareHandler;
            this.loadingDialog = loadingDialog;
        }

        private void showLoading() {
            loadingDialog.setVisibility(View.VISIBLE);
        }

        /**
         * The loading view is shown first and the share is posted to the click view's message
         * queue, so it runs after this click handler returns, giving the loading view a chance to
         * be drawn before the share work starts.
         */
        private void shareToChannel(final int channel, final View clickView) {
            showLoading();
            clickView.post(() -> {
                // The share link comes from the current user's info, and the loading view is
                // passed along with the handler.
                ShareDispatcher.share(((Activity) context), ((UserManager.getUserInfo()).share_h5_url), channel, shareHandler, loadingDialog);
            });
        }

        @Override
        protected Class getViewHolderClass() {
            return RCViewHolder.class;
        }

        @Override
        protected void bindViewHolder(RCViewHolder holder, int position) {
            // Items are stored untyped, so each is cast back to InviteFriendsData here.
            InviteFriendsData data = (InviteFriendsData) getItem(position);
            holder.IconImageView.setImageResource(data.icon);
            holder.DesTextView.setText(data.des);
            // A flag of 0 skips setImageResource, leaving the flag view as it already is.
            if (data.flag != 0) {
                holder.FlagImageView.setImageResource(data.flag);
            }
            // The whole item root view is the click target that leads to onItemClick.
            setItemClickListener(holder.RootView);
        }

        // Positions follow the order of the items added in fillInviteItems().
        @Override
        protected void onItemClick(RCViewHolder holder, int position, View clickView) {
            // The QQ and face-to-face items, positions 2 and 4, both open the lucky-draw page,
            // each with its own argument.
            if (position == 2) {
                ApiHub.jumper.toLuckyDraw("3") .start(context);
                return;
            }
            if (position == 4) {
                ApiHub.jumper.toLuckyDraw("5") .start(context);
                return;
            }
            // The WeChat item sends the share_text resource formatted with the user id as argument
            // {0}.
            if (position == 0) {
                WeChatShare.sendText(MessageFormat.format(context.getResources().getString(R.string.share_text), UserManager.getUserId()));
                return;
            }
            if (position == 1) {
                // Moments and Weibo, positions 1 and 3, go to channels 2 and 4 through
                // shareToChannel with its loading view.
                shareToChannel(2, clickView);
                return;
            }
            if (position == 3) {
                shareToChannel(4, clickView);
                return;
            }
            if (position == 5) {
                // The SMS item opens a message composer by VIEW action and SMS type, with the body
                // set to the same formatted share text the WeChat item sends.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.putExtra("address", "");
                intent.putExtra("sms_body",  MessageFormat.format(context.getResources().getString(R.string.share_text), UserManager.getUserId()));
                intent.setType("vnd.android-dir/mms-sms");
                context.startActivity(intent);
                return;
            }
            if (position == 6) {
                // The last item, position 6, only shows a notice.
                ToastUtil.show("敬请期待");
                return;
            }
        }

        @ContentLayout(R.layout.item_invite_list)
        static class RCViewHolder extends BaseRCViewHolder {
            @BindView(R.id.icon_image)
            ImageView IconImageView;
            @BindView(R.id.des_text)
            TextView DesTextView;
            @BindView(R.id.flag_image)
            ImageView FlagImageView;
            @BindView(R.id.root_view)
            View RootView;

            public RCViewHolder(View view) {
                super(view);
            }
        }
    }
}
