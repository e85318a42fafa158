/*
 * Converts T_MoveUpBean objects to and from rows of the SQLite table T_MoveUpBean on behalf of
 * DBFlow, which invokes these overrides to insert, update, delete, load and test rows. Thirteen
 * static Property handles describe the columns. The binders, the fixed SQL strings and
 * loadFromCursor all depend on one shared column order, so editing a column means editing each of
 * them. The key id is generated by SQLite on insert and copied back into the bean. Every later
 * update, delete and existence check finds the row by that id.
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
 * Keeps no per-instance state; the column handles are static and shared by every instance.
 */
public final class T_MoveUpBean_Table extends ModelAdapter<T_MoveUpBean> {
    
    /**
     * Column handles bound to T_MoveUpBean and an unquoted name, used in DBFlow queries such as
     * T_MoveUpBean_Table.status.eq(1).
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
     * All thirteen columns in table order starting with id; getAllColumnProperties hands back this
     * shared array rather than a new one.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES;
    
    static  {
        id = new Property<Integer>(T_MoveUpBean.class, "id");
        shelfCode = new Property<String>(T_MoveUpBean.class, "shelfCode");
        itemCode = new Property<String>(T_MoveUpBean.class, "itemCode");
        colorCode = new Property<String>(T_MoveUpBean.class, "colorCode");
        sizeCode = new Property<String>(T_MoveUpBean.class, "sizeCode");
        qty = new Property<Integer>(T_MoveUpBean.class, "qty");
        scanCode = new Property<String>(T_MoveUpBean.class, "scanCode");
        colorName = new Property<String>(T_MoveUpBean.class, "colorName");
        sizeName = new Property<String>(T_MoveUpBean.class, "sizeName");
        warehouseId = new Property<Integer>(T_MoveUpBean.class, "warehouseId");
        warehouseName = new Property<String>(T_MoveUpBean.class, "warehouseName");
        barcode = new Property<String>(T_MoveUpBean.class, "barcode");
        status = new Property<Integer>(T_MoveUpBean.class, "status");
        ALL_COLUMN_PROPERTIES = new IProperty[]{id, shelfCode, itemCode, colorCode, sizeCode, qty, scanCode, colorName, sizeName, warehouseId, warehouseName, barcode, status};
    }
    
    /**
     * Passes the owning database definition straight to ModelAdapter.
     */
    public T_MoveUpBean_Table(final DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
    
    @Override
    public final Class<T_MoveUpBean> getModelClass() {
        return T_MoveUpBean.class;
    }
    
    @Override
    public final T_MoveUpBean newInstance() {
        return new T_MoveUpBean();
    }
    
    /**
     * Turns a column name into its Property. QueryBuilder.quoteIfNeeded adds backticks when
     * missing, so "barcode" and "`barcode`" both match "`barcode`". A name not in this table
     * throws IllegalArgumentException.
     */
    @Override
    public final Property getProperty(final String s) {
        final String quoteIfNeeded = QueryBuilder.quoteIfNeeded(s);
        switch (quoteIfNeeded) {
            // Placed first yet only taken when no case label matches the quoted name.
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
            case "`status`": {
                return T_MoveUpBean_Table.status;
            }
            case "`warehouseId`": {
                return T_MoveUpBean_Table.warehouseId;
            }
            case "`warehouseName`": {
                return T_MoveUpBean_Table.warehouseName;
            }
            case "`sizeCode`": {
                return T_MoveUpBean_Table.sizeCode;
            }
            case "`sizeName`": {
                return T_MoveUpBean_Table.sizeName;
            }
            case "`shelfCode`": {
                return T_MoveUpBean_Table.shelfCode;
            }
            case "`id`": {
                return T_MoveUpBean_Table.id;
            }
            case "`qty`": {
                return T_MoveUpBean_Table.qty;
            }
            case "`itemCode`": {
                return T_MoveUpBean_Table.itemCode;
            }
            case "`colorCode`": {
                return T_MoveUpBean_Table.colorCode;
            }
            case "`colorName`": {
                return T_MoveUpBean_Table.colorName;
            }
            case "`scanCode`": {
                return T_MoveUpBean_Table.scanCode;
            }
            case "`barcode`": {
                return T_MoveUpBean_Table.barcode;
            }
        }
    }
    
    /**
     * Stores the key SQLite generated for a new row; Number.intValue truncates, so a key beyond
     * the int range would not survive.
     */
    @Override
    public final void updateAutoIncrement(final T_MoveUpBean entity, final Number number) {
        entity.setId(number.intValue());
    }
    
    /**
     * The key used by exists, getPrimaryConditionClause and the update and delete bindings; 0 or
     * below means the bean has no stored row.
     */
    @Override
    public final Number getAutoIncrementingId(final T_MoveUpBean entity) {
        return entity.getId();
    }
    
    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }
    
    /**
     * The autoincrement saver inserts without id and then calls updateAutoIncrement with the new
     * key.
     */
    @Override
    public final ModelSaver<T_MoveUpBean> createSingleModelSaver() {
        return new AutoIncrementModelSaver<T_MoveUpBean>();
    }
    
    @Override
    public final IProperty[] getAllColumnProperties() {
        return T_MoveUpBean_Table.ALL_COLUMN_PROPERTIES;
    }
    
    /**
     * Twelve values without id, so an insert from this ContentValues lets SQLite choose the key.
     */
    @Override
    public final void bindToInsertValues(final ContentValues contentValues, final T_MoveUpBean t_MoveUpBean) {
        contentValues.put("`shelfCode`", t_MoveUpBean.getShelfCode());
        contentValues.put("`itemCode`", t_MoveUpBean.getItemCode());
        contentValues.put("`colorCode`", t_MoveUpBean.getColorCode());
        contentValues.put("`sizeCode`", t_MoveUpBean.getSizeCode());
        contentValues.put("`qty`", t_MoveUpBean.getQty());
        contentValues.put("`scanCode`", t_MoveUpBean.getScanCode());
        contentValues.put("`colorName`", t_MoveUpBean.getColorName());
        contentValues.put("`sizeName`", t_MoveUpBean.getSizeName());
        contentValues.put("`warehouseId`", t_MoveUpBean.getWarehouseId());
        contentValues.put("`warehouseName`", t_MoveUpBean.getWarehouseName());
        contentValues.put("`barcode`", t_MoveUpBean.getBarcode());
        contentValues.put("`status`", t_MoveUpBean.getStatus());
    }
    
    /**
     * Adds id ahead of the twelve insert values, covering all thirteen columns.
     */
    @Override
    public final void bindToContentValues(final ContentValues contentValues, final T_MoveUpBean t_MoveUpBean) {
        contentValues.put("`id`", t_MoveUpBean.getId());
        this.bindToInsertValues(contentValues, t_MoveUpBean);
    }
    
    /**
     * Fields go to positions 1+n through 12+n in creation-query order. With n = 0 this fills
     * getInsertStatementQuery; with n = 1 from bindToStatement it fills positions 2 to 13 after
     * the id. Null strings bind as SQL NULL.
     */
    @Override
    public final void bindToInsertStatement(final DatabaseStatement databaseStatement, final T_MoveUpBean t_MoveUpBean, final int n) {
        databaseStatement.bindStringOrNull(1 + n, t_MoveUpBean.getShelfCode());
        databaseStatement.bindStringOrNull(2 + n, t_MoveUpBean.getItemCode());
        databaseStatement.bindStringOrNull(3 + n, t_MoveUpBean.getColorCode());
        databaseStatement.bindStringOrNull(4 + n, t_MoveUpBean.getSizeCode());
        databaseStatement.bindLong(5 + n, t_MoveUpBean.getQty());
        databaseStatement.bindStringOrNull(6 + n, t_MoveUpBean.getScanCode());
        databaseStatement.bindStringOrNull(7 + n, t_MoveUpBean.getColorName());
        databaseStatement.bindStringOrNull(8 + n, t_MoveUpBean.getSizeName());
        databaseStatement.bindLong(9 + n, t_MoveUpBean.getWarehouseId());
        databaseStatement.bindStringOrNull(10 + n, t_MoveUpBean.getWarehouseName());
        databaseStatement.bindStringOrNull(11 + n, t_MoveUpBean.getBarcode());
        databaseStatement.bindLong(12 + n, t_MoveUpBean.getStatus());
    }
    
    /**
     * Binds the key at 1, then shifts the remaining fields by one to fill all thirteen
     * placeholders of getCompiledStatementQuery.
     */
    @Override
    public final void bindToStatement(final DatabaseStatement databaseStatement, final T_MoveUpBean t_MoveUpBean) {
        databaseStatement.bindLong(1, t_MoveUpBean.getId());
        this.bindToInsertStatement(databaseStatement, t_MoveUpBean, 1);
    }
    
    /**
     * Fourteen bindings matching getUpdateStatementQuery. Positions 1 to 13 set every column
     * including id, and 14 binds the id for the WHERE test, so the row found is the one whose key
     * the bean already holds.
     */
    @Override
    public final void bindToUpdateStatement(final DatabaseStatement databaseStatement, final T_MoveUpBean t_MoveUpBean) {
        databaseStatement.bindLong(1, t_MoveUpBean.getId());
        databaseStatement.bindStringOrNull(2, t_MoveUpBean.getShelfCode());
        databaseStatement.bindStringOrNull(3, t_MoveUpBean.getItemCode());
        databaseStatement.bindStringOrNull(4, t_MoveUpBean.getColorCode());
        databaseStatement.bindStringOrNull(5, t_MoveUpBean.getSizeCode());
        databaseStatement.bindLong(6, t_MoveUpBean.getQty());
        databaseStatement.bindStringOrNull(7, t_MoveUpBean.getScanCode());
        databaseStatement.bindStringOrNull(8, t_MoveUpBean.getColorName());
        databaseStatement.bindStringOrNull(9, t_MoveUpBean.getSizeName());
        databaseStatement.bindLong(10, t_MoveUpBean.getWarehouseId());
        databaseStatement.bindStringOrNull(11, t_MoveUpBean.getWarehouseName());
        databaseStatement.bindStringOrNull(12, t_MoveUpBean.getBarcode());
        databaseStatement.bindLong(13, t_MoveUpBean.getStatus());
        databaseStatement.bindLong(14, t_MoveUpBean.getId());
    }
    
    /**
     * Binds the id to the one placeholder in getDeleteStatementQuery.
     */
    @Override
    public final void bindToDeleteStatement(final DatabaseStatement databaseStatement, final T_MoveUpBean t_MoveUpBean) {
        databaseStatement.bindLong(1, t_MoveUpBean.getId());
    }
    
    /**
     * Reads each column by name. A NULL or absent column falls back to the cursor default, 0 for
     * ints and null for strings, so partial projections load without error.
     */
    @Override
    public final void loadFromCursor(final FlowCursor flowCursor, final T_MoveUpBean t_MoveUpBean) {
        t_MoveUpBean.setId(flowCursor.getIntOrDefault("id"));
        t_MoveUpBean.setShelfCode(flowCursor.getStringOrDefault("shelfCode"));
        t_MoveUpBean.setItemCode(flowCursor.getStringOrDefault("itemCode"));
        t_MoveUpBean.setColorCode(flowCursor.getStringOrDefault("colorCode"));
        t_MoveUpBean.setSizeCode(flowCursor.getStringOrDefault("sizeCode"));
        t_MoveUpBean.setQty(flowCursor.getIntOrDefault("qty"));
        t_MoveUpBean.setScanCode(flowCursor.getStringOrDefault("scanCode"));
        t_MoveUpBean.setColorName(flowCursor.getStringOrDefault("colorName"));
        t_MoveUpBean.setSizeName(flowCursor.getStringOrDefault("sizeName"));
        t_MoveUpBean.setWarehouseId(flowCursor.getIntOrDefault("warehouseId"));
        t_MoveUpBean.setWarehouseName(flowCursor.getStringOrDefault("warehouseName"));
        t_MoveUpBean.setBarcode(flowCursor.getStringOrDefault("barcode"));
        t_MoveUpBean.setStatus(flowCursor.getIntOrDefault("status"));
    }
    
    /**
     * Returns false at once for an id of 0 or less. Otherwise it counts rows with that id and
     * reports whether the count exceeds zero.
     */
    @Override
    public final boolean exists(final T_MoveUpBean t_MoveUpBean, final DatabaseWrapper databaseWrapper) {
        return t_MoveUpBean.getId() > 0 && SQLite.selectCountOf().from(T_MoveUpBean.class).where(this.getPrimaryConditionClause(t_MoveUpBean)).hasData(databaseWrapper);
    }
    
    /**
     * Builds an id-equals clause, the condition exists queries with.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(final T_MoveUpBean t_MoveUpBean) {
        final OperatorGroup clause = OperatorGroup.clause();
        clause.and(T_MoveUpBean_Table.id.eq(t_MoveUpBean.getId()));
        return clause;
    }
    
    /**
     * Quoted with backticks for direct use as an SQL identifier.
     */
    @Override
    public final String getTableName() {
        return "`T_MoveUpBean`";
    }
    
    /**
     * The SET list covers every column and the final placeholder is the WHERE key;
     * bindToUpdateStatement must bind them in exactly this order.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `T_MoveUpBean` SET `id`=?,`shelfCode`=?,`itemCode`=?,`colorCode`=?,`sizeCode`=?,`qty`=?,`scanCode`=?,`colorName`=?,`sizeName`=?,`warehouseId`=?,`warehouseName`=?,`barcode`=?,`status`=? WHERE `id`=?";
    }
    
    /**
     * Leaves id out so AUTOINCREMENT assigns it; its twelve placeholders match
     * bindToInsertStatement with n = 0.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `T_MoveUpBean`(`shelfCode`,`itemCode`,`colorCode`,`sizeCode`,`qty`,`scanCode`,`colorName`,`sizeName`,`warehouseId`,`warehouseName`,`barcode`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }
    
    /**
     * Variant insert that supplies id itself; bindToStatement binds it.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `T_MoveUpBean`(`id`,`shelfCode`,`itemCode`,`colorCode`,`sizeCode`,`qty`,`scanCode`,`colorName`,`sizeName`,`warehouseId`,`warehouseName`,`barcode`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
    
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `T_MoveUpBean` WHERE `id`=?";
    }
    
    /**
     * Harmless when the table already exists. The AUTOINCREMENT key is never reused after a
     * delete, and the other columns have no constraints, so any of them may be NULL.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `T_MoveUpBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `shelfCode` TEXT, `itemCode` TEXT, `colorCode` TEXT, `sizeCode` TEXT, `qty` INTEGER, `scanCode` TEXT, `colorName` TEXT, `sizeName` TEXT, `warehouseId` INTEGER, `warehouseName` TEXT, `barcode` TEXT, `status` INTEGER)";
    }
}
