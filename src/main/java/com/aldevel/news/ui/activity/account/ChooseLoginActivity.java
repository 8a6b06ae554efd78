/*
 * Login chooser: each tappable row either closes the screen, starts WeChat login or opens another
 * screen through jumper. onWxLogin receives a TextEvent on the main thread and sends its text to
 * api.thirdLogin with provider "weixin". An account without a linked phone is forwarded to
 * BindPhoneActivity with its third_code; otherwise the user is logged in and the screen closes.
 * The loading overlay covers the request.
 */
package com.aldevel.news.ui.activity.account;

import android.view.View;

import butterknife.BindView;

import android.util.Log;
import com.aldevel.news.R;
import com.aldevel.news.event.TextEvent;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.ui.base.BaseActivity;
import com.aldevel.news.util.ClickUtils;
import com.aldevel.news.util.share.WeChatShare;

import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;

/**
 * Entry screen offering WeChat login plus links to the SMS login, the about page and the
 * agreement.
 */
@ContentLayout(R.layout.activity_choose_login)
public class ChooseLoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back_image)
    View mTitleBack;

    @BindView(R.id.wechat_layout)
    View mWechatLayout;
    @BindView(R.id.message_layout)
    View mMessageLayout;
    @BindView(R.id.service_layout)
    View mServiceLayout;

    @BindView(R.id.loading_dialog)
    View mLoadingDialog;
    @BindView(R.id.agreement_layout)
    View mAgreementLayout;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "ChooseLoginActivity";
    }

    @Override
    protected void initViews() {

        bindClickListeners();
    }

    @Override
    protected void clearData() {

    }

    private void bindClickListeners() {
        mTitleBack.setOnClickListener(this);
        mWechatLayout.setOnClickListener(this);
        mMessageLayout.setOnClickListener(this);
        mServiceLayout.setOnClickListener(this);
        mAgreementLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps flagged by ClickUtils.isFastDoubleClick are dropped before any branch runs.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        if (v == mTitleBack) {
            finish();
        } else if (v == mWechatLayout) {
            // No loading overlay here; it appears only when onWxLogin starts the server request.
            WeChatShare.login();
        } else if (v == mMessageLayout) {
            jumper.toLogin().start(context);
        } else if (v == mServiceLayout) {
            jumper.toAbout().start(context);
        } else if (v == mAgreementLayout) {
            jumper.toAgreement().start(context);
        }
    }

    /*
     * 微信登录回调
     */
    @Event(runOn = ThreadType.MAIN)
    void onWxLogin(TextEvent event) {
        // Events arriving after the activity is released are ignored, so no request starts for a
        // closed screen.
        if (event == null || isReleased()) {
            return;
        }
        showLoading();
        disposeRequests();
        Log.e("net-code", event.text);
        disposable = api.thirdLogin(event.text, "weixin", this, data -> {
            hideLoading();
            // bindError is checked before check(): the bind screen opens with the returned
            // third_code and this screen stays open, so BindPhoneActivity can finish it after
            // binding.
            if (data.bindError()) {
                jumper.toBindPhone(data.data.user_info.third_code).start(context);
                return;
            }
            // Any other failure shows the server message and leaves the user here to retry.
            if (data.check()) {
                UserManager.login(data.data);
                ToastUtil.show("登陆成功");
                finish();
            } else {
                ToastUtil.show(data.msg);
            }
        });

    }


    /*
     * loading
     */
    private void showLoading() {
        mLoadingDialog.setVisibility(View.VISIBLE);
        hideKeyboard();
    }

    private void hideLoading() {
        mLoadingDialog.setVisibility(View.GONE);
    }

}
