/*
 * Runs the login-by-SMS-code screen. On start it reads the phone number from the intent, shows it
 * highlighted in the description and requests a code. A successful request starts a 60-second
 * countdown, driven by SendCodeCountdownTask through countdownSeconds and setCountdownState. Four
 * single-box EditTexts collect the code: typing moves focus to the next empty box, the delete key
 * clears the last filled box, and filling all four triggers login. On a successful login it closes
 * the two earlier login screens and itself.
 */
package com.aldevel.news.ui.activity.account;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.GlobalApplication;
import com.aldevel.news.R;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.ui.base.BaseActivity;
import com.aldevel.news.util.ClickUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.util.ToastUtil;

@ContentLayout(R.layout.activity_send_code)
public class SendCodeActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
		View.OnKeyListener {

	@BindView(R.id.title_bar) View mTitleView;
	@BindView(R.id.des_text) TextView mDesTextView;
	@BindView(R.id.code_edit1) EditText mCodeEdit1;
	@BindView(R.id.code_edit2) EditText mCodeEdit2;
	@BindView(R.id.code_edit3) EditText mCodeEdit3;
	@BindView(R.id.code_edit4) EditText mCodeEdit4;
	@BindView(R.id.code_text) TextView mCodeTextView;
	@BindView(R.id.get_code_text) TextView mGetCodeTextView;
	@BindView(R.id.loading_dialog) View mLoadingDialog;

	private String phone;
	private Timer countdownTimer;
	private TimerTask countdownTask;
	String countdownText;
	SpannableString countdownSpannable;
	/**
	 * Shared with SendCodeCountdownTask, which decrements it each second. startCountdown resets it
	 * to 60.
	 */
	int countdownSeconds = 60;

	ArrayList<EditText> codeEdits = new ArrayList<>();
	/**
	 * True while the resend link is visible. setCountdownState uses it so the views swap only once
	 * per countdown.
	 */
	private boolean getCodeEnabled = true;
	/**
	 * Time of the last box cleared by the delete key, used to ignore a second delete arriving
	 * within 100 ms.
	 */
	private long lastDeleteTime;

	@Override
	protected String getPageName() {
		return null;
	}

	@Override
	protected void initViews() {
		setupCodeEdits();
		initDescription();

		requestCode(phone, 1);
	}

	private void setupCodeEdits() {
		mTitleView.setOnClickListener(this);
		mGetCodeTextView.setOnClickListener(this);

		// Clearing first keeps the list at exactly four boxes if setup runs again.
		if (codeEdits != null) {
			codeEdits.clear();
		}
		codeEdits.add(mCodeEdit1);
		codeEdits.add(mCodeEdit2);
		codeEdits.add(mCodeEdit3);
		codeEdits.add(mCodeEdit4);

		for (EditText e : codeEdits) {
			e.addTextChangedListener(this);
			e.setOnKeyListener(this);
		}
	}

	private void initDescription() {
		phone = getIntent().getStringExtra("phone");

		String message = MessageFormat.format("我们已给手机号码{0}发送了一个4位数验证码，输入验证码即可登录。",
				phone);
		SpannableString text = new SpannableString(message);
		// The range 8 to 19 starts right after the eight-character prefix and spans eleven
		// characters, which is the length of an eleven-digit phone number.
		text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color
						.activity_login_button_bg_color)), 8, 19,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mDesTextView.setText(text);
	}

	@Override
	protected boolean isFullScreen() {
		return false;
	}

	@Override
	protected void clearData() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
	}

	@Override
	public void onClick(View view) {
		if (ClickUtils.isFastDoubleClick(view)) {
			return;
		}
		if (view == mTitleView) {
			finish();
			return;
		}

		if (view == mGetCodeTextView) {
			requestCode(phone, 1);
			return;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (editable.length() != 0) {
			checkCodesFilled();
		}
	}

	private void checkCodesFilled() {
		// move focus to the first empty box; submit once all are filled
		for (EditText e : codeEdits) {
			if (e.length() < 1) {
				e.setCursorVisible(true);
				e.requestFocus();
				return;
			}
			e.setCursorVisible(false);
		}

		// Reaching this point means every box holds at least one character.
		int lastIndex = codeEdits.size() - 1;
		EditText lastCodeEdit = codeEdits.get(lastIndex);
		if (lastCodeEdit.length() > 0) {
			submitCode();
		}
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			deleteLastCode();
		}
		return false;
	}

	private void deleteLastCode() {
		// clear the last filled box, ignoring repeated deletes within 100 ms
		long currentTime = System.currentTimeMillis();
		// Scans from the fourth box backward, so only the rightmost filled box is cleared.
		for (int i = codeEdits.size() - 1; i >= 0; --i) {
			EditText currentEdit = codeEdits.get(i);
			if (currentEdit.length() >= 1 && currentTime - lastDeleteTime > 100) {
				currentEdit.setText("");
				currentEdit.setCursorVisible(true);
				currentEdit.requestFocus();

				lastDeleteTime = currentTime;
				break;
			}
		}
	}

	private void startCountdown() {
		// The Timer is reused across resends, but each countdown needs a new task because a
		// TimerTask cannot be scheduled twice.
		if (countdownTimer == null) {
			countdownTimer = new Timer();
		}

		countdownSeconds = 60;
		countdownTask = new SendCodeCountdownTask(this);
		// A zero delay makes the first tick run at once, so the text shows 59s immediately and
		// updates every second after that.
		countdownTimer.schedule(countdownTask, 0, 1000L);
	}

	/**
	 * The first not-finished tick swaps the resend link for the countdown text and clears
	 * getCodeEnabled, and later not-finished ticks return early. The finished call cancels the
	 * task, purges the Timer, swaps the views back and sets getCodeEnabled to true again.
	 */
	final void setCountdownState(boolean finished) {
		if (finished) {
			countdownTask.cancel();
			countdownTask = null;
			countdownTimer.purge();

			mGetCodeTextView.setVisibility(View.VISIBLE);
			mCodeTextView.setVisibility(View.GONE);
		} else {
			if (!getCodeEnabled) {
				return;
			}

			mGetCodeTextView.setVisibility(View.GONE);
			mCodeTextView.setVisibility(View.VISIBLE);
		}
		getCodeEnabled = finished;
	}

	private void submitCode() {
		// digits are collected back to front, then reversed
		StringBuilder sb = new StringBuilder();
		for (int i = codeEdits.size() - 1; i >= 0; --i) {
			sb.append(codeEdits.get(i).getText().toString());
		}
		// With boxes one to four holding 1, 2, 3 and 4, the builder holds "4321" and login
		// receives "1234".
		login(phone, sb.reverse().toString());
	}

	/**
	 * Any request in flight is disposed first. The countdown starts only when the server accepts
	 * the request; otherwise its message is shown.
	 */
	private void requestCode(String phone, int method) {
		disposeRequests();
		disposable = api.sendVerifyCode(phone, method, this, (data) -> {
			if (data.check()) {
				startCountdown();
			} else {
				ToastUtil.show((data.msg));
			}
		});
	}

	/**
	 * The loading overlay is hidden on both outcomes. On success the user is stored before
	 * ChooseLoginActivity and LoginActivity are closed, followed by this screen.
	 */
	private void login(String phone, String code) {
		disposeRequests();
		showLoading();
		disposable = api.login(phone, code, this, (data) -> {
			hideLoading();
			if (data.check()) {
				UserManager.login(data.data);
				ToastUtil.show("登陆成功");

				GlobalApplication.finishActivity(ChooseLoginActivity.class);
				GlobalApplication.finishActivity(LoginActivity.class);
				finish();
			} else {
				ToastUtil.show((data.msg));
			}
		});
	}

	/**
	 * Hiding the keyboard here keeps it from covering the loading overlay.
	 */
	private void showLoading() {
		mLoadingDialog.setVisibility(View.VISIBLE);
		hideKeyboard();
	}

	private void hideLoading() {
		mLoadingDialog.setVisibility(View.GONE);
	}
}
