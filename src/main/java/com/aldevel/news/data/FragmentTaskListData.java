/*
 * Wraps a list of task entries, each a flat record of id, name, picture, jumpId, button text,
 * description, cash and coin rewards, and an int finish marker.
 */
package com.aldevel.news.data;

import java.util.List;

public class FragmentTaskListData {

    public List<FragmentTaskListBean> list;

    public static class FragmentTaskListBean{
        public double cash_nums;
        public String got_gold_coins;
        public String button_text;
        public String id;
        public String name;
        public String pic;
        public String jumpId;
        public int finish;
        public String des;
        public int gold_coins;
    }
}
