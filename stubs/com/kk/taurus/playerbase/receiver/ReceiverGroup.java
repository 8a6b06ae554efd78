// Stand-in for playerbase (com.kk.taurus.playerbase), which no registry serves: what this app calls.
package com.kk.taurus.playerbase.receiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receivers by key, sharing one GroupValue. getReceivers() gives them by cover level, lowest first.
 */
public class ReceiverGroup implements IReceiverGroup {
    private Map<String, IReceiver> receivers = new HashMap<>();
    private List<IReceiver> sorted = new ArrayList<>();
    private GroupValue groupValue = new GroupValue();

    public void addReceiver(String key, IReceiver receiver) {
        IReceiver old = receivers.put(key, receiver);
        if (old != null) {
            sorted.remove(old);
            old.onReceiverUnBind();
        }
        sorted.add(receiver);
        Collections.sort(sorted, (a, b) -> Integer.compare(levelOf(a), levelOf(b)));
        receiver.bindGroupValue(groupValue);
        receiver.onReceiverBind();
    }

    public IReceiver getReceiver(String key) {
        return receivers.get(key);
    }

    public List<IReceiver> getReceivers() {
        return sorted;
    }

    public GroupValue getGroupValue() {
        return groupValue;
    }

    private static int levelOf(IReceiver receiver) {
        return receiver instanceof BaseCover ? ((BaseCover) receiver).getCoverLevel() : 0;
    }
}
