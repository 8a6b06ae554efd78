/*
 * Runs a prize-draw screen. initViews reads a draw type from the launching intent, maps it to a
 * share channel, then loads the prize list, rules, period text and remaining draw count from the
 * server. Tapping the action view starts a draw, but only while the panel is idle. startDraw
 * either opens the empty-tickets popup or asks the server for a result, spins the panel, stops it
 * at the returned position after 5 seconds, and posts a LuckyDrawRunnable 3 seconds after that.
 * drawState is shared between startDraw and the empty popup's click handler, and it decides
 * whether that popup's button shares or draws again.
 */
package com.aldevel.news.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.R;
import com.aldevel.news.data.LuckyData;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.ui.activity.popup.EcodePopupWindow;
import com.aldevel.news.ui.activity.popup.LuckyPopupWindow;
import com.aldevel.news.ui.base.BaseActivity;
import com.aldevel.news.util.ClickUtils;
import com.aldevel.news.util.ImageLoader;
import com.aldevel.news.view.luckydraw.LuckyMonkeyPanelView;

import java.text.MessageFormat;
import java.util.List;

import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.util.AppUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;

/**
 * 抽奖页面
 */
@ContentLayout(value = R.layout.activity_lucky_draw)
public class LuckyDrawActivity extends BaseActivity implements View.OnClickListener {

    /**
     * isRunning on this panel is checked before every startDraw call, so a new draw cannot begin
     * while the panel is still spinning.
     */
    @BindView(R.id.lucky_panel)
    LuckyMonkeyPanelView mLuckyPanel;
    @BindView(R.id.linear_action)
    View mLinearAction;

    @BindView(R.id.common_title_bar_back_image)
    View mTitleBack;

    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleTextView;

    @BindView(R.id.winning_record_text)
    TextView mWinningRecordTextView;

    @BindView(R.id.bg_relative)
    ImageView mBgRelative;

    @BindView(R.id.head_bg_image)
    ImageView mHeadBgImageView;

    @BindView(R.id.rules_text)
    TextView mRulesTextView;

    @BindView(R.id.time_text)
    TextView mTimeTextView;

    /**
     * Anchor view passed to each popup's constructor and to its show call.
     */
    @BindView(R.id.full_layer_view)
    View mFullLayerView;

    /**
     * What a click does depends on drawType: "5" shows the share popup, "3" calls shareToQq, and
     * any other value does nothing.
     */
    @BindView(R.id.invite_button)
    View mInviteButton;
    @BindView(R.id.num_text)
    TextView mNumTextView;

    @BindView(R.id.loading_dialog)
    View mLoadingDialog;

    @BindView(R.id.common_title_bar_layout)
    View mTitleView;


    /**
     * Created in initPopups, then dismissed and set to null in clearData.
     */
    private EcodePopupWindow sharePopup;

    /**
     * Set from the server in showLuckyData, then lowered by one locally for each accepted draw. At
     * zero, startDraw opens the empty popup instead of calling the server.
     */
    private int leftDrawCount;

    /**
     * Raw "data" extra from the launching intent; only "3" and "5" trigger any share behaviour.
     */
    private String drawType;
    /**
     * Sent with both the prize-list request and the draw request. It stays null for any drawType
     * other than "3" or "5".
     */
    private String shareChannel;

    LuckyPopupWindow emptyDialog;

    List<LuckyData.ListBeanX.ListBean> prizeList;

    @Override
    protected void initViews() {

        // Example: an extra of "5" gives the channel "saoma". A missing extra leaves both drawType
        // and shareChannel null.
        drawType = getIntent().getStringExtra("data");
        if (drawType != null) {
            switch (drawType) {

                case "3":
                    shareChannel = "qq";
                    break;
                case "5":
                    shareChannel = "saoma";
                    break;
            }
        }

        initTitleBar();
        // Both popups are built before the click listeners are attached, so every click path can
        // use them.
        initPopups();
        bindClickListeners();
        loadLuckyData();
    }

    private void initTitleBar() {

        mTitleTextView.setText("限时大抽奖");

        ScreenUtils.setStatusBarPadding(mTitleView);
    }

    private void bindClickListeners() {
        mTitleBack.setOnClickListener(this);
        mLinearAction.setOnClickListener(this);
        mWinningRecordTextView.setOnClickListener(this);
        mInviteButton.setOnClickListener(this);
    }

    @Override
    protected void clearData() {

        // Dismisses each popup that still exists and drops the reference to it.
        if (sharePopup != null) {
            sharePopup.dismiss();
            sharePopup = null;
        }
        if(emptyDialog != null) {
            emptyDialog.dismiss();
            emptyDialog = null;
        }
    }

    @Override
    protected String getPageName() {
        return "LuckyDrawActivity";
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // A click that ClickUtils reports as a fast repeat is ignored.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }

        if (v == mTitleBack) {

            finish();
        } else if (v == mLinearAction) {

            if(!mLuckyPanel.isRunning()) {
                startDraw();
            }

        } else if(v == mWinningRecordTextView) {
            jumper.toWinningRecord().start(context);
        }else if(v == mInviteButton) {
            // Same drawType dispatch as the share branch of onEmptyDialogClick.
            if (drawType != null) {
                switch (drawType) {
                    case "5":
                        sharePopup.show(mFullLayerView);
                        break;
                    case "3":
                        shareToQq();
                        break;
                }
            }
        }
    }

    private void loadLuckyData() {

        // Cancels any request still held in disposable before storing the new one, so only one
        // request is tracked at a time.
        disposeRequests();
        disposable = api.getAwardListByChannel(shareChannel, this, (data) -> {

            // When the check fails, nothing is updated, and the screen keeps its previous values.
            if(data.check()) {
                prizeList = data.data.list.list;
                showLuckyData(data.data);
            }
        });
    }

    private void showLuckyData(LuckyData data) {

        ImageLoader.loadImage(mHeadBgImageView, data.list.pic, 0);
        mLuckyPanel.bindItems(data.list.list);

        // Rules are joined one per line; for example, ["a","b"] becomes "a\nb\n". A null or empty
        // list leaves the rules text as it was.
        if (data.list.des != null && data.list.des.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for(String item : data.list.des) {
                builder.append(item).append("\n");
            }
            mRulesTextView.setText(builder.toString());
        }
        mTimeTextView.setText(data.date_str);
        // Each load resets the local counter to the server's value.
        leftDrawCount = data.left_nums;
        mNumTextView.setText(MessageFormat.format("剩余 {0} 次抽奖机会", data.left_nums));
    }

    private void initPopups() {

        sharePopup = new EcodePopupWindow(context, mFullLayerView);

        // The popup's button click is routed to onEmptyDialogClick, which reads drawState to
        // decide what to do.
        emptyDialog = new LuckyPopupWindow(context, mFullLayerView, (v) -> {
            onEmptyDialogClick(v);
        });
    }

    private void shareToQq() {

        // If neither of the two packages is installed, a toast is shown and nothing is sent.
        if (!AppUtils.isPackageInstalled("com.tencent.mobileqq") && !AppUtils.isPackageInstalled("com.tencent.qqlite")) {
            ToastUtil.show(context.getString(R.string.toast_qq_content));
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The share text comes from the share_text resource, with the user id filled into its
        // placeholder.
        intent.putExtra(Intent.EXTRA_TEXT, MessageFormat.format(context.getResources().getString(R.string.share_text), UserManager.getUserId()));
        intent.setType("text/plain");

        try {
            // Targets a fixed activity in the first package and wraps the intent in a chooser. If
            // starting it throws, the plain intent is started instead.
            intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            // 创建Intent的选择器
            Intent chooser = Intent.createChooser(intent, "选择分享途径");
            if (chooser == null) {
                return;
            }
            context.startActivity(chooser);
        } catch (Exception e) {
            context.startActivity(intent);
        }
    }

    private void onEmptyDialogClick(View v) {

        // drawState 0 means startDraw showed the popup because no tickets were left, so the button
        // shares through the current drawType. drawState 1 is set after a successful draw request,
        // and then the button draws again.
        if (drawState == 0) {

            if (drawType != null) {
                switch (drawType) {
                    case "5":
                        sharePopup.show(mFullLayerView);
                        break;
                    case "3":
                        shareToQq();
                        break;
                }
            }
            emptyDialog.dismiss();
        } else {

            // A new draw starts only when tickets remain; otherwise the popup stays open and a
            // toast is shown.
            if (leftDrawCount > 0) {
                emptyDialog.dismiss();
                if(!mLuckyPanel.isRunning()) {
                    startDraw();
                }
            } else {
                ToastUtil.show("没有抽奖券了~");
            }
        }
    }

    /**
     * 0-显示分享  1-开始抽奖
     */
    private int drawState = 0;

    /**
     * Example: with 1 ticket left, a tap sends the request, and success lowers the count to 0. The
     * next tap opens the empty popup in share mode without contacting the server.
     */
    private void startDraw() {

        if (leftDrawCount == 0) {
            drawState = 0;
            emptyDialog.setSimpleContent("没有抽奖券了~", R.mipmap.lucky_empty_icon, "邀请好友获取抽奖券");
            emptyDialog.show(mFullLayerView);
        } else {

            disposeRequests();
            disposable = api.drawLuckyByChannel(shareChannel, this, data -> {

                // An invalid token logs the user out and opens the login chooser instead of
                // drawing.
                if(data.tokenError()) {
                    UserManager.logout();
                    jumper.toChooseLogin().start(context);
                } else if(data.check()) {
                    drawState = 1;
                    // The panel starts spinning as soon as the response arrives. It stops at
                    // data.data.position 5000 ms later, and LuckyDrawRunnable runs 3000 ms after
                    // that, so the outcome appears about 8 seconds after the response.
                    mLuckyPanel.start();
                    // The count is lowered locally instead of being fetched again; for example, 3
                    // left becomes 2, and the label shows 2.
                    leftDrawCount -= 1;
                    mNumTextView.setText(MessageFormat.format("剩余 {0} 次抽奖机会", leftDrawCount));
                    getHandler().postDelayed(() -> {
                        mLuckyPanel.stopAt(data.data.position);

                        getHandler().postDelayed(new LuckyDrawRunnable(LuckyDrawActivity.this, data), 3000);
                    }, 5000);
                } else {
                    ToastUtil.show(data.msg);
                }
            });
        }
    }
}
