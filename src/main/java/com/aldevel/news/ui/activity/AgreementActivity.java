/*
 * Shows the user privacy agreement screen. initViews sets the title text and registers the back
 * image with this activity's onClick, which ignores rapid repeat taps and finishes the activity on
 * back; clearData has nothing to release.
 */
package com.aldevel.news.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.R;
import com.aldevel.news.ui.base.BaseActivity;
import com.aldevel.news.util.ClickUtils;

import aldevel.appbase.annotation.ContentLayout;

@ContentLayout(value = R.layout.activity_agreement)
public class AgreementActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.common_title_bar_back_image)
    View mTitleBack;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleTextView;


    @Override
    protected void initViews() {
        mTitleTextView.setText("用户隐私协议");

        bindClickListeners();
    }

    private void bindClickListeners() {

        mTitleBack.setOnClickListener(this);
        
    }
    
    @Override
    protected void clearData() {
    }

    @Override
    public void onClick(View v) {
        //防快速连点
        if (ClickUtils.isFastDoubleClick(v)) return;

        // Only the back image is registered, so any other view reaching here is ignored.
        if (v == mTitleBack) {
            finish();
            return ;
        }

    }


    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "AgreementActivity";
    }
}
