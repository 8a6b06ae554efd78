// Stand-in for playerbase (com.kk.taurus.playerbase), which no registry serves: what this app calls.
package com.kk.taurus.playerbase.assist;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.kk.taurus.playerbase.receiver.IReceiver;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.SuperContainer;

/**
 * Plays a DataSource with MediaPlayer on a SurfaceView inside its SuperContainer. A player or
 * error event goes to the outer listener, then to the receivers by cover level; a cover's request
 * goes to the assist handler, then to the outer listener, then to the receivers. A source that
 * can't be played gives state -1 and an error event.
 */
public class RelationAssist implements AssistPlay {
    private static final int EVENT_DATA_SOURCE_SET = -99001;
    private static final int EVENT_START = -99004;
    private static final int EVENT_PAUSE = -99005;
    private static final int EVENT_RESUME = -99006;
    private static final int EVENT_STOP = -99007;
    private static final int EVENT_BUFFERING_START = -99010;
    private static final int EVENT_BUFFERING_END = -99011;
    private static final int EVENT_SEEK_TO = -99013;
    private static final int EVENT_SEEK_COMPLETE = -99014;
    private static final int EVENT_RENDER_START = -99015;
    private static final int EVENT_COMPLETE = -99016;
    private static final int EVENT_PREPARED = -99018;
    private static final int EVENT_TIMER_UPDATE = -99019;
    private static final int EVENT_STATUS_CHANGE = -99031;
    private static final int EVENT_ERROR = -88011;

    private Context context;
    private SuperContainer container;
    private ReceiverGroup receiverGroup;
    private boolean receiverGroupBound;
    private OnAssistPlayEventHandler eventAssistHandler;
    private OnPlayerEventListener onPlayerEventListener;
    private OnErrorEventListener onErrorEventListener;
    private OnReceiverEventListener onReceiverEventListener;

    private DataSource dataSource;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private int state = 0;
    private boolean buffering;
    private int bufferPercent;
    private int startPos;

    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            sendTimerUpdate();
            handler.postDelayed(this, 1000);
        }
    };

    private PlayerStateGetter stateGetter = new PlayerStateGetter() {
        @Override
        public int getState() {
            return state;
        }

        @Override
        public boolean isBuffering() {
            return buffering;
        }
    };

    private OnReceiverEventListener coverEventListener = (int eventCode, Bundle bundle) -> {
        if (eventAssistHandler != null) {
            eventAssistHandler.onAssistHandle(this, eventCode, bundle);
        }
        if (onReceiverEventListener != null) {
            onReceiverEventListener.onReceiverEvent(eventCode, bundle);
        }
        if (receiverGroupBound) {
            for (IReceiver receiver : receiverGroup.getReceivers()) {
                receiver.onReceiverEvent(eventCode, bundle);
            }
        }
    };

    public RelationAssist(Context context, SuperContainer container) {
        this.context = context;
        this.container = container;
    }

    public void setEventAssistHandler(OnAssistPlayEventHandler eventAssistHandler) {
        this.eventAssistHandler = eventAssistHandler;
    }

    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        this.receiverGroup = receiverGroup;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        this.onPlayerEventListener = onPlayerEventListener;
    }

    public void setOnErrorEventListener(OnErrorEventListener onErrorEventListener) {
        this.onErrorEventListener = onErrorEventListener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener onReceiverEventListener) {
        this.onReceiverEventListener = onReceiverEventListener;
    }

    /**
     * Moves the container into parent. The first time, the receivers are bound to this player and
     * the covers' views put into the container.
     */
    public void attachContainer(ViewGroup parent, boolean updateRender) {
        ViewParent oldParent = container.getParent();
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(container);
        }
        if (!receiverGroupBound && receiverGroup != null) {
            for (IReceiver receiver : receiverGroup.getReceivers()) {
                receiver.bindPlayer(stateGetter, coverEventListener);
            }
            container.setReceiverGroup(receiverGroup);
            receiverGroupBound = true;
        }
        if (updateRender) {
            updateRender();
        }
        parent.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Only stores the source (null clears it); play or rePlay hands it to the MediaPlayer.
     */
    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void play(boolean updateRender) {
        if (updateRender) {
            updateRender();
        }
        open(dataSource != null ? dataSource.getStartPos() : 0);
    }

    @Override
    public void rePlay(int msc) {
        open(msc);
    }

    /**
     * Releases the MediaPlayer and puts a new render view in place, without playing; a later
     * rePlay starts the stored source.
     */
    public void releaseAndUpdateRender() {
        stopTimer();
        releasePlayer();
        updateState(0);
        updateRender();
    }

    @Override
    public void pause() {
        if (state == 3) {
            mediaPlayer.pause();
            updateState(4);
            sendPlayerEvent(EVENT_PAUSE, null);
        }
    }

    @Override
    public void resume() {
        if (state == 4) {
            mediaPlayer.start();
            updateState(3);
            sendPlayerEvent(EVENT_RESUME, null);
            startTimer();
        }
    }

    @Override
    public void seekTo(int msc) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msc);
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_data", msc);
            sendPlayerEvent(EVENT_SEEK_TO, bundle);
        }
    }

    @Override
    public void stop() {
        // While preparing, the MediaPlayer can't stop; a reset drops the pending prepare.
        if (state == 1 || isInPlaybackState()) {
            stopTimer();
            if (state == 1) {
                mediaPlayer.reset();
            } else {
                mediaPlayer.stop();
            }
            buffering = false;
            updateState(5);
            sendPlayerEvent(EVENT_STOP, null);
        }
    }

    @Override
    public void reset() {
        if (mediaPlayer != null) {
            stopTimer();
            mediaPlayer.reset();
            buffering = false;
            // Only the status change goes out here. Playerbase's own player also sends a reset
            // event (-99008) after a reset.
            updateState(0);
        }
    }

    /**
     * Releases the MediaPlayer and takes the container out of its parent; nothing plays after.
     */
    public void destroy() {
        stopTimer();
        releasePlayer();
        // Only the change to state -2 goes out here. Playerbase's own player also sends a destroy
        // event (-99009) when it releases.
        updateState(-2);
        ViewParent parent = container.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(container);
        }
    }

    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : 0;
    }

    public int getState() {
        return state;
    }

    @Override
    public boolean isInPlaybackState() {
        return mediaPlayer != null && state != -2 && state != -1 && state != 0 && state != 1
                && state != 5;
    }

    private void open(int msc) {
        if (dataSource == null) {
            return;
        }
        stopTimer();
        if (mediaPlayer == null) {
            createPlayer();
        }
        mediaPlayer.reset();
        buffering = false;
        bufferPercent = 0;
        startPos = msc;
        updateState(0);
        try {
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setDataSource(dataSource.getData());
        } catch (Exception e) {
            sendError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        updateState(1);
        sendPlayerEvent(EVENT_DATA_SOURCE_SET, null);
        if (state == 1) {
            try {
                mediaPlayer.prepareAsync();
            } catch (IllegalStateException e) {
                sendError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void createPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            if (state != 1) {
                return;
            }
            updateState(2);
            sendPlayerEvent(EVENT_PREPARED, null);
            if (state != 2) {
                return;
            }
            if (startPos > 0) {
                mp.seekTo(startPos);
            }
            mp.start();
            updateState(3);
            sendPlayerEvent(EVENT_START, null);
            startTimer();
            // Without a surface no rendering-start info comes, so the start stands for it.
            if (surfaceHolder == null) {
                sendPlayerEvent(EVENT_RENDER_START, null);
            }
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    buffering = true;
                    sendPlayerEvent(EVENT_BUFFERING_START, null);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    buffering = false;
                    sendPlayerEvent(EVENT_BUFFERING_END, null);
                    break;
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    sendPlayerEvent(EVENT_RENDER_START, null);
                    break;
            }
            return true;
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferPercent = percent);
        mediaPlayer.setOnSeekCompleteListener(mp -> sendPlayerEvent(EVENT_SEEK_COMPLETE, null));
        // The stub only passes the size to the container. Playerbase's own player also sends a
        // video-size-change event (-99017) that carries the width and height.
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) ->
                container.setVideoSize(width, height));
        mediaPlayer.setOnCompletionListener(mp -> {
            stopTimer();
            updateState(6);
            sendPlayerEvent(EVENT_COMPLETE, null);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            sendError(what, extra);
            return true;
        });
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        buffering = false;
    }

    private void updateRender() {
        SurfaceView renderView = new SurfaceView(context);
        renderView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (surfaceHolder == holder) {
                    surfaceHolder = null;
                    if (mediaPlayer != null) {
                        mediaPlayer.setDisplay(null);
                    }
                }
            }
        });
        surfaceHolder = null;
        container.setRenderView(renderView);
    }

    private void updateState(int newState) {
        if (state != newState) {
            state = newState;
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_data", newState);
            sendPlayerEvent(EVENT_STATUS_CHANGE, bundle);
        }
    }

    private void sendPlayerEvent(int eventCode, Bundle bundle) {
        if (onPlayerEventListener != null) {
            onPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
        if (receiverGroupBound) {
            for (IReceiver receiver : receiverGroup.getReceivers()) {
                receiver.onPlayerEvent(eventCode, bundle);
            }
        }
    }

    private void sendError(int what, int extra) {
        stopTimer();
        buffering = false;
        updateState(-1);
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_arg1", what);
        bundle.putInt("int_arg2", extra);
        if (onErrorEventListener != null) {
            onErrorEventListener.onErrorEvent(EVENT_ERROR, bundle);
        }
        if (receiverGroupBound) {
            for (IReceiver receiver : receiverGroup.getReceivers()) {
                receiver.onErrorEvent(EVENT_ERROR, bundle);
            }
        }
    }

    private void startTimer() {
        handler.removeCallbacks(timerTask);
        handler.post(timerTask);
    }

    private void stopTimer() {
        handler.removeCallbacks(timerTask);
    }

    /**
     * Position, duration and buffer percent go out as event -99019 and to every receiver that
     * listens for timer updates; nothing goes out before a duration is known.
     */
    private void sendTimerUpdate() {
        if (!isInPlaybackState()) {
            return;
        }
        int duration = mediaPlayer.getDuration();
        if (duration <= 0) {
            return;
        }
        int position = mediaPlayer.getCurrentPosition();
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_arg1", position);
        bundle.putInt("int_arg2", duration);
        bundle.putInt("int_arg3", bufferPercent);
        sendPlayerEvent(EVENT_TIMER_UPDATE, bundle);
        if (receiverGroupBound) {
            for (IReceiver receiver : receiverGroup.getReceivers()) {
                if (receiver instanceof OnTimerUpdateListener) {
                    ((OnTimerUpdateListener) receiver).onTimerUpdate(position, duration,
                            bufferPercent);
                }
            }
        }
    }
}
