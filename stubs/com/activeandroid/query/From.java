// Stand-in for ActiveAndroid's From (the library is not served): the table, WHERE, ORDER BY and LIMIT
// of a Select or Delete; where values are bound as parameters.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private String mWhere;
    private String[] mWhereArgs;
    private String mOrderBy;
    private String mLimit;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String clause, Object... args) {
        mWhere = clause;
        mWhereArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            mWhereArgs[i] = String.valueOf(args[i]);
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        mLimit = String.valueOf(limit);
        return this;
    }

    /**
     * Runs the query: the matching rows for a Select, an empty list for a Delete.
     */
    public <T extends Model> List<T> execute() {
        TableInfo table = TableInfo.of(mType);
        SQLiteDatabase database = ActiveAndroid.getDatabase();
        List<T> models = new ArrayList<>();
        if (mDelete) {
            database.delete(table.getName(), mWhere, mWhereArgs);
            return models;
        }
        Cursor cursor = database.query(table.getName(), null, mWhere, mWhereArgs, null, null, mOrderBy, mLimit);
        try {
            while (cursor.moveToNext()) {
                models.add(table.<T>fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    public <T extends Model> T executeSingle() {
        limit(1);
        List<T> models = execute();
        return models.isEmpty() ? null : models.get(0);
    }
}
