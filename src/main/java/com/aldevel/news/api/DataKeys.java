/*
 * Defines shared keys for values kept across runs, each pairing a value class with a fixed string
 * name. ApiHub extends this interface, so its users see these constants directly.
 */
package com.aldevel.news.api;

import com.aldevel.news.data.UserInfo;
import com.aldevel.news.data.banner.BannerInfo;
import com.aldevel.news.data.hotfix.HotfixQueryInfo;

import aldevel.appbase.PersistentValue;

public interface DataKeys {
    /**
     * Interface fields are static and final, so each key object is created once and shared.
     */
    PersistentValue<UserInfo> userInfoKey = new PersistentValue<>(UserInfo.class,
            "com.aldevel.news.data.UserInfo");

    /**
     * Holds a plain String, so no value class beyond String is involved.
     */
    PersistentValue<String> channelNameKey = new PersistentValue<>(String.class,
            "com.aldevel.news.channelname");

    PersistentValue<HotfixQueryInfo> hotfixQueryInfoKey = new PersistentValue<>(HotfixQueryInfo.class,
            "com.aldevel.news.hotfixqueryinfo");

    PersistentValue<BannerInfo> bannerInfoKey = new PersistentValue<>(BannerInfo.class, "com.aldevel.news.banner");

    /**
     * Also typed String, like channelNameKey.
     */
    PersistentValue<String> wifiMacKey = new PersistentValue<>(String.class ,"com.aldevel.news.wifi_mac");
}
