/*
 * Runs a lucky-draw spinner over eight item views: a highlight steps around a fixed ring order,
 * slow at the start and end of a spin and faster in between. start() resets the delay and posts
 * the first message to TickHandler. On each message, TickHandler reposts itself with nextDelay()
 * while running is true and moves the highlight one slot. stopAt() only records the target and
 * sets the stopping flag; later ticks slow down, and TickHandler clears running once the highlight
 * lands on the target at the full 200 ms delay. Detaching from the window clears running, so no
 * further messages are posted.
 */
package com.aldevel.news.view.luckydraw;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.aldevel.news.R;
import com.aldevel.news.data.LuckyData;

import java.util.List;

public class LuckyMonkeyPanelView extends FrameLayout {

    private PanelItemView item1, item2, item3, item4, item6, item7, item8, item9;

    /**
     * Ring order used both for stepping and for bindItems; index i is slot i of the spin, filled
     * in bindViews.
     */
    Selectable[] orderedItems = new Selectable[8];

    //选中项的位置
    int currentIndex = 0;
    //累计转动次数
    private int tickCount = 0;
    //目标位置
    int targetIndex = 0;
    //是否关联window
    private boolean attached = false;
    //是否正在转动
    boolean running = false;
    //是否正在停止
    boolean stopping = false;

    /**
     * Current gap between ticks in milliseconds, held between 50 and 200 by nextDelay.
     */
    int delayMillis = 200;

    /**
     * Created on the constructing thread, so ticks run on that thread's looper; the handler reads
     * and writes this view's package-level fields directly.
     */
    Handler tickHandler = new TickHandler(this);


    public LuckyMonkeyPanelView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_lucky_mokey_panel, this);
        bindViews();
    }

    public LuckyMonkeyPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyMonkeyPanelView(@NonNull Context context) {
        this(context, null);
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.markAttached();
    }

    protected void onDetachedFromWindow() {
        this.resetState();
        super.onDetachedFromWindow();
    }

    private void bindViews() {
        this.item1 = this.findViewById(R.id.item1);
        this.item2 = this.findViewById(R.id.item2);
        this.item3 = this.findViewById(R.id.item3);
        this.item4 = this.findViewById(R.id.item4);
        this.item6 = this.findViewById(R.id.item6);
        this.item7 = this.findViewById(R.id.item7);
        this.item8 = this.findViewById(R.id.item8);
        this.item9 = this.findViewById(R.id.item9);

        // Slots follow the view order 4, 1, 2, 3, 6, 9, 8, 7, so currentIndex steps through the
        // views in that sequence, not by their numbers.
        this.orderedItems[0] = this.item4;
        this.orderedItems[1] = this.item1;
        this.orderedItems[2] = this.item2;
        this.orderedItems[3] = this.item3;
        this.orderedItems[4] = this.item6;
        this.orderedItems[5] = this.item9;
        this.orderedItems[6] = this.item8;
        this.orderedItems[7] = this.item7;
    }

    public void bindItems(List<LuckyData.ListBeanX.ListBean> items) {
        // List position i fills ring slot i. The list must hold at most eight items; with fewer,
        // the remaining slots keep their earlier content.
        for (int i = 0; i < items.size(); i++) {
            ((PanelItemView) this.orderedItems[i]).bindItem(items.get(i));
        }
    }

    private void resetState() {
        this.attached = false;
        this.running = false;
        this.stopping = false;
    }

    private void markAttached() {
        this.attached = true;
    }

    /**
     * Counts a tick and returns the delay before the next one. While spinning, the delay stays at
     * 200 as long as tickCount is below 8, then drops by 10 per tick and reaches the 50 floor
     * after 15 drops. While stopping, it rises by 10 per tick, so going from 50 back to 200 takes
     * 15 ticks.
     */
    final long nextDelay() {
        ++this.tickCount;
        if (this.stopping) {
            this.delayMillis += 10;
            if (this.delayMillis > 200) {
                this.delayMillis = 200;
            }
        } else {
            if (this.tickCount / this.orderedItems.length > 0) {
                this.delayMillis -= 10;
            }

            if (this.delayMillis < 50) {
                this.delayMillis = 50;
            }
        }

        return this.delayMillis;
    }

    public boolean isRunning() {
        return this.running;
    }

    public void start() {
        this.running = true;
        this.stopping = false;
        this.delayMillis = 200;
        // nextDelay runs with delayMillis already reset to 200, so the first tick waits 200 ms, or
        // 190 ms if tickCount has already passed 7.
        this.tickHandler.sendEmptyMessageDelayed(0, this.nextDelay());
    }

    /**
     * The spin does not stop at once: it keeps going while nextDelay raises the delay, and
     * TickHandler ends it at index only when the delay is back at 200. index must be 0 to 7 to
     * ever match.
     */
    public void stopAt(int index) {
        this.targetIndex = index;
        this.stopping = true;
    }

}
