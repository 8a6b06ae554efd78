/*
 * Event-bus message carrying one integer code, zero when built empty.
 */
package com.aldevel.news.event;

import aldevel.appbase.eventbus.BaseEvent;

public class CodeEvent extends BaseEvent {
    public int code;

    public CodeEvent(int code) {
        this.code = code;
    }

    public CodeEvent() {
    }
}
