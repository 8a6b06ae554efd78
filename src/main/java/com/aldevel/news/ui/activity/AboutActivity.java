/*
 * Shows an about screen. initViews sets the title text, pads the title bar for the status bar,
 * sends taps on the back image and the service row to this activity's onClick, and prints the app
 * version name after a "v". onClick ignores rapid repeat taps and closes the screen on back. On
 * the service row it opens a view intent built from a string resource when either of two messaging
 * packages is installed, and shows a toast otherwise.
 */
package com.aldevel.news.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.R;
import com.aldevel.news.ui.base.BaseActivity;
import com.aldevel.news.util.ClickUtils;

import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.util.AppUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;

@ContentLayout(value = R.layout.activity_about)
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned by AboutActivity_ViewBinding from the layout and set back to null by its unbind,
     * like every bound field here.
     */
    @BindView(R.id.common_title_bar_back_image)
    View mTitleBack;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleTextView;
    @BindView(R.id.version_text)
    TextView mVersionTextView;
    @BindView(R.id.service_layout)
    View mServiewLayout;
    @BindView(R.id.common_title_bar_layout)
    View mTitleView;


    @Override
    protected void initViews() {
        mTitleTextView.setText("关于我们");

        //动态设置title bar
        ScreenUtils.setStatusBarPadding(mTitleView);

        bindClickListeners();

        showVersion();
    }

    private void showVersion() {

        mVersionTextView.setText("v"+ AppUtils.getVersionName());
    }

    private void bindClickListeners() {
        mTitleBack.setOnClickListener(this);
        mServiewLayout.setOnClickListener(this);
    }

    @Override
    protected void clearData() {
    }

    @Override
    public void onClick(View v) {
        //防快速连点
        if (ClickUtils.isFastDoubleClick(v)) return;

        if (v == mTitleBack) {
            finish();
            return ;
        }

        //客服
        if (v == mServiewLayout) {
            // If neither package is installed, no intent is fired, so no activity is looked up for
            // the URI and a toast explains instead.
            if (AppUtils.isPackageInstalled("com.tencent.mobileqq") || AppUtils.isPackageInstalled("com.tencent.qqlite")) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.setting_qq_session))));
            } else {
                ToastUtil.show(context.getString(R.string.toast_qq_content));
            }
            return ;
        }

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "AboutActivity";
    }



}
