// Stand-in for playerbase (com.kk.taurus.playerbase), which no registry serves: what this app calls.
package com.kk.taurus.playerbase.assist;

/**
 * What OnAssistPlayEventHandler asks of the player when a cover makes a request.
 */
public interface AssistPlay {
    void pause();

    void resume();

    void seekTo(int msc);

    void stop();

    void reset();

    void rePlay(int msc);

    boolean isInPlaybackState();
}
