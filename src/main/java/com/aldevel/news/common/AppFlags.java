/*
 * Holds two process-wide integers; volatile makes each write visible to other threads.
 */
package com.aldevel.news.common;

public class AppFlags {
    public static volatile int count;
    public static volatile int limit;
}
