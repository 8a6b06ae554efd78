/*
 * Lists news channels, each ChannelInfoBean carrying a channel_id string and a name.
 */
package com.aldevel.news.data.news;

import java.util.List;

public class NewsChannelsListBean {
    
    public List<ChannelInfoBean> list;
    
    public static class ChannelInfoBean{
        
    public String channel_id;
    public String name;
    }

}
