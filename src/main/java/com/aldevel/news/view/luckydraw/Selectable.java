package com.aldevel.news.view.luckydraw;

/**
 * A panel item that can be shown as highlighted.
 */

public interface Selectable {
    /**
     * Called each tick with false for the old item and true for the new one.
     */
    void setHighlighted(boolean highlighted);
}
