/*
 * Plain data holder for one hot-search entry with kwd, type, url and pvid strings.
 */
package com.aldevel.news.data.search;

public class SearchHotKeyBean {
    public String kwd;
    public String type;
    public String url;
    public String pvid;
}
