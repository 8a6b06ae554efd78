/*
 * Runs the password-reset screen: the phone, code and new-password fields share one TextWatcher
 * that decides which buttons are enabled, and onClick routes taps to back, show/hide password,
 * send code and the two clear icons. Tapping the code button starts a one-second Timer countdown
 * through a ForgetPasswordCountdownTask that is given this activity. setCountdownFinished switches
 * the code button and the codeEnabled flag that onTextChanged checks before touching that button,
 * and clearData cancels the timer and task.
 */
package com.aldevel.news.ui.activity.account;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.R;
import com.aldevel.news.ui.base.BaseActivity;
import com.aldevel.news.util.ClickUtils;

import java.util.Timer;
import java.util.TimerTask;

import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.util.ToastUtil;

@ContentLayout(R.layout.activity_forget_password)
public class ForgetPasswordActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * Created by startCountdown only when null, then reused for later countdowns until clearData
     * cancels it and sets it back to null.
     */
    private Timer timer;
    private TimerTask countdownTask;
    int countdownSeconds = 60;
    /**
     * False between setCountdownFinished(false) and setCountdownFinished(true); while false,
     * onTextChanged does not change the code button.
     */
    private boolean codeEnabled = true;

    @BindView(R.id.common_title_bar_back_image) View mTitleBack;
    @BindView(R.id.common_title_bar_title_text) TextView mTitleTextView;

    @BindView(R.id.password_button) Button mPasswordButton;
    @BindView(R.id.code_button) Button mCodeButton;
    @BindView(R.id.confirm_password_button) Button mConfirmPasswordButton;

    @BindView(R.id.password_edit) EditText mPasswordEdit;
    @BindView(R.id.code_edit) EditText mCodeEdit;
    @BindView(R.id.clear_code_image) ImageView mClearCodeImageView;

    @BindView(R.id.phone_edit) EditText mPhoneEdit;
    @BindView(R.id.clear_phone_image) ImageView mClearPhoneImageView;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initViews() {
        mTitleTextView.setText("忘记密码");
        initControls();
    }

    private void initControls(){
        // Both action buttons start dimmed and disabled; onTextChanged later reads alpha 1.0 as
        // the sign that a button is currently enabled.
        mConfirmPasswordButton.setAlpha(0.5f);
        mCodeButton.setAlpha(0.5f);
        mConfirmPasswordButton.setEnabled(false);
        mCodeButton.setEnabled(false);
        mPasswordButton.setSelected(false);
        mPasswordButton.setOnClickListener(this);
        mTitleBack.setOnClickListener(this);
        mCodeButton.setOnClickListener(this);
        // The activity is the one TextWatcher for all three fields, so onTextChanged checks every
        // field whichever one changed.
        mCodeEdit.addTextChangedListener(this);
        mPasswordEdit.addTextChangedListener(this);
        mPhoneEdit.addTextChangedListener(this);
        mClearCodeImageView.setOnClickListener(this);
        mClearPhoneImageView.setOnClickListener(this);
    }

    @Override
    protected void clearData() {
        // Timer.cancel discards scheduled tasks and ends the timer thread; a cancelled Timer
        // cannot schedule again, so nulling it makes the next startCountdown build a new one.
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        if (countdownTask!=null){
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    @Override
    protected String getPageName() {
        return "ForgetPasswordActivity";
    }

    @Override
    public void onClick(View v) {
        // A click that ClickUtils flags as a fast repeat is dropped before any branch runs.
        if (ClickUtils.isFastDoubleClick(v)){
            return;
        }
        if(v == mTitleBack){
            finish();
        }else if (v == mPasswordButton) {
            togglePasswordVisible(mPasswordEdit, mPasswordButton);
        }else if (v == mCodeButton) {
            ToastUtil.show("验证码已发送");
            startCountdown();
        }else if (v == mClearCodeImageView) {
            mCodeEdit.setText("");
        }else if (v == mClearPhoneImageView) {
            mPhoneEdit.setText("");
        }
    }

    private void togglePasswordVisible(EditText passwordEdit, Button passwordButton) {
        // The button's selected state holds the mode: selected shows plain text, unselected masks
        // it.
        passwordButton.setSelected(!passwordButton.isSelected());
        if (passwordButton.isSelected()) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordButton.setText("隐藏密码");
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordButton.setText("显示密码");
        }
        Editable editable = passwordEdit.getText();
        // Puts the cursor after the last character so typing continues at the end once the display
        // changes.
        Selection.setSelection(editable, editable.length());
    }

    private void startCountdown() {
        mCodeEdit.setFocusable(true);
        mCodeEdit.setFocusableInTouchMode(true);
        mCodeEdit.requestFocus();
        if (timer == null){
            timer = new Timer();
        }
        // Each start restores the full 60 and schedules a new task on the shared timer with no
        // delay and a 1000 ms period.
        countdownSeconds = 60;
        countdownTask = new ForgetPasswordCountdownTask(this);
        timer.schedule(countdownTask,0,1000);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With codeEnabled true, an 11-character phone enables the code button and any other
        // length dims it, but only if it was enabled. Example: deleting one digit leaves 10, so
        // alpha goes from 1.0 to 0.5.
        if (mPhoneEdit.length() == 11 && codeEnabled){
            mCodeButton.setAlpha(1.0f);
            mCodeButton.setEnabled(true);
        }else if (codeEnabled){
            if (mCodeButton.getAlpha() == 1.0f) {
                mCodeButton.setAlpha(0.5f);
                mCodeButton.setEnabled(false);
            }
        }
        // Confirm needs exactly 6 code characters, a password of at least 7 (the test is > 6) and
        // an 11-character phone; a 6-character password keeps it disabled.
        if (mCodeEdit.length() == 6 && mPasswordEdit.length() > 6  && mPhoneEdit.length() == 11){
            mConfirmPasswordButton.setAlpha(1.0f);
            mConfirmPasswordButton.setEnabled(true);
        }else {
            if (mCodeEdit.length() > 0){
                if (mClearCodeImageView.getVisibility() == View.INVISIBLE){
                    mClearCodeImageView.setVisibility(View.VISIBLE);
                }
            }else {
                if (mClearCodeImageView.getVisibility() == View.VISIBLE){
                    mClearCodeImageView.setVisibility(View.INVISIBLE);
                }
            }
            if (mPhoneEdit.length() > 0){
                if (mClearPhoneImageView.getVisibility() == View.INVISIBLE){
                    mClearPhoneImageView.setVisibility(View.VISIBLE);
                }
            }else {
                if (mClearPhoneImageView.getVisibility() == View.VISIBLE){
                    mClearPhoneImageView.setVisibility(View.INVISIBLE);
                }
            }
            // Dims and disables confirm only when the alpha marker shows it enabled.
            if (mConfirmPasswordButton.getAlpha() == 1.0f) {
                mConfirmPasswordButton.setAlpha(0.5f);
                mConfirmPasswordButton.setEnabled(false);
            }

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Changes views, so it must run on the main thread. With true it cancels the task, purges it
     * from the timer queue and re-enables the button with the retry label. With false it dims the
     * button, skipping that when codeEnabled is already false. codeEnabled takes the argument
     * last.
     */
    final void setCountdownFinished(boolean finished) {
        if (finished){
            countdownTask.cancel();
            countdownTask = null;
            timer.purge();
            mCodeButton.setText("重新获取");
            mCodeButton.setAlpha(1.0f);
            mCodeButton.setEnabled(true);
        }else {
            if (!codeEnabled){
                return;
            }
            mCodeButton.setAlpha(0.5f);
            mCodeButton.setEnabled(false);
        }
        codeEnabled = finished;
    }

}
