/*
 * Links a third-party login to a phone number. The user enters an 11-character phone number,
 * requests a code, types the 4-character code and submits both with the third_code taken from the
 * launching intent. onTextChanged gates both buttons and the clear icons on every edit.
 * canRequestCode, shared with setCountdownFinished, keeps the code button off during a countdown.
 * A successful bind logs the user in and closes this screen and ChooseLoginActivity; clearData
 * cancels any pending timer work.
 */
package com.aldevel.news.ui.activity.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.GlobalApplication;
import com.aldevel.news.R;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.ui.base.BaseActivity;
import com.aldevel.news.util.ClickUtils;
import com.aldevel.news.util.PhoneUtils;

import java.util.Timer;
import java.util.TimerTask;

import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;

@ContentLayout(R.layout.activity_bind_phone)
public class BindPhoneActivity extends BaseActivity implements
    TextWatcher, View.OnClickListener {

  /**
   * bindThirdAccount does nothing while this is null or empty.
   */
  private String thirdCode;
  @Override
  protected boolean isFullScreen() {
    return false;
  }

  @Override
  protected String getPageName() {
    return "BindPhoneActivity";
  }

  @BindView(R.id.common_title_bar_back_image)
  View mTitleBack;
  @BindView(R.id.common_title_bar_title_text)
  TextView mTitleTextView;

  @BindView(R.id.code_button)
  Button mCodeButton;
  @BindView(R.id.confirm_password_button)
  Button mConfirmPasswordButton;
  @BindView(R.id.code_edit)
  EditText mCodeEdit;
  @BindView(R.id.clear_code_image)
  ImageView mClearCodeImageView;
  @BindView(R.id.phone_edit)
  EditText mPhoneEdit;
  @BindView(R.id.clear_phone_image)
  ImageView mClearPhoneImageView;
  @BindView(R.id.loading_dialog)
  View mLoadingDialog;
  @BindView(R.id.common_title_bar_layout)
  View mTitleView;

  @Override
  protected void initViews() {
    // ChooseLoginActivity starts this screen with the third_code it receives when thirdLogin
    // reports a bind error.
    thirdCode = getIntent().getStringExtra("third_code");
    mTitleTextView.setText("绑定手机号");
    ScreenUtils.setStatusBarPadding(mTitleView);

    initControls();
  }

  @Override
  protected void clearData() {
    // A cancelled Timer cannot schedule again, so it is nulled and startCountdown builds a fresh
    // one next time.
    if(timer != null) {
      timer.cancel();
      timer = null;
    }
    if(countDownTask != null) {
      countDownTask.cancel();
      countDownTask = null;
    }
  }


  private void initControls() {
    // Half alpha marks a disabled button; onTextChanged reads the alpha back as the enabled state.
    mConfirmPasswordButton.setAlpha(0.5f);
    mCodeButton.setAlpha(0.5f);
    mConfirmPasswordButton.setEnabled(false);
    mCodeButton.setEnabled(false);

    mTitleBack.setOnClickListener(this);
    mCodeButton.setOnClickListener(this);
    mCodeEdit.addTextChangedListener(this);
    mPhoneEdit.addTextChangedListener(this);
    mClearCodeImageView.setOnClickListener(this);
    mClearPhoneImageView.setOnClickListener(this);
    mConfirmPasswordButton.setOnClickListener(this);

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // The code button follows the phone length only while canRequestCode is true: typing the 11th
    // digit enables it, deleting one disables it, and during a countdown neither branch runs.
    if(mPhoneEdit.length() == 11 && canRequestCode) {
      mCodeButton.setAlpha(1f);
      mCodeButton.setEnabled(true);
    } else if(canRequestCode && mCodeButton.getAlpha() == 1f) {
      mCodeButton.setAlpha(0.5f);
      mCodeButton.setEnabled(false);
    }

    // Confirm needs exactly a 4-character code and an 11-character phone number; then both fields
    // are filled and show their clear icons.
    if(mCodeEdit.length() == 4 && mPhoneEdit.length() == 11) {
      mConfirmPasswordButton.setAlpha(1f);
      mConfirmPasswordButton.setEnabled(true);
      mClearCodeImageView.setVisibility(View.VISIBLE);
      mClearPhoneImageView.setVisibility(View.VISIBLE);
    } else {

      // Each clear icon toggles only between VISIBLE and INVISIBLE, shown while its field is
      // non-empty.
      if(mCodeEdit.length() > 0) {
        if(mClearCodeImageView.getVisibility() == View.INVISIBLE) {
          mClearCodeImageView.setVisibility(View.VISIBLE);
        }
      } else {
        if(mClearCodeImageView.getVisibility() == View.VISIBLE) {
          mClearCodeImageView.setVisibility(View.INVISIBLE);
        }
      }
      if(mPhoneEdit.length() > 0) {
        if(mClearPhoneImageView.getVisibility() == View.INVISIBLE) {
          mClearPhoneImageView.setVisibility(View.VISIBLE);
        }
      } else {
        if(mClearPhoneImageView.getVisibility() == View.VISIBLE) {
          mClearPhoneImageView.setVisibility(View.INVISIBLE);
        }
      }
      // Example: with code "1234" and an 11-digit phone, confirm is on; deleting one code
      // character lands here and turns it off.
      if(mConfirmPasswordButton.getAlpha() == 1f) {
        mConfirmPasswordButton.setAlpha(0.5f);
        mConfirmPasswordButton.setEnabled(false);
      }
    }
  }
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int before) {}
  @Override
  public void afterTextChanged(Editable s) {}

  @Override
  public void onClick(View v) {
    if (ClickUtils.isFastDoubleClick(v)) {
      return;
    }
    if(v == mTitleBack) {
      finish();
    } else if(v == mCodeButton) {
      requestVerifyCode();
    } else if(v == mClearCodeImageView) {
      // Setting empty text fires onTextChanged, which hides the icon and disables the buttons that
      // depended on the field.
      mCodeEdit.setText("");
    } else if(v == mClearPhoneImageView) {
      mPhoneEdit.setText("");
    } else if(v == mConfirmPasswordButton) {
      bindThirdAccount(mPhoneEdit.getText().toString(), mCodeEdit.getText().toString());
    }
  }


  private void requestVerifyCode() {
    String phoneNumber = mPhoneEdit.getText().toString();
    // The length check only enables the button; PhoneUtils.isPhoneNumber does the format check,
    // and a failure sends no request.
    if(!PhoneUtils.isPhoneNumber(phoneNumber)) {
      ToastUtil.show("手机号格式不正确");
      return;
    }
    sendVerifyCode(phoneNumber, 2);
  }

  // 开始倒计时
  private void startCountdown() {
    ToastUtil.show("验证码已发送");
    // Focus moves to the code field only after the server accepted the send.
    mCodeEdit.setFocusable(true);
    mCodeEdit.setFocusableInTouchMode(true);
    mCodeEdit.requestFocus();
    if(timer == null) {
      timer = new Timer();
    }
    // Each start resets the count to 60 and runs the task immediately, then every 1000 ms.
    countdownSeconds = 60;
    countDownTask = new BindPhoneCountdownTask(BindPhoneActivity.this);
    timer.schedule(countDownTask, 0, 1000);
  }

  /*
   * timer相关
   */

  private TimerTask countDownTask;
  private Timer timer;
  /**
   * Package-private, unlike the other timer fields, so other classes in this package can read and
   * change it.
   */
  int countdownSeconds = 60;
  /**
   * False while a countdown runs; only setCountdownFinished assigns it.
   */
  private boolean canRequestCode = true;


  // 计时条结束
  final void setCountdownFinished(boolean finished) {
    // Finishing cancels the task and purges it but keeps the timer for reuse; the button is
    // re-enabled whatever the phone field holds.
    if(finished) {
      countDownTask.cancel();
      countDownTask = null;
      timer.purge();
      mCodeButton.setText("重新获取");
      mCodeButton.setAlpha(1f);
      mCodeButton.setEnabled(true);
    } else {
      // Starting again during a running countdown changes nothing.
      if(!canRequestCode) {
        return;
      }
      mCodeButton.setAlpha(0.5f);
      mCodeButton.setEnabled(false);
    }
    this.canRequestCode = finished;
  }

  /*
   * networks
   */

  // 发送验证码
  private void sendVerifyCode(String phoneNumber, int type) {
    disposeRequests();
    disposable = api.sendVerifyCode(phoneNumber, type, this, data -> {
      // Only an accepted send starts the countdown; otherwise the server message is shown and the
      // button stays usable.
      if(data.check()) {
        startCountdown();
      } else {
        ToastUtil.show(data.msg);
      }
    });
  }

  // 三方登录
  private void bindThirdAccount(String phone, String verifyCode) {
    if (TextUtils.isEmpty(thirdCode)) {
      return;
    }
    disposeRequests();
    showLoading();
    disposable = api.bindPhone(thirdCode, phone, verifyCode, "weixin", this, data -> {
      hideLoading();
      if (data.check()) {
        UserManager.login(data.data);
        ToastUtil.show("关联成功");
        // Closing ChooseLoginActivity as well keeps the user from landing back on the login
        // chooser.
        GlobalApplication.finishActivity(ChooseLoginActivity.class);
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
