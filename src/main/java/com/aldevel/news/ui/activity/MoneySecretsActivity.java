/*
 * Static page that sets its title in code and closes when the back view is tapped. clearData has
 * nothing to release because the page loads no data.
 */
package com.aldevel.news.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.R;
import com.aldevel.news.ui.base.BaseActivity;
import com.aldevel.news.util.ClickUtils;

import aldevel.appbase.annotation.ContentLayout;

/**
 * 赚钱秘笈: the tips are the layout's own text.
 */
@ContentLayout(R.layout.activity_money_secrets)
public class MoneySecretsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.common_title_bar_back_image)
    View mTitleBack;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleTextView;

    @Override
    protected void initViews() {
        // The title is set here rather than in the layout, as on the other pages that use the
        // common title bar.
        mTitleTextView.setText("赚钱秘笈");
        mTitleBack.setOnClickListener(this);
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
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "MoneySecretsActivity";
    }
}
