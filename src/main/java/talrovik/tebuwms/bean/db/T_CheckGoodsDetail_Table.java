/*
 * Maps T_CheckGoodsDetail objects to and from the SQLite table `T_CheckGoodsDetail` for DBFlow,
 * with thirteen columns keyed by an auto-increment integer id. The static Property fields name
 * those columns for typed queries. The SQL getters supply CREATE, INSERT, UPDATE and DELETE text
 * with ? placeholders, and the bindTo* methods fill those placeholders from the model's getters in
 * the same column order. Reads go the other way through loadFromCursor. After an insert,
 * updateAutoIncrement writes the new row id back into the model, so later update, delete and
 * exists calls can find the row by id.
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

public final class T_CheckGoodsDetail_Table extends ModelAdapter<T_CheckGoodsDetail> {
    /**
     * Each Property names one column of this table for building typed queries, for example
     * T_CheckGoodsDetail_Table.jobId.eq(5) in a where clause; the string must match the column
     * name in getCreationQuery.
     */
    public static final Property<Integer> id = new Property(T_CheckGoodsDetail.class, "id");
    public static final Property<String> shelfCode = new Property(T_CheckGoodsDetail.class, "shelfCode");
    public static final Property<String> itemCode = new Property(T_CheckGoodsDetail.class, "itemCode");
    public static final Property<String> colorCode = new Property(T_CheckGoodsDetail.class, "colorCode");
    public static final Property<String> colorName = new Property(T_CheckGoodsDetail.class, "colorName");
    public static final Property<String> sizeCode = new Property(T_CheckGoodsDetail.class, "sizeCode");
    public static final Property<String> sizeName = new Property(T_CheckGoodsDetail.class, "sizeName");
    public static final Property<Integer> qty = new Property(T_CheckGoodsDetail.class, "qty");
    public static final Property<String> barcode = new Property(T_CheckGoodsDetail.class, "barcode");
    public static final Property<Integer> jobId = new Property(T_CheckGoodsDetail.class, "jobId");
    public static final Property<Integer> status = new Property(T_CheckGoodsDetail.class, "status");
    public static final Property<String> scanTime = new Property(T_CheckGoodsDetail.class, "scanTime");
    public static final Property<String> scanCode = new Property(T_CheckGoodsDetail.class, "scanCode");

    /**
     * Lists the columns in the same order as CREATE TABLE and the compiled INSERT;
     * getAllColumnProperties returns this array itself, not a copy, so every caller shares it.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, shelfCode, itemCode, colorCode, colorName, sizeCode, sizeName, qty, barcode, jobId, status, scanTime, scanCode};

    public T_CheckGoodsDetail_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<T_CheckGoodsDetail> getModelClass() {
        return T_CheckGoodsDetail.class;
    }

    @Override
    public final String getTableName() {
        return "`T_CheckGoodsDetail`";
    }

    @Override
    public final T_CheckGoodsDetail newInstance() {
        return new T_CheckGoodsDetail();
    }

    @Override
    public final Number getAutoIncrementingId(T_CheckGoodsDetail model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<T_CheckGoodsDetail> createSingleModelSaver() {
        // The auto-increment saver inserts through getInsertStatementQuery, which leaves id out,
        // and then passes the row id SQLite generated to updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT makes SQLite hand out increasing ids that are not reused after deletes,
        // and IF NOT EXISTS makes a repeated run on an existing database a no-op.
        return "CREATE TABLE IF NOT EXISTS `T_CheckGoodsDetail`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `shelfCode` TEXT, `itemCode` TEXT, `colorCode` TEXT, `colorName` TEXT, `sizeCode` TEXT, `sizeName` TEXT, `qty` INTEGER, `barcode` TEXT, `jobId` INTEGER, `status` INTEGER, `scanTime` TEXT, `scanCode` TEXT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves id out so SQLite generates it; bindToInsertStatement fills these twelve
        // placeholders with start 0, so they take positions 1 to 12.
        return "INSERT INTO `T_CheckGoodsDetail`(`shelfCode`,`itemCode`,`colorCode`,`colorName`,`sizeCode`,`sizeName`,`qty`,`barcode`,`jobId`,`status`,`scanTime`,`scanCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same insert with id as the first column, thirteen placeholders in all; bindToStatement
        // binds id at 1 and passes start 1 so the other fields take positions 2 to 13.
        return "INSERT INTO `T_CheckGoodsDetail`(`id`,`shelfCode`,`itemCode`,`colorCode`,`colorName`,`sizeCode`,`sizeName`,`qty`,`barcode`,`jobId`,`status`,`scanTime`,`scanCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // SET repeats id, so the statement has fourteen placeholders: 1 to 13 for the new values
        // and 14 for the WHERE clause.
        return "UPDATE `T_CheckGoodsDetail` SET `id`=?,`shelfCode`=?,`itemCode`=?,`colorCode`=?,`colorName`=?,`sizeCode`=?,`sizeName`=?,`qty`=?,`barcode`=?,`jobId`=?,`status`=?,`scanTime`=?,`scanCode`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `T_CheckGoodsDetail` WHERE `id`=?";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, T_CheckGoodsDetail model) {
        // Keys are the backtick-quoted column names, matching the quoted names in the SQL above;
        // id is left out here and is added only by bindToContentValues.
        values.put("`shelfCode`", model.getShelfCode());
        values.put("`itemCode`", model.getItemCode());
        values.put("`colorCode`", model.getColorCode());
        values.put("`colorName`", model.getColorName());
        values.put("`sizeCode`", model.getSizeCode());
        values.put("`sizeName`", model.getSizeName());
        values.put("`qty`", model.getQty());
        values.put("`barcode`", model.getBarcode());
        values.put("`jobId`", model.getJobId());
        values.put("`status`", model.getStatus());
        values.put("`scanTime`", model.getScanTime());
        values.put("`scanCode`", model.getScanCode());
    }

    @Override
    public final void bindToContentValues(ContentValues values, T_CheckGoodsDetail model) {
        // Puts id first, then reuses bindToInsertValues for the other twelve columns, so the two
        // value sets cannot drift apart.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, T_CheckGoodsDetail model, int start) {
        // start is added to every placeholder index, so the order of these calls must match the
        // column list of the query being bound; with start 0 shelfCode lands on 1, with start 1 on
        // 2.
        statement.bindStringOrNull(1 + start, model.getShelfCode());
        statement.bindStringOrNull(2 + start, model.getItemCode());
        statement.bindStringOrNull(3 + start, model.getColorCode());
        statement.bindStringOrNull(4 + start, model.getColorName());
        statement.bindStringOrNull(5 + start, model.getSizeCode());
        statement.bindStringOrNull(6 + start, model.getSizeName());
        // qty, jobId and status are bound as integers; the text fields use bindStringOrNull so a
        // null getter result is stored as SQL NULL.
        statement.bindLong(7 + start, model.getQty());
        statement.bindStringOrNull(8 + start, model.getBarcode());
        statement.bindLong(9 + start, model.getJobId());
        statement.bindLong(10 + start, model.getStatus());
        statement.bindStringOrNull(11 + start, model.getScanTime());
        statement.bindStringOrNull(12 + start, model.getScanCode());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, T_CheckGoodsDetail model) {
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, T_CheckGoodsDetail model) {
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getShelfCode());
        statement.bindStringOrNull(3, model.getItemCode());
        statement.bindStringOrNull(4, model.getColorCode());
        statement.bindStringOrNull(5, model.getColorName());
        statement.bindStringOrNull(6, model.getSizeCode());
        statement.bindStringOrNull(7, model.getSizeName());
        statement.bindLong(8, model.getQty());
        statement.bindStringOrNull(9, model.getBarcode());
        statement.bindLong(10, model.getJobId());
        statement.bindLong(11, model.getStatus());
        statement.bindStringOrNull(12, model.getScanTime());
        statement.bindStringOrNull(13, model.getScanCode());
        // The WHERE id gets the same value as placeholder 1, so an update rewrites the row in
        // place and never moves it to another id.
        statement.bindLong(14, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, T_CheckGoodsDetail model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void updateAutoIncrement(T_CheckGoodsDetail model, Number id) {
        // Stores the generated row id, narrowed to int with intValue, so the model now names its
        // stored row for later update, delete and exists calls.
        model.setId(id.intValue());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, T_CheckGoodsDetail model) {
        // Columns are read by name rather than by position, so the cursor's column order does not
        // matter; the OrDefault getters give a default value when a column is NULL or absent.
        model.setId(cursor.getIntOrDefault("id"));
        model.setShelfCode(cursor.getStringOrDefault("shelfCode"));
        model.setItemCode(cursor.getStringOrDefault("itemCode"));
        model.setColorCode(cursor.getStringOrDefault("colorCode"));
        model.setColorName(cursor.getStringOrDefault("colorName"));
        model.setSizeCode(cursor.getStringOrDefault("sizeCode"));
        model.setSizeName(cursor.getStringOrDefault("sizeName"));
        model.setQty(cursor.getIntOrDefault("qty"));
        model.setBarcode(cursor.getStringOrDefault("barcode"));
        model.setJobId(cursor.getIntOrDefault("jobId"));
        model.setStatus(cursor.getIntOrDefault("status"));
        model.setScanTime(cursor.getStringOrDefault("scanTime"));
        model.setScanCode(cursor.getStringOrDefault("scanCode"));
    }

    @Override
    public final boolean exists(T_CheckGoodsDetail model, DatabaseWrapper wrapper) {
        // An id of 0 or less short-circuits to false without a query, so the model counts as new;
        // otherwise a COUNT query on the id clause decides. Example: id 0 gives false at once,
        // while id 7 counts rows WHERE id=7 and is true only if one is stored.
        return model.getId() > 0 && SQLite.selectCountOf()
                .from(T_CheckGoodsDetail.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(T_CheckGoodsDetail model) {
        // Builds the WHERE id = model id condition that exists uses for its COUNT query.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String name) {
        // quoteIfNeeded wraps a bare name in backticks, so both qty and `qty` reach the `qty`
        // case; matching is case-sensitive, and any name not listed, such as another table's
        // column, throws IllegalArgumentException.
        String validName = QueryBuilder.quoteIfNeeded(name);
        switch (validName) {
            case "`id`":
                return id;
            case "`shelfCode`":
                return shelfCode;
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
            case "`qty`":
                return qty;
            case "`barcode`":
                return barcode;
            case "`jobId`":
                return jobId;
            case "`status`":
                return status;
            case "`scanTime`":
                return scanTime;
            case "`scanCode`":
                return scanCode;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
