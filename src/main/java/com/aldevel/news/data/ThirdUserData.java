/*
 * Groups the weixin and alipay bindings, both typed as InviterData so they share id, nickname,
 * avatar and coins.
 */
package com.aldevel.news.data;

//用户第三方绑定信息
public class ThirdUserData {
    public InviterData weixin;
    public InviterData alipay;
}
