/*
 * Turns a lucky-draw response into a granted prize. It picks the matching entry from the
 * activity's prizeList, credits gold coins or cash through UserManager, then fills and shows the
 * activity's result dialog over mFullLayerView. It touches views, so it has to run on the UI
 * thread.
 */
package com.aldevel.news.ui.activity;

import com.aldevel.news.R;
import com.aldevel.news.data.LuckyData;
import com.aldevel.news.data.LuckyResultData;
import com.aldevel.news.manager.UserManager;

import aldevel.appbase.net.ResponseData;

class LuckyDrawRunnable implements Runnable {

    final ResponseData<LuckyResultData> response;
    final LuckyDrawActivity luckyDrawActivity;

    LuckyDrawRunnable(LuckyDrawActivity luckyDrawActivity, ResponseData<LuckyResultData> response) {
        this.luckyDrawActivity = luckyDrawActivity;
        this.response = response;
    }

    @Override
    public void run() {
        // The reported position is shifted by one into prizeList and wraps 7 back to the start.
        // For example, position 3 reads index 4, and position 7 reads index 0.
        LuckyData.ListBeanX.ListBean bean = luckyDrawActivity.prizeList.get(response.data.position == 7 ? 0 : response.data.position + 1);
        if (bean != null) {
            // Only a positive gold_coins value counts as a coin prize. Anything else is treated as
            // cash and added to the balance, even when cash is zero.
            if (bean.gold_coins > 0) {
                UserManager.setGoldCoins(UserManager.getGoldCoins() + bean.gold_coins);
                luckyDrawActivity.emptyDialog.setFullContent("恭喜你获得", bean.name, R.mipmap.lucky_gold_icon, "再抽一次");
            } else {
                UserManager.setBalance(UserManager.getBalance() + bean.cash);
                luckyDrawActivity.emptyDialog.setFullContent("恭喜你获得", bean.name + "现金红包", R.mipmap.lucky_balance_icon, "再抽一次");
            }

            luckyDrawActivity.emptyDialog.show(luckyDrawActivity.mFullLayerView);
        }
    }
}
