/*
 * Maps the outbound order line model T_OutGoodsDetail onto the SQLite table T_OutGoodsDetail for
 * DBFlow's ModelAdapter. The static Property fields name the sixteen columns for building queries,
 * and getProperty turns a column name back into one of them. The bind methods copy model getters
 * into ContentValues or statement parameters, and loadFromCursor copies a row back through the
 * setters. The SQL strings at the bottom fix the column order, and every bind method numbers its
 * parameters to match that order. The row key is the id the caller supplies; nothing here
 * generates it.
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
 * 出库订单表的详情，商品行信息
 */
public final class T_OutGoodsDetail_Table extends ModelAdapter<T_OutGoodsDetail> {
  /**
   * 主键id
   */
  public static final Property<Integer> id = new Property<Integer>(T_OutGoodsDetail.class, "id");

  /**
   * 品号
   */
  public static final Property<String> itemCode = new Property<String>(T_OutGoodsDetail.class, "itemCode");

  /**
   * 颜色名称
   */
  public static final Property<String> colorName = new Property<String>(T_OutGoodsDetail.class, "colorName");

  /**
   * 颜色代码
   */
  public static final Property<String> colorCode = new Property<String>(T_OutGoodsDetail.class, "colorCode");

  /**
   * 尺码 代码
   */
  public static final Property<String> sizeCode = new Property<String>(T_OutGoodsDetail.class, "sizeCode");

  /**
   * 尺码 名称
   */
  public static final Property<String> sizeName = new Property<String>(T_OutGoodsDetail.class, "sizeName");

  /**
   * 零码 或 齐码
   */
  public static final Property<String> zeroOrBox = new Property<String>(T_OutGoodsDetail.class, "zeroOrBox");

  /**
   * 隶属盒数量
   */
  public static final Property<Integer> boxNumber = new Property<Integer>(T_OutGoodsDetail.class, "boxNumber");

  /**
   * 拣货数量
   */
  public static final Property<Integer> pickNumber = new Property<Integer>(T_OutGoodsDetail.class, "pickNumber");

  /**
   * 分配数量
   */
  public static final Property<Integer> distributionNumber = new Property<Integer>(T_OutGoodsDetail.class, "distributionNumber");

  /**
   * 发货件数
   */
  public static final Property<Integer> deliverNumber = new Property<Integer>(T_OutGoodsDetail.class, "deliverNumber");
  /**
   * 累计已扫数量
   */
  public static final Property<Integer> scanned  = new Property<Integer>(T_OutGoodsDetail.class, "scanned");
  /**
   * 应扫数量
   */
  public static final Property<Integer> shouldScan  = new Property<Integer>(T_OutGoodsDetail.class, "shouldScan");

  /**
   * 明细行扫描码
   */
  public static final Property<String> scanCode = new Property<String>(T_OutGoodsDetail.class, "scanCode");

  /**
   * 拣货状态
   */
  public static final Property<Integer> status = new Property<Integer>(T_OutGoodsDetail.class, "status");

  /**
   * 指令 id
   */
  public static final Property<Integer> jobId  = new Property<Integer>(T_OutGoodsDetail.class, "jobId");

  /**
   * Here distributionNumber comes before pickNumber, unlike the field declarations. This matches
   * the INSERT and UPDATE strings and the parameter numbers in the bind methods, so keep all of
   * them in step when adding or moving a column.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,itemCode,colorName,colorCode,sizeCode,sizeName,zeroOrBox,boxNumber,distributionNumber,pickNumber,deliverNumber,scanned,shouldScan,scanCode,status,jobId};

  /**
   * The database definition goes straight to ModelAdapter; this adapter keeps no state of its own
   * beyond the shared static properties.
   */
  public T_OutGoodsDetail_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<T_OutGoodsDetail> getModelClass() {
    return T_OutGoodsDetail.class;
  }

  @Override
  public final T_OutGoodsDetail newInstance() {
    return new T_OutGoodsDetail();
  }

  /**
   * quoteIfNeeded normalizes the name first, so "itemCode" and "`itemCode`" both reach case
   * "`itemCode`" and return the itemCode property. Matching uses exact, case-sensitive string
   * equality. Any name not listed, including a column of another table, throws
   * IllegalArgumentException instead of returning null.
   */
  @Override
  public final Property getProperty(String name) {
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`itemCode`": {
        return itemCode;
      }
      case "`colorName`": {
        return colorName;
      }
      case "`colorCode`": {
        return colorCode;
      }
      case "`sizeCode`": {
        return sizeCode;
      }
      case "`sizeName`": {
        return sizeName;
      }
      case "`zeroOrBox`": {
        return zeroOrBox;
      }
      case "`boxNumber`": {
        return boxNumber;
      }
      case "`distributionNumber`": {
        return distributionNumber;
      }
      case "`pickNumber`": {
        return pickNumber;
      }
      case "`deliverNumber`": {
        return deliverNumber;
      }
      case "`scanned`": {
        return scanned;
      }
      case "`shouldScan`": {
        return shouldScan;
      }
      case "`scanCode`": {
        return scanCode;
      }
      case "`status`": {
        return status;
      }
      case "`jobId`": {
        return jobId;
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

  /**
   * Fills ContentValues with all sixteen backtick-quoted columns, id included, because this table
   * has no auto-increment key and the caller's id must be written; a null string is stored as
   * NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, T_OutGoodsDetail model) {
    values.put("`id`", model.getId());
    values.put("`itemCode`", model.getItemCode());
    values.put("`colorName`", model.getColorName());
    values.put("`colorCode`", model.getColorCode());
    values.put("`sizeCode`", model.getSizeCode());
    values.put("`sizeName`", model.getSizeName());
    values.put("`zeroOrBox`", model.getZeroOrBox());
    values.put("`boxNumber`", model.getBoxNumber());
    values.put("`distributionNumber`", model.getDistributionNumber());
    values.put("`pickNumber`", model.getPickNumber());
    values.put("`deliverNumber`", model.getDeliverNumber());
    values.put("`scanned`", model.getScanned());
    values.put("`shouldScan`", model.getShouldScan());
    values.put("`scanCode`", model.getScanCode());
    values.put("`status`", model.getStatus());
    values.put("`jobId`", model.getJobId());
  }

  /**
   * Binds the sixteen INSERT placeholders in the column order of getCompiledStatementQuery,
   * shifted by start; with start 0, id goes to parameter 1 and jobId to 16. bindStringOrNull binds
   * NULL for a null string, and numeric values are bound with bindLong.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, T_OutGoodsDetail model, int start) {
    statement.bindLong(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getItemCode());
    statement.bindStringOrNull(3 + start, model.getColorName());
    statement.bindStringOrNull(4 + start, model.getColorCode());
    statement.bindStringOrNull(5 + start, model.getSizeCode());
    statement.bindStringOrNull(6 + start, model.getSizeName());
    statement.bindStringOrNull(7 + start, model.getZeroOrBox());
    statement.bindLong(8 + start, model.getBoxNumber());
    statement.bindLong(9 + start, model.getDistributionNumber());
    statement.bindLong(10 + start, model.getPickNumber());
    statement.bindLong(11 + start, model.getDeliverNumber());
    statement.bindLong(12 + start, model.getScanned());
    statement.bindLong(13 + start, model.getShouldScan());
    statement.bindStringOrNull(14 + start, model.getScanCode());
    statement.bindLong(15 + start, model.getStatus());
    statement.bindLong(16 + start, model.getJobId());
  }

  /**
   * Parameters 1 to 16 fill the SET list of getUpdateStatementQuery, and parameter 17 fills WHERE
   * `id`=?. The same id is both written and used to find the row, so changing a model's id in
   * memory before an update targets a different row rather than renaming the old one.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, T_OutGoodsDetail model) {
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getItemCode());
    statement.bindStringOrNull(3, model.getColorName());
    statement.bindStringOrNull(4, model.getColorCode());
    statement.bindStringOrNull(5, model.getSizeCode());
    statement.bindStringOrNull(6, model.getSizeName());
    statement.bindStringOrNull(7, model.getZeroOrBox());
    statement.bindLong(8, model.getBoxNumber());
    statement.bindLong(9, model.getDistributionNumber());
    statement.bindLong(10, model.getPickNumber());
    statement.bindLong(11, model.getDeliverNumber());
    statement.bindLong(12, model.getScanned());
    statement.bindLong(13, model.getShouldScan());
    statement.bindStringOrNull(14, model.getScanCode());
    statement.bindLong(15, model.getStatus());
    statement.bindLong(16, model.getJobId());
    statement.bindLong(17, model.getId());
  }

  /**
   * Fills the only placeholder of getDeleteStatementQuery, so deletion matches by id alone.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, T_OutGoodsDetail model) {
    statement.bindLong(1, model.getId());
  }

  /**
   * Reads columns by name rather than position, so a result set whose columns are in another order
   * still loads correctly. The OrDefault getters give a default (0 for ints, null for strings)
   * when a column is missing or NULL, instead of throwing.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, T_OutGoodsDetail model) {
    model.setId(cursor.getIntOrDefault("id"));
    model.setItemCode(cursor.getStringOrDefault("itemCode"));
    model.setColorName(cursor.getStringOrDefault("colorName"));
    model.setColorCode(cursor.getStringOrDefault("colorCode"));
    model.setSizeCode(cursor.getStringOrDefault("sizeCode"));
    model.setSizeName(cursor.getStringOrDefault("sizeName"));
    model.setZeroOrBox(cursor.getStringOrDefault("zeroOrBox"));
    model.setBoxNumber(cursor.getIntOrDefault("boxNumber"));
    model.setDistributionNumber(cursor.getIntOrDefault("distributionNumber"));
    model.setPickNumber(cursor.getIntOrDefault("pickNumber"));
    model.setDeliverNumber(cursor.getIntOrDefault("deliverNumber"));
    model.setScanned(cursor.getIntOrDefault("scanned"));
    model.setShouldScan(cursor.getIntOrDefault("shouldScan"));
    model.setScanCode(cursor.getStringOrDefault("scanCode"));
    model.setStatus(cursor.getIntOrDefault("status"));
    model.setJobId(cursor.getIntOrDefault("jobId"));
  }

  /**
   * Runs a SELECT COUNT over rows matching getPrimaryConditionClause and reports whether any
   * exist; an id of 0 is queried like any other value.
   */
  @Override
  public final boolean exists(T_OutGoodsDetail model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(T_OutGoodsDetail.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * The key condition is only id equal to the model's id; for example, id 42 yields `id`=42.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(T_OutGoodsDetail model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  /**
   * id is INTEGER with a table-level PRIMARY KEY and no AUTOINCREMENT, so its values come from
   * what bindToInsertStatement binds, and SQLite rejects a second row with the same id. IF NOT
   * EXISTS leaves an existing table and its columns untouched.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `T_OutGoodsDetail`(`id` INTEGER, `itemCode` TEXT, `colorName` TEXT, `colorCode` TEXT, `sizeCode` TEXT, `sizeName` TEXT, `zeroOrBox` TEXT, `boxNumber` INTEGER, `distributionNumber` INTEGER, `pickNumber` INTEGER, `deliverNumber` INTEGER, `scanned` INTEGER, `shouldScan` INTEGER, `scanCode` TEXT, `status` INTEGER, `jobId` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getTableName() {
    // Returned already backtick-quoted, the same form the SQL strings here use.
    return "`T_OutGoodsDetail`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Rewrites every column, id included, for the row found by the trailing WHERE `id`=?;
    // bindToUpdateStatement supplies all 17 parameters.
    return "UPDATE `T_OutGoodsDetail` SET `id`=?,`itemCode`=?,`colorName`=?,`colorCode`=?,`sizeCode`=?,`sizeName`=?,`zeroOrBox`=?,`boxNumber`=?,`distributionNumber`=?,`pickNumber`=?,`deliverNumber`=?,`scanned`=?,`shouldScan`=?,`scanCode`=?,`status`=?,`jobId`=? WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Names all sixteen columns, id included; bindToInsertStatement numbers its parameters for
    // this statement.
    return "INSERT INTO `T_OutGoodsDetail`(`id`,`itemCode`,`colorName`,`colorCode`,`sizeCode`,`sizeName`,`zeroOrBox`,`boxNumber`,`distributionNumber`,`pickNumber`,`deliverNumber`,`scanned`,`shouldScan`,`scanCode`,`status`,`jobId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Its single placeholder is filled by bindToDeleteStatement.
    return "DELETE FROM `T_OutGoodsDetail` WHERE `id`=?";
  }
}
