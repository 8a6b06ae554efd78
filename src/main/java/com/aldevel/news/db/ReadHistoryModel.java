/*
 * ActiveAndroid table model for read_history, storing one row per news id together with the time
 * it was read.
 */
package com.aldevel.news.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "read_history")
public class ReadHistoryModel extends Model {
    /**
     * The column is unique, and a conflicting save replaces the old row, so each news id keeps
     * only its latest readTime.
     */
    @Column(name = "newsId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public int newsId;

    @Column(name = "readTime")
    public int readTime;

    public ReadHistoryModel() {
        super();
    }

    public ReadHistoryModel(int newsId, int readTime) {
        super();
        this.newsId = newsId;
        this.readTime = readTime;
    }
}
