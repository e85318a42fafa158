/*
 * Maps T_OutPackge objects to rows of the SQLite table `T_OutPackge` for DBFlow, with one Property
 * per column for the sixteen columns. getProperty, getAllColumnProperties and
 * getPrimaryConditionClause draw on those Property fields. Writes use one of three statement
 * shapes: an insert without `_id` so SQLite assigns the key, a full insert with `_id`, and an
 * update or delete keyed on `_id`. Each bind method fills its query's placeholders in the same
 * column order, so a column added to one query must be added, at the same position, to the
 * matching bind method. loadFromCursor fills a model from a row by column name.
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

public final class T_OutPackge_Table extends ModelAdapter<T_OutPackge> {
    /**
     * Primary Key
     **/
    public static final Property<Integer> _id =
            new Property<Integer>(T_OutPackge.class, "_id");
    /**
     * `id` is an ordinary column here; every key-based query in this adapter matches on `_id`
     * instead.
     */
    public static final Property<Integer> id =
            new Property<Integer>(T_OutPackge.class, "id");
    public static final Property<Integer> scanned =
            new Property<Integer>(T_OutPackge.class, "scanned");
    public static final Property<String> caseCode =
            new Property<String>(T_OutPackge.class, "caseCode");
    public static final Property<String> itemCode =
            new Property<String>(T_OutPackge.class, "itemCode");
    public static final Property<String> colorCode =
            new Property<String>(T_OutPackge.class, "colorCode");
    public static final Property<String> colorName =
            new Property<String>(T_OutPackge.class, "colorName");
    public static final Property<String> sizeCode =
            new Property<String>(T_OutPackge.class, "sizeCode");
    public static final Property<String> sizeName =
            new Property<String>(T_OutPackge.class, "sizeName");
    public static final Property<Integer> shouldScan =
            new Property<Integer>(T_OutPackge.class, "shouldScan");
    public static final Property<Integer> qty =
            new Property<Integer>(T_OutPackge.class, "qty");
    public static final Property<String> scanTime =
            new Property<String>(T_OutPackge.class, "scanTime");
    public static final Property<String> scanCode =
            new Property<String>(T_OutPackge.class, "scanCode");
    public static final Property<Integer> status =
            new Property<Integer>(T_OutPackge.class, "status");
    public static final Property<Integer> jobId =
            new Property<Integer>(T_OutPackge.class, "jobId");
    public static final Property<Integer> boxId =
            new Property<Integer>(T_OutPackge.class, "boxId");
    /**
     * Kept in table column order; getAllColumnProperties hands out this same array instance, not a
     * copy.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{
            _id, id, scanned, caseCode, itemCode, colorCode, colorName, sizeCode, sizeName, shouldScan, qty, scanTime, scanCode, status, jobId, boxId};

    public T_OutPackge_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<T_OutPackge> getModelClass() {
        return T_OutPackge.class;
    }

    @Override
    public final T_OutPackge newInstance() {
        return new T_OutPackge();
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both "qty" and "`qty`" reach the `qty`
        // case below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`_id`":
                return _id;
            case "`id`":
                return id;
            case "`scanned`":
                return scanned;
            case "`caseCode`":
                return caseCode;
            case "`itemCode`":
                return itemCode;
            case "`colorCode`":
                return colorCode;
            case "`colorName`":
                return colorName;
            case "`sizeCode`":
                return sizeCode;
            case "`sizeName`":
                return sizeName;
            case "`shouldScan`":
                return shouldScan;
            case "`qty`":
                return qty;
            case "`scanTime`":
                return scanTime;
            case "`scanCode`":
                return scanCode;
            case "`status`":
                return status;
            case "`jobId`":
                return jobId;
            case "`boxId`":
                return boxId;
            default:
                // Any name not listed, including a column of another table, throws rather than
                // returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(T_OutPackge model, Number id) {
        // Receives the row id of a new insert; intValue narrows it to the int the model stores.
        model.set_id(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(T_OutPackge model) {
        return model.get_id();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Returned without backticks, unlike getTableName.
        return "_id";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `T_OutPackge`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `scanned` INTEGER, `caseCode` TEXT, `itemCode` TEXT, `colorCode` TEXT, `colorName` TEXT, `sizeCode` TEXT, `sizeName` TEXT, `shouldScan` INTEGER, `qty` INTEGER, `scanTime` TEXT, `scanCode` TEXT, `status` INTEGER, `jobId` INTEGER, `boxId` INTEGER)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // `_id` is left out, so this has 15 placeholders and SQLite picks the key through
        // AUTOINCREMENT.
        return "INSERT INTO `T_OutPackge`(`id`,`scanned`,`caseCode`,`itemCode`,`colorCode`,`colorName`,`sizeCode`,`sizeName`,`shouldScan`,`qty`,`scanTime`,`scanCode`,`status`,`jobId`,`boxId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same insert but with `_id` as the first of 16 placeholders; bindToStatement fills it.
        return "INSERT INTO `T_OutPackge`(`_id`,`id`,`scanned`,`caseCode`,`itemCode`,`colorCode`,`colorName`,`sizeCode`,`sizeName`,`shouldScan`,`qty`,`scanTime`,`scanCode`,`status`,`jobId`,`boxId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Sixteen SET placeholders plus one in WHERE make 17, matching bindToUpdateStatement;
        // `_id` is set to the same value it is matched on, so the key never changes.
        return "UPDATE `T_OutPackge` SET `_id`=?,`id`=?,`scanned`=?,`caseCode`=?,`itemCode`=?,`colorCode`=?,`colorName`=?,`sizeCode`=?,`sizeName`=?,`shouldScan`=?,`qty`=?,`scanTime`=?,`scanCode`=?,`status`=?,`jobId`=?,`boxId`=? WHERE `_id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `T_OutPackge` WHERE `_id`=?";
    }

    @Override
    public final String getTableName() {
        return "`T_OutPackge`";
    }

    @Override
    public final ModelSaver<T_OutPackge> createSingleModelSaver() {
        // A saver meant for models whose key is an auto-increment column, as `_id` is here.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, T_OutPackge model) {
        // Keys are backtick-quoted column names; `_id` is omitted so an insert from these values
        // lets SQLite choose the key.
        values.put("`id`", model.getId());
        values.put("`scanned`", model.getScanned());
        values.put("`caseCode`", model.getCaseCode());
        values.put("`itemCode`", model.getItemCode());
        values.put("`colorCode`", model.getColorCode());
        values.put("`colorName`", model.getColorName());
        values.put("`sizeCode`", model.getSizeCode());
        values.put("`sizeName`", model.getSizeName());
        values.put("`shouldScan`", model.getShouldScan());
        values.put("`qty`", model.getQty());
        values.put("`scanTime`", model.getScanTime());
        values.put("`scanCode`", model.getScanCode());
        values.put("`status`", model.getStatus());
        values.put("`jobId`", model.getJobId());
        values.put("`boxId`", model.getBoxId());
    }

    @Override
    public final void bindToContentValues(ContentValues values, T_OutPackge model) {
        // `_id` goes in first, then the fifteen insert values are added by the shared method.
        values.put("`_id`", model.get_id());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, T_OutPackge model, int start) {
        // start shifts every index: with start 0, id binds at 1 and boxId at 15, matching the
        // 15-placeholder insert; with start 1 they land at 2 and 16.
        statement.bindLong(1 + start, model.getId());
        statement.bindLong(2 + start, model.getScanned());
        statement.bindStringOrNull(3 + start, model.getCaseCode());
        statement.bindStringOrNull(4 + start, model.getItemCode());
        statement.bindStringOrNull(5 + start, model.getColorCode());
        statement.bindStringOrNull(6 + start, model.getColorName());
        statement.bindStringOrNull(7 + start, model.getSizeCode());
        statement.bindStringOrNull(8 + start, model.getSizeName());
        statement.bindLong(9 + start, model.getShouldScan());
        statement.bindLong(10 + start, model.getQty());
        statement.bindStringOrNull(11 + start, model.getScanTime());
        statement.bindStringOrNull(12 + start, model.getScanCode());
        statement.bindLong(13 + start, model.getStatus());
        statement.bindLong(14 + start, model.getJobId());
        statement.bindLong(15 + start, model.getBoxId());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, T_OutPackge model) {
        // `_id` takes placeholder 1 of the 16-placeholder compiled insert, so the remaining
        // columns are bound with start 1 to fill 2 through 16.
        statement.bindLong(1, model.get_id());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, T_OutPackge model) {
        // Index 1 is the SET value for `_id` and index 17 is the WHERE value; both take the same
        // key.
        statement.bindLong(1, model.get_id());
        statement.bindLong(2, model.getId());
        statement.bindLong(3, model.getScanned());
        statement.bindStringOrNull(4, model.getCaseCode());
        statement.bindStringOrNull(5, model.getItemCode());
        statement.bindStringOrNull(6, model.getColorCode());
        statement.bindStringOrNull(7, model.getColorName());
        statement.bindStringOrNull(8, model.getSizeCode());
        statement.bindStringOrNull(9, model.getSizeName());
        statement.bindLong(10, model.getShouldScan());
        statement.bindLong(11, model.getQty());
        statement.bindStringOrNull(12, model.getScanTime());
        statement.bindStringOrNull(13, model.getScanCode());
        statement.bindLong(14, model.getStatus());
        statement.bindLong(15, model.getJobId());
        statement.bindLong(16, model.getBoxId());
        statement.bindLong(17, model.get_id());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, T_OutPackge model) {
        statement.bindLong(1, model.get_id());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, T_OutPackge model) {
        // Values are read by column name, so column order in the cursor does not matter; a null or
        // missing column yields a default value instead of an error.
        model.set_id(cursor.getIntOrDefault("_id"));
        model.setId(cursor.getIntOrDefault("id"));
        model.setScanned(cursor.getIntOrDefault("scanned"));
        model.setCaseCode(cursor.getStringOrDefault("caseCode"));
        model.setItemCode(cursor.getStringOrDefault("itemCode"));
        model.setColorCode(cursor.getStringOrDefault("colorCode"));
        model.setColorName(cursor.getStringOrDefault("colorName"));
        model.setSizeCode(cursor.getStringOrDefault("sizeCode"));
        model.setSizeName(cursor.getStringOrDefault("sizeName"));
        model.setShouldScan(cursor.getIntOrDefault("shouldScan"));
        model.setQty(cursor.getIntOrDefault("qty"));
        model.setScanTime(cursor.getStringOrDefault("scanTime"));
        model.setScanCode(cursor.getStringOrDefault("scanCode"));
        model.setStatus(cursor.getIntOrDefault("status"));
        model.setJobId(cursor.getIntOrDefault("jobId"));
        model.setBoxId(cursor.getIntOrDefault("boxId"));
    }

    @Override
    public final boolean exists(T_OutPackge model, DatabaseWrapper wrapper) {
        // A key of 0 or less counts as never saved and returns false without a query; otherwise it
        // asks whether any row matches getPrimaryConditionClause. Example: a fresh model with
        // `_id` 0 gives false at once.
        return model.get_id() > 0 && SQLite.selectCountOf()
                .from(T_OutPackge.class).where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(T_OutPackge model) {
        // A single condition `_id` = model key; exists builds its WHERE from this.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(_id.eq(model.get_id()));
        return clause;
    }
}
