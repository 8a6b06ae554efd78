/*
 * Holds two banner lists, b1 and b2, inside BannersBean, plus a list of weixin group picture
 * strings.
 */
package com.aldevel.news.data.banner;

import java.util.List;

public class BannerData {


    public BannersBean banners;
    public List<String> weixin_group_pics;

    public static class BannersBean {
        public List<SingleBanner> b1;
        public List<SingleBanner> b2;

    }
}
