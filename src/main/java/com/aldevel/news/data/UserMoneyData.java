/*
 * Wraps a UserMoney record of balance, total money and gold coins under user_info.
 */
package com.aldevel.news.data;

//用户金币相关信息
public class UserMoneyData {

    public UserMoney user_info;

    public class UserMoney {
        public double balance;
        public double total_money;
        public int gold_coins;
    }
}
