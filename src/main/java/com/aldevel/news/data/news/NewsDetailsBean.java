/*
 * Holds an article's detail fields plus a list of related NewsItemBean entries.
 */
package com.aldevel.news.data.news;

import java.util.List;

public class NewsDetailsBean {

    public String type;
    public String title;
    public MediaInfoBean media_info;
    public String content;
    public int publish_time;
    public int up_nums;
    public String award_info;   //这是文案不是数字
    public List<NewsItemBean> relation_list;

  /**
   * Returns "" when media_info is null, otherwise media_name, which may itself be null.
   */
  public String getMediaInfo(){
        return media_info != null ? media_info.media_name : "";
    }
}
