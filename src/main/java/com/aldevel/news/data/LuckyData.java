/*
 * Describes the lucky wheel: remaining draws, a date string, a banner, and a nested ListBeanX with
 * a picture, description lines and the prize list.
 */
package com.aldevel.news.data;

import java.util.ArrayList;
import java.util.List;

//幸运转盘信息
public class LuckyData {

    public ListBeanX list;
    public int left_nums;
    public String date_str;
    public String banner;

    public static class ListBeanX {
        public String pic;
        public ArrayList<String> des;
        public List<ListBean> list;

        /**
         * One prize slot with its id, int rate, name, picture, cash value and coin value.
         */
        public static class ListBean {
            public int product_id;
            public int rate;
            public String name;
            public String pic;
            public double cash;
            public int gold_coins;
        }
    }
}
