// Stands in for DBFlow 4 (com.raizlabs.android.dbflow): a small replacement written from this project's callers.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.SQLite;

/** One column of a table; the adapters declare one per column. */
public class Property<T> implements IProperty {
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    public SQLite.Operator<T> eq(T value) {
        return new SQLite.Operator<>(getQuery(), value);
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }
}
