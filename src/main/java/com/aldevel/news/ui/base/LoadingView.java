/*
 * Contract for a loading indicator that StateViewSwitcher starts and stops.
 */
package com.aldevel.news.ui.base;

public interface LoadingView {
    void startLoading();
    void stopLoading();
}
