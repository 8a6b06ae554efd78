/*
 * Marks news items as read by saving them to the read_history table, and answers whether an id has
 * been saved there.
 */
package com.aldevel.news.db;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;

public class ReadHistoryOperation {

    public static void addNews(int newsId) {
        // An id of 0 is skipped and is never stored.
        if (newsId != 0) {
            // Seconds since the epoch, narrowed to int.
            int time = (int) (System.currentTimeMillis() / 1000);
            ReadHistoryModel model = new ReadHistoryModel(newsId, time);
            // 在一个事务里插入数据
            ActiveAndroid.beginTransaction();
            try {
                model.save();
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    public static boolean isNewsRead(int newsId) {
        // Any matching row means read; the stored readTime is not looked at.
        ReadHistoryModel model = new Select().from(ReadHistoryModel.class).where("newsId = ?", newsId).executeSingle();
        return model != null;
    }

}
