/*
 * Names the DBFlow database "Business" at version 8 and supplies a migration that adds columns for
 * @Column fields the stored tables lack. migrate asks FlowManager for the database's model classes
 * and opens a SELECT * cursor on the table named after each class. It compares the cursor's column
 * names with the class's annotated field names. Each missing name gets an ALTER TABLE ADD COLUMN,
 * with a SQLite type chosen from the Java field type. An error on one table is logged and the loop
 * goes on to the next.
 */
package talrovik.tebuwms.db;

import android.database.Cursor;

import com.blankj.utilcode.util.LogUtils;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.InvalidDBConfiguration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.lang.reflect.Field;

public class BusinessDataBase {
    static final String NAME = "Business";
    static final int VERSION = 8;

    /**
     * Supplies only the database name; the column-adding logic lives in the abstract base below.
     */
    public static class DatabaseAutoUpdate extends BaseDatabaseAutoUpdate {

        @Override
        protected String getDatabaseName() {
            return NAME;
        }
    }

    /**
     * 为模型类中新增的带 @Column 字段自动补充数据表列
     */
    public static abstract class BaseDatabaseAutoUpdate extends BaseMigration {
        protected abstract String getDatabaseName();

        @Override
        public void migrate(DatabaseWrapper database) {
            try {
                DatabaseDefinition databaseDefinition = FlowManager.getDatabase(getDatabaseName());
                for (Class<?> table : databaseDefinition.getModelClasses()) {
                    try {
                        // The cursor is used only for its column names, not its rows. The table
                        // name is taken as the class's simple name. If this query throws, the
                        // catch below logs it and that table is skipped.
                        Cursor cursor = database.rawQuery("SELECT * FROM " + table.getSimpleName(), null);
                        try {
                        // getDeclaredFields returns only fields declared on the class itself, so
                        // @Column fields inherited from a superclass are not checked.
                        Field[] fields = table.getDeclaredFields();
                        for (Field field : fields) {
                            if (field.isAnnotationPresent(Column.class)) {
                                // getColumnIndex returns -1 for an absent name. For example, a
                                // String field Remark missing from table T yields -1 and builds
                                // "ALTER TABLE T ADD COLUMN Remark TEXT".
                                int index = cursor.getColumnIndex(field.getName());
                                if (index < 0) {
                                    QueryBuilder builder = new QueryBuilder().append("ALTER").appendSpaceSeparated("TABLE")
                                            .appendSpaceSeparated(table.getSimpleName()).appendSpaceSeparated("ADD COLUMN")
                                            .appendSpaceSeparated(QueryBuilder.quoteIfNeeded(field.getName()));
                                    // Any other field type leaves this empty, so the column is
                                    // added with no declared type.
                                    String type = "";
                                    Class<?> fieldType = field.getType();
                                    if (fieldType == String.class) {
                                        type = "TEXT";
                                    } else if (fieldType == Integer.class || fieldType == int.class || fieldType == Boolean.class || fieldType == boolean.class) {
                                        type = "INTEGER";
                                    } else if (fieldType == Float.class || fieldType == float.class || fieldType == Double.class || fieldType == double.class) {
                                        type = "REAL";
                                    }
                                    builder.appendSpaceSeparated(type);
                                    database.execSQL(builder.getQuery());
                                }
                            }
                        }
                        } finally {
                            // Closing in finally releases the cursor even when an ALTER statement
                            // throws.
                            cursor.close();
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }
            } catch (InvalidDBConfiguration e) {
                // If FlowManager cannot supply the definition, no table is touched and the error
                // is only logged.
                LogUtils.e(e);
            }
        }
    }
}
