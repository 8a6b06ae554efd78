/*
 * Shows an error overlay on the video player and lets the user retry from it. The current error
 * lives in the shared group value key_error_state: 0 means no error, and 1, 2 and 3 are the cases
 * listed above setErrorState. Player events, error events and network-state data change it only
 * through setErrorState. Because filterKeys names that key, each change comes back through
 * onValueUpdate, and refreshErrorView then redraws the text and visibility while the cover is
 * attached.
 */
package com.aldevel.news.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.aldevel.news.GlobalApplication;
import com.aldevel.news.R;
import com.aldevel.news.player.PlaybackPositionStore;
import com.aldevel.news.util.ClickUtils;

import aldevel.appbase.util.NetworkUtils;
import aldevel.appbase.util.ToastUtil;

/**
 * 错误显示封面
 */
public class ErrorCover extends BaseCover implements IReceiverGroup.OnGroupValueUpdateListener {
    @BindView(R.id.error_tips_text)
    TextView mErrorTipsText;

    @BindView(R.id.retry_text)
    TextView mRetryText;

    /**
     * Set in onReceiverBind and released in onReceiverUnBind; unbinding clears the view fields and
     * the retry click listener.
     */
    private Unbinder unbinder;

    /**
     * refreshErrorView ignores updates that arrive while detached, so attaching redraws from the
     * stored state.
     */
    private boolean attached = false;

    public ErrorCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.error_cover, null);
    }

    @Override
    public void onReceiverBind() {
        // Views are bound before the listener is registered, because a value update leads to
        // refreshErrorView, which writes to the bound text views.
        unbinder = ButterKnife.bind(this, getView());
        getGroupValue().registerOnGroupValueUpdateListener(this);
    }

    @Override
    public void onReceiverUnBind() {
        getGroupValue().unregisterOnGroupValueUpdateListener(this);
        unbinder.unbind();
    }

    @Override
    protected void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        attached = true;
        refreshErrorView();
    }

    @Override
    protected void onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow();
        attached = false;
    }

    @Override
    public int getCoverLevel() {
        return levelLow(4);
    }

    @OnClick(R.id.retry_layout)
    void onRetryClick(View view) {
        // Taps that ClickUtils judges too fast are ignored.
        if (!ClickUtils.isNotFastClick(view)) {
            return;
        }

        // 网络类型：0为无网络，2为移动网络
        int networkType = NetworkUtils.getNetworkType(view.getContext());
        int errorState = getGroupValue().getInt("key_error_state");
        // State 2 is the mobile-network prompt. Continuing records that mobile play is allowed and
        // then resumes rather than retries. With no network it only shows a toast and keeps the
        // prompt.
        if (errorState == 2) {
            if (networkType == 0) {
                ToastUtil.show("网络未连接");
                return;
            }
            if (networkType == 2) {
                PlaybackPositionStore.setMobilePlayAllowed(true);
            }
            requestResume(buildRetryBundle());
            setErrorState(0);
            return;
        }
        // 如果当前非wifi，则先提示
        if (networkType == 2 && !PlaybackPositionStore.isMobilePlayAllowed()) {
            setErrorState(2);
            return;
        }

        if (networkType == 0) {
            ToastUtil.show("网络未连接");
            return;
        }

        requestRetry(buildRetryBundle());
        setErrorState(0);
    }

    /**
     * Returns null when there is no data source or the stored position for its data is 0 or less.
     * Otherwise a pooled bundle carries that position under int_data, so playback continues from
     * it.
     */
    private Bundle buildRetryBundle() {
        Bundle bundle = null;
        // 重试需要从上次的位置播放
        DataSource dataSource = (DataSource) getGroupValue().get("data_source");
        if (dataSource != null) {
            int currentPosition = PlaybackPositionStore.getPosition(dataSource.getData());
            if (currentPosition > 0) {
                bundle = BundlePool.obtain();
                bundle.putInt("int_data", currentPosition);
            }
        }
        return bundle;
    }

    @Override
    public void onProducerData(String key, Object value) {
        super.onProducerData(key, value);

        if ("network_state".equals(key)) {
            int errorState = getGroupValue().getInt("key_error_state");
            int networkType = NetworkUtils.getNetworkType(GlobalApplication.getGlobalContext());
            // Raises the mobile prompt only when no other error is showing, so an existing
            // no-network or retry message is not replaced.
            if (networkType == 2 && errorState == 0) {
                if (!PlaybackPositionStore.isMobilePlayAllowed()) {
                    setErrorState(2);
                }
            }
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        updateFromPlayerState();
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        updateFromPlayerState();
    }

    /**
     * Runs on every player and error event. With no error showing, player state -1 becomes state 1
     * if there is no network, and 3 otherwise. With an error showing, player state 3 clears it,
     * and state 4 clears it unless it is the mobile prompt.
     */
    private void updateFromPlayerState() {
        int errorState = getGroupValue().getInt("key_error_state");
        int state = getPlayerStateGetter().getState();
        if (errorState == 0) {
            if (state == -1) {
                int networkType = NetworkUtils.getNetworkType(GlobalApplication.getGlobalContext());
                if (networkType == 0) {
                    setErrorState(1);
                } else {
                    setErrorState(3);
                }
            }
        } else {
            // 上次有错误提示
            if (state == 3) {
                setErrorState(0);
            } else if (state == 4 && errorState != 2) {
                setErrorState(0);
            }
        }
    }

    // 1为没有网络，2为非wifi，3提示重试
    private void setErrorState(int state) {
        // Writing only on change avoids a redundant value update. Event -111 goes out only for
        // non-zero states, so clearing the error sends none.
        if (getGroupValue().getInt("key_error_state") != state) {
            getGroupValue().putInt("key_error_state", state);
            if (state > 0) {
                notifyReceiverEvent(-111, null);
            }
        }
    }

    private void refreshErrorView() {
        if (!attached)
            return;
        final int errorState = getGroupValue().getInt("key_error_state");
        if (errorState == 0) {
            setCoverVisibility(View.INVISIBLE);
        } else {
            setCoverVisibility(View.VISIBLE);
            if (errorState == 1) {
                mErrorTipsText.setText("网络未连接，请检查网络设置");
                mRetryText.setText("刷新");
            } else if (errorState == 2) {
                mErrorTipsText.setText("当前为移动网络，继续播放将消耗流量");
                mRetryText.setText("继续播放");
            } else {
                mErrorTipsText.setText("视频播放出错了");
                mRetryText.setText("点击重试");
            }
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public String[] filterKeys() {
        return new String[]{"key_error_state"};
    }

    @Override
    public void onValueUpdate(String key, Object value) {
        // Called only for key_error_state, the key chosen by filterKeys.
        if (attached)
            refreshErrorView();
    }
}
