// Part of the ActiveAndroid stand-in (the library is not served): a model's table, built from its
// @Table and @Column annotations.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {

    private static final Map<Class<? extends Model>, TableInfo> sTables = new HashMap<>();

    private final Class<? extends Model> mType;
    private final String mName;
    private final List<Field> mFields = new ArrayList<>();

    /**
     * The table of a model class, created in the database on first use.
     */
    public static synchronized TableInfo of(Class<? extends Model> type) {
        TableInfo table = sTables.get(type);
        if (table == null) {
            table = new TableInfo(type);
            ActiveAndroid.getDatabase().execSQL(table.createSql());
            sTables.put(type, table);
        }
        return table;
    }

    static synchronized void clear() {
        sTables.clear();
    }

    private TableInfo(Class<? extends Model> type) {
        mType = type;
        // A class without @Table throws NullPointerException here, unlike ActiveAndroid, which
        // falls back to the class's simple name as the table name.
        mName = type.getAnnotation(Table.class).name();
        // Only @Column fields declared on this class itself are read, while ActiveAndroid also
        // collects those of its superclasses.
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                mFields.add(field);
            }
        }
    }

    public String getName() {
        return mName;
    }

    private String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(mName)
                .append("(Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : mFields) {
            Column column = field.getAnnotation(Column.class);
            // Every field type but int and long becomes a TEXT column here, whereas ActiveAndroid
            // stores booleans as INTEGER and floats or doubles as REAL.
            sql.append(", ").append(column.name()).append(isInteger(field.getType()) ? " INTEGER" : " TEXT");
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
        }
        return sql.append(")").toString();
    }

    private static boolean isInteger(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : mFields) {
                String name = field.getAnnotation(Column.class).name();
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Integer) {
                    values.put(name, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(name, (Long) value);
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> T fromCursor(Cursor cursor) {
        try {
            T model = (T) mType.getDeclaredConstructor().newInstance();
            for (Field field : mFields) {
                int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
                if (cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else {
                    field.set(model, cursor.getString(index));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
