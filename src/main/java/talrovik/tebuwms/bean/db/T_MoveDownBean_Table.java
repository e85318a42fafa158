/*
 * Maps T_MoveDownBean objects to and from the SQLite table T_MoveDownBean for DBFlow, which calls
 * these overrides when it saves, updates, deletes, loads or checks a row. The static Property
 * fields name the thirteen columns. Every binder, SQL string and the cursor loader list those
 * columns in the same order, so adding or moving a column means changing all of them together. The
 * id column is an autoincrement key: plain inserts leave it out so SQLite picks it, and the saver
 * writes the new value back into the bean. Updates, deletes and existence checks then key on that
 * id.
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

/**
 * Holds no instance fields of its own; all column handles are static, so one adapter instance can
 * serve every T_MoveDownBean.
 */
public final class T_MoveDownBean_Table extends ModelAdapter<T_MoveDownBean> {
    
    /**
     * Typed column handles for building queries, for example T_MoveDownBean_Table.qty.eq(5); each
     * one ties the bean class to an unquoted column name.
     */
    public static final Property<Integer> id;
    
    public static final Property<String> shelfCode;
    
    public static final Property<String> itemCode;
    
    public static final Property<String> colorCode;
    
    public static final Property<String> sizeCode;
    
    public static final Property<Integer> qty;
    
    public static final Property<String> scanCode;
    
    public static final Property<String> colorName;
    
    public static final Property<String> sizeName;
    
    public static final Property<Integer> warehouseId;
    
    public static final Property<String> warehouseName;
    
    public static final Property<String> barcode;
    
    public static final Property<Integer> status;
    
    /**
     * Every column in table order, id first; getAllColumnProperties returns this very array, so
     * any change to its elements is seen by all callers.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES;
    
    static  {
        id = new Property<Integer>(T_MoveDownBean.class, "id");
        shelfCode = new Property<String>(T_MoveDownBean.class, "shelfCode");
        itemCode = new Property<String>(T_MoveDownBean.class, "itemCode");
        colorCode = new Property<String>(T_MoveDownBean.class, "colorCode");
        sizeCode = new Property<String>(T_MoveDownBean.class, "sizeCode");
        qty = new Property<Integer>(T_MoveDownBean.class, "qty");
        scanCode = new Property<String>(T_MoveDownBean.class, "scanCode");
        colorName = new Property<String>(T_MoveDownBean.class, "colorName");
        sizeName = new Property<String>(T_MoveDownBean.class, "sizeName");
        warehouseId = new Property<Integer>(T_MoveDownBean.class, "warehouseId");
        warehouseName = new Property<String>(T_MoveDownBean.class, "warehouseName");
        barcode = new Property<String>(T_MoveDownBean.class, "barcode");
        status = new Property<Integer>(T_MoveDownBean.class, "status");
        ALL_COLUMN_PROPERTIES = new IProperty[]{id, shelfCode, itemCode, colorCode, sizeCode, qty, scanCode, colorName, sizeName, warehouseId, warehouseName, barcode, status};
    }
    
    /**
     * Receives the definition of the database this table belongs to and passes it up to
     * ModelAdapter.
     */
    public T_MoveDownBean_Table(final DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
    
    @Override
    public final Class<T_MoveDownBean> getModelClass() {
        return T_MoveDownBean.class;
    }
    
    @Override
    public final T_MoveDownBean newInstance() {
        return new T_MoveDownBean();
    }
    
    /**
     * Resolves a column name to its Property. The name is first wrapped in backticks when it isn't
     * already, so both "qty" and "`qty`" become "`qty`" and return qty. Any other name, including
     * a column of another table, throws IllegalArgumentException.
     */
    @Override
    public final Property getProperty(final String s) {
        final String quoteIfNeeded = QueryBuilder.quoteIfNeeded(s);
        switch (quoteIfNeeded) {
            // Written first, but as in any Java switch it is reached only when no case label
            // matches.
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
            case "`status`": {
                return T_MoveDownBean_Table.status;
            }
            case "`warehouseId`": {
                return T_MoveDownBean_Table.warehouseId;
            }
            case "`warehouseName`": {
                return T_MoveDownBean_Table.warehouseName;
            }
            case "`sizeCode`": {
                return T_MoveDownBean_Table.sizeCode;
            }
            case "`sizeName`": {
                return T_MoveDownBean_Table.sizeName;
            }
            case "`shelfCode`": {
                return T_MoveDownBean_Table.shelfCode;
            }
            case "`id`": {
                return T_MoveDownBean_Table.id;
            }
            case "`qty`": {
                return T_MoveDownBean_Table.qty;
            }
            case "`itemCode`": {
                return T_MoveDownBean_Table.itemCode;
            }
            case "`colorCode`": {
                return T_MoveDownBean_Table.colorCode;
            }
            case "`colorName`": {
                return T_MoveDownBean_Table.colorName;
            }
            case "`scanCode`": {
                return T_MoveDownBean_Table.scanCode;
            }
            case "`barcode`": {
                return T_MoveDownBean_Table.barcode;
            }
        }
    }
    
    /**
     * Called after an insert with the row id SQLite generated; intValue narrows it, so an id above
     * Integer.MAX_VALUE would wrap.
     */
    @Override
    public final void updateAutoIncrement(final T_MoveDownBean entity, final Number number) {
        entity.setId(number.intValue());
    }
    
    /**
     * Returns the key that exists and the update and delete binders rely on; exists treats 0 or
     * below as a row not yet stored.
     */
    @Override
    public final Number getAutoIncrementingId(final T_MoveDownBean entity) {
        return entity.getId();
    }
    
    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }
    
    /**
     * AutoIncrementModelSaver inserts without the id and then stores the generated key in the bean
     * through updateAutoIncrement.
     */
    @Override
    public final ModelSaver<T_MoveDownBean> createSingleModelSaver() {
        return new AutoIncrementModelSaver<T_MoveDownBean>();
    }
    
    @Override
    public final IProperty[] getAllColumnProperties() {
        return T_MoveDownBean_Table.ALL_COLUMN_PROPERTIES;
    }
    
    /**
     * Fills twelve of the thirteen columns and leaves id out so SQLite assigns the key; keys carry
     * backticks to match the quoted names in the SQL strings.
     */
    @Override
    public final void bindToInsertValues(final ContentValues contentValues, final T_MoveDownBean t_MoveDownBean) {
        contentValues.put("`shelfCode`", t_MoveDownBean.getShelfCode());
        contentValues.put("`itemCode`", t_MoveDownBean.getItemCode());
        contentValues.put("`colorCode`", t_MoveDownBean.getColorCode());
        contentValues.put("`sizeCode`", t_MoveDownBean.getSizeCode());
        contentValues.put("`qty`", t_MoveDownBean.getQty());
        contentValues.put("`scanCode`", t_MoveDownBean.getScanCode());
        contentValues.put("`colorName`", t_MoveDownBean.getColorName());
        contentValues.put("`sizeName`", t_MoveDownBean.getSizeName());
        contentValues.put("`warehouseId`", t_MoveDownBean.getWarehouseId());
        contentValues.put("`warehouseName`", t_MoveDownBean.getWarehouseName());
        contentValues.put("`barcode`", t_MoveDownBean.getBarcode());
        contentValues.put("`status`", t_MoveDownBean.getStatus());
    }
    
    /**
     * Puts id first, then the same twelve values as an insert, so the ContentValues names all
     * thirteen columns.
     */
    @Override
    public final void bindToContentValues(final ContentValues contentValues, final T_MoveDownBean t_MoveDownBean) {
        contentValues.put("`id`", t_MoveDownBean.getId());
        this.bindToInsertValues(contentValues, t_MoveDownBean);
    }
    
    /**
     * Binds the twelve non-key fields to positions 1+n through 12+n. With n = 0 they fill the
     * twelve placeholders of getInsertStatementQuery. bindToStatement passes n = 1 after putting
     * the id at position 1, so the fields land at 2 through 13 of getCompiledStatementQuery.
     * bindStringOrNull stores a null string as SQL NULL.
     */
    @Override
    public final void bindToInsertStatement(final DatabaseStatement databaseStatement, final T_MoveDownBean t_MoveDownBean, final int n) {
        databaseStatement.bindStringOrNull(1 + n, t_MoveDownBean.getShelfCode());
        databaseStatement.bindStringOrNull(2 + n, t_MoveDownBean.getItemCode());
        databaseStatement.bindStringOrNull(3 + n, t_MoveDownBean.getColorCode());
        databaseStatement.bindStringOrNull(4 + n, t_MoveDownBean.getSizeCode());
        databaseStatement.bindLong(5 + n, t_MoveDownBean.getQty());
        databaseStatement.bindStringOrNull(6 + n, t_MoveDownBean.getScanCode());
        databaseStatement.bindStringOrNull(7 + n, t_MoveDownBean.getColorName());
        databaseStatement.bindStringOrNull(8 + n, t_MoveDownBean.getSizeName());
        databaseStatement.bindLong(9 + n, t_MoveDownBean.getWarehouseId());
        databaseStatement.bindStringOrNull(10 + n, t_MoveDownBean.getWarehouseName());
        databaseStatement.bindStringOrNull(11 + n, t_MoveDownBean.getBarcode());
        databaseStatement.bindLong(12 + n, t_MoveDownBean.getStatus());
    }
    
    /**
     * Fills the thirteen placeholders of getCompiledStatementQuery: the key at position 1, then
     * the other fields shifted by one.
     */
    @Override
    public final void bindToStatement(final DatabaseStatement databaseStatement, final T_MoveDownBean t_MoveDownBean) {
        databaseStatement.bindLong(1, t_MoveDownBean.getId());
        this.bindToInsertStatement(databaseStatement, t_MoveDownBean, 1);
    }
    
    /**
     * Positions follow getUpdateStatementQuery. Positions 1 to 13 are the SET values in column
     * order, and 14 is the id again for WHERE `id`=?. Because the same id fills both, the row is
     * rewritten under its own key.
     */
    @Override
    public final void bindToUpdateStatement(final DatabaseStatement databaseStatement, final T_MoveDownBean t_MoveDownBean) {
        databaseStatement.bindLong(1, t_MoveDownBean.getId());
        databaseStatement.bindStringOrNull(2, t_MoveDownBean.getShelfCode());
        databaseStatement.bindStringOrNull(3, t_MoveDownBean.getItemCode());
        databaseStatement.bindStringOrNull(4, t_MoveDownBean.getColorCode());
        databaseStatement.bindStringOrNull(5, t_MoveDownBean.getSizeCode());
        databaseStatement.bindLong(6, t_MoveDownBean.getQty());
        databaseStatement.bindStringOrNull(7, t_MoveDownBean.getScanCode());
        databaseStatement.bindStringOrNull(8, t_MoveDownBean.getColorName());
        databaseStatement.bindStringOrNull(9, t_MoveDownBean.getSizeName());
        databaseStatement.bindLong(10, t_MoveDownBean.getWarehouseId());
        databaseStatement.bindStringOrNull(11, t_MoveDownBean.getWarehouseName());
        databaseStatement.bindStringOrNull(12, t_MoveDownBean.getBarcode());
        databaseStatement.bindLong(13, t_MoveDownBean.getStatus());
        databaseStatement.bindLong(14, t_MoveDownBean.getId());
    }
    
    /**
     * Only the key is needed; it fills the single placeholder of getDeleteStatementQuery.
     */
    @Override
    public final void bindToDeleteStatement(final DatabaseStatement databaseStatement, final T_MoveDownBean t_MoveDownBean) {
        databaseStatement.bindLong(1, t_MoveDownBean.getId());
    }
    
    /**
     * Copies one cursor row into the bean by column name. A missing or NULL column yields the
     * cursor's default (0 for int columns, null for text) instead of throwing.
     */
    @Override
    public final void loadFromCursor(final FlowCursor flowCursor, final T_MoveDownBean t_MoveDownBean) {
        t_MoveDownBean.setId(flowCursor.getIntOrDefault("id"));
        t_MoveDownBean.setShelfCode(flowCursor.getStringOrDefault("shelfCode"));
        t_MoveDownBean.setItemCode(flowCursor.getStringOrDefault("itemCode"));
        t_MoveDownBean.setColorCode(flowCursor.getStringOrDefault("colorCode"));
        t_MoveDownBean.setSizeCode(flowCursor.getStringOrDefault("sizeCode"));
        t_MoveDownBean.setQty(flowCursor.getIntOrDefault("qty"));
        t_MoveDownBean.setScanCode(flowCursor.getStringOrDefault("scanCode"));
        t_MoveDownBean.setColorName(flowCursor.getStringOrDefault("colorName"));
        t_MoveDownBean.setSizeName(flowCursor.getStringOrDefault("sizeName"));
        t_MoveDownBean.setWarehouseId(flowCursor.getIntOrDefault("warehouseId"));
        t_MoveDownBean.setWarehouseName(flowCursor.getStringOrDefault("warehouseName"));
        t_MoveDownBean.setBarcode(flowCursor.getStringOrDefault("barcode"));
        t_MoveDownBean.setStatus(flowCursor.getIntOrDefault("status"));
    }
    
    /**
     * The id > 0 test short-circuits, so a bean with id 0 or less counts as absent without any
     * query. Otherwise it runs a SELECT COUNT for that id and is true when the count is above
     * zero.
     */
    @Override
    public final boolean exists(final T_MoveDownBean t_MoveDownBean, final DatabaseWrapper databaseWrapper) {
        return t_MoveDownBean.getId() > 0 && SQLite.selectCountOf().from(T_MoveDownBean.class).where(this.getPrimaryConditionClause(t_MoveDownBean)).hasData(databaseWrapper);
    }
    
    /**
     * Identifies the bean's row by id alone; exists builds its WHERE from this.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(final T_MoveDownBean t_MoveDownBean) {
        final OperatorGroup clause = OperatorGroup.clause();
        clause.and(T_MoveDownBean_Table.id.eq(t_MoveDownBean.getId()));
        return clause;
    }
    
    /**
     * Backtick-quoted so SQL uses the name as an identifier exactly as written.
     */
    @Override
    public final String getTableName() {
        return "`T_MoveDownBean`";
    }
    
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `T_MoveDownBean` SET `id`=?,`shelfCode`=?,`itemCode`=?,`colorCode`=?,`sizeCode`=?,`qty`=?,`scanCode`=?,`colorName`=?,`sizeName`=?,`warehouseId`=?,`warehouseName`=?,`barcode`=?,`status`=? WHERE `id`=?";
    }
    
    /**
     * Used for plain inserts. id is absent so the AUTOINCREMENT key applies, and
     * bindToInsertStatement with n = 0 binds the twelve placeholders.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `T_MoveDownBean`(`shelfCode`,`itemCode`,`colorCode`,`sizeCode`,`qty`,`scanCode`,`colorName`,`sizeName`,`warehouseId`,`warehouseName`,`barcode`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }
    
    /**
     * Insert that writes the id explicitly, unlike getInsertStatementQuery.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `T_MoveDownBean`(`id`,`shelfCode`,`itemCode`,`colorCode`,`sizeCode`,`qty`,`scanCode`,`colorName`,`sizeName`,`warehouseId`,`warehouseName`,`barcode`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
    
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `T_MoveDownBean` WHERE `id`=?";
    }
    
    /**
     * IF NOT EXISTS makes repeated creation a no-op. Only id has a constraint, and every other
     * column accepts NULL. AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `T_MoveDownBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `shelfCode` TEXT, `itemCode` TEXT, `colorCode` TEXT, `sizeCode` TEXT, `qty` INTEGER, `scanCode` TEXT, `colorName` TEXT, `sizeName` TEXT, `warehouseId` INTEGER, `warehouseName` TEXT, `barcode` TEXT, `status` INTEGER)";
    }
}
