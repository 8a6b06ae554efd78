package com.aldevel.news.ui.base.pager;

import android.support.v4.app.Fragment;

/**
 * A fragment that hosts child pages. A child refreshes on creation only when it is the current
 * page.
 */
public interface FragmentPagerParent {
    Fragment getCurrentFragment();
}
