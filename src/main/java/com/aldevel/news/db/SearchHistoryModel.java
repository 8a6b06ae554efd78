/*
 * ActiveAndroid table model for search_history, storing one row per keyword together with the time
 * of its latest search.
 */
package com.aldevel.news.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "search_history")
public class SearchHistoryModel extends Model {

    /**
     * Saving a keyword that is already stored replaces its row, so repeating a search only moves
     * its searchTime forward.
     */
    @Column(name = "keyword", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String keyword;

    @Column(name = "searchTime")
    public int searchTime;

    public SearchHistoryModel() {
        super();
    }

    public SearchHistoryModel(String keyword, int searchTime) {
        super();
        this.keyword = keyword;
        this.searchTime = searchTime;
    }


}
