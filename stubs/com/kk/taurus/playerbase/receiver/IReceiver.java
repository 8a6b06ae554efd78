// Stand-in for playerbase (com.kk.taurus.playerbase), which no registry serves: what this app calls.
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

/**
 * A member of a ReceiverGroup. The group hands it the group value and calls onReceiverBind when it
 * is added; the player hands it the state getter and the listener for its own events when the
 * container is first attached.
 */
public interface IReceiver {
    void bindGroupValue(GroupValue groupValue);

    void bindPlayer(PlayerStateGetter stateGetter, OnReceiverEventListener receiverEventListener);

    void onReceiverBind();

    void onReceiverUnBind();

    void onPlayerEvent(int eventCode, Bundle bundle);

    void onErrorEvent(int eventCode, Bundle bundle);

    void onReceiverEvent(int eventCode, Bundle bundle);

    void onProducerData(String key, Object value);
}
