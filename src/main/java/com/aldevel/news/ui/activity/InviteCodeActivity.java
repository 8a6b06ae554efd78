/*
 * Lets a user enter someone's invite code, check whose code it is, and bind to that user.
 * Submitting a non-empty code calls verifyInviteCode, which looks the user up and shows
 * BindPopupWindow with their phone, avatar and nickname. The popup's confirm button dismisses it
 * and calls bindInviteCode. A successful bind marks the user as invited and closes the page, while
 * a token error on either request logs out and opens the login choice.
 */
package com.aldevel.news.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.R;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.ui.activity.popup.BindPopupWindow;
import com.aldevel.news.ui.base.BaseActivity;
import com.aldevel.news.util.ClickUtils;

import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.annotation.ContentLayout;

/**
 * 填写邀请码页面
 */
@ContentLayout(R.layout.activity_invite_code)
public class InviteCodeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.common_title_bar_title_text)
    View mTitleBack;
    @BindView(R.id.invite_code_edit)
    EditText mInviteCodeEdit;
    @BindView(R.id.submit_text)
    TextView mSubmitText;
    @BindView(R.id.un_bind_layout)
    View mUnBindLayout;
    @BindView(R.id.full_layer_view)
    View mFullLayerView;
    /**
     * Created once in initViews and reused for every lookup; clearData dismisses it and sets it to
     * null.
     */
    private BindPopupWindow inviteDialog;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "InviteCodeActivity";
    }

    @Override
    protected void initViews() {
        initTitleBar();
        setupClickListeners();
        createInviteDialog();
        initData();
    }

    @Override
    protected void clearData() {
        if (inviteDialog != null) {
            inviteDialog.dismiss();
            inviteDialog = null;
        }
    }

    private void initTitleBar() {
        // Adds the status bar height as padding to the view bound as mTitleBack.
        ScreenUtils.setStatusBarPadding( mTitleBack );
    }

    private void setupClickListeners() {
        mTitleBack.setOnClickListener( this );
        mSubmitText.setOnClickListener( this );
    }

    private void createInviteDialog() {
        // The popup's confirm click is routed to onBindConfirmClick.
        inviteDialog = new BindPopupWindow(this, mFullLayerView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBindConfirmClick(view);
            }
        });
    }

    private void onBindConfirmClick(View view) {
        // The popup is closed before the bind request starts.
        inviteDialog.dismiss();
        bindInviteCode();
    }

    @Override
    public void onClick(View v) {
        // A quick repeat click is dropped before the view is checked.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }

        if ( v == mTitleBack ) {
            finish();
        } else if ( v == mSubmitText ) {
            // An empty field only shows a prompt; no request is sent.
            if (!TextUtils.isEmpty(mInviteCodeEdit.getText())) {
                verifyInviteCode();
            } else {
                ToastUtil.show("请填写邀请码");
            }
        }
    }

    private void bindInviteCode() {
        // Each request first calls disposeRequests, then stores the new request in disposable.
        disposeRequests();
        // The code is read from the field again at confirm time, not kept from the lookup.
        disposable = api.bindInviteUser( mInviteCodeEdit.getText().toString(), this, stringResponseData -> {
            if (stringResponseData.tokenError()) {
                // 需要重新登录
                UserManager.logout();
                jumper.toChooseLogin().start(context);
            } else if (stringResponseData.check()) {
                ToastUtil.show("绑定成功");
                // Records the invite locally before the page closes.
                UserManager.setInvite(1);
                finish();
            } else {
                ToastUtil.show(stringResponseData.msg);
            }
        });
    }

    private void verifyInviteCode() {
        disposeRequests();

        // Looks up the user who owns the entered code before any bind is attempted.
        disposable = api.getOtherUserInfo(mInviteCodeEdit.getText().toString(), this, loginResponseData -> {
            if (loginResponseData.tokenError()) {
                // 需要重新登录
                UserManager.logout();
                jumper.toChooseLogin().start(context);
            } else if (loginResponseData.check()) {
                // Only a successful check fills the popup from the returned user_info and shows it
                // over mFullLayerView.
                inviteDialog.setInfo("确认是该用户的邀请码吗？", loginResponseData.data.user_info.phone, loginResponseData.data.user_info.avatar, loginResponseData.data.user_info.nickname);
                inviteDialog.show(mFullLayerView);
            } else {
                ToastUtil.show(loginResponseData.msg);
            }
        });
    }

    private void initData() {

    }
}
