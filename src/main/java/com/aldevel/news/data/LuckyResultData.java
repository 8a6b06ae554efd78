/*
 * Holds one draw result as a position, a product_id and a prize name.
 */
package com.aldevel.news.data;

//幸运转盘抽奖结果信息
public class LuckyResultData {
    public int position;
    public int product_id;
    public String name;
}
