package com.aldevel.news.data.banner;

import java.util.List;

public class BannerInfo {
    public List<String> weixin_group_pics;
    public List<SingleBanner> b1;
    public List<SingleBanner> b2;

    public BannerInfo() {
    }

    /**
     * Null data leaves all three lists null; otherwise b1 and b2 come from data.banners, and stay
     * null without it.
     */
    public BannerInfo(BannerData data) {
        if (data != null) {
            weixin_group_pics = data.weixin_group_pics;
            if (data.banners != null) {
                b1 = data.banners.b1;
                b2 = data.banners.b2;
            }
        }
    }
}
