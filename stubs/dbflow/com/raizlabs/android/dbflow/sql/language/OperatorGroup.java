// Stands in for DBFlow 4 (com.raizlabs.android.dbflow): a small replacement written from this project's callers.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions in parentheses. Each condition is joined to the one before it by the connector it
 * was added with (and/or), read left to right, as DBFlow does.
 */
public class OperatorGroup implements SQLite.SQLOperator {
    private final List<SQLite.SQLOperator> conditions = new ArrayList<>();
    private final List<String> connectors = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public static OperatorGroup clause(SQLite.SQLOperator... conditions) {
        OperatorGroup group = new OperatorGroup();
        for (SQLite.SQLOperator condition : conditions) {
            group.and(condition);
        }
        return group;
    }

    public OperatorGroup and(SQLite.SQLOperator condition) {
        return add(" AND ", condition);
    }

    public OperatorGroup or(SQLite.SQLOperator condition) {
        return add(" OR ", condition);
    }

    private OperatorGroup add(String connector, SQLite.SQLOperator condition) {
        connectors.add(connector);
        conditions.add(condition);
        return this;
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        sql.append('(');
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                sql.append(connectors.get(i));
            }
            conditions.get(i).appendTo(sql, args);
        }
        sql.append(')');
    }
}
