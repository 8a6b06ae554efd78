/*
 * Pairs a daily gold coin figure with a list of CropMangoBean entries.
 */
package com.aldevel.news.data.cropmango;

import java.util.List;

public class CropMangoListBean {
    public int day_gold_coins;
    public List<CropMangoBean> list;

}
