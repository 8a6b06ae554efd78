/*
 * Describes a media source by name, avatar and int id.
 */
package com.aldevel.news.data.news;

public class MediaInfoBean {

    public String media_name;
    public String avatar;
    public int media_id;
}
