/*
 * Wraps an AuthResult so it can be posted on the app event bus; the empty constructor leaves it
 * null.
 */
package com.aldevel.news.event;

import com.aldevel.news.data.AuthResult;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * @describe 身份认证后的结果
 */

public class AuthResultEvent extends BaseEvent {
    public AuthResult authResult;

    public AuthResultEvent(AuthResult authResult) {
        this.authResult = authResult;
    }

    public AuthResultEvent() {
    }
}
