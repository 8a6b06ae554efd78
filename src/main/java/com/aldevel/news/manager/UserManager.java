/*
 * Holds the signed-in user in one static field, which refresh() fills from userInfoKey and login()
 * replaces with a new user. refresh() then fetches fresh details from the server and merges them
 * in, or logs out on a token error; both branches re-check isLoggedIn so a logout made while the
 * request was pending is not undone. Getters fall back to an empty string or zero when logged out.
 * logout removes the push alias and clears both the stored and in-memory user.
 */
package com.aldevel.news.manager;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.aldevel.news.GlobalApplication;
import com.aldevel.news.api.ApiHub;
import com.aldevel.news.api.DataKeys;
import com.aldevel.news.event.LoginSuccessEvent;
import com.aldevel.news.data.InviterData;
import com.aldevel.news.data.LoginData;
import com.aldevel.news.data.ThirdUserData;
import com.aldevel.news.data.UserInfo;

import aldevel.appbase.AppGlobals;

/**
 * Keeps the signed-in user in memory and mirrors every change to userInfoKey. Setters do nothing
 * when logged out.
 */
public class UserManager implements DataKeys {
    /**
     * Null until refresh() or login() runs, so before then every getter reports the logged-out
     * defaults.
     */
    private static UserInfo userInfo;

    public static void refresh() {
        userInfo = userInfoKey.load();
        if (isLoggedIn()) {
            ApiHub.api.getUserInfo(null, data -> {
                // Re-checked because the user may have logged out while the request was in flight.
                if (data.check() && isLoggedIn()) {
                    updateDetails(data.data);
                } else if (data.tokenError() && isLoggedIn()) {
                    logout();
                }
            });
        }
    }

    public static boolean isLoggedIn() {
        // A stored user that fails isValid() counts as logged out, and all setters ignore it.
        return userInfo != null && userInfo.isValid();
    }

    public static void logout() {
        JPushInterface.deleteAlias(GlobalApplication.getGlobalContext(), 0);
        userInfoKey.clear();
        userInfo = null;
    }

    public static void setQiandao(int tag) {
        if (isLoggedIn()) {
            userInfo.is_qiandao = tag;
            userInfoKey.save(userInfo);
        }
    }

    public static int getQiandao() {
        if (isLoggedIn()) {
            // Reports 0 when logged out, the same as an unset value.
            return userInfo.is_qiandao;
        }
        return 0;
    }

    public static String getToken() {
        if (isLoggedIn()) {
            // The logged-out branch returns an empty string rather than null.
            return userInfo.token;
        }
        return "";
    }

    public static void setNewRegist(int tag) {
        if (isLoggedIn()) {
            userInfo.is_new_regist = tag;
            userInfoKey.save(userInfo);
        }
    }

    public static String getUserId() {
        if (isLoggedIn()) {
            // The numeric id is rendered as text, so 42 becomes "42"; logged out gives "".
            return String.valueOf(userInfo.user_id);
        }
        return "";
    }

    public static void setAvatar(String avatar) {
        if (isLoggedIn()) {
            userInfo.avatar = avatar;
            userInfoKey.save(userInfo);
        }
    }

    public static String getAvatar() {
        // The avatar is returned as stored, without the empty check getNickname applies.
        return isLoggedIn() ? userInfo.avatar : "";
    }

    public static String getNickname() {
        // A null or empty nickname is normalized to "".
        return isLoggedIn() && !TextUtils.isEmpty(userInfo.nickname) ? userInfo.nickname : "";
    }

    public static double getBalance() {
        return isLoggedIn() ? userInfo.balance : 0;
    }

    public static void setBalance(double balance) {
        if (isLoggedIn()) {
            userInfo.balance = balance;
            userInfoKey.save(userInfo);
        }
    }

    public static void setTotalMoney(double totalMoney) {
        if (isLoggedIn()) {
            userInfo.total_money = totalMoney;
            userInfoKey.save(userInfo);
        }
    }

    public static void setInvite(int invite) {
        if (isLoggedIn()) {
            userInfo.is_invite = invite;
            userInfoKey.save(userInfo);
        }
    }

    public static int getGoldCoins() {
        return isLoggedIn() ? userInfo.gold_coins : 0;
    }

    public static void setGoldCoins(int goldCoins) {
        if (isLoggedIn()) {
            userInfo.gold_coins = goldCoins;
            userInfoKey.save(userInfo);
        }
    }

    public static void setNickname(String nickname) {
        if (isLoggedIn()) {
            userInfo.nickname = nickname;
            userInfoKey.save(userInfo);
        }
    }

    public static void setBirthday(String birthday) {
        if (isLoggedIn()) {
            userInfo.birthday = birthday;
            userInfoKey.save(userInfo);
        }
    }

    public static void setSex(String sex) {
        if (isLoggedIn()) {
            userInfo.sex = sex;
            userInfoKey.save(userInfo);
        }
    }

    public static void setWeixin(InviterData inviterData) {
        if (isLoggedIn()) {
            // Creates the third-party holder the first time, so binding works for a user loaded
            // without one.
            if (userInfo.third_users == null) {
                userInfo.third_users = new ThirdUserData();
            }
            userInfo.third_users.weixin = inviterData;
            userInfoKey.save(userInfo);
        }
    }

    public static void setAlipay(InviterData alipay) {
        if (isLoggedIn()) {
            if (userInfo.third_users == null) {
                userInfo.third_users = new ThirdUserData();
            }
            userInfo.third_users.alipay = alipay;
            userInfoKey.save(userInfo);
        }
    }

    public static UserInfo getUserInfo() {
        // Returns the live object; edits made through it are not stored until a setter, login or
        // updateDetails saves.
        return userInfo;
    }

    public static void login(LoginData loginData) {
        // Null or invalid login data is ignored, keeping the current user and posting no event.
        if (loginData != null && loginData.isValid()) {
            userInfo = new UserInfo(loginData);
            userInfoKey.save(userInfo);
            // Posted after the save, so subscribers that read UserManager see the new user.
            AppGlobals.eventBus.post(new LoginSuccessEvent());
        }
    }

    public static void updateDetails(LoginData loginData) {
        // Merges into the existing user instead of replacing it; ignored when logged out or when
        // the data is null.
        if (isLoggedIn() && loginData != null) {
            userInfo.updateUserDetails(loginData);
            userInfoKey.save(userInfo);
        }
    }
}
