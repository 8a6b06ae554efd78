/*
 * Keeps the signed-in user's profile together with the session token. The LoginData constructor
 * copies the user_info fields plus the token, while updateUserDetails refreshes the profile from a
 * later LoginData and leaves token, is_new_regist and new_regist_tips untouched, so the session
 * survives a refresh. isValid then checks token and id.
 */
package com.aldevel.news.data;

import android.text.TextUtils;

//用户信息
public class UserInfo {
    public int user_id;
    public String nickname;
    public String avatar;
    public double balance;
    public int gold_coins;
    public String sex;
    public String birthday;
    public int is_invite;
    public ThirdUserData third_users;
    public String token;
    public int rank;
    public int is_qiandao;
    public String app_dl_url;
    public int is_new_regist;
    public String new_regist_tips;
    public double total_money;
    public String share_h5_url;
    public InviterData inviter;
    public double exchange_rate;
    public String phone;

    /**
     * Leaves every field at its default, so isValid returns false until token and user_id are set.
     */
    public UserInfo(){

    }

    /**
     * Expects data and data.user_info to be non-null, or a NullPointerException is thrown;
     * third_users and inviter end up shared by reference with the LoginData, and third_code is not
     * carried over.
     */
    public UserInfo(LoginData data){
        user_id = data.user_info.user_id;
        nickname = data.user_info.nickname;
        avatar = data.user_info.avatar;
        balance = data.user_info.balance;
        gold_coins = data.user_info.gold_coins;
        is_invite = data.user_info.is_invite;
        third_users = data.user_info.third_users;
        token = data.token;
        rank = data.user_info.rank;
        is_qiandao = data.user_info.is_qiandao;
        app_dl_url = data.user_info.app_dl_url;
        is_new_regist = data.user_info.is_new_regist;
        new_regist_tips = data.user_info.new_regist_tips;
        total_money = data.user_info.total_money;
        share_h5_url = data.user_info.share_h5_url;
        inviter = data.user_info.inviter;
        exchange_rate = data.user_info.exchange_rate;
       birthday = data.user_info.birthday;
       sex = data.user_info.sex;
        phone = data.user_info.phone;
    }

    //更新用户信息（不含token和新注册信息）
    public void updateUserDetails(LoginData data){
       // A null data leaves the object unchanged, but a non-null data whose user_info is null
       // throws NullPointerException.
       if (data != null) {
           user_id = data.user_info.user_id;
           nickname = data.user_info.nickname;
           avatar = data.user_info.avatar;
           balance = data.user_info.balance;
           gold_coins = data.user_info.gold_coins;
           is_invite = data.user_info.is_invite;
           third_users = data.user_info.third_users;
           rank = data.user_info.rank;
           is_qiandao = data.user_info.is_qiandao;
           app_dl_url = data.user_info.app_dl_url;
           sex = data.user_info.sex;
           birthday = data.user_info.birthday;
           exchange_rate = data.user_info.exchange_rate;
           share_h5_url = data.user_info.share_h5_url;
           inviter = data.user_info.inviter;
           total_money = data.user_info.total_money;
           phone = data.user_info.phone;
       }
    }
    /**
     * Example: token "abc" with user_id 0 gives false, and the same token with user_id 12 gives
     * true.
     */
    public boolean isValid(){
        return !TextUtils.isEmpty(token) && user_id > 0;
    }
}
