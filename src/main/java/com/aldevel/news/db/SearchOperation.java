/*
 * Saves, lists and deletes search keywords in the search_history table. The model's unique keyword
 * column keeps one row per keyword, so re-adding a keyword only updates its time.
 */
package com.aldevel.news.db;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class SearchOperation {

    public static List<SearchHistoryModel> getSearchHistory() {
        // Newest first by searchTime, and at most 10 rows; older rows stay in the table but are
        // not returned.
        return new Select()
                .from(SearchHistoryModel.class)
                .orderBy("searchTime DESC")
                .limit(10)
                .execute();
    }

    public static void clearSearchHistory() {
        // Removes every row, outside any transaction.
        new Delete().from(SearchHistoryModel.class).execute();
    }

    public static void addSearchItem(String keyWord) {
        // Null or empty keywords are ignored.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // Seconds since the epoch, the same unit that getSearchHistory orders by.
        int time = (int) (System.currentTimeMillis() / 1000);
        SearchHistoryModel model = new SearchHistoryModel(keyWord, time);
        // 在一个事务里插入数据
        ActiveAndroid.beginTransaction();
        try {
            model.save();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public static void deleteSearchItem(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // Removes only the row whose keyword equals the argument exactly.
        new Delete().from(SearchHistoryModel.class)
                .where("keyword = ? ", keyWord).execute();
    }

}
