/*
 * Owns one video player view, a SuperContainer driven by a RelationAssist, that can be moved
 * between parent ViewGroups, together with three covers and lists of event listeners. The static
 * helpers find the controller through a Context or Activity that implements
 * PlayerControllerProvider, and do nothing otherwise. startPlay fills the shared GroupValue,
 * attaches the container and then either plays or only renders. releaseView stops playback and
 * detaches the container; it is reached through scrolling, pausing or an explicit release. Player,
 * error and receiver events flow from the assist through the relay fields to the registered
 * listeners.
 */
package com.aldevel.news.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.IReceiver;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.SuperContainer;
import com.aldevel.news.GlobalApplication;
import com.aldevel.news.player.cover.CompleteCover;
import com.aldevel.news.player.cover.ControllerCover;
import com.aldevel.news.player.cover.ErrorCover;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import aldevel.appbase.util.NetworkUtils;

public class PlayerController {

    /**
     * Implemented by the Context or Activity that owns a controller; every static helper below
     * depends on it.
     */
    public interface PlayerControllerProvider {
        PlayerController getPlayerController();
    }

    private RelationAssist relationAssist;
    private ReceiverGroup receiverGroup;
    private SuperContainer container;
    /**
     * Each relay forwards a library callback to every listener in its matching list;
     * bindPlayerEvents installs the relays on each startPlay.
     */
    private OnPlayerEventListener playerEventRelay = (int eventCode, Bundle bundle) -> {
        dispatchPlayerEvent(eventCode, bundle);
    };

    private OnErrorEventListener errorEventRelay = (int eventCode, Bundle bundle) -> {
        dispatchErrorEvent(eventCode, bundle);
    };

    private OnReceiverEventListener receiverEventRelay = (int eventCode, Bundle bundle) -> {
        dispatchReceiverEvent(eventCode, bundle);
    };

    private List<OnPlayerEventListener> playerListeners = new ArrayList<>();
    private List<OnErrorEventListener> errorListeners = new ArrayList<>();
    private List<OnReceiverEventListener> receiverListeners = new ArrayList<>();

    /**
     * Gives the container a black background and routes assist events to AssistEventHandler. It
     * registers the covers under controller_cover, complete_cover and error_cover, which are the
     * keys pauseIfVisible later looks up.
     */
    public PlayerController(Context context) {
        container = new SuperContainer(context);
        container.setBackgroundColor(Color.BLACK);
        relationAssist = new RelationAssist(context, container);
        relationAssist.setEventAssistHandler(new AssistEventHandler(this));
        receiverGroup = new ReceiverGroup();
        receiverGroup.addReceiver("controller_cover", new ControllerCover(context));
        receiverGroup.addReceiver("complete_cover", new CompleteCover(context));
        receiverGroup.addReceiver("error_cover", new ErrorCover(context));
        relationAssist.setReceiverGroup(receiverGroup);
    }

    /**
     * State shared between this class, the covers and AssistEventHandler, such as data_source,
     * is_landscape and key_error_state.
     */
    public GroupValue getGroupValue() {
        return receiverGroup.getGroupValue();
    }

    /**
     * Adding the same listener twice has no effect; the same holds for the other add methods.
     */
    public void addPlayerListener(OnPlayerEventListener onPlayerEventListener) {
        if (!playerListeners.contains(onPlayerEventListener)) {
            playerListeners.add(onPlayerEventListener);
        }
    }

    public boolean removePlayerListener(OnPlayerEventListener listener) {
        return playerListeners.remove(listener);
    }

    public void addErrorListener(OnErrorEventListener onErrorEventListener) {
        if (!errorListeners.contains(onErrorEventListener)) {
            errorListeners.add(onErrorEventListener);
        }
    }

    public void addReceiverListener(OnReceiverEventListener onReceiverEventListener) {
        if (!receiverListeners.contains(onReceiverEventListener)) {
            receiverListeners.add(onReceiverEventListener);
        }
    }

    public boolean removeReceiverListener(OnReceiverEventListener listener) {
        return receiverListeners.remove(listener);
    }

    /**
     * Does nothing when the context is not a provider or returns no controller.
     */
    public static void playWithContext(Context context, ViewGroup parent, DataSource dataSource) {
        if (context instanceof PlayerControllerProvider) {
            PlayerController controller = ((PlayerControllerProvider) context).getPlayerController();
            if (controller != null) {
                controller.startPlay(parent, dataSource);
            }
        }
    }

    /**
     * A null source is ignored, and current playback is left as it is.
     */
    public void startPlay(ViewGroup parent, DataSource dataSource) {
        if (dataSource == null) {
            return;
        }

        // Resumes from the position saved under the source's data string, or from 0 when none is
        // saved.
        dataSource.setStartPos(PlaybackPositionStore.getPosition(dataSource.getData()));

        getGroupValue().putObject("data_source", dataSource);
        // Reset to false for every new source.
        getGroupValue().putBoolean("is_show_complete", false);

        Configuration config = parent.getResources().getConfiguration();
        // Orientation is read once, from the parent's resources, when play starts.
        getGroupValue().putBoolean("is_landscape", config.orientation == Configuration.ORIENTATION_LANDSCAPE);

        boolean canPlay = true;
        int netType = NetworkUtils.getNetworkType(GlobalApplication.getGlobalContext());
        // On network type 2 playback only starts when the flag allows it
        if (netType == 2) {
            if (!PlaybackPositionStore.isMobilePlayAllowed()) {
                // Value 2 is what AssistEventHandler checks when it chooses pause over reset on
                // event -111.
                getGroupValue().putInt("key_error_state", 2);
                canPlay = false;
            } else {
                getGroupValue().putInt("key_error_state", 0);
            }
        } else {
            getGroupValue().putInt("key_error_state", 0);
        }

        // Relays are rebound before attaching, so events from this start reach the listener lists.
        bindPlayerEvents();
        relationAssist.attachContainer(parent, false);
        relationAssist.setDataSource(dataSource);
        // When blocked, the source is set but not played; the render is released and updated
        // instead, and key_error_state stays 2.
        if (canPlay) {
            relationAssist.play(true);
        } else {
            relationAssist.releaseAndUpdateRender();
        }
    }

    /**
     * Same provider lookup as playWithContext, and a no-op without a controller.
     */
    public static void releaseFromContext(Context context) {
        if (context instanceof PlayerControllerProvider) {
            PlayerController controller = ((PlayerControllerProvider) context).getPlayerController();
            if (controller != null) {
                controller.releaseView();
            }
        }
    }

    /**
     * Acts only while the container sits in a ViewGroup: it stops playback, clears the source and
     * detaches the view, so a second call does nothing.
     */
    public void releaseView() {
        ViewParent parent = container.getParent();
        if (parent instanceof ViewGroup) {
            relationAssist.stop();
            relationAssist.setDataSource(null);
            ((ViewGroup) parent).removeView(container);
        }
    }

    public static void onRecyclerScrolled(Context context, RecyclerView recyclerView) {
        if (context instanceof PlayerControllerProvider) {
            PlayerController controller = ((PlayerControllerProvider) context).getPlayerController();
            if (controller != null) {
                controller.dismissIfOffscreen(recyclerView);
            }
        }
    }

    /**
     * Releases when the container has no window token, or when its vertical span in window
     * coordinates does not overlap the RecyclerView's span.
     */
    public void dismissIfOffscreen(RecyclerView recyclerView) {
        if (container.getParent() instanceof ViewGroup) {
            if (container.getWindowToken() == null) {
                releaseView();
                return;
            }

            int[] location = new int[2];
            recyclerView.getLocationInWindow(location);
            int rvStart = location[1];
            int rvEnd = rvStart + recyclerView.getHeight();

            container.getLocationInWindow(location);
            int containerStart = location[1];
            int containerEnd = containerStart + container.getHeight();

            // Example: the list spans y 100 to 900; a container from 900 to 1100 starts at rvEnd
            // and is released, while one from 850 to 1050 still overlaps and stays.
            if (containerStart >= rvEnd || containerEnd <= rvStart) {
                releaseView();
            }
        }
    }

    /**
     * Returns 0 when no controller can be found.
     */
    public static int getDurationFromContext(Context context) {
        if (context instanceof PlayerControllerProvider) {
            PlayerController controller = ((PlayerControllerProvider) context).getPlayerController();
            if (controller != null) {
                return controller.getDuration();
            }
        }
        return 0;
    }

    public int getDuration() {
        return relationAssist.getDuration();
    }

    /**
     * Pauses or releases the shared view through the Activity's controller, if it has one.
     */
    public static void pauseFromActivity(Activity activity) {
        if (activity instanceof PlayerControllerProvider) {
            PlayerController controller = ((PlayerControllerProvider) activity).getPlayerController();
            if (controller != null) {
                controller.pauseIfVisible();
            }
        }
    }

    /**
     * When attached, pauses in player state 3 or 4. Otherwise it keeps the view while the complete
     * or error cover is visible, and releases it in every other case.
     */
    public void pauseIfVisible() {
        if (container.getParent() instanceof ViewGroup) {
            int playerState = getPlayerState();
            if (playerState == 3 || playerState == 4) {
                pause();
                return;
            }

            IReceiver completeReceiver = receiverGroup.getReceiver("complete_cover");
            if (completeReceiver instanceof BaseCover) {
                if (((BaseCover) completeReceiver).getView().getVisibility() == View.VISIBLE) {
                    return;
                }
            }

            IReceiver errorReceiver = receiverGroup.getReceiver("error_cover");
            if (errorReceiver instanceof BaseCover) {
                if (((BaseCover) errorReceiver).getView().getVisibility() == View.VISIBLE) {
                    return;
                }
            }
            releaseView();
        }
    }

    /**
     * Raw state code from the assist; 3 and 4 are the values treated as pausable here and in
     * AssistEventHandler.
     */
    public int getPlayerState() {
        return relationAssist.getState();
    }

    /**
     * Returns an empty string without a source or extras; if the extras lack videoId, the result
     * is null.
     */
    public String getVideoId() {
        String videoId = "";
        DataSource dataSource = relationAssist.getDataSource();
        if (dataSource != null) {
            HashMap<String, String> extra = dataSource.getExtra();
            if (extra != null) {
                videoId = extra.get("videoId");
            }
        }
        return videoId;
    }

    public void pause() {
        relationAssist.pause();
    }

    public void stop() {
        relationAssist.stop();
    }

    public void reset() {
        relationAssist.reset();
    }

    /**
     * All three listener lists are emptied before the assist is destroyed.
     */
    public void destroy() {
        playerListeners.clear();
        errorListeners.clear();
        receiverListeners.clear();
        relationAssist.destroy();
    }

    private void bindPlayerEvents() {
        relationAssist.setOnPlayerEventListener(playerEventRelay);
        relationAssist.setOnErrorEventListener(errorEventRelay);
        relationAssist.setOnReceiverEventListener(receiverEventRelay);
    }

    private void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        // Listeners are called in the order they were registered; the same holds for the two
        // methods below.
        for (OnPlayerEventListener listener : playerListeners) {
            listener.onPlayerEvent(eventCode, bundle);
        }
    }

    private void dispatchErrorEvent(int eventCode, Bundle bundle) {
        for (OnErrorEventListener listener : errorListeners) {
            listener.onErrorEvent(eventCode, bundle);
        }
    }

    private void dispatchReceiverEvent(int eventCode, Bundle bundle) {
        for (OnReceiverEventListener listener : receiverListeners) {
            listener.onReceiverEvent(eventCode, bundle);
        }
    }
}
