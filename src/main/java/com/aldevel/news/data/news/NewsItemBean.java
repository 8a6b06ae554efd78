/*
 * Describes one news feed item and offers null-tolerant getters for its nested media, image and
 * video data.
 */
package com.aldevel.news.data.news;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsItemBean {
    public String type;
    public String info_id;
    public String title;
    public MediaInfoBean media_info;
    public List<String> img_list;
    public String video_url;

    /**
     * Maps the JSON key abstract, a Java keyword, onto the abstracts field.
     */
    @SerializedName("abstract")
    public String abstracts;
    public int publish_time;
    public String tag;
    public int style;
    public VideoInfoBean video_info;
    public boolean is_read;
    public String jump_url;

    /**
     * Compares ignoring case, so "Article" gives true; a null type makes compareToIgnoreCase throw
     * NullPointerException.
     */
    public boolean isArticle() {
        return "article".compareToIgnoreCase(type) == 0;
    }

    public String getMediaName() {
        return media_info != null ? media_info.media_name : "";
    }

    public String getMediaHeadImg() {
        return media_info != null ? media_info.avatar : "";
    }

    /**
     * Returns the first image, or null when img_list is null or empty.
     */
    public String getImg0() {
        return img_list != null && img_list.size() > 0 ? img_list.get(0) : null;
    }

    public String getVideoDuration() {
        return video_info != null ? video_info.duration : null;
    }
}
