/*
 * Base class for fragments, matching BaseActivity but tied to the fragment's view rather than to
 * the fragment itself. onCreateView clears viewDestroyed, registers with the event bus, inflates
 * and binds the layout and builds the state switcher. onActivityCreated then calls initData and
 * afterCreate, and onDestroyView reverses the setup. viewDestroyed is the shared flag checked by
 * the state setters, isCancelled and the handler. onDestroy hands the fragment to the
 * application's ref watcher.
 */
package com.aldevel.news.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.aldevel.news.GlobalApplication;
import com.aldevel.news.api.ApiHub;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import aldevel.appbase.layout.ContentViewInjector;
import aldevel.appbase.net.Cancelable;

public abstract class BaseFragment extends Fragment implements ApiHub, Cancelable {

    public Context context;

    /**
     * Created in onCreate, which runs before onCreateView passes it to the state switcher.
     */
    private WeakFragmentHandler handler;
    private StateViewSwitcher stateSwitcher;
    protected Disposable disposable = null;
    /**
     * Starts true, so the fragment counts as cancelled until its first view exists.
     */
    private boolean viewDestroyed = true;

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new WeakFragmentHandler(this);
        // The host activity at creation time, later used for page analytics.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewDestroyed = false;
        // Registers on each view creation and unregisters in onDestroyView, so a fragment whose
        // view is rebuilt stays registered once.
        eventBus.register(this);
        View rootView = ContentViewInjector.inflate(this, inflater, container);
        ButterKnife.bind(this, rootView);
        initStateSwitcher(rootView);
        return rootView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views and the switcher exist when initData starts.
        initData();
        afterCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getPageName() != null) {
            MobclickAgent.onPageStart(getPageName());
            TCAgent.onPageStart(context, getPageName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getPageName() != null) {
            MobclickAgent.onPageEnd(getPageName());
            TCAgent.onPageEnd(context, getPageName());
        }
    }
    protected abstract void initData();

    protected void afterCreate() {}

    @Override
    public void onDestroyView() {
        eventBus.unregister(this);
        // Marked destroyed first, so isCancelled already returns true while clearData and request
        // disposal run.
        viewDestroyed = true;
        clearData();
        disposeRequests();

        // Pending messages are dropped before the view goes, and the handler would skip them
        // anyway once viewDestroyed is true.
        getHandler().removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the fragment to the application's ref watcher after destruction, so it can report
        // the fragment if it is still reachable afterwards.
        GlobalApplication.getRefWatcher().watch(this);
    }
    protected abstract void clearData();
    public boolean isViewDestroyed() {
        return viewDestroyed;
    }
    public boolean isViewActive() {
        return !isViewDestroyed();
    }
    @Override
    public boolean isCancelled() {
        // Same rule as BaseActivity: true once the view is destroyed.
        return isViewDestroyed();
    }
    /**
     * Public here, unlike in BaseActivity. After the first call disposable is null, so repeated
     * calls do nothing.
     */
    public void disposeRequests() {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable =  null;
        }
    }
    private void initStateSwitcher(View root) {
        stateSwitcher = new StateViewSwitcher(getHandler(), root, v -> onRetry());
        showNormalState();
    }
    protected void onRetry() {}
    /**
     * Each setter does nothing while the view is destroyed, so callbacks that arrive after
     * onDestroyView leave the views alone.
     */
    protected void showNormalState() {
        if (isViewActive()) {
            stateSwitcher.switchState(StateViewSwitcher.STATE_NORMAL);
        }
    }
    protected void showLoadingState() {
        if (isViewActive()) {
            stateSwitcher.switchState(StateViewSwitcher.STATE_LOADING);
        }
    }
    protected void showFailedState() {
        if (isViewActive()) {
            stateSwitcher.switchState(StateViewSwitcher.STATE_FAILED);
        }
    }
    protected void showNoDataState() {
        if (isViewActive()) {
            stateSwitcher.switchState(StateViewSwitcher.STATE_NO_DATA);
        }
    }
    protected Handler getHandler() {
        return handler;
    }
    protected void onHandleMessage(Message msg) {}

    protected abstract String getPageName();

    /**
     * Same as the activity handler, but gated on isViewActive, so messages stop as soon as the
     * view is destroyed, even while the fragment itself lives on.
     */
    protected static class WeakFragmentHandler extends Handler {
        private WeakReference<BaseFragment> fragmentRef;

        WeakFragmentHandler(BaseFragment fragment) {
            fragmentRef = new WeakReference<BaseFragment>(fragment);
        }

        @Override
        public void dispatchMessage(Message msg) {
            BaseFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isViewActive()) {
                super.dispatchMessage(msg);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isViewActive()) {
                fragment.onHandleMessage(msg);
            }
        }
    }
}
