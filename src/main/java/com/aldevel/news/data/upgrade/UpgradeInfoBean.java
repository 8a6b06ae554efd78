/*
 * Holds an integer version, a list of tip strings and dl_url.
 */
package com.aldevel.news.data.upgrade;

import java.util.List;

public class UpgradeInfoBean {
    public int version;
    public List<String> tips;
    public String dl_url;
}
