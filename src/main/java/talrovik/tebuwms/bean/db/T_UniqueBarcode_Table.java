/*
 * Maps T_UniqueBarcode objects to the five-column T_UniqueBarcode SQLite table for DBFlow through
 * per-column Property objects, SQL strings and statement binders. The positions in each bindTo
 * method must match the column order of its query string. The id column is the auto-increment key:
 * it is left out of the plain insert, and exists, update and delete all find a row by it.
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

public final class T_UniqueBarcode_Table extends ModelAdapter<T_UniqueBarcode> {
  /**
   * This is the auto-increment primary key, and a value of 0 or below marks a model that exists
   * treats as unsaved.
   */
  public static final Property<Integer> id = new Property<>(T_UniqueBarcode.class, "id");

  public static final Property<Integer> jobId = new Property<>(T_UniqueBarcode.class, "jobId");

  public static final Property<String> barCode = new Property<>(T_UniqueBarcode.class, "barCode");

  public static final Property<String> scanSKu = new Property<>(T_UniqueBarcode.class, "scanSKu");

  public static final Property<Integer> flag = new Property<>(T_UniqueBarcode.class, "flag");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, jobId, barCode, scanSKu, flag};

  public T_UniqueBarcode_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<T_UniqueBarcode> getModelClass() {
    return T_UniqueBarcode.class;
  }

  @Override
  public final String getTableName() {
    return "`T_UniqueBarcode`";
  }

  @Override
  public final T_UniqueBarcode newInstance() {
    return new T_UniqueBarcode();
  }

  @Override
  public final Property getProperty(String name) {
    // A bare or backticked name reaches the same case, and an unknown name throws
    // IllegalArgumentException.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`jobId`": {
        return jobId;
      }
      case "`barCode`": {
        return barCode;
      }
      case "`scanSKu`": {
        return scanSKu;
      }
      case "`flag`": {
        return flag;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(T_UniqueBarcode model, Number id) {
    // The key reported for the model is narrowed to int before it is stored.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(T_UniqueBarcode model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<T_UniqueBarcode> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, T_UniqueBarcode model) {
    // id is not put here, so these four keys match getInsertStatementQuery and AUTOINCREMENT
    // supplies the key.
    values.put("`jobId`", model.getJobId());
    values.put("`barCode`", model.getBarCode());
    values.put("`scanSKu`", model.getScanSKu());
    values.put("`flag`", model.getFlag());
  }

  @Override
  public final void bindToContentValues(ContentValues values, T_UniqueBarcode model) {
    // id is added first, then the insert values follow, which gives all five columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, T_UniqueBarcode model,
      int start) {
    // With start 0, jobId fills placeholder 1 and flag fills placeholder 4 of the insert query.
    // bindToStatement passes start 1, so they land on 2 to 5, after id.
    statement.bindLong(1 + start, model.getJobId());
    // A null barcode or SKU string is bound as SQL NULL.
    statement.bindStringOrNull(2 + start, model.getBarCode());
    statement.bindStringOrNull(3 + start, model.getScanSKu());
    statement.bindLong(4 + start, model.getFlag());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, T_UniqueBarcode model) {
    // id takes slot 1 of the five-slot compiled insert, ahead of the shifted columns.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, T_UniqueBarcode model) {
    // Slots 1 to 5 follow the SET list and slot 6 is the WHERE key. Both hold getId, so the key is
    // written back with its own value.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getJobId());
    statement.bindStringOrNull(3, model.getBarCode());
    statement.bindStringOrNull(4, model.getScanSKu());
    statement.bindLong(5, model.getFlag());
    statement.bindLong(6, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, T_UniqueBarcode model) {
    // This is the only placeholder of the delete query, so just the row with this id is removed.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, T_UniqueBarcode model) {
    // A missing or NULL column reads as 0 for ints and null for strings.
    model.setId(cursor.getIntOrDefault("id"));
    model.setJobId(cursor.getIntOrDefault("jobId"));
    model.setBarCode(cursor.getStringOrDefault("barCode"));
    model.setScanSKu(cursor.getStringOrDefault("scanSKu"));
    model.setFlag(cursor.getIntOrDefault("flag"));
  }

  @Override
  public final boolean exists(T_UniqueBarcode model, DatabaseWrapper wrapper) {
    // An id of 0 or below returns false without querying; otherwise a count filtered by id must
    // find a row.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(T_UniqueBarcode.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(T_UniqueBarcode model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // Only id is constrained here; barCode and the other columns accept duplicates and NULL, and
    // IF NOT EXISTS keeps an existing table as it is.
    return "CREATE TABLE IF NOT EXISTS `T_UniqueBarcode`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `jobId` INTEGER, `barCode` TEXT, `scanSKu` TEXT, `flag` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `T_UniqueBarcode`(`jobId`,`barCode`,`scanSKu`,`flag`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `T_UniqueBarcode`(`id`,`jobId`,`barCode`,`scanSKu`,`flag`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `T_UniqueBarcode` SET `id`=?,`jobId`=?,`barCode`=?,`scanSKu`=?,`flag`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `T_UniqueBarcode` WHERE `id`=?";
  }
}
