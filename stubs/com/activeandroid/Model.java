// Stand-in for ActiveAndroid's Model (the library is not served): a row of the table its class names.
package com.activeandroid;

public abstract class Model {

    /**
     * Inserts this model as a new row; a unique column's conflict clause decides what happens to an
     * existing row with the same value. Returns the row id, or -1 on failure.
     */
    public final Long save() {
        TableInfo table = TableInfo.of(getClass());
        return ActiveAndroid.getDatabase().insert(table.getName(), null, table.toValues(this));
    }
}
