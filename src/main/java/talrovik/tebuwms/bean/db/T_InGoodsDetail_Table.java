/*
 * Maps T_InGoodsDetail objects to and from the SQLite table `T_InGoodsDetail` for DBFlow, one row
 * per object keyed by an auto-increment integer id. Static Property fields name each column for
 * query building, and getProperty resolves a column name back to one of them. The SQL strings near
 * the end of the class and the bind methods must agree on column order, because each bind method
 * fills the numbered placeholders of one of those statements. Reading goes the other way through
 * loadFromCursor, and exists together with getPrimaryConditionClause identifies a row by its id
 * alone.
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
 * Adapter handed a DatabaseDefinition by the framework; all column knowledge for the table lives
 * in its static fields and SQL strings, so a new model field needs edits in every bind method,
 * loadFromCursor and each SQL string.
 */
public  final class T_InGoodsDetail_Table extends ModelAdapter<T_InGoodsDetail> {
  /**
   * Primary key column, assigned by SQLite on insert and copied back into the model through
   * updateAutoIncrement.
   */
  public static final Property<Integer> id = new Property<Integer>(T_InGoodsDetail.class,"id");

  public static final Property<Integer> shelfId = new Property<Integer>(T_InGoodsDetail.class,"shelfId");

  public static final Property<String> shelfCode = new Property<String>(T_InGoodsDetail.class,"shelfCode");

  public static final Property<String> itemCode = new Property<String>(T_InGoodsDetail.class,"itemCode");

  public static final Property<String> colorCode = new Property<String>(T_InGoodsDetail.class,"colorCode");

  public static final Property<String> colorName = new Property<String>(T_InGoodsDetail.class,"colorName");

  public static final Property<String> sizeCode = new Property<String>(T_InGoodsDetail.class,"sizeCode");

  public static final Property<String> sizeName = new Property<String>(T_InGoodsDetail.class,"sizeName");

  public static final Property<Integer> shouldScan = new Property<Integer>(T_InGoodsDetail.class,"shouldScan");

  public static final Property<Integer> scanned = new Property<Integer>(T_InGoodsDetail.class,"scanned");

  public static final Property<String> scanTime = new Property<String>(T_InGoodsDetail.class,"scanTime");

  public static final Property<String> scanTimeShow = new Property<String>(T_InGoodsDetail.class,"scanTimeShow");

  public static final Property<Integer> status = new Property<Integer>(T_InGoodsDetail.class,"status");

  public static final Property<String> scanCode = new Property<String>(T_InGoodsDetail.class,"scanCode");

  public static final Property<Integer> jobId = new Property<Integer>(T_InGoodsDetail.class,"jobId");

  public static final Property<Long> modifyDate = new Property<Long>(T_InGoodsDetail.class,"modifyDate");

  /**
   * Same order as the columns in getCreationQuery and getCompiledStatementQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,shelfId,shelfCode,itemCode,colorCode,colorName,sizeCode,sizeName,shouldScan,scanned,scanTime,scanTimeShow,status,scanCode,jobId,modifyDate};

  @Override
  public final Class<T_InGoodsDetail> getModelClass() {
    return T_InGoodsDetail.class;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
     // Quoting first lets both a bare and a backticked name match, so "shelfId" becomes
     // "`shelfId`" and hits the shelfId case below.
     columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`shelfId`": {
        return shelfId;
      }
      case "`shelfCode`": {
        return shelfCode;
      }
      case "`itemCode`": {
        return itemCode;
      }
      case "`colorCode`": {
        return colorCode;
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
      case "`shouldScan`": {
        return shouldScan;
      }
      case "`scanned`": {
        return scanned;
      }
      case "`scanTime`": {
        return scanTime;
      }
      case "`scanTimeShow`": {
        return scanTimeShow;
      }
      case "`status`": {
        return status;
      }
      case "`scanCode`": {
        return scanCode;
      }
      case "`jobId`": {
        return jobId;
      }
      case "`modifyDate`": {
        return modifyDate;
      }
      // Any name that is not one of the sixteen columns ends here, including a correct name in the
      // wrong case, since the switch compares strings exactly.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    // Backticks keep the name valid in SQL even if it were to clash with a keyword.
    return "`T_InGoodsDetail`";
  }

  public T_InGoodsDetail_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final T_InGoodsDetail newInstance() {
    return new T_InGoodsDetail();
  }

  @Override
  public final void updateAutoIncrement(T_InGoodsDetail model, Number id) {
    // The id arrives as a Number and is narrowed with intValue, so a row id beyond the int range
    // would be truncated in the model.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(T_InGoodsDetail model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Unquoted, unlike the names used in the ContentValues binders.
    return "id";
  }

  @SuppressWarnings("unchecked")
  @Override
  public final ModelSaver<T_InGoodsDetail> createSingleModelSaver() {
    // Works with updateAutoIncrement and getAutoIncrementingId, which let the saver read and set
    // the model's id.
    return new AutoIncrementModelSaver<T_InGoodsDetail>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values,T_InGoodsDetail model) {
    values.put("`shelfId`", model.getShelfId());
    values.put("`shelfCode`", model.getShelfCode());
    values.put("`itemCode`", model.getItemCode());
    values.put("`colorCode`", model.getColorCode());
    values.put("`colorName`", model.getColorName());
    values.put("`sizeCode`", model.getSizeCode());
    values.put("`sizeName`", model.getSizeName());
    values.put("`shouldScan`", model.getShouldScan());
    values.put("`scanned`", model.getScanned());
    values.put("`scanTime`", model.getScanTime());
    values.put("`scanTimeShow`", model.getScanTimeShow());
    values.put("`status`", model.getStatus());
    values.put("`scanCode`", model.getScanCode());
    values.put("`jobId`", model.getJobId());
    values.put("`modifyDate`", model.getModifyDate());
  }

  @Override
  public final void bindToContentValues(ContentValues values, T_InGoodsDetail model) {
    // Adds the id first and then reuses the insert binder for the other fifteen columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, T_InGoodsDetail model, int start) {
    statement.bindLong(1 + start, model.getShelfId());
    statement.bindStringOrNull(2 + start, model.getShelfCode());
    statement.bindStringOrNull(3 + start, model.getItemCode());
    statement.bindStringOrNull(4 + start, model.getColorCode());
    statement.bindStringOrNull(5 + start, model.getColorName());
    statement.bindStringOrNull(6 + start, model.getSizeCode());
    statement.bindStringOrNull(7 + start, model.getSizeName());
    statement.bindLong(8 + start, model.getShouldScan());
    statement.bindLong(9 + start, model.getScanned());
    statement.bindStringOrNull(10 + start, model.getScanTime());
    statement.bindStringOrNull(11 + start, model.getScanTimeShow());
    statement.bindLong(12 + start, model.getStatus());
    statement.bindStringOrNull(13 + start, model.getScanCode());
    statement.bindLong(14 + start, model.getJobId());
    statement.bindLong(15 + start, model.getModifyDate());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, T_InGoodsDetail model) {
    // Slot 1 is the id, and the shift of 1 passed on pushes every other column one place right to
    // match the sixteen placeholders of the compiled insert.
    statement.bindLong(1 , model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, T_InGoodsDetail model) {
    // Slots 1 to 16 follow the SET list of getUpdateStatementQuery, and slot 17 is its WHERE id;
    // both carry the same id, so the key itself never changes on update.
    statement.bindLong(1 , model.getId());
    statement.bindLong(2 , model.getShelfId());
    statement.bindStringOrNull(3 , model.getShelfCode());
    statement.bindStringOrNull(4 , model.getItemCode());
    statement.bindStringOrNull(5 , model.getColorCode());
    statement.bindStringOrNull(6 , model.getColorName());
    statement.bindStringOrNull(7 , model.getSizeCode());
    statement.bindStringOrNull(8 , model.getSizeName());
    statement.bindLong(9 , model.getShouldScan());
    statement.bindLong(10 , model.getScanned());
    statement.bindStringOrNull(11 , model.getScanTime());
    statement.bindStringOrNull(12 , model.getScanTimeShow());
    statement.bindLong(13 , model.getStatus());
    statement.bindStringOrNull(14 , model.getScanCode());
    statement.bindLong(15 , model.getJobId());
    statement.bindLong(16 , model.getModifyDate());
    statement.bindLong(17, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, T_InGoodsDetail model) {
    // Single placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, T_InGoodsDetail model) {
    // Columns are looked up by name, so the order of columns in the cursor does not matter.
    model.setId(cursor.getIntOrDefault("id"));
    model.setShelfId(cursor.getIntOrDefault("shelfId"));
    model.setShelfCode(cursor.getStringOrDefault("shelfCode"));
    model.setItemCode(cursor.getStringOrDefault("itemCode"));
    model.setColorCode(cursor.getStringOrDefault("colorCode"));
    model.setColorName(cursor.getStringOrDefault("colorName"));
    model.setSizeCode(cursor.getStringOrDefault("sizeCode"));
    model.setSizeName(cursor.getStringOrDefault("sizeName"));
    model.setShouldScan(cursor.getIntOrDefault("shouldScan"));
    model.setScanned(cursor.getIntOrDefault("scanned"));
    model.setScanTime(cursor.getStringOrDefault("scanTime"));
    model.setScanTimeShow(cursor.getStringOrDefault("scanTimeShow"));
    model.setStatus(cursor.getIntOrDefault("status"));
    model.setScanCode(cursor.getStringOrDefault("scanCode"));
    model.setJobId(cursor.getIntOrDefault("jobId"));
    model.setModifyDate(cursor.getLongOrDefault("modifyDate"));
  }

  @Override
  public final boolean exists(T_InGoodsDetail model, DatabaseWrapper wrapper) {
    // An id of 0 or below means the model was never inserted, since SQLite AUTOINCREMENT hands out
    // keys from 1; for a new model with id 0 this returns false without running the count query.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(T_InGoodsDetail.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(T_InGoodsDetail model) {
    // Only the id identifies a row; two objects with equal ids but other differing fields count as
    // the same row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // Only `id` carries a constraint, so every other column accepts null; IF NOT EXISTS makes
    // repeated calls harmless on an existing table.
    return "CREATE TABLE IF NOT EXISTS `T_InGoodsDetail`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `shelfId` INTEGER, `shelfCode` TEXT, `itemCode` TEXT, `colorCode` TEXT, `colorName` TEXT, `sizeCode` TEXT, `sizeName` TEXT, `shouldScan` INTEGER, `scanned` INTEGER, `scanTime` TEXT, `scanTimeShow` TEXT, `status` INTEGER, `scanCode` TEXT, `jobId` INTEGER, `modifyDate` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Fifteen placeholders, no id, filled by bindToInsertStatement with start 0.
    return "INSERT INTO `T_InGoodsDetail`(`shelfId`,`shelfCode`,`itemCode`,`colorCode`,`colorName`,`sizeCode`,`sizeName`,`shouldScan`,`scanned`,`scanTime`,`scanTimeShow`,`status`,`scanCode`,`jobId`,`modifyDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Sixteen placeholders including id, filled by bindToStatement.
    return "INSERT INTO `T_InGoodsDetail`(`id`,`shelfId`,`shelfCode`,`itemCode`,`colorCode`,`colorName`,`sizeCode`,`sizeName`,`shouldScan`,`scanned`,`scanTime`,`scanTimeShow`,`status`,`scanCode`,`jobId`,`modifyDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The trailing WHERE placeholder is the seventeenth value, bound last in
    // bindToUpdateStatement.
    return "UPDATE `T_InGoodsDetail` SET `id`=?,`shelfId`=?,`shelfCode`=?,`itemCode`=?,`colorCode`=?,`colorName`=?,`sizeCode`=?,`sizeName`=?,`shouldScan`=?,`scanned`=?,`scanTime`=?,`scanTimeShow`=?,`status`=?,`scanCode`=?,`jobId`=?,`modifyDate`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Deletes at most one row, since id is the primary key.
    return "DELETE FROM `T_InGoodsDetail` WHERE `id`=?";
  }
}
