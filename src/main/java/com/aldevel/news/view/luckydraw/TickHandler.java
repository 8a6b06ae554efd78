/*
 * Drives one step of the lucky-draw spin per message: it reposts itself while the panel is
 * running, moves the highlight to the next ring slot, and ends the spin at the target.
 */
package com.aldevel.news.view.luckydraw;

import android.os.Handler;
import android.os.Message;

class TickHandler extends Handler {

    final LuckyMonkeyPanelView panel;

    TickHandler(LuckyMonkeyPanelView panel) {
        this.panel = panel;
    }

    public void handleMessage(Message msg) {
        if (this.panel.running) {
            // Posting before the step keeps the loop going at the newly computed delay; a message
            // handled after running is false posts no successor.
            this.panel.tickHandler.sendEmptyMessageDelayed(0, this.panel.nextDelay()); // Keep looping
        }

        int oldIndex = this.panel.currentIndex;
        ++this.panel.currentIndex;
        // Wraps from slot 7 back to 0, so the highlight keeps circling the ring.
        if (this.panel.currentIndex >= this.panel.orderedItems.length) {
            this.panel.currentIndex = 0;
        }

        this.panel.orderedItems[oldIndex].setHighlighted(false);
        this.panel.orderedItems[this.panel.currentIndex].setHighlighted(true);

        if (this.panel.stopping) {
            // Both checks are needed, because the highlight passes the target at speed until the
            // slowdown brings the delay back to 200.
            if (this.panel.delayMillis == 200) {
                    if (this.panel.targetIndex == this.panel.currentIndex) {
                        this.panel.running = false;
                    }
            }
        }
    }
}
