/*
 * Screen that only sets the title bar text and status-bar padding; it has no other behavior, and
 * getPageName returns null.
 */
package com.aldevel.news.ui.activity.account;

import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.R;
import com.aldevel.news.ui.base.BaseActivity;

import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.util.ScreenUtils;

@ContentLayout(R.layout.activity_bind_third)
public class BindThirdActivity extends BaseActivity {

  @Override
  protected boolean isFullScreen() {
    return false;
  }

  @Override
  protected String getPageName() {
    return null;
  }

  @BindView(R.id.common_title_bar_title_text)
  TextView mTitleTextView;


  @Override
  protected void initViews() {
    initTitleBar();
  }

  @Override
  protected void clearData() {

  }

  private void initTitleBar() {
    mTitleTextView.setText("绑定手机号");
    // The padding goes on the title text view itself, not on a title bar layout as in
    // BindPhoneActivity.
    ScreenUtils.setStatusBarPadding(mTitleTextView);
  }

}
