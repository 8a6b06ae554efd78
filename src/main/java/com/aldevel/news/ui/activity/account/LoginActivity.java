/*
 * Runs a login screen with two panels, one taking a phone number alone and one taking phone and
 * password, and slides between them with a ValueAnimator. loginMode decides which panel's fields
 * onTextChanged checks to enable a login button, resize the phone text and show a clear icon. It
 * also decides which number onLoginClicked validates with PhoneUtils before it opens the send-code
 * screen or finishes. switchLoginMode, isAnimating and the animator callbacks share
 * showingPasswordPanel and pendingPasswordMode, so a switch asked for mid-slide runs after the
 * current slide ends.
 */
package com.aldevel.news.ui.activity.account;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.R;
import com.aldevel.news.ui.base.BaseActivity;
import com.aldevel.news.util.ClickUtils;
import com.aldevel.news.util.PhoneUtils;

import aldevel.appbase.autolayout.AutoSizeUtils;
import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.util.ToastUtil;

@ContentLayout(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements Animator.AnimatorListener, TextWatcher, View.OnClickListener {
    @BindView(R.id.title_back_image) View mBackView;

    @BindView(R.id.phone_num_edit) EditText mPhoneNumEdit;
    @BindView(R.id.login_text) TextView mLoginText;
    @BindView(R.id.login_password_text) TextView mLoginPasswordText;

    @BindView(R.id.loading_dialog) LinearLayout mLoadingDialog;

    //----------//
    //   code   //
    //----------//
    @BindView(R.id.code_scroll)
    View mCodeView;
    @BindView(R.id.clear_code_image)
    View mCodeClearView;

    //--------------//
    //   password   //
    //--------------//
    @BindView(R.id.password_scroll)
    View mPasswordView;
    @BindView(R.id.login_code_text) TextView mPasswordCodeText;
    @BindView(R.id.password_phone_num_edit) EditText mPasswordPhoneNumEdit;
    @BindView(R.id.password_edit) EditText mPasswordNumEdit;
    @BindView(R.id.password_clear_code_image)
    View mPasswordClearView;
    @BindView(R.id.password_button) TextView mPasswordVisibleText;
    @BindView(R.id.password_login_text)
    TextView mPasswordLoginText;
    @BindView(R.id.forget_password_layout)
    View mPasswordForgetView;
    @BindView(R.id.agreement_layout)
    View mAgreementLayout;

    @Override
    protected boolean isFullScreen() {
        return false;
    }


    /**
     * Panel that the latest slide moves toward; it is set when the slide begins, not when it ends.
     */
    private boolean showingPasswordPanel = false;
    /**
     * Whether each phone field uses the small text size; onTextChanged flips these only on a
     * change, so setTextSize runs once per transition.
     */
    private boolean phoneTextSmall = true;
    private boolean passwordPhoneTextSmall = true;
    /**
     * 0 selects the code panel, 1 the password panel; switchLoginMode sets it as a slide begins,
     * and onTextChanged and onLoginClicked branch on it.
     */
    private int loginMode = 0;
    private ValueAnimator slideAnimator;
    /**
     * Most recent mode asked for, kept even during a slide so onAnimationEnd can replay it.
     */
    private boolean pendingPasswordMode = false;

    @Override
    protected void initViews() {
        initControls();
    }

    private void initControls(){
        mPhoneNumEdit.addTextChangedListener(this);
        mPasswordPhoneNumEdit.addTextChangedListener(this);
        mPasswordNumEdit.addTextChangedListener(this);

        mLoginText.setOnClickListener(this);
        mLoginPasswordText.setOnClickListener(this);
        // setOnClickListener also makes the password panel clickable; onClick has no branch for
        // it, so taps on its empty area are consumed there.
        mPasswordView.setOnClickListener(this);
        mPasswordCodeText.setOnClickListener(this);
        mCodeClearView.setOnClickListener(this);
        mPasswordClearView.setOnClickListener(this);
        mPasswordVisibleText.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mPasswordLoginText.setOnClickListener(this);
        mPasswordForgetView.setOnClickListener(this);
        mAgreementLayout.setOnClickListener(this);

        // Both login buttons start dimmed and disabled; alpha 1.0 later serves as the enabled
        // marker.
        mPasswordVisibleText.setSelected(false);
        mLoginText.setAlpha(0.5f);
        mLoginText.setEnabled(false);
        mPasswordLoginText.setAlpha(0.5f);
        mPasswordLoginText.setEnabled(false);
    }

    @Override
    protected void clearData() {
    }


    @Override
    protected String getPageName() {
        return "LoginActivity";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Mode 0 reads only the code panel's phone field. Exactly 11 characters enables login, 1
        // to 10 disables it, and 0 shrinks the text, hides the clear icon and disables login,
        // inside the check that the text was large.
        if(loginMode == 0){
            if (mPhoneNumEdit.length() == 11){
                if (phoneTextSmall == true){
                    phoneTextSmall = false;
                    // The first character typed grows the text and shows the clear icon; later
                    // keystrokes skip this because phoneTextSmall is already false.
                    mPhoneNumEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,AutoSizeUtils.dimenFloat(context,R.dimen.activity_login_edit_big_size));
                    mCodeClearView.setVisibility(View.VISIBLE);
                }
                mLoginText.setAlpha(1.0f);
                mLoginText.setEnabled(true);
            }else if (mPhoneNumEdit.length() == 0){
                if (phoneTextSmall == false){
                    phoneTextSmall = true;
                    mPhoneNumEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,AutoSizeUtils.dimenFloat(context,R.dimen.activity_login_edit_small_size));
                    mCodeClearView.setVisibility(View.GONE);
                    mLoginText.setAlpha(0.5f);
                    mLoginText.setEnabled(false);
                }
            }else {
                if (phoneTextSmall == true){
                    phoneTextSmall = false;
                    mPhoneNumEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,AutoSizeUtils.dimenFloat(context,R.dimen.activity_login_edit_big_size));
                    mCodeClearView.setVisibility(View.VISIBLE);
                }
                // A number short of 11 characters disables login again.
                mLoginText.setAlpha(0.5f);
                mLoginText.setEnabled(false);
            }
        }else {
            // Mode 1 enables password login only for an 11-character phone and a password of at
            // least 6 characters; 11 and 5 keeps it disabled.
            if (mPasswordPhoneNumEdit.length() == 11 && mPasswordNumEdit.length() >= 6){
                if (passwordPhoneTextSmall == true){
                    passwordPhoneTextSmall = false;
                    mPasswordPhoneNumEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,AutoSizeUtils.dimenFloat(context,R.dimen.activity_login_edit_big_size));
                    mPasswordClearView.setVisibility(View.VISIBLE);
                }
                mPasswordLoginText.setAlpha(1.0f);
                mPasswordLoginText.setEnabled(true);
            }else {
                // Alpha 1.0 marks the enabled state, so dimming happens once when the fields drop
                // below the requirement.
                if (mPasswordLoginText.getAlpha() == 1.0f) {
                    mPasswordLoginText.setAlpha(0.5f);
                    mPasswordLoginText.setEnabled(false);
                }
                // Text size and clear icon follow the phone field alone, as in mode 0.
                if (mPasswordPhoneNumEdit.length() == 0){
                    if (passwordPhoneTextSmall == false){
                        passwordPhoneTextSmall = true;
                        mPasswordPhoneNumEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,AutoSizeUtils.dimenFloat(context,R.dimen.activity_login_edit_small_size));
                        mPasswordClearView.setVisibility(View.GONE);
                    }
                }else {
                    if (passwordPhoneTextSmall == true){
                        passwordPhoneTextSmall = false;
                        mPasswordPhoneNumEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,AutoSizeUtils.dimenFloat(context,R.dimen.activity_login_edit_big_size));
                        mPasswordClearView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * In both modes a phone that PhoneUtils rejects shows a format toast and leaves the screen as
     * it is; mode 1 then shows a success toast and closes the activity.
     */
    private void onLoginClicked(){
        if (loginMode == 0){
            String phoneNum = mPhoneNumEdit.getText().toString();
            if(!PhoneUtils.isPhoneNumber(phoneNum)){
                ToastUtil.show("手机号格式不正确");
                return;
            }
            jumper.toSendCode(phoneNum).start(context);
        }else {
            String phoneNum = mPasswordPhoneNumEdit.getText().toString();
            if(!PhoneUtils.isPhoneNumber(phoneNum)){
                ToastUtil.show("手机号格式不正确");
                return;
            }
            ToastUtil.show("登陆成功");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils flags as fast repeats are dropped.
        if (ClickUtils.isFastDoubleClick(v)){
            return;
        }
        if (v == mLoginText){
            onLoginClicked();
        }else if (v == mLoginPasswordText){
            // Focus moves to the target panel's phone field even when switchLoginMode returns
            // early.
            switchLoginMode(true);
            mPasswordPhoneNumEdit.setFocusable(true);
            mPasswordPhoneNumEdit.setFocusableInTouchMode(true);
            mPasswordPhoneNumEdit.requestFocus();
        }else if (v == mPasswordCodeText){
            switchLoginMode(false);
            mPhoneNumEdit.setFocusable(true);
            mPhoneNumEdit.setFocusableInTouchMode(true);
            mPhoneNumEdit.requestFocus();
        }else if (v == mCodeClearView){
            mPhoneNumEdit.setText("");
        }else if (v == mPasswordClearView){
            mPasswordPhoneNumEdit.setText("");
        }else if (v == mPasswordVisibleText){
            togglePasswordVisible(mPasswordNumEdit, mPasswordVisibleText);
        }else if (v == mBackView){
            finish();
        }else if (v == mPasswordLoginText){
            onLoginClicked();
        }else if (v == mPasswordForgetView){
            jumper.toForgetPassword().start(context);
        }else if (v == mAgreementLayout){
            jumper.toAgreement().start(context);
        }
    }

    private void switchLoginMode(boolean passwordMode) {
        // The code panel's height is the slide distance. Before layout it is 0, and the call
        // returns without recording the request, so that tap has no effect.
        final int px = mCodeView.getHeight();
        if(px <= 0){
            return;
        }

        pendingPasswordMode = passwordMode;
        // During a slide, or when the requested panel already shows, only pendingPasswordMode
        // changes. Example: tap password, then tap code mid-slide: pending becomes false while
        // showing is true, so the end callback starts the slide back.
        if(isAnimating() || showingPasswordPanel == passwordMode){
            return;
        }

        showingPasswordPanel = passwordMode;
        final int left;
        final int right;
        // Going to password runs values from px to 0; going back runs 0 to px. The password panel
        // sits at value and the code panel at value - px, one distance to its left.
        if(passwordMode) {
            left = px;
            right = 0;
        } else {
            right = px;
            left = 0;
        }
        loginMode = passwordMode ? 1 : 0;
        mCodeView.setTranslationX(left - px);
        mPasswordView.setTranslationX(left);
        slideAnimator = ValueAnimator.ofFloat(left, right);
        slideAnimator.setDuration(250);

        // The password panel is made visible before either slide, since onAnimationEnd hides it
        // after a slide back to code.
        mPasswordView.setVisibility(View.VISIBLE);
        slideAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mPasswordView.setTranslationX(value);
            mCodeView.setTranslationX(value - px);
            // The exponents give uneven fades. At value = px/2 the code panel's alpha is 0.5^5 ≈
            // 0.03 and the password panel's is 1 - 0.5^0.2 ≈ 0.13. At value = px the code panel is
            // opaque and the password panel transparent.
            mCodeView.setAlpha((float) Math.pow((value / px), 5));
            mPasswordView.setAlpha(1 - (float) Math.pow((value / px), 0.2));
        });
        slideAnimator.addListener(this);

        slideAnimator.start();
    }

    private boolean isAnimating() {
        // isStarted also covers a start delay and isRunning the active phase; a null animator
        // after cancel counts as idle.
        return slideAnimator != null && (slideAnimator.isStarted() || slideAnimator.isRunning());
    }

    private void togglePasswordVisible(EditText passwordEdit, TextView passwordButton) {
        passwordButton.setSelected(!passwordButton.isSelected());
        if (passwordButton.isSelected()) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordButton.setText("隐藏密码");
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordButton.setText("显示密码");
        }
        Editable editable = passwordEdit.getText();
        // Puts the cursor at the end after the display change so editing continues after the last
        // character.
        Selection.setSelection(editable, editable.length());
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // post defers the replay to a later turn of the main loop instead of starting a new slide
        // inside this end callback.
        if(pendingPasswordMode != showingPasswordPanel){
            mPasswordView.post(() -> {
                switchLoginMode(pendingPasswordMode);
            });
        }else {
            // Hides the password panel only after a slide back to code ends with no further
            // request waiting.
            if(!showingPasswordPanel){
                mPasswordView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (slideAnimator != null) {
            // Setting pending equal to showing stops onAnimationEnd from replaying a request.
            // Clearing slideAnimator makes isAnimating false and turns a repeat call into a no-op.
            pendingPasswordMode = showingPasswordPanel;
            slideAnimator.cancel();
            slideAnimator = null;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
