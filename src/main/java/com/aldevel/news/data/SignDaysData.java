/*
 * Lists sign-in days, each entry with a day string, a coin reward and an int is_qian_dao marker.
 */
package com.aldevel.news.data;

import java.util.ArrayList;

//用户签到日期信息
public class SignDaysData {

    public ArrayList<ListBean> list;

    public static class ListBean{
        public String day;
        public int gold_coins;
        public int is_qian_dao;
    }

}
