// Stand-in for ActiveAndroid's Delete (the library is not served): starts a DELETE query.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public From from(Class<? extends Model> type) {
        return new From(type, true);
    }
}
