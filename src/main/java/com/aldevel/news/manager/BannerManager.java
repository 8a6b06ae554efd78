/*
 * Caches banner data in memory and in bannerInfoKey. load() first restores the stored copy, then
 * asks the API for fresh banners; a response that passes check() goes through save(), which
 * replaces both copies.
 */
package com.aldevel.news.manager;

import com.aldevel.news.api.ApiHub;
import com.aldevel.news.api.DataKeys;
import com.aldevel.news.data.banner.BannerData;
import com.aldevel.news.data.banner.BannerInfo;

public class BannerManager implements DataKeys {
    private static BannerInfo bannerInfo;

    public static void load() {
        bannerInfo = bannerInfoKey.load();
        ApiHub.api.getBanners(null, data -> {
            if (data.check()) {
                save(data.data);
            }
        });
    }

    public static void save(BannerData bannerData) {
        // Null data keeps whatever banner info was already cached and stored.
        if (bannerData != null) {
            bannerInfo = new BannerInfo(bannerData);
            bannerInfoKey.save(bannerInfo);
        }
    }

    public static BannerInfo getBannerInfo() {
        return bannerInfo;
    }
}
