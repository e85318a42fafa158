// Stands in for DBFlow 4 (com.raizlabs.android.dbflow): a small replacement written from this project's callers.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {
    private final StringBuilder query = new StringBuilder();

    public QueryBuilder append(Object object) {
        query.append(object);
        return this;
    }

    public QueryBuilder appendSpaceSeparated(Object object) {
        query.append(' ').append(object).append(' ');
        return this;
    }

    public String getQuery() {
        return query.toString();
    }

    /** "name" becomes "`name`"; a name already in backquotes, or null, is returned as it is. */
    public static String quoteIfNeeded(String name) {
        if (name == null || (name.length() > 1 && name.startsWith("`") && name.endsWith("`"))) {
            return name;
        }
        return "`" + name + "`";
    }
}
