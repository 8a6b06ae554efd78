/*
 * Pairs a user record with a token; isValid decides whether the pair is usable.
 */
package com.aldevel.news.data;

import android.text.TextUtils;

// 登录的返回信息
public class LoginData {
    public UserInfoData user_info;
    public String token;
    /**
     * True only with non-null user_info, user_id above 0 and a non-empty token, so user_id 0 gives
     * false.
     */
    public boolean isValid(){
        return user_info != null && user_info.user_id > 0 && !TextUtils.isEmpty(token);
    }
}
