/*
 * Maps T_Shelf objects to and from the `T_Shelf` SQLite table for the DBFlow ORM. The table has a
 * local auto-increment `id` key plus shelfId, warehouseId, regionId, shelfCode and shelfName
 * columns; shelfId is an ordinary integer column, separate from the key. The library fills the
 * placeholders of the SQL strings below by calling the matching bind methods, so bind positions
 * must follow each statement's column order. Saves use AutoIncrementModelSaver, which inserts
 * without `id` and passes the generated key to updateAutoIncrement. Update, delete and exists
 * identify the row by `id` alone, never by shelfId.
 */
package talrovik.tebuwms.bean.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class T_Shelf_Table extends ModelAdapter<T_Shelf> {
    /**
     * Static column handles for query building; ALL_COLUMN_PROPERTIES keeps them in the
     * creation-query column order.
     */
    public static final Property<Integer> id = new Property<>(T_Shelf.class, "id");
    public static final Property<Integer> shelfId = new Property<>(T_Shelf.class, "shelfId");
    public static final Property<Integer> warehouseId = new Property<>(T_Shelf.class, "warehouseId");
    public static final Property<Integer> regionId = new Property<>(T_Shelf.class, "regionId");
    public static final Property<String> shelfCode = new Property<>(T_Shelf.class, "shelfCode");
    public static final Property<String> shelfName = new Property<>(T_Shelf.class, "shelfName");
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, shelfId, warehouseId, regionId, shelfCode, shelfName};

    public final Class<T_Shelf> getModelClass() {
        return T_Shelf.class;
    }

    public final T_Shelf newInstance() {
        return new T_Shelf();
    }

    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so "shelfCode" and "`shelfCode`" match
        // alike; unknown names throw.
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        switch (quotedName) {
            case "`regionId`":
                return regionId;
            case "`warehouseId`":
                return warehouseId;
            case "`shelfCode`":
                return shelfCode;
            case "`shelfName`":
                return shelfName;
            case "`id`":
                return id;
            case "`shelfId`":
                return shelfId;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Writes the key SQLite generated for an insert without `id` back onto the model, narrowed
     * with intValue().
     */
    public final void updateAutoIncrement(T_Shelf model, Number id) {
        model.setId(id.intValue());
    }

    public final Number getAutoIncrementingId(T_Shelf model) {
        return model.getId();
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final ModelSaver<T_Shelf> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    public final String getTableName() {
        return "`T_Shelf`";
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Omits `id` so SQLite chooses it; bindToContentValues prepends the key when the write carries
     * one.
     */
    public final void bindToInsertValues(ContentValues contentValues, T_Shelf model) {
        contentValues.put("`shelfId`", Integer.valueOf(model.getShelfId()));
        contentValues.put("`warehouseId`", Integer.valueOf(model.getWarehouseId()));
        contentValues.put("`regionId`", Integer.valueOf(model.getRegionId()));
        contentValues.put("`shelfCode`", model.getShelfCode());
        contentValues.put("`shelfName`", model.getShelfName());
    }

    public final void bindToContentValues(ContentValues contentValues, T_Shelf model) {
        contentValues.put("`id`", Integer.valueOf(model.getId()));
        bindToInsertValues(contentValues, model);
    }

    /**
     * For example, start 0 binds shelfId to ?1 through shelfName to ?5 of getInsertStatementQuery,
     * while start 1 moves them to ?2 through ?6 so ?1 stays free for `id`.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, T_Shelf model, int start) {
        statement.bindLong(1 + start, model.getShelfId());
        statement.bindLong(2 + start, model.getWarehouseId());
        statement.bindLong(3 + start, model.getRegionId());
        statement.bindStringOrNull(4 + start, model.getShelfCode());
        statement.bindStringOrNull(5 + start, model.getShelfName());
    }

    public final void bindToStatement(DatabaseStatement statement, T_Shelf model) {
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Seven placeholders: ?1 to ?6 are the SET values in column order and ?7 is the WHERE key, so
     * `id` is bound at both ends with the same value.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, T_Shelf model) {
        statement.bindLong(1, model.getId());
        statement.bindLong(2, model.getShelfId());
        statement.bindLong(3, model.getWarehouseId());
        statement.bindLong(4, model.getRegionId());
        statement.bindStringOrNull(5, model.getShelfCode());
        statement.bindStringOrNull(6, model.getShelfName());
        statement.bindLong(7, model.getId());
    }

    public final void bindToDeleteStatement(DatabaseStatement statement, T_Shelf model) {
        statement.bindLong(1, model.getId());
    }

    /**
     * Reads each column by name; a missing or NULL column gives 0 for ints and null for strings
     * rather than an error.
     */
    public final void loadFromCursor(FlowCursor cursor, T_Shelf model) {
        model.setId(cursor.getIntOrDefault("id"));
        model.setShelfId(cursor.getIntOrDefault("shelfId"));
        model.setWarehouseId(cursor.getIntOrDefault("warehouseId"));
        model.setRegionId(cursor.getIntOrDefault("regionId"));
        model.setShelfCode(cursor.getStringOrDefault("shelfCode"));
        model.setShelfName(cursor.getStringOrDefault("shelfName"));
    }

    /**
     * An id of 0 or less is taken as never saved and returns false without touching the database;
     * otherwise a COUNT over rows matching the `id` clause decides.
     */
    public final boolean exists(T_Shelf model, DatabaseWrapper wrapper) {
        return model.getId() > 0 && SQLite.selectCountOf(new IProperty[0]).from(T_Shelf.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    public final OperatorGroup getPrimaryConditionClause(T_Shelf model) {
        // Only `id` is used, so two rows that share a shelfId are still treated as different rows.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(Integer.valueOf(model.getId())));
        return clause;
    }

    public final String getCreationQuery() {
        // IF NOT EXISTS lets this statement run again without failing once the table exists.
        return "CREATE TABLE IF NOT EXISTS `T_Shelf`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `shelfId` INTEGER, `warehouseId` INTEGER, `regionId` INTEGER, `shelfCode` TEXT, `shelfName` TEXT)";
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `T_Shelf`(`shelfId`,`warehouseId`,`regionId`,`shelfCode`,`shelfName`) VALUES (?,?,?,?,?)";
    }

    /**
     * Matches bindToStatement: `id` at ?1, then the five data columns bound with start 1.
     */
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `T_Shelf`(`id`,`shelfId`,`warehouseId`,`regionId`,`shelfCode`,`shelfName`) VALUES (?,?,?,?,?,?)";
    }

    public final String getUpdateStatementQuery() {
        // The SET list also rewrites `id`, which bindToUpdateStatement fills with the value it
        // matches in WHERE.
        return "UPDATE `T_Shelf` SET `id`=?,`shelfId`=?,`warehouseId`=?,`regionId`=?,`shelfCode`=?,`shelfName`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `T_Shelf` WHERE `id`=?";
    }

    public T_Shelf_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
}
