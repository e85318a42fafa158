/*
 * Maps T_Warehouse objects to and from the `T_Warehouse` SQLite table for DBFlow. The static
 * Property objects name the four columns for query building. The bind methods copy model getters
 * into ContentValues or statement slots in the same column order as the SQL strings returned
 * further down, and loadFromCursor copies a row back into a model. The key `id` comes from the
 * model rather than being generated, so inserts bind all four columns, while updates and deletes
 * find the row by that id.
 */
package talrovik.tebuwms.bean.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Description: Holds and manages table metadata for {@link T_Warehouse}, used when saving, querying, inserting, etc.
 */
public final class T_Warehouse_Table extends ModelAdapter<T_Warehouse> {

  public static final Property<Integer> id = new Property<>(T_Warehouse.class, "id");

  public static final Property<Integer> orgId = new Property<>(T_Warehouse.class, "orgId");

  public static final Property<String> phyWarehouseCode = new Property<>(T_Warehouse.class, "phyWarehouseCode");

  public static final Property<String> phyWarehouseName = new Property<>(T_Warehouse.class, "phyWarehouseName");

  /**
   * The order here matches the column order in the creation and insert SQL, which is also the
   * order the bind methods use.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, orgId, phyWarehouseCode, phyWarehouseName};

  public T_Warehouse_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<T_Warehouse> getModelClass() {
    return T_Warehouse.class;
  }

  @Override
  public final T_Warehouse newInstance() {
    return new T_Warehouse();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both "id" and "`id`" reach the backticked cases below; any other name,
    // including a column of another table, throws.
    String columnRes = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnRes) {
      case "`id`": {
        return id;
      }
      case "`orgId`": {
        return orgId;
      }
      case "`phyWarehouseCode`": {
        return phyWarehouseCode;
      }
      case "`phyWarehouseName`": {
        return phyWarehouseName;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
    }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, T_Warehouse model) {
    // Keys keep the backticks used in the SQL strings; `id` is included because this table has no
    // generated key.
    contentValues.put("`id`", model.getId());
    contentValues.put("`orgId`", model.getOrgId());
    contentValues.put("`phyWarehouseCode`", model.getPhyWarehouseCode());
    contentValues.put("`phyWarehouseName`", model.getPhyWarehouseName());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, T_Warehouse model, int start) {
    // Placeholders run from start+1 to start+4, matching the four ? in getCompiledStatementQuery;
    // with start 0, id fills slot 1 and phyWarehouseName slot 4.
    databaseStatement.bindLong(start + 1, model.getId());
    databaseStatement.bindLong(start + 2, model.getOrgId());
    // bindStringOrNull stores SQL NULL for a null string, so the two text columns may be empty in
    // the database.
    databaseStatement.bindStringOrNull(start + 3, model.getPhyWarehouseCode());
    databaseStatement.bindStringOrNull(start + 4, model.getPhyWarehouseName());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, T_Warehouse model) {
    // The update SQL has five placeholders: slots 1–4 are the SET values and slot 5 is the WHERE
    // id. With id 7 this runs SET `id`=7,… WHERE `id`=7, so the key itself is not changed.
    databaseStatement.bindLong(1, model.getId());
    databaseStatement.bindLong(2, model.getOrgId());
    databaseStatement.bindStringOrNull(3, model.getPhyWarehouseCode());
    databaseStatement.bindStringOrNull(4, model.getPhyWarehouseName());
    databaseStatement.bindLong(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, T_Warehouse model) {
    // Fills the single placeholder of getDeleteStatementQuery.
    databaseStatement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, T_Warehouse model) {
    // Values are read by column name, so the column order in the cursor does not matter.
    model.setId(cursor.getIntOrDefault("id"));
    model.setOrgId(cursor.getIntOrDefault("orgId"));
    model.setPhyWarehouseCode(cursor.getStringOrDefault("phyWarehouseCode"));
    model.setPhyWarehouseName(cursor.getStringOrDefault("phyWarehouseName"));
  }

  @Override
  public final boolean exists(T_Warehouse model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the model's id. No id value is treated as unsaved here, so every
    // call runs a query.
    return SQLite.selectCountOf()
    .from(T_Warehouse.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(T_Warehouse model) {
    // A clause holding only the key; exists uses it to find the row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // `id` is a plain PRIMARY KEY without AUTOINCREMENT, so the caller must supply distinct ids.
    // IF NOT EXISTS makes a repeated call do nothing.
    return "CREATE TABLE IF NOT EXISTS `T_Warehouse`(`id` INTEGER, `orgId` INTEGER, `phyWarehouseCode` TEXT, `phyWarehouseName` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `T_Warehouse`(`id`,`orgId`,`phyWarehouseCode`,`phyWarehouseName`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `T_Warehouse` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // The name keeps its backticks, like the column names in the other SQL strings.
    return "`T_Warehouse`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `T_Warehouse` SET `id`=?,`orgId`=?,`phyWarehouseCode`=?,`phyWarehouseName`=? WHERE `id`=?";
  }
}
