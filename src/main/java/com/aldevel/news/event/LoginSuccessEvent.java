package com.aldevel.news.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * @describe 登录成功事件
 */
public class LoginSuccessEvent extends BaseEvent {
}
