/*
 * Contract for the header view: the layout treats its first child implementing it as the header
 * and reports each state and offset change to it.
 */
package com.aldevel.news.view.refresh.smallrefreshlayout;

public interface RefreshCallback {
    public static final int STATE_NONE = 0;//初始
    public static final int STATE_PULLING = 1;//正在拖动
    public static final int STATE_PREPARE = 2;//即将刷新
    public static final int STATE_RELEASING = 3;//松开 释放view并回弹
    public static final int STATE_REFRESHING = 4;//正在刷新
    public static final int STATE_COMPLETE = 5;//刷新完成
    public static final int STATE_SETTLING = 6;//正在进行回弹
    void onStateChanged(SmallRefreshLayout parent, int state, int oldState);
    /**
     * maxOffset carries the header height.
     */
    void onOffsetChanged(SmallRefreshLayout parent, int state, int offset,int maxOffset,int triggerOffset);
    int getPullHeight();
}
