/*
 * Holds the award_info string and the list of hot-search entries.
 */
package com.aldevel.news.data.search;

import java.util.List;

public class SearchHotKeyListBean {
    public String award_info;
    public List<SearchHotKeyBean> list;
}
