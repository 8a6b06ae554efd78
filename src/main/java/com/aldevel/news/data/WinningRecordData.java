/*
 * Wraps a list of prize records, each with id, prize name, picture and creation time string.
 */
package com.aldevel.news.data;

import java.util.List;

//获奖记录信息
public class WinningRecordData {

    public List<ListBean> list;

    public static class ListBean {
        public int id;
        public String prize_name;
        public String pic;
        public String created_at;
    }
}
