/*
 * Maps T_Region objects to and from the `T_Region` SQLite table for the DBFlow ORM. The table has
 * an auto-increment `id` key plus warehouseId, regionCode, regionName and remark columns. The
 * library fills the `?` placeholders of the SQL strings returned below by calling the matching
 * bind methods, so each bind method's positions must follow the column order of its statement.
 * Saves go through AutoIncrementModelSaver, which inserts without `id` and then hands the
 * generated key to updateAutoIncrement. Rows are read back through loadFromCursor, and update,
 * delete and exists all pick the row by `id`.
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

public final class T_Region_Table extends ModelAdapter<T_Region> {
    /**
     * Static column handles for building queries against this table; they carry the bare column
     * names that loadFromCursor also reads.
     */
    public static final Property<Integer> id = new Property<>(T_Region.class, "id");
    public static final Property<Integer> warehouseId = new Property<>(T_Region.class, "warehouseId");
    public static final Property<String> regionCode = new Property<>(T_Region.class, "regionCode");
    public static final Property<String> regionName = new Property<>(T_Region.class, "regionName");
    public static final Property<String> remark = new Property<>(T_Region.class, "remark");
    /**
     * Listed in the same order as the columns in getCreationQuery.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, warehouseId, regionCode, regionName, remark};

    public final Class<T_Region> getModelClass() {
        return T_Region.class;
    }

    public final T_Region newInstance() {
        return new T_Region();
    }

    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so "regionCode" and "`regionCode`" reach
        // the same case; any other name falls through to the exception.
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        switch (quotedName) {
            case "`regionCode`":
                return regionCode;
            case "`regionName`":
                return regionName;
            case "`warehouseId`":
                return warehouseId;
            case "`id`":
                return id;
            case "`remark`":
                return remark;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Receives the row id produced by an insert that left `id` out, and stores it on the model
     * narrowed with intValue().
     */
    public final void updateAutoIncrement(T_Region model, Number id) {
        model.setId(id.intValue());
    }

    public final Number getAutoIncrementingId(T_Region model) {
        return model.getId();
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final ModelSaver<T_Region> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    public final String getTableName() {
        return "`T_Region`";
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Leaves out `id` so SQLite assigns it; bindToContentValues puts the key first for writes that
     * carry an explicit one.
     */
    public final void bindToInsertValues(ContentValues contentValues, T_Region model) {
        contentValues.put("`warehouseId`", Integer.valueOf(model.getWarehouseId()));
        contentValues.put("`regionCode`", model.getRegionCode());
        contentValues.put("`regionName`", model.getRegionName());
        contentValues.put("`remark`", model.getRemark());
    }

    public final void bindToContentValues(ContentValues contentValues, T_Region model) {
        contentValues.put("`id`", Integer.valueOf(model.getId()));
        bindToInsertValues(contentValues, model);
    }

    /**
     * start shifts every position: with start 0 these fill ?1 to ?4 of getInsertStatementQuery,
     * and with start 1, as bindToStatement passes, they land at ?2 to ?5 after `id`.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, T_Region model, int start) {
        statement.bindLong(1 + start, model.getWarehouseId());
        statement.bindStringOrNull(2 + start, model.getRegionCode());
        statement.bindStringOrNull(3 + start, model.getRegionName());
        statement.bindStringOrNull(4 + start, model.getRemark());
    }

    public final void bindToStatement(DatabaseStatement statement, T_Region model) {
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * ?1 to ?5 are the SET values in column order and ?6 is the WHERE key, so `id` is bound twice
     * with the same value and the row keeps its key.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, T_Region model) {
        statement.bindLong(1, model.getId());
        statement.bindLong(2, model.getWarehouseId());
        statement.bindStringOrNull(3, model.getRegionCode());
        statement.bindStringOrNull(4, model.getRegionName());
        statement.bindStringOrNull(5, model.getRemark());
        statement.bindLong(6, model.getId());
    }

    public final void bindToDeleteStatement(DatabaseStatement statement, T_Region model) {
        statement.bindLong(1, model.getId());
    }

    /**
     * Columns are looked up by name; a missing or NULL column yields 0 for ints and null for
     * strings instead of throwing.
     */
    public final void loadFromCursor(FlowCursor cursor, T_Region model) {
        model.setId(cursor.getIntOrDefault("id"));
        model.setWarehouseId(cursor.getIntOrDefault("warehouseId"));
        model.setRegionCode(cursor.getStringOrDefault("regionCode"));
        model.setRegionName(cursor.getStringOrDefault("regionName"));
        model.setRemark(cursor.getStringOrDefault("remark"));
    }

    /**
     * An id of 0 or less counts as unsaved, so the && short-circuits and no query runs; otherwise
     * a COUNT over rows matching the `id` clause decides.
     */
    public final boolean exists(T_Region model, DatabaseWrapper wrapper) {
        return model.getId() > 0 && SQLite.selectCountOf(new IProperty[0]).from(T_Region.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    public final OperatorGroup getPrimaryConditionClause(T_Region model) {
        // Single condition `id` = the model's id, used by exists.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(Integer.valueOf(model.getId())));
        return clause;
    }

    public final String getCreationQuery() {
        // IF NOT EXISTS makes running this again a no-op when the table is already there.
        return "CREATE TABLE IF NOT EXISTS `T_Region`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `warehouseId` INTEGER, `regionCode` TEXT, `regionName` TEXT, `remark` TEXT)";
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `T_Region`(`warehouseId`,`regionCode`,`regionName`,`remark`) VALUES (?,?,?,?)";
    }

    /**
     * Pairs with bindToStatement: `id` at ?1, then the four data columns.
     */
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `T_Region`(`id`,`warehouseId`,`regionCode`,`regionName`,`remark`) VALUES (?,?,?,?,?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `T_Region` SET `id`=?,`warehouseId`=?,`regionCode`=?,`regionName`=?,`remark`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `T_Region` WHERE `id`=?";
    }

    public T_Region_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
}
