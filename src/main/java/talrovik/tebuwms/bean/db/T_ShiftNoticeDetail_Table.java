/*
 * Maps T_ShiftNoticeDetail objects to rows of the SQLite table T_ShiftNoticeDetail through
 * DBFlow's ModelAdapter, with an auto-incremented int key _id and sixteen data columns. The
 * Property constants name each column for typed queries, and getProperty resolves a column name
 * back to one of them. On insert the key is left for SQLite to assign, and AutoIncrementModelSaver
 * hands the new row id back through updateAutoIncrement; update and delete locate the row by _id;
 * loadFromCursor fills a fresh newInstance from a query row. Every bind method fills placeholders
 * by position, so the column order in each SQL string and in its matching binder must be changed
 * together.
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

public final class T_ShiftNoticeDetail_Table extends ModelAdapter<T_ShiftNoticeDetail> {
    /**
     * Key column: exists treats a value of zero or below as a row that was never inserted.
     */
    public static final Property<Integer> _id =
            new Property<Integer>(T_ShiftNoticeDetail.class, "_id");

    public static final Property<String> shiftMainId =
            new Property<String>(T_ShiftNoticeDetail.class, "shiftMainId");

    public static final Property<Integer> detailId =
            new Property<Integer>(T_ShiftNoticeDetail.class, "detailId");

    public static final Property<String> sourceShelfCode =
            new Property<String>(T_ShiftNoticeDetail.class, "sourceShelfCode");

    /**
     * The only Long column; its value comes through getTargetCodeId and setTargetCodeId, not the
     * field.
     */
    public static final Property<Long> targetCodeId =
            new Property<Long>(T_ShiftNoticeDetail.class, "targetCodeId");

    public static final Property<String> targetShelfCode =
            new Property<String>(T_ShiftNoticeDetail.class, "targetShelfCode");

    public static final Property<String> itemCode =
            new Property<String>(T_ShiftNoticeDetail.class, "itemCode");

    public static final Property<String> colorCode =
            new Property<String>(T_ShiftNoticeDetail.class, "colorCode");

    public static final Property<String> sizeCode =
            new Property<String>(T_ShiftNoticeDetail.class, "sizeCode");

    public static final Property<String> colorName =
            new Property<String>(T_ShiftNoticeDetail.class, "colorName");

    public static final Property<String> sizeName =
            new Property<String>(T_ShiftNoticeDetail.class, "sizeName");

    public static final Property<Integer> qty =
            new Property<Integer>(T_ShiftNoticeDetail.class, "qty");

    public static final Property<Integer> scanQty =
            new Property<Integer>(T_ShiftNoticeDetail.class, "scanQty");

    public static final Property<String> scanCode =
            new Property<String>(T_ShiftNoticeDetail.class, "scanCode");

    public static final Property<String> barcode =
            new Property<String>(T_ShiftNoticeDetail.class, "barcode");

    public static final Property<String> tag =
            new Property<String>(T_ShiftNoticeDetail.class, "tag");

    public static final Property<Integer> status =
            new Property<Integer>(T_ShiftNoticeDetail.class, "status");

    @Override
    public final Number getAutoIncrementingId(T_ShiftNoticeDetail model) {
        // Returns the key as the model holds it, so it is 0 or less before the first insert.
        return model.get_id();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "_id";
    }

    /**
     * Seventeen entries, in the same order as the columns in getCreationQuery and
     * getCompiledStatementQuery.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id,shiftMainId,detailId,sourceShelfCode,targetCodeId,targetShelfCode,itemCode,colorCode,sizeCode,colorName,sizeName,qty,scanQty,scanCode,barcode,tag,status};

    @Override
    public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks to a bare name, so both "qty" and "`qty`" match the "`qty`"
    // case; matching stays case-sensitive.
    String $name = QueryBuilder.quoteIfNeeded(name);
        switch ($name) {
            case "`_id`": {
                return _id;
            }
            case "`shiftMainId`": {
                return shiftMainId;
            }
            case "`detailId`": {
                return detailId;
            }
            case "`sourceShelfCode`": {
                return sourceShelfCode;
            }
            case "`targetCodeId`": {
                return targetCodeId;
            }
            case "`targetShelfCode`": {
                return targetShelfCode;
            }
            case "`itemCode`": {
                return itemCode;
            }
            case "`colorCode`": {
                return colorCode;
            }
            case "`sizeCode`": {
                return sizeCode;
            }
            case "`colorName`": {
                return colorName;
            }
            case "`sizeName`": {
                return sizeName;
            }
            case "`qty`": {
                return qty;
            }
            case "`scanQty`": {
                return scanQty;
            }
            case "`scanCode`": {
                return scanCode;
            }
            case "`barcode`": {
                return barcode;
            }
            case "`tag`": {
                return tag;
            }
            case "`status`": {
                return status;
            }
            default: {
                // An unknown name throws rather than returning null, so a column from another
                // table fails here at once.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    public T_ShiftNoticeDetail_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final void updateAutoIncrement(T_ShiftNoticeDetail model, Number id) {
        // The model's key is an int, so the row id from the database is narrowed with intValue
        // before it is stored.
        model.set_id(id.intValue());
    }

    @Override
    public final ModelSaver<T_ShiftNoticeDetail> createSingleModelSaver() {
        // This saver writes the row id that SQLite assigns back into the model through
        // updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, T_ShiftNoticeDetail model) {
        // _id is left out so SQLite assigns it; keys carry the same backticks as the table
        // definition.
        values.put("`shiftMainId`", model.getShiftMainId());
        values.put("`detailId`", model.detailId);
        values.put("`sourceShelfCode`", model.sourceShelfCode);
        values.put("`targetCodeId`", model.getTargetCodeId());
        values.put("`targetShelfCode`", model.targetShelfCode);
        values.put("`itemCode`", model.itemCode);
        values.put("`colorCode`", model.colorCode);
        values.put("`sizeCode`", model.sizeCode);
        values.put("`colorName`", model.colorName);
        values.put("`sizeName`", model.sizeName);
        values.put("`qty`", model.qty);
        values.put("`scanQty`", model.scanQty);
        values.put("`scanCode`", model.getScanCode());
        values.put("`barcode`", model.getBarcode());
        values.put("`tag`", model.tag);
        values.put("`status`", model.status);
    }

    @Override
    public final void bindToContentValues(ContentValues values, T_ShiftNoticeDetail model) {
        // Puts _id first and then reuses the insert values, for writes where the row's key is
        // already known.
        values.put("`_id`", model.get_id());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, T_ShiftNoticeDetail model, int start) {
        // Positions are offset by start: with start 0 these fill the 16 placeholders of
        // getInsertStatementQuery, and with start 1, shiftMainId lands at 2, after _id at 1 in
        // getCompiledStatementQuery.
        statement.bindStringOrNull(1 + start, model.getShiftMainId());
        // Numeric columns go through bindLong, so they are never bound as SQL NULL the way the
        // text columns can be.
        statement.bindLong(2 + start, model.detailId);
        statement.bindStringOrNull(3 + start, model.sourceShelfCode);
        statement.bindLong(4 + start, model.getTargetCodeId());
        statement.bindStringOrNull(5 + start, model.targetShelfCode);
        statement.bindStringOrNull(6 + start, model.itemCode);
        statement.bindStringOrNull(7 + start, model.colorCode);
        statement.bindStringOrNull(8 + start, model.sizeCode);
        statement.bindStringOrNull(9 + start, model.colorName);
        statement.bindStringOrNull(10 + start, model.sizeName);
        statement.bindLong(11 + start, model.qty);
        statement.bindLong(12 + start, model.scanQty);
        statement.bindStringOrNull(13 + start, model.getScanCode());
        statement.bindStringOrNull(14 + start, model.getBarcode());
        statement.bindStringOrNull(15 + start, model.tag);
        statement.bindLong(16 + start, model.status);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, T_ShiftNoticeDetail model) {
        // _id takes placeholder 1, and the offset of 1 shifts the remaining sixteen values to
        // positions 2 through 17.
        statement.bindLong(1, model.get_id());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, T_ShiftNoticeDetail model) {
        // Positions 1 to 17 fill the SET list in column order, and position 18 fills the WHERE
        // clause.
        statement.bindLong(1, model.get_id());
        statement.bindStringOrNull(2, model.getShiftMainId());
        statement.bindLong(3, model.detailId);
        statement.bindStringOrNull(4, model.sourceShelfCode);
        statement.bindLong(5, model.getTargetCodeId());
        statement.bindStringOrNull(6, model.targetShelfCode);
        statement.bindStringOrNull(7, model.itemCode);
        statement.bindStringOrNull(8, model.colorCode);
        statement.bindStringOrNull(9, model.sizeCode);
        statement.bindStringOrNull(10, model.colorName);
        statement.bindStringOrNull(11, model.sizeName);
        statement.bindLong(12, model.qty);
        statement.bindLong(13, model.scanQty);
        statement.bindStringOrNull(14, model.getScanCode());
        statement.bindStringOrNull(15, model.getBarcode());
        statement.bindStringOrNull(16, model.tag);
        statement.bindLong(17, model.status);
        // The WHERE clause uses the same key that SET writes to _id at position 1, so the key does
        // not change.
        statement.bindLong(18, model.get_id());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, T_ShiftNoticeDetail model) {
        // Only the key is needed, matching the single placeholder in getDeleteStatementQuery.
        statement.bindLong(1, model.get_id());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, T_ShiftNoticeDetail model) {
        // Columns are read by name, so their order in the query does not matter; the OrDefault
        // getters return 0 or null when a column is absent or NULL.
        model.set_id(cursor.getIntOrDefault("_id"));
        model.setShiftMainId(cursor.getStringOrDefault("shiftMainId"));
        model.detailId = cursor.getIntOrDefault("detailId");
        model.sourceShelfCode = cursor.getStringOrDefault("sourceShelfCode");
        model.setTargetCodeId(cursor.getLongOrDefault("targetCodeId"));
        model.targetShelfCode = cursor.getStringOrDefault("targetShelfCode");
        model.itemCode = cursor.getStringOrDefault("itemCode");
        model.colorCode = cursor.getStringOrDefault("colorCode");
        model.sizeCode = cursor.getStringOrDefault("sizeCode");
        model.colorName = cursor.getStringOrDefault("colorName");
        model.sizeName = cursor.getStringOrDefault("sizeName");
        model.qty = cursor.getIntOrDefault("qty");
        model.scanQty = cursor.getIntOrDefault("scanQty");
        model.setScanCode(cursor.getStringOrDefault("scanCode"));
        model.setBarcode(cursor.getStringOrDefault("barcode"));
        model.tag = cursor.getStringOrDefault("tag");
        model.status = cursor.getIntOrDefault("status");
    }

    @Override
    public final boolean exists(T_ShiftNoticeDetail model, DatabaseWrapper wrapper) {
        // The && short-circuits: a key of zero or below answers false without touching the
        // database, and otherwise a count query checks whether a row with that _id exists.
        return model.get_id() > 0
        && SQLite.selectCountOf()
        .from(T_ShiftNoticeDetail.class)
        .where(getPrimaryConditionClause(model))
        .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(T_ShiftNoticeDetail model) {
    // The row's identity rests on _id alone, and exists builds its WHERE clause from this group.
    OperatorGroup clause = OperatorGroup.clause();
            clause.and(_id.eq(model.get_id()));
        return clause;
    }

    @Override
    public final Class<T_ShiftNoticeDetail> getModelClass() {
        return T_ShiftNoticeDetail.class;
    }

    @Override
    public final String getTableName() {
        // Quoted with backticks to match the name used in every SQL string below.
        return "`T_ShiftNoticeDetail`";
    }

    @Override
    public final T_ShiftNoticeDetail newInstance() {
        return new T_ShiftNoticeDetail();
    }

    @Override
    public final String getInsertStatementQuery() {
        // Sixteen placeholders with no _id, filled by bindToInsertStatement with start 0.
        return "INSERT INTO `T_ShiftNoticeDetail`(`shiftMainId`,`detailId`,`sourceShelfCode`,`targetCodeId`,`targetShelfCode`,`itemCode`,`colorCode`,`sizeCode`,`colorName`,`sizeName`,`qty`,`scanQty`,`scanCode`,`barcode`,`tag`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Seventeen placeholders with _id first, filled by bindToStatement.
        return "INSERT INTO `T_ShiftNoticeDetail`(`_id`,`shiftMainId`,`detailId`,`sourceShelfCode`,`targetCodeId`,`targetShelfCode`,`itemCode`,`colorCode`,`sizeCode`,`colorName`,`sizeName`,`qty`,`scanQty`,`scanCode`,`barcode`,`tag`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this a no-op on a table that already exists, so columns added later
        // will not appear in an existing database through this statement; AUTOINCREMENT keeps
        // SQLite from reusing the ids of deleted rows.
        return "CREATE TABLE IF NOT EXISTS `T_ShiftNoticeDetail`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `shiftMainId` TEXT, `detailId` INTEGER, `sourceShelfCode` TEXT, `targetCodeId` INTEGER, `targetShelfCode` TEXT, `itemCode` TEXT, `colorCode` TEXT, `sizeCode` TEXT, `colorName` TEXT, `sizeName` TEXT, `qty` INTEGER, `scanQty` INTEGER, `scanCode` TEXT, `barcode` TEXT, `tag` TEXT, `status` INTEGER)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Eighteen placeholders, paired with bindToUpdateStatement.
        return "UPDATE `T_ShiftNoticeDetail` SET `_id`=?,`shiftMainId`=?,`detailId`=?,`sourceShelfCode`=?,`targetCodeId`=?,`targetShelfCode`=?,`itemCode`=?,`colorCode`=?,`sizeCode`=?,`colorName`=?,`sizeName`=?,`qty`=?,`scanQty`=?,`scanCode`=?,`barcode`=?,`tag`=?,`status`=? WHERE `_id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Paired with bindToDeleteStatement, which binds the key to its single placeholder.
        return "DELETE FROM `T_ShiftNoticeDetail` WHERE `_id`=?";
    }
}
