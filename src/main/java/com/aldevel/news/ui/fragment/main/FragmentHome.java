/*
 * Shows news channels fetched from the API as a tabbed pager with one page per channel, plus a
 * search bar whose badge shows an award amount. afterCreate triggers onRetry, which reloads the
 * award info every time but fetches channels only while none are held. setChannels then sizes the
 * fragments list with one null slot per channel and tells the adapter and tab strip to rebuild.
 * The adapter writes each page it creates into that list and nulls the slot when the page is
 * destroyed, so getCurrentFragment and getFragmentAt return null for pages that are not currently
 * alive.
 */
package com.aldevel.news.ui.fragment.main;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldevel.news.R;
import com.aldevel.news.api.ApiHub;
import com.aldevel.news.data.award.AwardInfoBean;
import com.aldevel.news.data.news.NewsChannelsListBean;
import com.aldevel.news.data.search.SearchHotKeyListBean;
import com.aldevel.news.ui.base.BaseFragment;
import com.aldevel.news.ui.base.TabFragmentSwitcher;
import com.aldevel.news.ui.base.pager.FragmentPagerParent;
import com.aldevel.news.ui.base.pager.LazyLoadable;
import com.aldevel.news.ui.fragment.main.home.FragmentNewsList;
import com.aldevel.news.ui.fragment.main.home.FragmentVideoList;
import com.aldevel.news.util.ClickUtils;
import com.aldevel.news.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.util.AesUtils;
import aldevel.appbase.util.EmptyUtils;

@ContentLayout(R.layout.fragment_home)
public class FragmentHome extends BaseFragment implements FragmentPagerParent, TabFragmentSwitcher.TabFragmentListener {
    @BindView(R.id.pager_sliding_tab_strip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.search_gold_text)
    TextView mSearchGoldText;

    /**
     * Null until the first successful channel fetch, and the adapter reports zero pages until
     * then.
     */
    private List<NewsChannelsListBean.ChannelInfoBean> channels;
    private ChannelPagerAdapter pagerAdapter;
    /**
     * Indexed like channels; each slot holds the live page fragment or null and is kept current by
     * the adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initData() {
        setupViewPager();
    }

    @OnClick(R.id.search_bar)
    void onSearchClick(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            ApiHub.jumper.toSearch().start(context);
        }
    }

    @Override
    protected void afterCreate() {
        onRetry();
    }

    @Override
    protected void onRetry() {
        // Runs before the early return so the award badge is refreshed even when channels are
        // already loaded.
        loadAwardInfo();
        // Channels are fetched once, so a retry after success only reloads the award info.
        if (channels != null && channels.size() > 0) {
            return;
        }
        showLoadingState();
        api.getNewsChannels(this, resp -> {
            // An empty channel list counts as failure, so the pager is never shown with zero tabs.
            if (resp.check() && EmptyUtils.isNotEmpty(resp.data.list)) {
                setChannels(resp.data.list);
                showNormalState();
            } else {
                showFailedState();
            }
        });
    }

    private void loadAwardInfo() {
        api.getHotKeys(1, this, resp -> {
            if (resp.check()) {
                AwardInfoBean awardInfoBean = AwardInfoBean.fromJson(
                        AesUtils.decrypt("YOUR_AES_KEY", "YOUR_AES_IV", resp.data.award_info));
                // The badge stays hidden unless both counts are positive; with times 3 and
                // per_value 10 the text becomes "+30".
                if (awardInfoBean != null &&
                        awardInfoBean.times > 0 && awardInfoBean.per_value > 0) {
                    int value = (awardInfoBean.times * awardInfoBean.per_value);
                    mSearchGoldText.setText(String.format(Locale.getDefault(), "+%d", value));
                    mSearchGoldText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void clearData() {
        FragmentNewsList.clearCache();
        FragmentVideoList.clearCache();
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public Fragment getCurrentFragment() {
        // Returns null before channels load, or when the current page's fragment has not been
        // created yet.
        return getFragmentAt(mViewPager.getCurrentItem());
    }

    Fragment getFragmentAt(int position) {
        // Also guards against an index left over from an older, shorter channel list.
        if (fragments != null && position >= 0 && position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }

    private void setupViewPager() {
        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one, and pages farther away are destroyed
        // with their slots set back to null.
        mViewPager.setOffscreenPageLimit(1);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setLeftInterpolator(new AccelerateInterpolator(1.2f));
        mPagerSlidingTabStrip.setRightInterpolator(new DecelerateInterpolator(1.2f));

        // Performs the same cache reset as clearData, done once when the pager is first built.
        FragmentNewsList.clearCache();
        FragmentVideoList.clearCache();
    }

    private void setChannels(List<NewsChannelsListBean.ChannelInfoBean> channels) {
        this.channels = channels;
        fragments.clear();
        // One empty slot per channel; the adapter fills them as pages are created.
        for (int i = channels.size() - 1; i >=0; i--) {
            fragments.add(null);
        }
        // The listener is installed here, once channels exist, rather than in setupViewPager.
        mPagerSlidingTabStrip.setOnPageChangeListener(new HomePageSelectedListener(this));
        // Because getItemPosition returns POSITION_NONE, this rebuilds every existing page for the
        // new channel list.
        pagerAdapter.notifyDataSetChanged();
        mPagerSlidingTabStrip.updateTabs();
    }

    @Override
    public void onFragmentSelected(Fragment parent) {
        // Acts only while the view exists, asking the visible channel page to refresh if its data
        // is stale.
        if (isViewActive()) {
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof LazyLoadable) {
                ((LazyLoadable) fragment).refreshIfStale();
            }
        }
    }

    @Override
    public void onFragmentUnselected(Fragment parent) {

    }

    private class ChannelPagerAdapter extends FragmentStatePagerAdapter {

        ChannelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return channels != null ? channels.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).name;
        }

        @Override
        public Fragment getItem(int position) {
            NewsChannelsListBean.ChannelInfoBean bean = channels.get(position);
            BaseFragment fragment;
            // A channel whose id is "video", in any letter case, gets a video list page, and every
            // other channel gets a news list.
            if ("video".equalsIgnoreCase(bean.channel_id)) {
                fragment = FragmentVideoList.newInstance(bean.channel_id);
            } else {
                fragment = FragmentNewsList.newInstance(bean.channel_id);
            }
            // Relies on setChannels having pre-sized the list, since set on an index past its end
            // would throw.
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            fragments.set(position, null);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Marks every page as changed, so notifyDataSetChanged destroys and recreates all
            // pages instead of reusing old ones.
            return POSITION_NONE;
        }
    }
}
