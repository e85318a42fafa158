/*
 * Maps T_OneStepMove objects to and from rows of the `T_OneStepMove` SQLite table through DBFlow's
 * ModelAdapter contract. The twelve column properties are built once as static fields and reused
 * for name lookup, the primary-key clause and the column array. Statement binders must fill `?`
 * placeholders in exactly the column order of the matching query string. Insert binds only the
 * eleven non-key columns, while full-row and update binding put `id` first, and update binds it
 * again for the WHERE clause. Rows are read back by column name in loadFromCursor, and saving uses
 * an auto-increment saver built on the autoincrement `id` key.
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

public final class T_OneStepMove_Table extends ModelAdapter<T_OneStepMove> {
  public static final Property<Integer> id = new Property<Integer>(T_OneStepMove.class, "id");

  public static final Property<String> sourceShelfCode = new Property<String>(T_OneStepMove.class, "sourceShelfCode");

  public static final Property<String> targetShelfCode = new Property<String>(T_OneStepMove.class, "targetShelfCode");

  public static final Property<String> itemCode = new Property<String>(T_OneStepMove.class, "itemCode");

  public static final Property<String> colorCode = new Property<String>(T_OneStepMove.class, "colorCode");

  public static final Property<String> sizeCode = new Property<String>(T_OneStepMove.class, "sizeCode");

  public static final Property<String> colorName = new Property<String>(T_OneStepMove.class, "colorName");

  public static final Property<String> sizeName = new Property<String>(T_OneStepMove.class, "sizeName");

  public static final Property<Integer> qty = new Property<Integer>(T_OneStepMove.class, "qty");

  public static final Property<String> scanCode = new Property<String>(T_OneStepMove.class, "scanCode");

  public static final Property<Integer> status = new Property<Integer>(T_OneStepMove.class, "status");

  public static final Property<String> barcode = new Property<String>(T_OneStepMove.class, "barcode");

  /**
   * Keeps the same column order as getCreationQuery and getCompiledStatementQuery, so code that
   * walks this array pairs each property with the right column.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,sourceShelfCode,targetShelfCode,itemCode,colorCode,sizeCode,colorName,sizeName,qty,scanCode,status,barcode};

  public T_OneStepMove_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<T_OneStepMove> getModelClass() {
    return T_OneStepMove.class;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so both "qty" and "`qty`" reach the "`qty`"
    // case; the switch is case-sensitive, so "Qty" does not.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`sourceShelfCode`": {
        return sourceShelfCode;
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
      case "`scanCode`": {
        return scanCode;
      }
      case "`status`": {
        return status;
      }
      case "`barcode`": {
        return barcode;
      }
      // Reached for any name outside the twelve columns, including a right name in the wrong
      // letter case.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    return "`T_OneStepMove`";
  }

  @Override
  public final void updateAutoIncrement(T_OneStepMove model, Number id) {
    // intValue keeps only an int, so a key beyond int range would not survive the round trip into
    // model.id.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(T_OneStepMove model) {
    // The int is boxed as the Number the adapter contract expects; 0 means the row has no key yet.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    // `id` is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when the insert leaves it
    // out; the other columns have no NOT NULL or default.
    return "CREATE TABLE IF NOT EXISTS `T_OneStepMove`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sourceShelfCode` TEXT, `targetShelfCode` TEXT, `itemCode` TEXT, `colorCode` TEXT, `sizeCode` TEXT, `colorName` TEXT, `sizeName` TEXT, `qty` INTEGER, `scanCode` TEXT, `status` INTEGER, `barcode` TEXT)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, T_OneStepMove model,
      int start) {
    // Placeholders run from start + 1: with start 0 they fill 1 to 11 of getInsertStatementQuery,
    // and with start 1 (from bindToStatement) they fill 2 to 12 after the id.
    sqLiteStatement.bindStringOrNull(start + 1, model.getSourceShelfCode());
    sqLiteStatement.bindStringOrNull(start + 2, model.getTargetShelfCode());
    sqLiteStatement.bindStringOrNull(start + 3, model.getItemCode());
    sqLiteStatement.bindStringOrNull(start + 4, model.getColorCode());
    sqLiteStatement.bindStringOrNull(start + 5, model.getSizeCode());
    sqLiteStatement.bindStringOrNull(start + 6, model.getColorName());
    sqLiteStatement.bindStringOrNull(start + 7, model.getSizeName());
    // qty and status are bound with bindLong, so they are never stored as NULL, unlike the string
    // columns.
    sqLiteStatement.bindLong(start + 8, model.getQty());
    sqLiteStatement.bindStringOrNull(start + 9, model.getScanCode());
    sqLiteStatement.bindLong(start + 10, model.getStatus());
    sqLiteStatement.bindStringOrNull(start + 11, model.getBarcode());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, T_OneStepMove model) {
    // Keys are the backtick-quoted column names; `id` is left out so the database picks the key on
    // insert.
    values.put("`sourceShelfCode`", model.getSourceShelfCode());
    values.put("`targetShelfCode`", model.getTargetShelfCode());
    values.put("`itemCode`", model.getItemCode());
    values.put("`colorCode`", model.getColorCode());
    values.put("`sizeCode`", model.getSizeCode());
    values.put("`colorName`", model.getColorName());
    values.put("`sizeName`", model.getSizeName());
    values.put("`qty`", model.getQty());
    values.put("`scanCode`", model.getScanCode());
    values.put("`status`", model.getStatus());
    values.put("`barcode`", model.getBarcode());
  }

  @Override
  public final void bindToContentValues(ContentValues values, T_OneStepMove model) {
    // The key goes in first, then the shared insert values add the other eleven, so the two value
    // sets cannot drift apart.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, T_OneStepMove model) {
    sqLiteStatement.bindLong(1, model.id);
    // Offset 1 moves the eleven data columns to placeholders 2 to 12, right after the id bound to
    // placeholder 1, matching getCompiledStatementQuery.
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, T_OneStepMove model) {
    // Placeholder 1 is `SET id=?` and placeholder 13 is `WHERE id=?`; both get model.id, so the
    // row is found by its key and the key is rewritten with the same value.
    sqLiteStatement.bindLong(1, model.id);
    sqLiteStatement.bindStringOrNull(2, model.getSourceShelfCode());
    sqLiteStatement.bindStringOrNull(3, model.getTargetShelfCode());
    sqLiteStatement.bindStringOrNull(4, model.getItemCode());
    sqLiteStatement.bindStringOrNull(5, model.getColorCode());
    sqLiteStatement.bindStringOrNull(6, model.getSizeCode());
    sqLiteStatement.bindStringOrNull(7, model.getColorName());
    sqLiteStatement.bindStringOrNull(8, model.getSizeName());
    sqLiteStatement.bindLong(9, model.getQty());
    sqLiteStatement.bindStringOrNull(10, model.getScanCode());
    sqLiteStatement.bindLong(11, model.getStatus());
    sqLiteStatement.bindStringOrNull(12, model.getBarcode());
    // Must stay last, since the WHERE placeholder is the thirteenth `?` in
    // getUpdateStatementQuery.
    sqLiteStatement.bindLong(13, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, T_OneStepMove model) {
    sqLiteStatement.bindLong(1, model.id);
  }

  @Override
  public final boolean exists(T_OneStepMove model, DatabaseWrapper wrapper) {
    // An id of 0 or less returns false without querying, so a model whose key was never set counts
    // as absent; otherwise a count query is run on the key clause.
    return model.id > 0 && SQLite.selectCountOf()
    .from(T_OneStepMove.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(T_OneStepMove model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key is the single `id` column, so the clause is just `id = model.id`.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `T_OneStepMove`(`sourceShelfCode`,`targetShelfCode`,`itemCode`,`colorCode`,`sizeCode`,`colorName`,`sizeName`,`qty`,`scanCode`,`status`,`barcode`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `T_OneStepMove` SET `id`=?,`sourceShelfCode`=?,`targetShelfCode`=?,`itemCode`=?,`colorCode`=?,`sizeCode`=?,`colorName`=?,`sizeName`=?,`qty`=?,`scanCode`=?,`status`=?,`barcode`=? WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `T_OneStepMove`(`id`,`sourceShelfCode`,`targetShelfCode`,`itemCode`,`colorCode`,`sizeCode`,`colorName`,`sizeName`,`qty`,`scanCode`,`status`,`barcode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `T_OneStepMove` WHERE `id`=?";
  }

  @Override
  public final T_OneStepMove newInstance() {
    return new T_OneStepMove();
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, T_OneStepMove model) {
    // The OrDefault getters fall back to a default instead of failing when a column is NULL or
    // absent from the cursor.
    model.id = cursor.getIntOrDefault("id");
    model.setSourceShelfCode(cursor.getStringOrDefault("sourceShelfCode"));
    model.setTargetShelfCode(cursor.getStringOrDefault("targetShelfCode"));
    model.setItemCode(cursor.getStringOrDefault("itemCode"));
    model.setColorCode(cursor.getStringOrDefault("colorCode"));
    model.setSizeCode(cursor.getStringOrDefault("sizeCode"));
    model.setColorName(cursor.getStringOrDefault("colorName"));
    model.setSizeName(cursor.getStringOrDefault("sizeName"));
    model.setQty(cursor.getIntOrDefault("qty"));
    model.setScanCode(cursor.getStringOrDefault("scanCode"));
    model.setStatus(cursor.getIntOrDefault("status"));
    model.setBarcode(cursor.getStringOrDefault("barcode"));
  }

  @Override
  public final ModelSaver<T_OneStepMove> createSingleModelSaver() {
    // Pairs with updateAutoIncrement and getAutoIncrementingColumnName, so the generated key is
    // stored into model.id.
    return new AutoIncrementModelSaver<T_OneStepMove>();
  }
}
