/*
 * Event-bus message carrying one string; the empty constructor leaves it null.
 */
package com.aldevel.news.event;

import aldevel.appbase.eventbus.BaseEvent;

public class TextEvent extends BaseEvent {
    public String text;

    public TextEvent(String s) {
        this.text = s;
    }

    public TextEvent() {
    }
}
