/*
 * Receives assist-play events from the player library on behalf of one PlayerController. On event
 * -111 it chooses between pausing and resetting that controller.
 */
package com.aldevel.news.player;

import android.os.Bundle;

import com.kk.taurus.playerbase.assist.AssistPlay;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;

class AssistEventHandler extends OnAssistPlayEventHandler {
    final PlayerController playerController;

    AssistEventHandler(PlayerController playerController) {
        this.playerController = playerController;
    }

    @Override
    public void onAssistHandle(Object receiver, int eventCode, Bundle bundle) {
        // Casts the receiver to AssistPlay; a receiver of any other type throws
        // ClassCastException.
        handleAssistEvent((AssistPlay) receiver, eventCode, bundle);
    }

    public void handleAssistEvent(AssistPlay assistPlay, int eventCode, Bundle bundle) {
        // The base handler processes every event first, before the extra case below.
        super.onAssistHandle(assistPlay, eventCode, bundle);
        switch (eventCode) {
            case -111:
                // Pauses only when key_error_state is 2 and the player state is 3 or 4; every
                // other combination resets the controller.
                if (playerController.getGroupValue().getInt("key_error_state") == 2
                        && (playerController.getPlayerState() == 3
                                || playerController.getPlayerState() == 4)) {
                    playerController.pause();
                } else {
                    playerController.reset();
                }
                break;
        }
    }
}
