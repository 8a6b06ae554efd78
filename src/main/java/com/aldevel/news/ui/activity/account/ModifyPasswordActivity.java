/*
 * Lets the user enter a verification code and a new password, toggle whether the password is
 * shown, and request a code that starts a countdown. The confirm button is enabled only while both
 * inputs meet their length rules, which onTextChanged re-checks on every edit of either field.
 * Tapping the code button shows a notice and schedules a countdown task every second on a
 * java.util.Timer. The Timer and its current task are shared by startCountdown, setCodeButtonState
 * and clearData: setCodeButtonState(true) cancels the task but keeps the Timer, while clearData
 * cancels and drops both.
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

/**
 * 修改密码
 */
@ContentLayout(R.layout.activity_modify_password)
public class ModifyPasswordActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    @BindView(R.id.common_title_bar_back_image)
    View mTitleBack;

    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleTextView;

    @BindView(R.id.password_button)
    Button mPasswordButton;

    @BindView(R.id.code_button)
    Button mCodeButton;

    @BindView(R.id.confirm_password_button)
    Button mConfirmPasswordButton;

    @BindView(R.id.password_edit)
    EditText mPasswordEdit;

    @BindView(R.id.code_edit)
    EditText mCodeEdit;

    @BindView(R.id.clear_code_image)
    ImageView mClearCodeImageView;

    /**
     * Current countdown task; a new one is made on each startCountdown and it is set to null when
     * the button returns to ready or the screen clears its data.
     */
    private TimerTask codeTimerTask;
    private Timer codeTimer;
    /**
     * Seconds left in the countdown; reset to 60 at the start of every round.
     */
    int countdownSeconds = 60;
    /**
     * Whether the code button is currently enabled; lets setCodeButtonState(false) do nothing when
     * the button is already disabled.
     */
    private boolean codeButtonReady = true;

    @Override
    protected void initViews() {

        mTitleTextView.setText("修改密码");

        initControls();
    }


    private void initControls() {

        // The confirm button starts dimmed and disabled; only onTextChanged turns it on.
        mConfirmPasswordButton.setAlpha(0.3f);
        mConfirmPasswordButton.setEnabled(false);
        mPasswordButton.setSelected(false);
        mPasswordButton.setOnClickListener(this);
        mTitleBack.setOnClickListener(this);
        mCodeButton.setOnClickListener(this);
        // The same watcher is added to both fields, so onTextChanged re-checks both lengths
        // whichever field changed.
        mCodeEdit.addTextChangedListener(this);
        mPasswordEdit.addTextChangedListener(this);
    }

    @Override
    protected void clearData() {

        // A cancelled Timer cannot schedule again, so it is set to null here and startCountdown
        // will create a new one.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        if (codeTimerTask != null) {
            codeTimerTask.cancel();
            codeTimerTask = null;
        }

    }

    @Override
    public void onClick(View v) {

        // Taps that ClickUtils reports as too fast are ignored, so a quick double tap cannot start
        // two countdowns.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }

        if (v == mTitleBack) {
            finish();
            return;
        }

        if (v == mPasswordButton) {
            togglePasswordVisibility(mPasswordEdit, mPasswordButton);
            return;
        }

        if (v == mCodeButton) {
            ToastUtil.show("验证码已发送");
            startCountdown();
            return;
        }
    }

    private void togglePasswordVisibility(EditText edit, Button button) {
        // The button's selected state holds the visibility: selected means the password is shown
        // as plain text.
        button.setSelected(!button.isSelected());
        if (button.isSelected()) {
            edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            button.setText("隐藏密码");
        } else {
            edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            button.setText("显示密码");
        }
        // After the transformation method is swapped, the cursor is placed at the end of the text.
        Editable editable = edit.getText();
        Selection.setSelection(editable, editable.length());
    }


    /**
     * 开始计时
     */
    private void startCountdown() {
        // Makes the code field focusable and focuses it so the code can be typed right away.
        mCodeEdit.setFocusable(true);
        mCodeEdit.setFocusableInTouchMode(true);
        mCodeEdit.requestFocus();
        // One Timer is kept across rounds; only the task is new each time.
        if (codeTimer == null) {
            codeTimer = new Timer();
        }
        countdownSeconds = 60;
        codeTimerTask = new ModifyPasswordCountdownTask(this);
        // The task runs with no initial delay and then every 1000 ms.
        codeTimer.schedule(codeTimerTask, 0, 1000);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: a 6-character code with a 7-character password enables the button; the same
        // code with a 6-character password does not, because the password must be longer than 6.
        if (mCodeEdit.length() == 6 && mPasswordEdit.length() > 6) {
            mConfirmPasswordButton.setAlpha(1);
            mConfirmPasswordButton.setEnabled(true);
        } else {
            // The clear icon is shown or hidden only in this branch, while the inputs are not yet
            // valid.
            if (mCodeEdit.length() > 0) {
                if (mClearCodeImageView.getVisibility() == View.INVISIBLE) {
                    mClearCodeImageView.setVisibility(View.VISIBLE);
                }
            } else {
                if (mClearCodeImageView.getVisibility() == View.VISIBLE) {
                    mClearCodeImageView.setVisibility(View.INVISIBLE);
                }
            }
            // Full alpha marks the enabled state, so the button is dimmed and disabled only if it
            // was on.
            if (mConfirmPasswordButton.getAlpha() == 1.0F) {
                mConfirmPasswordButton.setAlpha(0.3f);
                mConfirmPasswordButton.setEnabled(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    final void setCodeButtonState(boolean ready) {
        if (ready) {
            // Stops the countdown task and purges it from the Timer's queue, keeping the Timer
            // itself for the next round.
            codeTimerTask.cancel();
            codeTimerTask = null;
            codeTimer.purge();
            mCodeButton.setText("重新获取");
            mCodeButton.setAlpha(1.0f);
            mCodeButton.setEnabled(true);
        } else {
            // Already disabled: repeated calls with false change nothing.
            if (!this.codeButtonReady) {
                return;
            }
            mCodeButton.setAlpha(0.5f);
            mCodeButton.setEnabled(false);
        }
        this.codeButtonReady = ready;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "ModifyPasswordActivity";
    }
}
