// Stand-in for playerbase (com.kk.taurus.playerbase), which no registry serves: what this app calls.
package com.kk.taurus.playerbase.receiver;

/**
 * States: -2 end, -1 error, 0 idle, 1 initialized, 2 prepared, 3 started, 4 paused, 5 stopped,
 * 6 complete.
 */
public interface PlayerStateGetter {
    int getState();

    boolean isBuffering();
}
