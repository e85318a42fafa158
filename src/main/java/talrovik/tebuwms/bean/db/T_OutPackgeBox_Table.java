/*
 * Maps the packing-box model T_OutPackgeBox onto the SQLite table T_OutPackgeBox for DBFlow, with
 * _id as an AUTOINCREMENT key. The insert path leaves _id out so the database assigns it, while
 * bindToContentValues, bindToStatement and the update path include it. createSingleModelSaver
 * selects DBFlow's auto-increment saver, which passes the new row id to updateAutoIncrement so the
 * model learns its key after an insert. exists treats an _id of zero or less as not stored.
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
 * 拣货装箱信息
 */
public final class T_OutPackgeBox_Table extends ModelAdapter<T_OutPackgeBox> {
  /**
   * 自增主键
   */
  public static final Property<Integer> _id = new Property<Integer>(T_OutPackgeBox.class, "_id");

  public static final Property<Integer> jobId = new Property<Integer>(T_OutPackgeBox.class, "jobId");

  /**
   * 出库单号
   */
  public static final Property<String> billNo = new Property<String>(T_OutPackgeBox.class, "billNo");

  public static final Property<String> boxCode = new Property<String>(T_OutPackgeBox.class, "boxCode");

  public static final Property<String> boxNumber = new Property<String>(T_OutPackgeBox.class, "boxNumber");

  /**
   *  封箱状态
   */
  public static final Property<Integer> sealBoxStatus = new Property<Integer>(T_OutPackgeBox.class, "sealBoxStatus");

  /**
   * Lists all six columns in the same order as the full compiled INSERT and the UPDATE SET list.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id,jobId,billNo,boxCode,boxNumber,sealBoxStatus};

  public T_OutPackgeBox_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<T_OutPackgeBox> getModelClass() {
    return T_OutPackgeBox.class;
  }

  @Override
  public final T_OutPackgeBox newInstance() {
    return new T_OutPackgeBox();
  }

  /**
   * quoteIfNeeded runs first, then an exact match, so "boxCode" and "`boxCode`" both resolve; any
   * other name throws IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String name) {
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`_id`": {
        return _id;
      }
      case "`jobId`": {
        return jobId;
      }
      case "`billNo`": {
        return billNo;
      }
      case "`boxCode`": {
        return boxCode;
      }
      case "`boxNumber`": {
        return boxNumber;
      }
      case "`sealBoxStatus`": {
        return sealBoxStatus;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Stores the database-generated id on the model. id.intValue() keeps only the low 32 bits, so a
   * row id above Integer.MAX_VALUE would wrap.
   */
  @Override
  public final void updateAutoIncrement(T_OutPackgeBox model, Number id) {
    model.set_id(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(T_OutPackgeBox model) {
    // Returns the model's current _id, which is still 0 for a model that was never loaded or
    // saved, because int fields start at 0.
    return model.get_id();
  }

  @Override
  public final ModelSaver<T_OutPackgeBox> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // A plain name without backticks, unlike the keys this adapter puts into ContentValues.
    return "_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Leaves out _id so an insert through these values lets the AUTOINCREMENT column choose the key;
   * a null string is stored as NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, T_OutPackgeBox model) {
    values.put("`jobId`", model.getJobId());
    values.put("`billNo`", model.getBillNo());
    values.put("`boxCode`", model.getBoxCode());
    values.put("`boxNumber`", model.getBoxNumber());
    values.put("`sealBoxStatus`", model.getSealBoxStatus());
  }

  /**
   * Adds _id and then reuses bindToInsertValues, giving all six columns for paths that must carry
   * the existing key.
   */
  @Override
  public final void bindToContentValues(ContentValues values, T_OutPackgeBox model) {
    values.put("`_id`", model.get_id());
    bindToInsertValues(values, model);
  }

  /**
   * Numbers the five placeholders of getInsertStatementQuery from 1 + start; with start 0, jobId
   * is 1 and sealBoxStatus is 5.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, T_OutPackgeBox model,
      int start) {
    statement.bindLong(1 + start, model.getJobId());
    statement.bindStringOrNull(2 + start, model.getBillNo());
    statement.bindStringOrNull(3 + start, model.getBoxCode());
    statement.bindStringOrNull(4 + start, model.getBoxNumber());
    statement.bindLong(5 + start, model.getSealBoxStatus());
  }

  /**
   * Binds _id at parameter 1, then calls bindToInsertStatement with start 1. That puts jobId at 2
   * and sealBoxStatus at 6, matching the six placeholders of getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, T_OutPackgeBox model) {
    statement.bindLong(1, model.get_id());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Parameters 1 to 6 fill the SET list and parameter 7 fills WHERE `_id`=?, so the row is found
   * by the model's current _id.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, T_OutPackgeBox model) {
    statement.bindLong(1, model.get_id());
    statement.bindLong(2, model.getJobId());
    statement.bindStringOrNull(3, model.getBillNo());
    statement.bindStringOrNull(4, model.getBoxCode());
    statement.bindStringOrNull(5, model.getBoxNumber());
    statement.bindLong(6, model.getSealBoxStatus());
    statement.bindLong(7, model.get_id());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, T_OutPackgeBox model) {
    statement.bindLong(1, model.get_id());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, T_OutPackgeBox model) {
    model.set_id(cursor.getIntOrDefault("_id"));
    model.setJobId(cursor.getIntOrDefault("jobId"));
    model.setBillNo(cursor.getStringOrDefault("billNo"));
    model.setBoxCode(cursor.getStringOrDefault("boxCode"));
    model.setBoxNumber(cursor.getStringOrDefault("boxNumber"));
    model.setSealBoxStatus(cursor.getIntOrDefault("sealBoxStatus"));
  }

  /**
   * The _id > 0 test short-circuits, so a new model with id 0 counts as absent without a query;
   * otherwise it counts the rows matching _id.
   */
  @Override
  public final boolean exists(T_OutPackgeBox model, DatabaseWrapper wrapper) {
    return model.get_id() > 0 && SQLite.selectCountOf()
    .from(T_OutPackgeBox.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(T_OutPackgeBox model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(_id.eq(model.get_id()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // With AUTOINCREMENT, SQLite does not hand out an id again after its row is deleted; IF NOT
    // EXISTS leaves an existing table as it is.
    return "CREATE TABLE IF NOT EXISTS `T_OutPackgeBox`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `jobId` INTEGER, `billNo` TEXT, `boxCode` TEXT, `boxNumber` TEXT, `sealBoxStatus` INTEGER)";
  }

  @Override
  public final String getTableName() {
    return "`T_OutPackgeBox`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `T_OutPackgeBox` SET `_id`=?,`jobId`=?,`billNo`=?,`boxCode`=?,`boxNumber`=?,`sealBoxStatus`=? WHERE `_id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // The five-column INSERT without _id, filled by bindToInsertStatement with start 0.
    return "INSERT INTO `T_OutPackgeBox`(`jobId`,`billNo`,`boxCode`,`boxNumber`,`sealBoxStatus`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The six-column INSERT including _id, filled by bindToStatement.
    return "INSERT INTO `T_OutPackgeBox`(`_id`,`jobId`,`billNo`,`boxCode`,`boxNumber`,`sealBoxStatus`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `T_OutPackgeBox` WHERE `_id`=?";
  }
}
