// Stand-in for playerbase (com.kk.taurus.playerbase), which no registry serves: what this app calls.
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

import com.kk.taurus.playerbase.receiver.BaseCover;

/**
 * Turns the covers' requests into player calls. The first parameter is the AssistPlay the request
 * is for; the bundle's "int_data" is a position in ms.
 */
public class OnAssistPlayEventHandler {

    public void onAssistHandle(Object assist, int eventCode, Bundle bundle) {
        AssistPlay assistPlay = (AssistPlay) assist;
        int position = bundle != null ? bundle.getInt("int_data") : 0;
        switch (eventCode) {
            case BaseCover.REQUEST_PAUSE:
                if (assistPlay.isInPlaybackState()) {
                    assistPlay.pause();
                } else {
                    assistPlay.stop();
                    assistPlay.reset();
                }
                break;
            case BaseCover.REQUEST_RESUME:
                if (assistPlay.isInPlaybackState()) {
                    assistPlay.resume();
                } else {
                    assistPlay.rePlay(position);
                }
                break;
            case BaseCover.REQUEST_SEEK:
                assistPlay.seekTo(position);
                break;
            case BaseCover.REQUEST_RETRY:
                assistPlay.rePlay(position);
                break;
            case BaseCover.REQUEST_REPLAY:
                assistPlay.rePlay(0);
                break;
        }
    }
}
