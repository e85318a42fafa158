/*
 * Maps T_SowScan objects to rows of the T_SowScan SQLite table for DBFlow, with one Property per
 * column, the SQL text for each statement, and binders that fill that SQL's placeholders. Writes
 * go through the bindTo methods, whose positions must line up with the column lists in the
 * matching query strings. Reads go through loadFromCursor. The auto-increment key _id is left out
 * of the plain insert, and updateAutoIncrement stores a reported key on the model. exists and the
 * update and delete statements all find a row by _id alone.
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

public final class T_SowScan_Table extends ModelAdapter<T_SowScan> {
  /**
   * Primary key. Auto incrementing
   */
  public static final Property<Integer> _id = new Property<>(T_SowScan.class, "_id");

  /**
   * This is a plain INTEGER column separate from the _id key, and the creation query gives it no
   * uniqueness rule, so several rows may share a value.
   */
  public static final Property<Integer> id = new Property<>(T_SowScan.class, "id");

  public static final Property<Integer> sowId = new Property<>(T_SowScan.class, "sowId");

  public static final Property<String> sowNo = new Property<>(T_SowScan.class, "sowNo");

  public static final Property<String> orgId = new Property<>(T_SowScan.class, "orgId");

  public static final Property<String> itemCode = new Property<>(T_SowScan.class, "itemCode");

  public static final Property<String> itemName = new Property<>(T_SowScan.class, "itemName");

  public static final Property<String> colorCode = new Property<>(T_SowScan.class, "colorCode");

  public static final Property<String> colorName = new Property<>(T_SowScan.class, "colorName");

  public static final Property<String> sizeCode = new Property<>(T_SowScan.class, "sizeCode");

  public static final Property<String> sizeName = new Property<>(T_SowScan.class, "sizeName");

  public static final Property<String> passAgeWay = new Property<>(T_SowScan.class, "passAgeWay");

  public static final Property<String> createUserName = new Property<>(T_SowScan.class, "createUserName");

  public static final Property<String> createUser = new Property<>(T_SowScan.class, "createUser");

  public static final Property<String> createTime = new Property<>(T_SowScan.class, "createTime");

  public static final Property<String> scanUserName = new Property<>(T_SowScan.class, "scanUserName");

  public static final Property<String> scanUser = new Property<>(T_SowScan.class, "scanUser");

  public static final Property<String> barCode = new Property<>(T_SowScan.class, "barCode");

  public static final Property<Integer> status = new Property<>(T_SowScan.class, "status");

  public static final Property<Integer> scanned = new Property<>(T_SowScan.class, "scanned");

  public static final Property<Integer> shouldScan = new Property<>(T_SowScan.class, "shouldScan");

  public static final Property<String> updateTime = new Property<>(T_SowScan.class, "updateTime");

  /**
   * The order follows the table definition with _id first, and getAllColumnProperties hands out
   * this same array instance.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id, id, sowId, sowNo, orgId, itemCode, itemName, colorCode, colorName, sizeCode, sizeName, passAgeWay, createUserName, createUser, createTime, scanUserName, scanUser, barCode, status, scanned, shouldScan, updateTime};

  /**
   * The database definition goes straight to ModelAdapter, and this class keeps no other instance
   * state.
   */
  public T_SowScan_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<T_SowScan> getModelClass() {
    return T_SowScan.class;
  }

  @Override
  public final String getTableName() {
    // The name carries its backticks, which matches the quoted form used in every query string
    // below.
    return "`T_SowScan`";
  }

  @Override
  public final T_SowScan newInstance() {
    return new T_SowScan();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so both sowNo and `sowNo` reach the same case
    // below; any other name falls to the default and throws.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`_id`": {
        return _id;
      }
      case "`id`": {
        return id;
      }
      case "`sowId`": {
        return sowId;
      }
      case "`sowNo`": {
        return sowNo;
      }
      case "`orgId`": {
        return orgId;
      }
      case "`itemCode`": {
        return itemCode;
      }
      case "`itemName`": {
        return itemName;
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
      case "`passAgeWay`": {
        return passAgeWay;
      }
      case "`createUserName`": {
        return createUserName;
      }
      case "`createUser`": {
        return createUser;
      }
      case "`createTime`": {
        return createTime;
      }
      case "`scanUserName`": {
        return scanUserName;
      }
      case "`scanUser`": {
        return scanUser;
      }
      case "`barCode`": {
        return barCode;
      }
      case "`status`": {
        return status;
      }
      case "`scanned`": {
        return scanned;
      }
      case "`shouldScan`": {
        return shouldScan;
      }
      case "`updateTime`": {
        return updateTime;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(T_SowScan model, Number id) {
    // Stores a key reported for the model; intValue narrows the Number to the int passed to the
    // setter.
    model.set_id(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(T_SowScan model) {
    return model.get_id();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final ModelSaver<T_SowScan> createSingleModelSaver() {
    // The saver works with the auto-increment hooks above, which report and store the _id key.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, T_SowScan model) {
    // _id is not put here, which matches getInsertStatementQuery and lets AUTOINCREMENT supply it;
    // the 21 keys are the same columns, in the same order, as that query.
    values.put("`id`", model.getId());
    values.put("`sowId`", model.getSowId());
    values.put("`sowNo`", model.getSowNo());
    values.put("`orgId`", model.getOrgId());
    values.put("`itemCode`", model.getItemCode());
    values.put("`itemName`", model.getItemName());
    values.put("`colorCode`", model.getColorCode());
    values.put("`colorName`", model.getColorName());
    values.put("`sizeCode`", model.getSizeCode());
    values.put("`sizeName`", model.getSizeName());
    values.put("`passAgeWay`", model.getPassAgeWay());
    values.put("`createUserName`", model.getCreateUserName());
    values.put("`createUser`", model.getCreateUser());
    values.put("`createTime`", model.getCreateTime());
    values.put("`scanUserName`", model.getScanUserName());
    values.put("`scanUser`", model.getScanUser());
    values.put("`barCode`", model.getBarCode());
    values.put("`status`", model.getStatus());
    values.put("`scanned`", model.getScanned());
    values.put("`shouldScan`", model.getShouldScan());
    values.put("`updateTime`", model.getUpdateTime());
  }

  @Override
  public final void bindToContentValues(ContentValues values, T_SowScan model) {
    // _id goes in first, then the insert set is reused, which gives all 22 columns.
    values.put("`_id`", model.get_id());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, T_SowScan model, int start) {
    // Index i + start fills the i-th slot of the insert column list. With start 0, id goes to
    // placeholder 1 and updateTime to 21, as getInsertStatementQuery expects. With start 1, every
    // column moves up one slot, which frees placeholder 1 for _id.
    statement.bindLong(1 + start, model.getId());
    statement.bindLong(2 + start, model.getSowId());
    // bindStringOrNull binds SQL NULL when the string is null, so text columns may stay empty.
    statement.bindStringOrNull(3 + start, model.getSowNo());
    statement.bindStringOrNull(4 + start, model.getOrgId());
    statement.bindStringOrNull(5 + start, model.getItemCode());
    statement.bindStringOrNull(6 + start, model.getItemName());
    statement.bindStringOrNull(7 + start, model.getColorCode());
    statement.bindStringOrNull(8 + start, model.getColorName());
    statement.bindStringOrNull(9 + start, model.getSizeCode());
    statement.bindStringOrNull(10 + start, model.getSizeName());
    statement.bindStringOrNull(11 + start, model.getPassAgeWay());
    statement.bindStringOrNull(12 + start, model.getCreateUserName());
    statement.bindStringOrNull(13 + start, model.getCreateUser());
    statement.bindStringOrNull(14 + start, model.getCreateTime());
    statement.bindStringOrNull(15 + start, model.getScanUserName());
    statement.bindStringOrNull(16 + start, model.getScanUser());
    statement.bindStringOrNull(17 + start, model.getBarCode());
    statement.bindLong(18 + start, model.getStatus());
    statement.bindLong(19 + start, model.getScanned());
    statement.bindLong(20 + start, model.getShouldScan());
    statement.bindStringOrNull(21 + start, model.getUpdateTime());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, T_SowScan model) {
    // _id takes placeholder 1, and the shifted insert binding fills 2 to 22, which is the 22-slot
    // order of getCompiledStatementQuery.
    statement.bindLong(1, model.get_id());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, T_SowScan model) {
    // Placeholders 1 to 22 follow the SET list of getUpdateStatementQuery, and _id is bound again
    // at 23 for the WHERE clause. Both values come from the same getter, so the key is rewritten
    // with itself.
    statement.bindLong(1, model.get_id());
    statement.bindLong(2, model.getId());
    statement.bindLong(3, model.getSowId());
    statement.bindStringOrNull(4, model.getSowNo());
    statement.bindStringOrNull(5, model.getOrgId());
    statement.bindStringOrNull(6, model.getItemCode());
    statement.bindStringOrNull(7, model.getItemName());
    statement.bindStringOrNull(8, model.getColorCode());
    statement.bindStringOrNull(9, model.getColorName());
    statement.bindStringOrNull(10, model.getSizeCode());
    statement.bindStringOrNull(11, model.getSizeName());
    statement.bindStringOrNull(12, model.getPassAgeWay());
    statement.bindStringOrNull(13, model.getCreateUserName());
    statement.bindStringOrNull(14, model.getCreateUser());
    statement.bindStringOrNull(15, model.getCreateTime());
    statement.bindStringOrNull(16, model.getScanUserName());
    statement.bindStringOrNull(17, model.getScanUser());
    statement.bindStringOrNull(18, model.getBarCode());
    statement.bindLong(19, model.getStatus());
    statement.bindLong(20, model.getScanned());
    statement.bindLong(21, model.getShouldScan());
    statement.bindStringOrNull(22, model.getUpdateTime());
    statement.bindLong(23, model.get_id());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, T_SowScan model) {
    // Fills the single WHERE placeholder of getDeleteStatementQuery, so only the row with this _id
    // is removed.
    statement.bindLong(1, model.get_id());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, T_SowScan model) {
    // Columns are read by name, so the cursor's column order does not matter. A column that is
    // missing from the cursor or holds NULL yields 0 from the int reads and null from the string
    // reads.
    model.set_id(cursor.getIntOrDefault("_id"));
    model.setId(cursor.getIntOrDefault("id"));
    model.setSowId(cursor.getIntOrDefault("sowId"));
    model.setSowNo(cursor.getStringOrDefault("sowNo"));
    model.setOrgId(cursor.getStringOrDefault("orgId"));
    model.setItemCode(cursor.getStringOrDefault("itemCode"));
    model.setItemName(cursor.getStringOrDefault("itemName"));
    model.setColorCode(cursor.getStringOrDefault("colorCode"));
    model.setColorName(cursor.getStringOrDefault("colorName"));
    model.setSizeCode(cursor.getStringOrDefault("sizeCode"));
    model.setSizeName(cursor.getStringOrDefault("sizeName"));
    model.setPassAgeWay(cursor.getStringOrDefault("passAgeWay"));
    model.setCreateUserName(cursor.getStringOrDefault("createUserName"));
    model.setCreateUser(cursor.getStringOrDefault("createUser"));
    model.setCreateTime(cursor.getStringOrDefault("createTime"));
    model.setScanUserName(cursor.getStringOrDefault("scanUserName"));
    model.setScanUser(cursor.getStringOrDefault("scanUser"));
    model.setBarCode(cursor.getStringOrDefault("barCode"));
    model.setStatus(cursor.getIntOrDefault("status"));
    model.setScanned(cursor.getIntOrDefault("scanned"));
    model.setShouldScan(cursor.getIntOrDefault("shouldScan"));
    model.setUpdateTime(cursor.getStringOrDefault("updateTime"));
  }

  @Override
  public final boolean exists(T_SowScan model, DatabaseWrapper wrapper) {
    // A model whose _id is 0 or negative counts as unsaved and no query runs. Otherwise a SELECT
    // COUNT filtered by _id decides, and the result is true when a row is found.
    return model.get_id() > 0 && SQLite.selectCountOf()
    .from(T_SowScan.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(T_SowScan model) {
    // The clause holds one condition, _id equal to the model's key, and exists uses it as its
    // WHERE filter.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(_id.eq(model.get_id()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table and its rows untouched, so running this again neither
    // resets data nor adds changed columns.
    return "CREATE TABLE IF NOT EXISTS `T_SowScan`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `sowId` INTEGER, `sowNo` TEXT, `orgId` TEXT, `itemCode` TEXT, `itemName` TEXT, `colorCode` TEXT, `colorName` TEXT, `sizeCode` TEXT, `sizeName` TEXT, `passAgeWay` TEXT, `createUserName` TEXT, `createUser` TEXT, `createTime` TEXT, `scanUserName` TEXT, `scanUser` TEXT, `barCode` TEXT, `status` INTEGER, `scanned` INTEGER, `shouldScan` INTEGER, `updateTime` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // This has 21 placeholders with _id left out, and bindToInsertStatement with start 0 fills
    // them.
    return "INSERT INTO `T_SowScan`(`id`,`sowId`,`sowNo`,`orgId`,`itemCode`,`itemName`,`colorCode`,`colorName`,`sizeCode`,`sizeName`,`passAgeWay`,`createUserName`,`createUser`,`createTime`,`scanUserName`,`scanUser`,`barCode`,`status`,`scanned`,`shouldScan`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This is the same insert with _id added in front, 22 placeholders in all, and bindToStatement
    // fills them.
    return "INSERT INTO `T_SowScan`(`_id`,`id`,`sowId`,`sowNo`,`orgId`,`itemCode`,`itemName`,`colorCode`,`colorName`,`sizeCode`,`sizeName`,`passAgeWay`,`createUserName`,`createUser`,`createTime`,`scanUserName`,`scanUser`,`barCode`,`status`,`scanned`,`shouldScan`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `T_SowScan` SET `_id`=?,`id`=?,`sowId`=?,`sowNo`=?,`orgId`=?,`itemCode`=?,`itemName`=?,`colorCode`=?,`colorName`=?,`sizeCode`=?,`sizeName`=?,`passAgeWay`=?,`createUserName`=?,`createUser`=?,`createTime`=?,`scanUserName`=?,`scanUser`=?,`barCode`=?,`status`=?,`scanned`=?,`shouldScan`=?,`updateTime`=? WHERE `_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `T_SowScan` WHERE `_id`=?";
  }
}
