// Stands in for DBFlow 4 (com.raizlabs.android.dbflow): a small replacement written from this project's callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the query chains: select(...).from(T.class).where(...)... and delete(T.class)...
 * Values are bound as parameters; the table comes from the model's registered adapter.
 */
public class SQLite {

    public static Select select(IProperty... properties) {
        if (properties.length == 0) {
            return new Select("*");
        }
        StringBuilder columns = new StringBuilder();
        for (IProperty property : properties) {
            columns.append(columns.length() == 0 ? "" : ",").append(property.getQuery());
        }
        return new Select(columns.toString());
    }

    public static Select selectCountOf(IProperty... properties) {
        // Here the given properties are ignored and COUNT(*) is always produced. DBFlow counts the
        // given columns, which skips rows where they are NULL.
        return new Select("COUNT(*)");
    }

    public static <T> Where<T> delete(Class<T> table) {
        return new Where<>(table, "DELETE");
    }

    /** A condition of a WHERE clause: appends its SQL and the values its placeholders take. */
    public interface SQLOperator {
        void appendTo(StringBuilder sql, List<Object> args);
    }

    /** `column`=value */
    public static class Operator<T> implements SQLOperator {
        private final String column;
        private final T value;

        public Operator(String column, T value) {
            this.column = column;
            this.value = value;
        }

        @Override
        public void appendTo(StringBuilder sql, List<Object> args) {
            if (value == null) {
                // As in DBFlow, "=NULL" matches no row.
                sql.append(column).append("=NULL");
            } else {
                sql.append(column).append("=?");
                args.add(value);
            }
        }
    }

    public static class Select {
        private final String columns;

        Select(String columns) {
            this.columns = columns;
        }

        public <T> Where<T> from(Class<T> table) {
            return new Where<>(table, "SELECT " + columns);
        }
    }

    /** The FROM part of a statement, with its WHERE, ORDER BY and the calls that run it. */
    public static class Where<T> {
        private final ModelAdapter<T> adapter;
        private final String head;
        private final StringBuilder conditions = new StringBuilder();
        private final List<Object> args = new ArrayList<>();
        private OrderBy orderBy;

        Where(Class<T> table, String head) {
            this.adapter = FlowManager.getModelAdapter(table);
            this.head = head;
        }

        public Where<T> where(SQLOperator... operators) {
            for (SQLOperator operator : operators) {
                and(operator);
            }
            return this;
        }

        public Where<T> and(SQLOperator operator) {
            conditions.append(conditions.length() == 0 ? " WHERE " : " AND ");
            operator.appendTo(conditions, args);
            return this;
        }

        public Where<T> orderBy(OrderBy orderBy) {
            // A second orderBy call replaces the first here. DBFlow keeps each call and orders by
            // all of them in turn.
            this.orderBy = orderBy;
            return this;
        }

        public List<T> queryList() {
            return query("");
        }

        public T querySingle() {
            List<T> list = query(" LIMIT 1");
            return list.isEmpty() ? null : list.get(0);
        }

        public boolean hasData() {
            return hasData(database());
        }

        public boolean hasData(DatabaseWrapper database) {
            FlowCursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + adapter.getTableName() + conditions, stringArgs());
            try {
                return cursor.moveToFirst() && cursor.getLong(0) > 0;
            } finally {
                cursor.close();
            }
        }

        public void execute() {
            database().execSQL(head + " FROM " + adapter.getTableName() + conditions, args.toArray());
        }

        private List<T> query(String limit) {
            String order = orderBy == null ? "" : " ORDER BY " + orderBy.getQuery();
            FlowCursor cursor = database().rawQuery(head + " FROM " + adapter.getTableName() + conditions + order + limit, stringArgs());
            List<T> list = new ArrayList<>();
            try {
                while (cursor.moveToNext()) {
                    T model = adapter.newInstance();
                    adapter.loadFromCursor(cursor, model);
                    list.add(model);
                }
            } finally {
                cursor.close();
            }
            return list;
        }

        private String[] stringArgs() {
            // Text arguments: SQLite converts them back to numbers when compared with an
            // INTEGER column.
            String[] strings = new String[args.size()];
            for (int i = 0; i < strings.length; i++) {
                strings[i] = String.valueOf(args.get(i));
            }
            return strings;
        }

        private DatabaseWrapper database() {
            return adapter.getDatabaseDefinition().getWritableDatabase();
        }
    }
}
