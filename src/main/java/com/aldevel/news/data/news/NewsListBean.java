/*
 * Pairs an award text with a list of NewsItemBean entries.
 */
package com.aldevel.news.data.news;

import java.util.List;

public class NewsListBean {
    public String award_info;
    public List<NewsItemBean> list;
}
