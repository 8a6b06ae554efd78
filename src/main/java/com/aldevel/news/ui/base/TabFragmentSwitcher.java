/*
 * Maps tab views to fragments and shows one fragment at a time in a container. selectTab hides the
 * current fragment and adds or shows the new one in a single transaction. Afterward it updates the
 * current tab and informs the tab listener and any fragments that implement TabFragmentListener.
 * No tab is selected until the first selectTab call.
 */
package com.aldevel.news.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class TabFragmentSwitcher {

    public interface TabSelectionListener {
        void onTabSelected(View view);
        void onTabUnselected(View view);
    }

    public interface TabFragmentListener {
        void onFragmentSelected(Fragment fragment);
        void onFragmentUnselected(Fragment fragment);
    }

    /**
     * Each tab view is the key to its fragment; adding the same view again replaces the fragment
     * it maps to.
     */
    private Map<View, Fragment> fragmentsByTab = new HashMap<>();
    private FragmentManager fragmentManager = null;
    private int containerId = -1;

    private View currentTab = null;
    private TabSelectionListener tabListener = null;

    public TabFragmentSwitcher(FragmentManager fragmentManager, int containerId,
                               TabSelectionListener tabListener) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;

        this.tabListener = tabListener;
    }

    public void addTab(View tab, Fragment fragment) {
        fragmentsByTab.put(tab, fragment);
        // A newly added tab gets an unselected callback, and so does its fragment, so every tab
        // starts looking unselected.
        notifyTabChange(tab, null);
        notifyFragmentChange(fragment, null);
    }
    public View getCurrentTabView() {
        return currentTab;
    }
    public Fragment getCurrentFragment() {
        return getFragment(currentTab);
    }
    /**
     * A null tab returns null without a map lookup.
     */
    public Fragment getFragment(View tab) {
        return tab != null ? fragmentsByTab.get(tab) : null;
    }
    public void selectTab(View tab) {
        Fragment newFragment = getFragment(tab);
        // Unknown tabs and a repeat selection of the current tab do nothing.
        if (newFragment != null && currentTab != tab) {
            FragmentTransaction ft = fragmentManager.beginTransaction();

            Fragment currentFragment = getCurrentFragment();
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }

            // A fragment is added to the container on its first selection; after that it is only
            // shown or hidden.
            if (!newFragment.isAdded()) {
                ft.add(containerId, newFragment);
            } else {
                ft.show(newFragment);
            }
            // commit only schedules the transaction, so the callbacks below run before the
            // fragments actually change.
            ft.commit();

            View oldTab = currentTab;
            currentTab = tab;
            // currentTab is updated before the callbacks, so getCurrentTabView inside them already
            // returns the new tab.
            notifyTabChange(oldTab, tab);
            notifyFragmentChange(currentFragment, newFragment);
        }
    }

    private void notifyTabChange(View oldTab, View newTab) {
        if (tabListener != null) {
            if (oldTab != null) {
                tabListener.onTabUnselected(oldTab);
            }
            if (newTab != null) {
                tabListener.onTabSelected(newTab);
            }
        }
    }
    /**
     * Either fragment may be null, for example on the first selection; the instanceof checks skip
     * it then.
     */
    private void notifyFragmentChange(Fragment oldFragment, Fragment newFragment) {
        if (oldFragment instanceof TabFragmentListener) {
            ((TabFragmentListener) oldFragment).onFragmentUnselected(oldFragment);
        }
        if (newFragment instanceof TabFragmentListener) {
            ((TabFragmentListener) newFragment).onFragmentSelected(newFragment);
        }
    }
}
