/*
 * Wraps one public string field with no logic or checks around it.
 */
package com.aldevel.news.data;

public class AlipayData {
    /**
     * 支付宝使用
     */
    public String infoStr;
}
