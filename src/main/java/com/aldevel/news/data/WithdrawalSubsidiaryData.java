/*
 * Pairs a list of entries, each with id, source, count, time and status strings, with an InfoBean
 * summing money and people as ints.
 */
package com.aldevel.news.data;

import java.util.List;

public class WithdrawalSubsidiaryData{

    public List<ListBean> list;
    public InfoBean info;

    public static class ListBean {
        public int id;
        public String from;
        public int nums;
        public String created_at;
        public String status;
    }

    public static class InfoBean {
        public int money;
        public int peoples;
    }
}
