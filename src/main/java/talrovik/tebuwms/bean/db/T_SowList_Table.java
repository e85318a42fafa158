/*
 * Maps T_SowList objects to and from rows of the T_SowList SQLite table through DBFlow's
 * ModelAdapter. The static Property fields name each column for query building, and getProperty
 * resolves a column name back to one of them. The bind methods copy model fields into
 * ContentValues or statement parameters in the same column order as the SQL strings at the end,
 * and loadFromCursor reads a row back into a model. The _id column is the autoincrement primary
 * key: plain inserts leave it out so SQLite assigns it, while update, delete and exists all select
 * the row by it.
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
 * Each column listed in ALL_COLUMN_PROPERTIES has a Property, a ContentValues key, a statement
 * position and a cursor read, so a new column must be added to every one of these and to the SQL
 * strings.
 */
public final class T_SowList_Table extends ModelAdapter<T_SowList> {

  /**
   * Local row key filled by SQLite autoincrement; it is separate from the id column below, which
   * is stored as an ordinary INTEGER value and plays no part in row lookup.
   */
  public static final Property<Integer> _id = new Property<>(T_SowList.class, "_id");

  public static final Property<Integer> id = new Property<>(T_SowList.class, "id");

  public static final Property<String> sowNo = new Property<>(T_SowList.class, "sowNo");

  public static final Property<String> orgId = new Property<>(T_SowList.class, "orgId");

  public static final Property<String> status = new Property<>(T_SowList.class, "status");

  public static final Property<Integer> itemCount = new Property<>(T_SowList.class, "itemCount");

  public static final Property<String> wayCount = new Property<>(T_SowList.class, "wayCount");

  public static final Property<String> createUserName = new Property<>(T_SowList.class, "createUserName");

  public static final Property<String> createUser = new Property<>(T_SowList.class, "createUser");

  public static final Property<String> createTime = new Property<>(T_SowList.class, "createTime");

  public static final Property<String> modifyUserName = new Property<>(T_SowList.class, "modifyUserName");

  public static final Property<String> modifyUser = new Property<>(T_SowList.class, "modifyUser");

  public static final Property<String> modifyTime = new Property<>(T_SowList.class, "modifyTime");

  public static final Property<String> auditUserName = new Property<>(T_SowList.class, "auditUserName");

  public static final Property<String> auditUser = new Property<>(T_SowList.class, "auditUser");

  public static final Property<String> auditTime = new Property<>(T_SowList.class, "auditTime");

  public static final Property<Integer> version = new Property<>(T_SowList.class, "version");

  public static final Property<String> remarks = new Property<>(T_SowList.class, "remarks");

  /**
   * Order matches the column order in getCompiledStatementQuery and getCreationQuery;
   * getAllColumnProperties hands out this same array, not a copy.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {_id,id,sowNo,orgId,status,itemCount,wayCount,createUserName,createUser,createTime,modifyUserName,modifyUser,modifyTime,auditUserName,auditUser,auditTime,version,remarks};

  @Override
  public final Class<T_SowList> getModelClass() {
    return T_SowList.class;
  }

  @Override
  public final T_SowList newInstance() {
    return new T_SowList();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets a plain name and an already quoted one both match, so "sowNo" and
    // "`sowNo`" each become "`sowNo`" and return sowNo.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`_id`":
        return _id;

      case "`id`":
        return id;

      case "`sowNo`":
        return sowNo;

      case "`orgId`":
        return orgId;

      case "`status`":
        return status;

      case "`itemCount`":
        return itemCount;

      case "`wayCount`":
        return wayCount;

      case "`createUserName`":
        return createUserName;

      case "`createUser`":
        return createUser;

      case "`createTime`":
        return createTime;

      case "`modifyUserName`":
        return modifyUserName;

      case "`modifyUser`":
        return modifyUser;

      case "`modifyTime`":
        return modifyTime;

      case "`auditUserName`":
        return auditUserName;

      case "`auditUser`":
        return auditUser;

      case "`auditTime`":
        return auditTime;

      case "`version`":
        return version;

      case "`remarks`":
        return remarks;

      // Matching is exact and case-sensitive, so a name such as "SowNo" or a column of another
      // table ends here with an exception.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  public T_SowList_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final void updateAutoIncrement(T_SowList model, Number id) {
    // The key reported after insert is narrowed with intValue, so a key beyond the int range would
    // wrap to a wrong value.
    model.set_id(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(T_SowList model) {
      return model.get_id();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  /**
   * Pairs with getInsertStatementQuery, which omits _id, and with updateAutoIncrement, which
   * writes the key SQLite chose back into the model.
   */
  @Override
  public final ModelSaver<T_SowList> createSingleModelSaver() {
      return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
      return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, T_SowList model) {
    // Every column except _id is written here, keyed by its backtick-quoted name, so the values
    // suit an insert where SQLite generates the key.
    contentValues.put("`id`", model.getId());
    contentValues.put("`sowNo`", model.getSowNo());
    contentValues.put("`orgId`", model.getOrgId());
    contentValues.put("`status`", model.getStatus());
    contentValues.put("`itemCount`", model.getItemCount());
    contentValues.put("`wayCount`", model.getWayCount());
    contentValues.put("`createUserName`", model.getCreateUserName());
    contentValues.put("`createUser`", model.getCreateUser());
    contentValues.put("`createTime`", model.getCreateTime());
    contentValues.put("`modifyUserName`", model.getModifyUserName());
    contentValues.put("`modifyUser`", model.getModifyUser());
    contentValues.put("`modifyTime`", model.getModifyTime());
    contentValues.put("`auditUserName`", model.getAuditUserName());
    contentValues.put("`auditUser`", model.getAuditUser());
    contentValues.put("`auditTime`", model.getAuditTime());
    contentValues.put("`version`", model.getVersion());
    contentValues.put("`remarks`", model.getRemarks());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, T_SowList model) {
    // Adds the key first and then reuses the insert values, so these ContentValues carry all 18
    // columns.
    contentValues.put("`_id`", model.get_id());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, T_SowList model, int start) {
    // Positions run 1 to 17 shifted by start: with start 0 they fill the 17 placeholders of
    // getInsertStatementQuery, and with start 1 they fill positions 2 to 18 of
    // getCompiledStatementQuery.
    databaseStatement.bindLong(1 + start, model.getId());
    databaseStatement.bindStringOrNull(2 + start, model.getSowNo());
    databaseStatement.bindStringOrNull(3 + start, model.getOrgId());
    databaseStatement.bindStringOrNull(4 + start, model.getStatus());
    databaseStatement.bindLong(5 + start, model.getItemCount());
    databaseStatement.bindStringOrNull(6 + start, model.getWayCount());
    databaseStatement.bindStringOrNull(7 + start, model.getCreateUserName());
    databaseStatement.bindStringOrNull(8 + start, model.getCreateUser());
    databaseStatement.bindStringOrNull(9 + start, model.getCreateTime());
    databaseStatement.bindStringOrNull(10 + start, model.getModifyUserName());
    databaseStatement.bindStringOrNull(11 + start, model.getModifyUser());
    databaseStatement.bindStringOrNull(12 + start, model.getModifyTime());
    databaseStatement.bindStringOrNull(13 + start, model.getAuditUserName());
    databaseStatement.bindStringOrNull(14 + start, model.getAuditUser());
    databaseStatement.bindStringOrNull(15 + start, model.getAuditTime());
    databaseStatement.bindLong(16 + start, model.getVersion());
    databaseStatement.bindStringOrNull(17 + start, model.getRemarks());
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, T_SowList model) {
    // Position 1 takes _id, which is why the remaining columns are bound with an offset of 1,
    // giving 18 parameters in total.
    databaseStatement.bindLong(1, model.get_id());
    bindToInsertStatement(databaseStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, T_SowList model) {
    // The update has 19 parameters: positions 1 to 18 follow the SET list in table order, and
    // position 19 is the WHERE key, so _id is bound twice and the row keeps the same key.
    databaseStatement.bindLong(1, model.get_id());
    databaseStatement.bindLong(2, model.getId());
    databaseStatement.bindStringOrNull(3, model.getSowNo());
    databaseStatement.bindStringOrNull(4, model.getOrgId());
    databaseStatement.bindStringOrNull(5, model.getStatus());
    databaseStatement.bindLong(6, model.getItemCount());
    databaseStatement.bindStringOrNull(7, model.getWayCount());
    databaseStatement.bindStringOrNull(8, model.getCreateUserName());
    databaseStatement.bindStringOrNull(9, model.getCreateUser());
    databaseStatement.bindStringOrNull(10, model.getCreateTime());
    databaseStatement.bindStringOrNull(11, model.getModifyUserName());
    databaseStatement.bindStringOrNull(12, model.getModifyUser());
    databaseStatement.bindStringOrNull(13, model.getModifyTime());
    databaseStatement.bindStringOrNull(14, model.getAuditUserName());
    databaseStatement.bindStringOrNull(15, model.getAuditUser());
    databaseStatement.bindStringOrNull(16, model.getAuditTime());
    databaseStatement.bindLong(17, model.getVersion());
    databaseStatement.bindStringOrNull(18, model.getRemarks());
    databaseStatement.bindLong(19, model.get_id());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, T_SowList model) {
    // Fills the single placeholder of getDeleteStatementQuery, so only the row whose _id equals
    // the model's is removed.
    databaseStatement.bindLong(1, model.get_id());
  }

  @Override
  public final void loadFromCursor(FlowCursor flowCursor, T_SowList model) {
    // Columns are read by name, so their order in the cursor does not matter; a missing or null
    // column falls back to the cursor's default value instead of throwing.
    model.set_id(flowCursor.getIntOrDefault("_id"));
    model.setId(flowCursor.getIntOrDefault("id"));
    model.setSowNo(flowCursor.getStringOrDefault("sowNo"));
    model.setOrgId(flowCursor.getStringOrDefault("orgId"));
    model.setStatus(flowCursor.getStringOrDefault("status"));
    model.setItemCount(flowCursor.getIntOrDefault("itemCount"));
    model.setWayCount(flowCursor.getStringOrDefault("wayCount"));
    model.setCreateUserName(flowCursor.getStringOrDefault("createUserName"));
    model.setCreateUser(flowCursor.getStringOrDefault("createUser"));
    model.setCreateTime(flowCursor.getStringOrDefault("createTime"));
    model.setModifyUserName(flowCursor.getStringOrDefault("modifyUserName"));
    model.setModifyUser(flowCursor.getStringOrDefault("modifyUser"));
    model.setModifyTime(flowCursor.getStringOrDefault("modifyTime"));
    model.setAuditUserName(flowCursor.getStringOrDefault("auditUserName"));
    model.setAuditUser(flowCursor.getStringOrDefault("auditUser"));
    model.setAuditTime(flowCursor.getStringOrDefault("auditTime"));
    model.setVersion(flowCursor.getIntOrDefault("version"));
    model.setRemarks(flowCursor.getStringOrDefault("remarks"));
  }

  @Override
  public final boolean exists(T_SowList model, DatabaseWrapper databaseWrapper) {
    // A key of 0 or below returns false without touching the database; otherwise a count query
    // filtered by the _id clause decides, for example _id 5 is true only if a row with _id 5 is
    // stored.
    return model.get_id() > 0 && SQLite.selectCountOf()
    .from(T_SowList.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(T_SowList model) {
    // The clause holds one equality on _id, the only primary key column, and exists relies on it
    // to pick the row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(_id.eq(model.get_id()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes _id and so has 18 placeholders, matching bindToStatement; this form inserts with
    // the key the model already holds.
    return "INSERT INTO `T_SowList`(`_id`,`id`,`sowNo`,`orgId`,`status`,`itemCount`,`wayCount`,`createUserName`,`createUser`,`createTime`,`modifyUserName`,`modifyUser`,`modifyTime`,`auditUserName`,`auditUser`,`auditTime`,`version`,`remarks`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`T_SowList`";
  }

  @Override
  public final String getUpdateStatementQuery() {
        // The WHERE placeholder comes after the 18 SET placeholders, which is why
        // bindToUpdateStatement binds _id at position 19.
        return "UPDATE `T_SowList` SET `_id`=?,`id`=?,`sowNo`=?,`orgId`=?,`status`=?,`itemCount`=?,`wayCount`=?,`createUserName`=?,`createUser`=?,`createTime`=?,`modifyUserName`=?,`modifyUser`=?,`modifyTime`=?,`auditUserName`=?,`auditUser`=?,`auditTime`=?,`version`=?,`remarks`=? WHERE `_id`=?";
    }

  @Override
  public final String getInsertStatementQuery() {
        // Leaves _id out, giving 17 placeholders that bindToInsertStatement fills with start 0.
        return "INSERT INTO `T_SowList`(`id`,`sowNo`,`orgId`,`status`,`itemCount`,`wayCount`,`createUserName`,`createUser`,`createTime`,`modifyUserName`,`modifyUser`,`modifyTime`,`auditUserName`,`auditUser`,`auditTime`,`version`,`remarks`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `T_SowList` WHERE `_id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS skips creation when the table is already present, so a changed column list
    // here does not alter an existing table; AUTOINCREMENT stops SQLite from reusing the key of a
    // deleted row.
    return "CREATE TABLE IF NOT EXISTS `T_SowList`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `sowNo` TEXT, `orgId` TEXT, `status` TEXT, `itemCount` INTEGER, `wayCount` TEXT, `createUserName` TEXT, `createUser` TEXT, `createTime` TEXT, `modifyUserName` TEXT, `modifyUser` TEXT, `modifyTime` TEXT, `auditUserName` TEXT, `auditUser` TEXT, `auditTime` TEXT, `version` INTEGER, `remarks` TEXT)";
  }
}
