/*
 * Pairs a date string with a query count; the no-arg constructor leaves date null and count 0.
 */
package com.aldevel.news.data.hotfix;

public class HotfixQueryInfo {
    public String date;
    public int query_count;

    public HotfixQueryInfo() {
    }

    public HotfixQueryInfo(String date, int query_count) {
        this.date = date;
        this.query_count = query_count;
    }
}
