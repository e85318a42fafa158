/*
 * Maps T_ColorAndSize rows to and from the SQLite table `T_ColorAndSize` for DBFlow: an
 * auto-increment id plus five text columns. The Property constants name the columns for queries,
 * and the query getters give the SQL. The bindTo* methods fill its placeholders from the model in
 * the same column order, while loadFromCursor fills a model from a result row. Saves go through
 * the auto-increment saver, which inserts without id and then stores the generated id with
 * updateAutoIncrement, so update, delete and exists can find the row by id afterwards.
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

public final class T_ColorAndSize_Table extends ModelAdapter<T_ColorAndSize> {
    public static final Property<Integer> id = new Property(T_ColorAndSize.class, "id");
    public static final Property<String> analysisCode = new Property(T_ColorAndSize.class, "analysisCode");
    public static final Property<String> analysisName = new Property(T_ColorAndSize.class, "analysisName");
    public static final Property<String> analysisTypeCode = new Property(T_ColorAndSize.class, "analysisTypeCode");
    public static final Property<String> analysisTypeName = new Property(T_ColorAndSize.class, "analysisTypeName");
    public static final Property<String> analysisSonTypeCode = new Property(T_ColorAndSize.class, "analysisSonTypeCode");

    /**
     * Kept in the same order as the CREATE TABLE and compiled INSERT column lists;
     * getAllColumnProperties hands out this shared array directly.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, analysisCode, analysisName, analysisTypeCode, analysisTypeName, analysisSonTypeCode};

    public T_ColorAndSize_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<T_ColorAndSize> getModelClass() {
        return T_ColorAndSize.class;
    }

    @Override
    public final String getTableName() {
        return "`T_ColorAndSize`";
    }

    @Override
    public final T_ColorAndSize newInstance() {
        return new T_ColorAndSize();
    }

    @Override
    public final Number getAutoIncrementingId(T_ColorAndSize model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<T_ColorAndSize> createSingleModelSaver() {
        // Makes DBFlow insert with the id-less statement and then call updateAutoIncrement with
        // the row id SQLite assigned.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final String getCreationQuery() {
        // All five analysis columns are TEXT and nullable; only id is constrained, as the
        // auto-increment primary key.
        return "CREATE TABLE IF NOT EXISTS `T_ColorAndSize`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `analysisCode` TEXT, `analysisName` TEXT, `analysisTypeCode` TEXT, `analysisTypeName` TEXT, `analysisSonTypeCode` TEXT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // id is omitted so SQLite assigns it; bindToInsertStatement with start 0 fills positions 1
        // to 5.
        return "INSERT INTO `T_ColorAndSize`(`analysisCode`,`analysisName`,`analysisTypeCode`,`analysisTypeName`,`analysisSonTypeCode`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes id first; bindToStatement binds it at 1 and passes start 1, so the five text
        // fields take positions 2 to 6.
        return "INSERT INTO `T_ColorAndSize`(`id`,`analysisCode`,`analysisName`,`analysisTypeCode`,`analysisTypeName`,`analysisSonTypeCode`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Seven placeholders: 1 to 6 for the new values, including id, and 7 for the WHERE id.
        return "UPDATE `T_ColorAndSize` SET `id`=?,`analysisCode`=?,`analysisName`=?,`analysisTypeCode`=?,`analysisTypeName`=?,`analysisSonTypeCode`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `T_ColorAndSize` WHERE `id`=?";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, T_ColorAndSize model) {
        // Keys carry the same backtick quoting as the SQL column names; id is added only by
        // bindToContentValues.
        values.put("`analysisCode`", model.getAnalysisCode());
        values.put("`analysisName`", model.getAnalysisName());
        values.put("`analysisTypeCode`", model.getAnalysisTypeCode());
        values.put("`analysisTypeName`", model.getAnalysisTypeName());
        values.put("`analysisSonTypeCode`", model.getAnalysisSonTypeCode());
    }

    @Override
    public final void bindToContentValues(ContentValues values, T_ColorAndSize model) {
        // Adds id and then delegates to bindToInsertValues, so the column order is defined in one
        // place.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, T_ColorAndSize model, int start) {
        statement.bindStringOrNull(1 + start, model.getAnalysisCode());
        statement.bindStringOrNull(2 + start, model.getAnalysisName());
        statement.bindStringOrNull(3 + start, model.getAnalysisTypeCode());
        statement.bindStringOrNull(4 + start, model.getAnalysisTypeName());
        statement.bindStringOrNull(5 + start, model.getAnalysisSonTypeCode());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, T_ColorAndSize model) {
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, T_ColorAndSize model) {
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getAnalysisCode());
        statement.bindStringOrNull(3, model.getAnalysisName());
        statement.bindStringOrNull(4, model.getAnalysisTypeCode());
        statement.bindStringOrNull(5, model.getAnalysisTypeName());
        statement.bindStringOrNull(6, model.getAnalysisSonTypeCode());
        // The same id fills the SET and the WHERE placeholders, so an update never changes a row's
        // key.
        statement.bindLong(7, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, T_ColorAndSize model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void updateAutoIncrement(T_ColorAndSize model, Number id) {
        // Writes the generated row id back as an int so the model now names its stored row.
        model.setId(id.intValue());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, T_ColorAndSize model) {
        // Columns are looked up by name, so the order of columns in the cursor does not matter; a
        // NULL or missing column gives a default value instead of an error.
        model.setId(cursor.getIntOrDefault("id"));
        model.setAnalysisCode(cursor.getStringOrDefault("analysisCode"));
        model.setAnalysisName(cursor.getStringOrDefault("analysisName"));
        model.setAnalysisTypeCode(cursor.getStringOrDefault("analysisTypeCode"));
        model.setAnalysisTypeName(cursor.getStringOrDefault("analysisTypeName"));
        model.setAnalysisSonTypeCode(cursor.getStringOrDefault("analysisSonTypeCode"));
    }

    @Override
    public final boolean exists(T_ColorAndSize model, DatabaseWrapper wrapper) {
        // An id of 0 or less returns false without touching the database, so the model is treated
        // as new; a positive id runs a COUNT query on the id clause, for example WHERE id=3.
        return model.getId() > 0 && SQLite.selectCountOf()
                .from(T_ColorAndSize.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(T_ColorAndSize model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String name) {
        // quoteIfNeeded adds backticks to a bare name, so analysisCode and `analysisCode` both
        // match; any other name, or different letter case, throws IllegalArgumentException.
        String validName = QueryBuilder.quoteIfNeeded(name);
        switch (validName) {
            case "`id`":
                return id;
            case "`analysisCode`":
                return analysisCode;
            case "`analysisName`":
                return analysisName;
            case "`analysisTypeCode`":
                return analysisTypeCode;
            case "`analysisTypeName`":
                return analysisTypeName;
            case "`analysisSonTypeCode`":
                return analysisSonTypeCode;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
