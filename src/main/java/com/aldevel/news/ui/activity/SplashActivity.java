/*
 * Launch screen that asks for phone-state and storage permissions as soon as its views are set up.
 * When the answer for request 1001 arrives, it initialises native ads and posts itself to the
 * handler. run then opens the main screen and finishes the splash, so back does not return here.
 * The screen is full screen, and view inflation goes through AutoLayoutFactory first.
 */
package com.aldevel.news.ui.activity;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.View;

import com.aldevel.news.R;
import com.aldevel.news.manager.NativeAdManager;
import com.aldevel.news.ui.base.BaseActivity;

import aldevel.appbase.autolayout.AutoLayoutFactory;
import aldevel.appbase.annotation.ContentLayout;

/**
 * 启动界面
 */
@ContentLayout(R.layout.activity_splash)
public class SplashActivity extends BaseActivity implements Runnable {

    /**
     * Asks for the permissions the ads need; navigation runs from the answer (request code 1001).
     */
    @Override
    protected void initViews() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void clearData() {

    }

    @Override
    protected int getBackgroundResId() {
        return 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are not inspected, so the app moves on whether the user allowed or
        // refused.
        if (requestCode == 1001) {
            NativeAdManager.init();
            // A zero delay still defers navigation to a later pass of the message loop, after this
            // callback returns.
            getHandler().postDelayed(this, 0);
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // AutoLayoutFactory returns null for names it does not handle, and the platform default
        // then inflates them.
        View view = AutoLayoutFactory.createView(name, context, attrs);
        if (view == null) {
            return super.onCreateView(name, context, attrs);
        }
        return view;
    }

    @Override
    public void run() {
        jumper.toMain()
                .start(context);
        // Finishing removes the splash from the back stack.
        finish();
    }

    @Override
    protected String getPageName() {
        return "SplashActivity";
    }
}
