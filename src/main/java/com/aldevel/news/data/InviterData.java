/*
 * Carries a user's id, nickname, avatar and coin count; ThirdUserData reuses it for bound
 * accounts.
 */
package com.aldevel.news.data;

//邀请人信息
public class InviterData {
    public String user_id;
    public String nickname;
    public String avatar;
    public int gold_coins;
    public InviterData(){}
    /**
     * Sets only nickname and avatar, leaving user_id null and gold_coins 0.
     */
    public InviterData(String nickname, String avatar){
        this.nickname = nickname;
        this.avatar = avatar;
    }
}
