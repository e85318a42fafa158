/*
 * Maps T_PackingRules objects to rows of the SQLite table `T_PackingRules` for DBFlow, using four
 * columns in which `id` is the auto-increment key. It follows the same pattern as the T_OutPackge
 * adapter. An insert without `id` lets SQLite assign the key, a full insert includes `id`, and
 * update and delete both match on `id`. Each bind method fills its query's placeholders in the
 * same order as that query's column list.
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

public final class T_PackingRules_Table extends ModelAdapter<T_PackingRules> {
    /**
     * Primary Key
     **/
    public static final Property<Integer> id =
            new Property<Integer>(T_PackingRules.class, "id");
    public static final Property<String> sizeCode =
            new Property<String>(T_PackingRules.class, "sizeCode");
    public static final Property<String> sizeName =
            new Property<String>(T_PackingRules.class, "sizeName");
    public static final Property<String> encasement =
            new Property<String>(T_PackingRules.class, "encasement");
    /**
     * Kept in table column order; getAllColumnProperties returns this array itself.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{
            id, sizeCode, sizeName, encasement};

    public T_PackingRules_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<T_PackingRules> getModelClass() {
        return T_PackingRules.class;
    }

    @Override
    public final T_PackingRules newInstance() {
        return new T_PackingRules();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Backticks are added to a bare name so "encasement" and "`encasement`" both match.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`sizeCode`":
                return sizeCode;
            case "`sizeName`":
                return sizeName;
            case "`encasement`":
                return encasement;
            default:
                // Names not in this table throw rather than returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(T_PackingRules model, Number id) {
        // Stores the row id of a new insert, narrowed to int.
        model.setId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(T_PackingRules model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `T_PackingRules`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sizeCode` TEXT, `sizeName` TEXT, `encasement` TEXT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // `id` is omitted, leaving 3 placeholders and letting AUTOINCREMENT choose the key.
        return "INSERT INTO `T_PackingRules`(`sizeCode`,`sizeName`,`encasement`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Full insert with `id` first among 4 placeholders, filled by bindToStatement.
        return "INSERT INTO `T_PackingRules`(`id`,`sizeCode`,`sizeName`,`encasement`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Four SET placeholders plus one in WHERE make 5; `id` is set to the value it is matched
        // on, so the key stays the same.
        return "UPDATE `T_PackingRules` SET `id`=?,`sizeCode`=?,`sizeName`=?,`encasement`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `T_PackingRules` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`T_PackingRules`";
    }

    @Override
    public final ModelSaver<T_PackingRules> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, T_PackingRules model) {
        values.put("`sizeCode`", model.getSizeCode());
        values.put("`sizeName`", model.getSizeName());
        values.put("`encasement`", model.getEncasement());
    }

    @Override
    public final void bindToContentValues(ContentValues values, T_PackingRules model) {
        // The key is put first, then the three insert values are added.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, T_PackingRules model, int start) {
        // With start 0 these fill placeholders 1 to 3 of the short insert; with start 1 they fill
        // 2 to 4 of the compiled insert.
        statement.bindStringOrNull(1 + start, model.getSizeCode());
        statement.bindStringOrNull(2 + start, model.getSizeName());
        statement.bindStringOrNull(3 + start, model.getEncasement());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, T_PackingRules model) {
        // `id` fills placeholder 1, so the other columns are shifted by one.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, T_PackingRules model) {
        // Index 1 is the SET value and index 5 the WHERE value; both carry the same key.
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getSizeCode());
        statement.bindStringOrNull(3, model.getSizeName());
        statement.bindStringOrNull(4, model.getEncasement());
        statement.bindLong(5, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, T_PackingRules model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, T_PackingRules model) {
        // Read by column name; a null or missing column gives a default value.
        model.setId(cursor.getIntOrDefault("id"));
        model.setSizeCode(cursor.getStringOrDefault("sizeCode"));
        model.setSizeName(cursor.getStringOrDefault("sizeName"));
        model.setEncasement(cursor.getStringOrDefault("encasement"));
    }

    @Override
    public final boolean exists(T_PackingRules model, DatabaseWrapper wrapper) {
        // An id of 0 or less returns false with no query; otherwise it checks whether any row
        // matches the `id` clause.
        return model.getId() > 0 && SQLite.selectCountOf()
                .from(T_PackingRules.class).where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(T_PackingRules model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The only condition is `id` equal to the model's key.
        clause.and(id.eq(model.getId()));
        return clause;
    }
}
