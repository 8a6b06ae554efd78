/*
 * Event-bus message with one count field, zero until assigned.
 */
package com.aldevel.news.event;

import aldevel.appbase.eventbus.BaseEvent;

public class CountEvent extends BaseEvent {
    public int count;
}
