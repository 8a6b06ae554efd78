/*
 * Process-wide static store of playback positions keyed by string. It also holds the flag that
 * PlayerController.startPlay reads before starting playback on network type 2.
 */
package com.aldevel.news.player;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PlaybackPositionStore {
    /**
     * Entries are never removed, so positions last for the life of the process.
     */
    private static Map<String, Integer> positions = new HashMap<>();
    private static boolean mobilePlayAllowed;

    public static boolean isMobilePlayAllowed() {
        return mobilePlayAllowed;
    }

    public static void setMobilePlayAllowed(boolean allowed) {
        mobilePlayAllowed = allowed;
    }

    public static void savePosition(String key, int currentPos) {
        // Empty keys and negative positions are ignored, and any earlier value is kept.
        if (!TextUtils.isEmpty(key) && currentPos >= 0) {
            positions.put(key, currentPos);
        }
    }

    /**
     * Returns 0 for an empty or unknown key; startPlay uses the result as the start position.
     */
    public static int getPosition(String key) {
        if (!TextUtils.isEmpty(key)) {
            Integer pos = positions.get(key);
            if (pos != null) {
                return pos;
            }
        }

        return 0;
    }
}
