/*
 * Confirmation page that reads the withdrawal channel and the amount from intent extras and shows
 * them. It closes when the back view or the done button is tapped.
 */
package com.aldevel.news.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.R;
import com.aldevel.news.ui.base.BaseActivity;
import com.aldevel.news.util.ClickUtils;

import java.text.DecimalFormat;

import aldevel.appbase.annotation.ContentLayout;

/**
 * 提现成功: type is "alipay" or "weixin", money is in hundredths of a yuan.
 */
@ContentLayout(R.layout.activity_withdrawal_success)
public class WithdrawalSuccessActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.common_title_bar_back_image)
    View mTitleBack;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleTextView;
    @BindView(R.id.des_text)
    TextView mDesTextView;
    @BindView(R.id.money_text)
    TextView mMoneyTextView;
    @BindView(R.id.ok_button)
    View mOkButton;

    @Override
    protected void initViews() {
        mTitleTextView.setText("提现成功");
        mTitleBack.setOnClickListener(this);
        mOkButton.setOnClickListener(this);

        // Any type other than "alipay" is shown as WeChat, as on the withdrawal page.
        String type = getIntent().getStringExtra("type");
        mDesTextView.setText("alipay".equals(type) ? "提现到支付宝" : "提现到微信");
        // The money extra must be an integer string, because a missing or non-numeric value throws
        // here while the page is being set up. For example, "1234" is 1234 hundredths and is shown
        // as 12.34元.
        int money = Integer.parseInt(getIntent().getStringExtra("money"));
        mMoneyTextView.setText(formatMoney(money / 100.0) + "元");
    }

    public String formatMoney(double money) {
        // The #0.00 pattern always keeps two decimals and at least one integer digit, so 5
        // hundredths shows as 0.05 and 100 hundredths as 1.00.
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(money);
    }

    @Override
    protected void clearData() {
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }

        if (v == mTitleBack || v == mOkButton) {
            finish();
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "WithdrawalSuccessActivity";
    }
}
