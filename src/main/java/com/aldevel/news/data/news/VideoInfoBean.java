/*
 * Holds a video's duration as a string, read by NewsItemBean.getVideoDuration.
 */
package com.aldevel.news.data.news;

public class VideoInfoBean {

    public String duration;
}
