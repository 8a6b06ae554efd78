package com.aldevel.news.ui.base.pager;

/**
 * A page that loads when it is shown, and again once its data is stale.
 */
public interface LazyLoadable {
    void refreshIfStale();
}
