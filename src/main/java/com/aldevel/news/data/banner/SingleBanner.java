/*
 * Describes one banner by url, picture, id and jumpId strings.
 */
package com.aldevel.news.data.banner;

public class SingleBanner {

    public String url;
    public String pic;
    public String id;
    public String jumpId;
}
