// Stand-in for playerbase (com.kk.taurus.playerbase), which no registry serves: what this app calls.
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * A receiver with a view that the container lays over the video, higher cover levels on top. Its
 * requests go to the player as receiver events with the codes below.
 */
public abstract class BaseCover implements IReceiver {
    public static final int REQUEST_PAUSE = -66001;
    public static final int REQUEST_RESUME = -66003;
    public static final int REQUEST_SEEK = -66005;
    public static final int REQUEST_RETRY = -66011;
    public static final int REQUEST_REPLAY = -66013;

    private Context context;
    private View coverView;
    private GroupValue groupValue;
    private PlayerStateGetter stateGetter;
    private OnReceiverEventListener receiverEventListener;

    public BaseCover(Context context) {
        this.context = context;
        coverView = onCreateCoverView(context);
        coverView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onCoverAttachedToWindow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onCoverDetachedToWindow();
            }
        });
    }

    protected abstract View onCreateCoverView(Context context);

    protected void onCoverAttachedToWindow() {
    }

    protected void onCoverDetachedToWindow() {
    }

    public int getCoverLevel() {
        return levelLow(0);
    }

    protected final int levelLow(int level) {
        return level % 32;
    }

    public final View getView() {
        return coverView;
    }

    public final void setCoverVisibility(int visibility) {
        coverView.setVisibility(visibility);
    }

    protected final Context getContext() {
        return context;
    }

    protected final GroupValue getGroupValue() {
        return groupValue;
    }

    public final PlayerStateGetter getPlayerStateGetter() {
        return stateGetter;
    }

    @Override
    public final void bindGroupValue(GroupValue groupValue) {
        this.groupValue = groupValue;
    }

    @Override
    public final void bindPlayer(PlayerStateGetter stateGetter,
            OnReceiverEventListener receiverEventListener) {
        this.stateGetter = stateGetter;
        this.receiverEventListener = receiverEventListener;
    }

    @Override
    public void onReceiverBind() {
    }

    @Override
    public void onReceiverUnBind() {
    }

    @Override
    public void onProducerData(String key, Object value) {
    }

    protected final void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (receiverEventListener != null) {
            receiverEventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    protected final void requestPause(Bundle bundle) {
        notifyReceiverEvent(REQUEST_PAUSE, bundle);
    }

    protected final void requestResume(Bundle bundle) {
        notifyReceiverEvent(REQUEST_RESUME, bundle);
    }

    protected final void requestSeek(Bundle bundle) {
        notifyReceiverEvent(REQUEST_SEEK, bundle);
    }

    protected final void requestRetry(Bundle bundle) {
        notifyReceiverEvent(REQUEST_RETRY, bundle);
    }

    protected final void requestReplay(Bundle bundle) {
        notifyReceiverEvent(REQUEST_REPLAY, bundle);
    }
}
