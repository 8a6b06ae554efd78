/*
 * Wraps a list of messages, each with picture, title, content and a creation time string.
 */
package com.aldevel.news.data;

import java.util.ArrayList;

//消息列表
public class MessageData {
    public ArrayList<ListBean> list;

    public static class ListBean {
        public String pic;
        public String title;
        public String content;
        public String created_at;
    }
}
