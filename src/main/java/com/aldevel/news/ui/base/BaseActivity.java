/*
 * Base class for the app's activities, giving them a shared setup, teardown and page-state
 * handling. onCreate configures the window, inflates the layout via ContentViewInjector and may
 * wrap it with a status bar placeholder. It then binds views, registers with the event bus and the
 * application, builds the state switcher, and finally calls initViews and afterCreate. The
 * released flag is the shared lifecycle state. It is false from onCreate until release runs once,
 * either from onPause when finishing or from onDestroy. finish, the state setters, isCancelled and
 * the handler all check it. Page analytics start in onResume and end in onPause.
 */
package com.aldevel.news.ui.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.aldevel.news.GlobalApplication;
import com.aldevel.news.R;
import com.aldevel.news.api.ApiHub;
import com.aldevel.news.manager.UpgradeManager;
import com.aldevel.news.util.FontUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import aldevel.appbase.layout.ContentViewInjector;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.net.Cancelable;

public abstract class BaseActivity extends FragmentActivity implements ApiHub, Cancelable {

    /**
     * The activity itself, set in onCreate; it stays null before that.
     */
    public Context context;

    /**
     * Delivers messages and posted runnables only while the activity is active; see
     * WeakActivityHandler.
     */
    private WeakActivityHandler handler;
    private StateViewSwitcher stateSwitcher;
    /**
     * Request slot a subclass fills; disposeRequests disposes it and clears it during release.
     */
    protected Disposable disposable = null;
    private View statusBarView;
    /**
     * Starts true, so isActive is false before onCreate; onCreate and onNewIntent set it false.
     */
    private boolean released = true;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        released = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        released = false;
        context = BaseActivity.this;
        // Created before the view setup because initStateSwitcher passes getHandler() into the
        // switcher.
        handler = new WeakActivityHandler(this);
        // Paired with the unregister in release, so each creation registers once and the teardown
        // undoes it.
        eventBus.register(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The injector picks this activity's layout and inflates it with no parent.
        final View rootView = ContentViewInjector.inflate(this, getLayoutInflater(), null);
        final View content = wrapWithStatusBar(rootView);
        setContentView(content);
        // Binding against the outer view finds the same views whether or not a placeholder wrapper
        // was added, since the content sits inside it.
        ButterKnife.bind(this, content);
        ((GlobalApplication)GlobalApplication.getGlobalContext()).addActivity(this);
        // The switcher searches the inflated root, not the wrapper, for its state views.
        initStateSwitcher(rootView);
        initViews();
        afterCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pages whose name is null skip page tracking but still get session timing from
        // MobclickAgent.onResume.
        if (getPageName() != null) {
            MobclickAgent.onPageStart(getPageName());
            TCAgent.onPageStart(BaseActivity.this, getPageName());
        }

        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (getPageName() != null) {
            MobclickAgent.onPageEnd(getPageName());
            TCAgent.onPageEnd(BaseActivity.this, getPageName());
        }
        // When finishing, the teardown runs now instead of waiting for onDestroy. The later
        // onDestroy call then does nothing, because released is already true.
        if (isFinishing()) {
            release();
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // FontUtils may supply a custom view for this tag; a null result falls back to the default
        // inflation.
        View view = FontUtils.createCustomView(name, context, attrs);
        if (view == null) {
            view = super.onCreateView(name, context, attrs);
        }
        return view;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // The keyboard is hidden before leaving. The transition is overridden right after the
        // start call, because a pending transition applies to the activity change just started.
        hideKeyboard();
        super.startActivityForResult(intent, requestCode, options);
        overridePageTransition(true);
    }

    @Override
    public void finish() {
        // Finish only proceeds until teardown has run. After release, calls to finish do nothing
        // here.
        if (isActive()) {
            hideKeyboard();
            super.finish();
            // Set after super.finish so the slide-out applies to this closing activity.
            overridePageTransition(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Covers a destroy that had no finishing pause. If onPause already released, this call
        // returns at once.
        release();
        super.onDestroy();
    }
    /**
     * Teardown, guarded so it runs once per creation. It unregisters, leaves the application's
     * list, clears Glide's memory cache, disposes the request, lets the subclass clear data,
     * resets the state views and drops queued handler messages.
     */
    private void release() {
        if (!released) {
            eventBus.unregister(this);
            ((GlobalApplication)GlobalApplication.getGlobalContext()).removeActivity(this);
            Glide.get(this).clearMemory();
            disposeRequests();
            clearData();
            showNormalState();

            getHandler().removeCallbacksAndMessages(null);
            // Set last, so isActive stays true for the calls above.
            released = true;
        }
    }
    public boolean isReleased() {
        return released;
    }
    public boolean isActive() {
        return !isReleased();
    }
    /**
     * Mirrors isReleased: true once the activity is torn down.
     */
    @Override
    public boolean isCancelled() {
        // Lets request code that takes a Cancelable skip work for this activity once it is torn
        // down.
        return isReleased();
    }
    // State is intentionally not saved.
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is forwarded to UpgradeManager; any other result just reaches
        // super.
        if (requestCode == 11111) {
            UpgradeManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * With in true, the new page slides in from the right over an unmoving old page. With in
     * false, the old page stays still while the closing page slides out to the right.
     */
    protected void overridePageTransition(boolean in) {
        if (in) {
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_stay_orig);
        } else {
            overridePendingTransition(R.anim.base_stay_orig, R.anim.base_slide_right_out);
        }
    }

    /**
     * After the first call disposable is null, so repeated calls do nothing.
     */
    protected void disposeRequests() {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable =  null;
        }
    }
    /**
     * Read twice in onCreate: once for the fullscreen flag and again inside wrapWithStatusBar.
     */
    protected abstract boolean isFullScreen();

    /**
     * Returning 0 leaves the window background as the theme sets it.
     */
    protected int getBackgroundResId() {
        return R.color.default_background_color;
    }
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.default_status_bar_color);
    }
    /**
     * Takes effect only on Lollipop or later and when the activity is not fullscreen; returning
     * true adds a colored bar the height of the status bar.
     */
    protected boolean usesStatusBarPlaceholder() {
        return false;
    }
    protected boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
    /**
     * Non-fullscreen windows on KitKat or later lose the translucent status flag. On Lollipop or
     * later the content is laid out under a transparent status bar. With a placeholder, the
     * FrameLayout adds it after the content, so it draws on top across the status bar area. That
     * path returns early, before the dark mode call.
     */
    private View wrapWithStatusBar(View content) {
        statusBarView = null;

        int backgroundResId = getBackgroundResId();
        if (backgroundResId != 0) {
            getWindow().setBackgroundDrawableResource(backgroundResId);
        }

        if (!isFullScreen() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN));
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);

                if (usesStatusBarPlaceholder()) {
                    statusBarView = new View(this);
                    statusBarView.setBackgroundColor(getStatusBarColor());
                    FrameLayout wrapper = new FrameLayout(this);
                    wrapper.addView(content, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    wrapper.addView(statusBarView, FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this));
                    return wrapper;
                }
            }
            // Reached on KitKat with false, and on Lollipop or later without a placeholder with
            // true.
            ScreenUtils.setStatusBarDarkMode(this, isLollipopOrLater());
        }

        return content;
    }

    private void initStateSwitcher(View root) {
        // Starts in the normal state; a retry tap on the failed view calls onRetry.
        stateSwitcher = new StateViewSwitcher(getHandler(), root, v -> onRetry());
        showNormalState();
    }
    /**
     * These setters do nothing once released, so late callbacks cannot change the views of a
     * torn-down page.
     */
    public void showNormalState() {
        if (isActive()) {
            stateSwitcher.switchState(StateViewSwitcher.STATE_NORMAL);
        }
    }
    public void showLoadingState() {
        if (isActive()) {
            stateSwitcher.switchState(StateViewSwitcher.STATE_LOADING);
        }
    }
    public void showFailedState() {
        if (isActive()) {
            stateSwitcher.switchState(StateViewSwitcher.STATE_FAILED);
        }
    }
    public void showNoDataState() {
        if (isActive()) {
            stateSwitcher.switchState(StateViewSwitcher.STATE_NO_DATA);
        }
    }
    /**
     * Reads visibility directly with no active check. It needs onCreate to have built the
     * switcher.
     */
    public boolean isNormalState() {
        return stateSwitcher.isNormalShown();
    }
    protected Handler getHandler() {
        return handler;
    }
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    protected void onHandleMessage(Message msg) {}
    protected abstract String getPageName();

    protected abstract void clearData();
    protected void onRetry() {}
    protected abstract void initViews();
    protected void afterCreate() {}

    /**
     * Holds the activity weakly, so queued messages do not keep it alive. dispatchMessage drops
     * messages and posted runnables once the activity is collected or released, which also blocks
     * state changes the switcher posts late.
     */
    protected static class WeakActivityHandler extends Handler {
        private WeakReference<BaseActivity> activityRef;

        WeakActivityHandler(BaseActivity activity) {
            activityRef = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity != null && activity.isActive()) {
                super.dispatchMessage(msg);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity != null && activity.isActive()) {
                activity.onHandleMessage(msg);
            }
        }
    }
}
