/*
 * Mirrors the user profile inside LoginData; UserInfo copies every field here except third_code
 * and adds the token kept beside it in LoginData.
 */
package com.aldevel.news.data;

public class UserInfoData {

    public int user_id;
    public String nickname;
    public String avatar;
    public double balance;
    public int gold_coins;
    public int is_invite;
    public ThirdUserData third_users;
    public String third_code;
    public String app_dl_url;
    public int is_new_regist;
    public String new_regist_tips;
    public String sex;
    public int rank;
    public String phone;
    public String share_h5_url;
    public double total_money;
    public String birthday;
    public InviterData inviter;
    public double exchange_rate;
    public int is_qiandao;

}
