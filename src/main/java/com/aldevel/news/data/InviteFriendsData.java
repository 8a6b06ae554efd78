/*
 * Stores an int icon, a description and an int flag, each set straight from the constructor
 * without checks.
 */
package com.aldevel.news.data;

public class InviteFriendsData {
    public int icon;
    public String des;
    public int flag;

    public InviteFriendsData(int icon, String des, int flag){
        this.icon = icon;
        this.des = des;
        this.flag = flag;
    }
}
