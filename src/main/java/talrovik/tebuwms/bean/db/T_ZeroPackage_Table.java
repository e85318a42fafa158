/*
 * Maps T_ZeroPackage objects to the `T_ZeroPackage` table for DBFlow, with `id` as an
 * auto-incrementing primary key. Two insert shapes exist. getInsertStatementQuery,
 * bindToInsertStatement and bindToInsertValues leave out id so SQLite assigns it.
 * getCompiledStatementQuery, bindToStatement and bindToContentValues put id first and shift the
 * other thirteen columns by one. The saver from createSingleModelSaver works with
 * updateAutoIncrement and getAutoIncrementingId to handle the generated key. The bind and load
 * methods mix direct field access with getters and setters, so every slot number must stay aligned
 * with the column order of each SQL string.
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
 * Description: Holds and manages table metadata for {@link T_ZeroPackage}, used when saving, querying, inserting, etc.
 */
public final class T_ZeroPackage_Table extends ModelAdapter<T_ZeroPackage> {

  public static final Property<Integer> id = new Property<>(T_ZeroPackage.class, "id");

  public static final Property<String> colorCode = new Property<>(T_ZeroPackage.class, "colorCode");

  public static final Property<String> scanCode = new Property<>(T_ZeroPackage.class, "scanCode");

  public static final Property<String> colorName = new Property<>(T_ZeroPackage.class, "colorName");

  public static final Property<String> sizeCode = new Property<>(T_ZeroPackage.class, "sizeCode");

  public static final Property<String> sizeName = new Property<>(T_ZeroPackage.class, "sizeName");

  public static final Property<Integer> qty = new Property<>(T_ZeroPackage.class, "qty");

  public static final Property<String> itemCode = new Property<>(T_ZeroPackage.class, "itemCode");

  public static final Property<String> caseCode = new Property<>(T_ZeroPackage.class, "caseCode");

  public static final Property<String> scanner = new Property<>(T_ZeroPackage.class, "scanner");

  public static final Property<String> scanTime = new Property<>(T_ZeroPackage.class, "scanTime");

  public static final Property<String> prodCode = new Property<>(T_ZeroPackage.class, "prodCode");

  public static final Property<String> barCode = new Property<>(T_ZeroPackage.class, "barCode");

  public static final Property<Integer> status = new Property<>(T_ZeroPackage.class, "status");

  /**
   * The order matches the fourteen columns of getCreationQuery and getCompiledStatementQuery, with
   * id first and status last.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, colorCode, scanCode, colorName, sizeCode, sizeName, qty, itemCode, caseCode, scanner, scanTime, prodCode, barCode, status};

  public T_ZeroPackage_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<T_ZeroPackage> getModelClass() {
    return T_ZeroPackage.class;
  }

  @Override
  public final T_ZeroPackage newInstance() {
    return new T_ZeroPackage();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets a bare or a backticked name match the cases below; any other name throws.
    String columnRes = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnRes) {
      case "`id`": {
        return id;
      }
      case "`colorCode`": {
        return colorCode;
      }
      case "`scanCode`": {
        return scanCode;
      }
      case "`colorName`": {
        return colorName;
      }
      case "`sizeCode`": {
        return sizeCode;
      }
      case "`sizeName`": {
        return sizeName;
      }
      case "`qty`": {
        return qty;
      }
      case "`itemCode`": {
        return itemCode;
      }
      case "`caseCode`": {
        return caseCode;
      }
      case "`scanner`": {
        return scanner;
      }
      case "`scanTime`": {
        return scanTime;
      }
      case "`prodCode`": {
        return prodCode;
      }
      case "`barCode`": {
        return barCode;
      }
      case "`status`": {
        return status;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
    }

  @Override
  public final void updateAutoIncrement(T_ZeroPackage model, Number id) {
    // Writes the generated key back into the model. The Number is narrowed with intValue, which
    // keeps only its low 32 bits.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(T_ZeroPackage model) {
    // Returns the model's int id boxed as a Number; a model that has not been saved reports its
    // current value, which is 0 for a fresh int field.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Returned without backticks, unlike the keys used in the ContentValues and switch above.
    return "id";
  }

  @Override
  public final ModelSaver<T_ZeroPackage> createSingleModelSaver() {
    // The saver chosen here goes through the auto-increment methods above, so a saved model
    // receives the id that SQLite assigned.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, T_ZeroPackage model) {
    // The id is left out on purpose: these thirteen values line up with getInsertStatementQuery,
    // which lets SQLite pick the key.
    contentValues.put("`colorCode`", model.colorCode);
    contentValues.put("`scanCode`", model.scanCode);
    contentValues.put("`colorName`", model.colorName);
    contentValues.put("`sizeCode`", model.sizeCode);
    contentValues.put("`sizeName`", model.sizeName);
    // qty is an int field, so it is always stored as a number and never as NULL.
    contentValues.put("`qty`", model.qty);
    contentValues.put("`itemCode`", model.itemCode);
    contentValues.put("`caseCode`", model.getCaseCode());
    contentValues.put("`scanner`", model.getScanner());
    contentValues.put("`scanTime`", model.scanTime);
    contentValues.put("`prodCode`", model.prodCode);
    contentValues.put("`barCode`", model.barCode);
    contentValues.put("`status`", model.getStatus());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, T_ZeroPackage model) {
    // Puts id first and then reuses the thirteen insert values, giving all fourteen columns. Here
    // the model's own id is written, not a generated one.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, T_ZeroPackage model, int start) {
    // Slots run from start+1 to start+13. With start 0 they fill the thirteen placeholders of
    // getInsertStatementQuery. bindToStatement passes start 1, so colorCode lands in slot 2 and
    // status in slot 14.
    databaseStatement.bindStringOrNull(start + 1, model.colorCode);
    databaseStatement.bindStringOrNull(start + 2, model.scanCode);
    databaseStatement.bindStringOrNull(start + 3, model.colorName);
    databaseStatement.bindStringOrNull(start + 4, model.sizeCode);
    databaseStatement.bindStringOrNull(start + 5, model.sizeName);
    databaseStatement.bindLong(start + 6, model.qty);
    databaseStatement.bindStringOrNull(start + 7, model.itemCode);
    databaseStatement.bindStringOrNull(start + 8, model.getCaseCode());
    databaseStatement.bindStringOrNull(start + 9, model.getScanner());
    databaseStatement.bindStringOrNull(start + 10, model.scanTime);
    databaseStatement.bindStringOrNull(start + 11, model.prodCode);
    databaseStatement.bindStringOrNull(start + 12, model.barCode);
    databaseStatement.bindLong(start + 13, model.getStatus());
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, T_ZeroPackage model) {
    // Slot 1 takes id for getCompiledStatementQuery; with id 12, slot 1 is 12, then colorCode
    // through status fill slots 2–14 through bindToInsertStatement.
    databaseStatement.bindLong(1, model.getId());
    bindToInsertStatement(databaseStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, T_ZeroPackage model) {
    // Fifteen placeholders: slots 1–14 are the SET values in table column order, and slot 15 is
    // the WHERE id, so id is bound twice.
    databaseStatement.bindLong(1, model.getId());
    databaseStatement.bindStringOrNull(2, model.colorCode);
    databaseStatement.bindStringOrNull(3, model.scanCode);
    databaseStatement.bindStringOrNull(4, model.colorName);
    databaseStatement.bindStringOrNull(5, model.sizeCode);
    databaseStatement.bindStringOrNull(6, model.sizeName);
    databaseStatement.bindLong(7, model.qty);
    databaseStatement.bindStringOrNull(8, model.itemCode);
    databaseStatement.bindStringOrNull(9, model.getCaseCode());
    databaseStatement.bindStringOrNull(10, model.getScanner());
    databaseStatement.bindStringOrNull(11, model.scanTime);
    databaseStatement.bindStringOrNull(12, model.prodCode);
    databaseStatement.bindStringOrNull(13, model.barCode);
    databaseStatement.bindLong(14, model.getStatus());
    databaseStatement.bindLong(15, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, T_ZeroPackage model) {
    // Fills the single placeholder of getDeleteStatementQuery.
    databaseStatement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, T_ZeroPackage model) {
    // Values are read by name. Some are assigned directly to fields and others go through setters,
    // mirroring the bind methods.
    model.setId(cursor.getIntOrDefault("id"));
    model.colorCode = cursor.getStringOrDefault("colorCode");
    model.scanCode = cursor.getStringOrDefault("scanCode");
    model.colorName = cursor.getStringOrDefault("colorName");
    model.sizeCode = cursor.getStringOrDefault("sizeCode");
    model.sizeName = cursor.getStringOrDefault("sizeName");
    model.qty = cursor.getIntOrDefault("qty");
    model.itemCode = cursor.getStringOrDefault("itemCode");
    model.setCaseCode(cursor.getStringOrDefault("caseCode"));
    model.setScanner(cursor.getStringOrDefault("scanner"));
    model.scanTime = cursor.getStringOrDefault("scanTime");
    model.prodCode = cursor.getStringOrDefault("prodCode");
    model.barCode = cursor.getStringOrDefault("barCode");
    model.setStatus(cursor.getIntOrDefault("status"));
  }

  @Override
  public final boolean exists(T_ZeroPackage model, DatabaseWrapper wrapper) {
    // The && short-circuits: an id of 0 or below means the model has no saved key, since
    // AUTOINCREMENT keys start at 1, so a fresh model with id 0 returns false without querying.
    return model.getId() > 0
    && SQLite.selectCountOf()
    .from(T_ZeroPackage.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(T_ZeroPackage model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Matches on the key alone; the other thirteen columns play no part in identifying a row.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT makes SQLite choose an unused, increasing id whenever an insert leaves the
    // column out.
    return "CREATE TABLE IF NOT EXISTS `T_ZeroPackage`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `colorCode` TEXT, `scanCode` TEXT, `colorName` TEXT, `sizeCode` TEXT, `sizeName` TEXT, `qty` INTEGER, `itemCode` TEXT, `caseCode` TEXT, `scanner` TEXT, `scanTime` TEXT, `prodCode` TEXT, `barCode` TEXT, `status` INTEGER)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Lists all fourteen columns, including id, for bindToStatement, which supplies the model's
    // own key.
    return "INSERT INTO `T_ZeroPackage`(`id`,`colorCode`,`scanCode`,`colorName`,`sizeCode`,`sizeName`,`qty`,`itemCode`,`caseCode`,`scanner`,`scanTime`,`prodCode`,`barCode`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `T_ZeroPackage` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Lists thirteen columns without id, for bindToInsertStatement with start 0, so the key is
    // generated.
    return "INSERT INTO `T_ZeroPackage`(`colorCode`,`scanCode`,`colorName`,`sizeCode`,`sizeName`,`qty`,`itemCode`,`caseCode`,`scanner`,`scanTime`,`prodCode`,`barCode`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`T_ZeroPackage`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Writes every column, id included, in the same order as bindToUpdateStatement; the final ?
    // selects the row.
    return "UPDATE `T_ZeroPackage` SET `id`=?,`colorCode`=?,`scanCode`=?,`colorName`=?,`sizeCode`=?,`sizeName`=?,`qty`=?,`itemCode`=?,`caseCode`=?,`scanner`=?,`scanTime`=?,`prodCode`=?,`barCode`=?,`status`=? WHERE `id`=?";
  }
}
