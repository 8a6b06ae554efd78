/*
 * Settings screen that shows the app's storage size and routes each tapped row to another screen
 * through jumper. It also opens the store page in a market app. Logout and cache clearing each ask
 * first in an AlertDialog; their confirm actions are LogoutClickListener and ClearCacheListener.
 * requestLogout sends the logout call. On success or on a token error it clears the local login
 * and opens the login chooser.
 */
package com.aldevel.news.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.aldevel.news.R;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.ui.base.BaseActivity;
import com.aldevel.news.util.ClickUtils;
import com.aldevel.news.util.FileUtils;
import com.aldevel.news.util.FilePathUtils;

import java.io.File;

import aldevel.appbase.annotation.ContentLayout;

@ContentLayout(R.layout.activity_setting)
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.about_layout)
    View mAboutView;
    @BindView(R.id.agreement_layout)
    View mAgreementLayout;
    @BindView(R.id.cache_layout)
    View mCacheLayout;
    @BindView(R.id.cache_text)
    TextView mCacheTextView;
    @BindView(R.id.logout_button)
    Button mLogoutButton;
    @BindView(R.id.modify_password_layout)
    View mModifyPasswordView;
    @BindView(R.id.perfect_information_layout)
    View mPerfectInformationView;
    @BindView(R.id.score_layout)
    View mScoreLayout;
    @BindView(R.id.common_title_bar_back_image)
    View mTitleBack;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleTextView;

    @Override
    protected void initViews() {
        mTitleTextView.setText("设置");
        try {
            // The size is measured directly on the calling thread when the screen opens and is not
            // refreshed later. Any exception, such as an unreadable directory, leaves the text as
            // the layout set it.
            mCacheTextView.setText(FileUtils.formatFileSize(FileUtils.getDirSize(new File(FilePathUtils.getStorageRoot()))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindClickListeners();
    }

    @Override
    protected void clearData() {

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    private void bindClickListeners() {
        mTitleBack.setOnClickListener(this);

        mModifyPasswordView.setOnClickListener(this);
        mPerfectInformationView.setOnClickListener(this);
        mAboutView.setOnClickListener(this);
        mLogoutButton.setOnClickListener(this);
        mScoreLayout.setOnClickListener(this);
        mAgreementLayout.setOnClickListener(this);
        mCacheLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps are dropped, so one tap opens at most one screen or dialog.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        if (v == mTitleBack) {
            finish();
        } else if (v == mModifyPasswordView) {
            jumper.toModifyPassword()
                    .start(context);
        } else if (v == mPerfectInformationView) {
            jumper.toPerfectInformation()
                    .start(context);
        } else if (v == mAboutView) {
            jumper.toAbout()
                    .start(context);
        } else if (v == mLogoutButton) {
            showLogoutDialog();
        } else if (v == mScoreLayout) {
            try {
                // Builds a market URI from this app's package name. startActivity throws when no
                // installed app handles it, and the catch turns that into a toast. NEW_TASK opens
                // the market in its own task.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(context, "您的手机没有安装应用市场", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else if (v == mAgreementLayout) {
            jumper.toAgreement()
                    .start(context);
        } else if (v == mCacheLayout) {
            showClearCacheDialog();
        }
    }

    final void requestLogout() {
        // Cancels any pending request first, because requests share the disposable field.
        disposeRequests();
        disposable = api.logout(this, data -> {
            // A token error logs out locally and opens login, but this screen stays open behind
            // it; only a successful logout also finishes this screen.
            if (data.tokenError()) {
                UserManager.logout();
                jumper.toChooseLogin()
                        .start(context);
                return;
            }
            // If check() fails, nothing is shown and the user stays logged in.
            if (data.check()) {
                UserManager.logout();
                jumper.toChooseLogin()
                        .start(context);
                finish();
            }
        });
    }


    private void showClearCacheDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The empty negative listener only lets the button exist; AlertDialog dismisses itself on
        // any button press.
        builder.setTitle("清除缓存")
                .setPositiveButton("清除", new ClearCacheListener(this))
                .setNegativeButton("取消", (dialog, which) -> {
                });
        builder.create().show();
    }

    /**
     * Asks before logging out; the confirm action belongs to LogoutClickListener.
     */
    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("退出登录")
                .setPositiveButton("退出", new LogoutClickListener(this))
                .setNegativeButton("取消", (dialog, which) -> {
                });
        builder.create().show();
    }

    @Override
    protected String getPageName() {
        return "SettingActivity";
    }
}
