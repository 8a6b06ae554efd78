/*
 * Event-bus message carrying one withdrawal InfoBean; subscribers must allow for null when the
 * empty constructor is used.
 */
package com.aldevel.news.event;

import com.aldevel.news.data.WithdrawalSubsidiaryData;

import aldevel.appbase.eventbus.BaseEvent;

public class WithdrawalInfoEvent extends BaseEvent {
    public WithdrawalSubsidiaryData.InfoBean info;

    public WithdrawalInfoEvent(WithdrawalSubsidiaryData.InfoBean info) {
        this.info = info;
    }

    public WithdrawalInfoEvent() {
    }
}
