/*
 * Keeps a pool of loaded native express ad views from the ad SDK and splices them into feed lists.
 * init() builds the single ad loader only when storage and phone permissions are granted; until
 * then both insert methods leave lists untouched. Loads ask for 10 ads at a time while fewer than
 * 20 are pooled, and the loading flag keeps requests from overlapping. SDK callbacks apply their
 * changes through a main-looper handler, and a closed ad is removed from the RecyclerView adapter
 * that shows it.
 */
package com.aldevel.news.manager;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.aldevel.news.GlobalApplication;
import com.aldevel.news.ui.base.recycleview.BaseRCAdapter;
import com.aldevel.news.ui.base.recycleview.RecyclerViewHelper;
import com.aldevel.news.util.PermissionUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.LinkedList;
import java.util.List;

public class NativeAdManager implements NativeExpressAD.NativeExpressADListener {
    public static final NativeAdManager instance = new NativeAdManager();
    /**
     * Pooled ad views are handed out oldest first and removed from the pool as they are inserted.
     */
    private List<NativeExpressADView> adViews = new LinkedList();
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set when a load starts and cleared only by the posted onADLoaded or onNoAD work; while it is
     * set, no further load is requested.
     */
    private boolean loading = false;
    private NativeExpressAD nativeAd;

    /**
     * createAd does nothing if the loader already exists or permissions are missing, so calling
     * init again after permissions are granted still creates it.
     */
    public static void init() {
        instance.createAd();
    }

    // Inserts an ad every 5 items starting at index 1; returns how many ads were not inserted.
    public int insertAds(List datas, int count) {
        NativeExpressADView adView;
        // Until the loader exists, every requested ad is reported back as not inserted.
        if (this.nativeAd == null) {
            return count;
        }
        // Indices are taken against the growing list. With 12 items and count=3, ads go to 1, 6 and
        // 11, and each insert shifts later items by one.
        for (int index = 1; index <= datas.size() && count > 0 && (adView = pollAdView()) != null; index += 5) {
            datas.add(index, adView);
            count--;
        }
        loadMoreAds();
        // The loop also stops when the list runs out or the pool empties. With 4 items and
        // count=3, an ad goes to index 1 (size becomes 5), index 6 is past the end, so 2 is
        // returned.
        return count;
    }

    // Inserts an ad every 7 items starting at index 2; returns how many ads were not inserted.
    public int insertAdsOffset2(List datas, int count) {
        NativeExpressADView adView;
        if (this.nativeAd == null) {
            return count;
        }
        // With 10 items and count=2, ads go to 2 and 9.
        for (int index = 2; index <= datas.size() && count > 0 && (adView = pollAdView()) != null; index += 7) {
            datas.add(index, adView);
            count--;
        }
        loadMoreAds();
        return count;
    }

    private void createAd() {
        if (this.nativeAd == null && PermissionUtils.checkStoragePermissions() && PermissionUtils.hasPhonePermission()) {
            this.nativeAd = new NativeExpressAD(GlobalApplication.getGlobalContext(), new ADSize(-1, -2), "", "", this);
            // Starts filling the pool right away so the first insert call can find ads.
            loadMoreAds();
        }
    }

    private NativeExpressADView pollAdView() {
        if (this.adViews.size() > 0) {
            return this.adViews.remove(0);
        }
        return null;
    }

    private void loadMoreAds() {
        // A batch starting below 20 can push the pool past 20; with 19 pooled, another 10 are
        // requested.
        if (!this.loading && this.adViews.size() < 20) {
            this.loading = true;
            this.nativeAd.loadAD(10);
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // A non-empty batch refills again at once while the pool is under 20; an empty or null
        // batch only clears the flag, so the next insert call triggers the retry.
        this.handler.post(() -> {
            this.loading = false;
            if (list != null && list.size() > 0) {
                this.adViews.addAll(list);
                loadMoreAds();
            }
        });
    }

    @Override
    public void onNoAD(AdError adError) {
        // Clearing the flag lets the next insert call retry the load.
        this.handler.post(() -> this.loading = false);
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        if (nativeExpressADView == null) {
            return;
        }
        // Walk up to the hosting RecyclerView and remove the item that contains the closed ad.
        this.handler.post(() -> {
            View view = nativeExpressADView;
            ViewParent parent = nativeExpressADView.getParent();
            // view tracks the direct child of the RecyclerView, which is the view whose adapter
            // position is looked up; without a RecyclerView ancestor the loop ends and nothing is
            // removed.
            while (parent instanceof ViewGroup) {
                if (!(parent instanceof RecyclerView)) {
                    view = (View) parent;
                    parent = parent.getParent();
                    continue;
                }
                RecyclerView recyclerView = (RecyclerView) parent;
                RecyclerView.Adapter adapter = RecyclerViewHelper.getAdapter(recyclerView);
                // Only BaseRCAdapter can remove items; with any other adapter the closed ad stays
                // in the list.
                if (adapter instanceof BaseRCAdapter) {
                    ((BaseRCAdapter) adapter).removeItem(RecyclerViewHelper.getChildPosition(recyclerView, view));
                }
                break;
            }
        });
    }

    /**
     * The remaining SDK callbacks are deliberately left empty.
     */
    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    }
}
