/*
 * Event-bus message pairing an on/off flag with a text message, both set at construction.
 */
package com.aldevel.news.event;

import aldevel.appbase.eventbus.BaseEvent;

public class ToggleEvent extends BaseEvent {
    public boolean enabled;
    public String message;

    public ToggleEvent(boolean enabled, String message) {
        this.enabled = enabled;
        this.message = message;
    }
}
