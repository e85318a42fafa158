// Stands in for DBFlow 4 (com.raizlabs.android.dbflow): a small replacement written from this project's callers.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One database: its name, version, tables and migrations. The file (name + ".db") is opened on
 * first use through the Context given to FlowManager.init, and that one connection then serves
 * every thread. Creating or upgrading it runs every table's creation query, then the migrations
 * of the versions above the old one, in one transaction.
 */
public class DatabaseDefinition {
    final String name;
    final int version;
    final Class<?> holderClass;
    final List<ModelAdapter<?>> modelAdapters = new ArrayList<>();
    private final Map<Integer, List<BaseMigration>> migrations = new TreeMap<>();
    private SQLiteOpenHelper helper;
    private DatabaseWrapper database;

    public DatabaseDefinition(String name, int version, Class<?> holderClass) {
        this.name = name;
        this.version = version;
        this.holderClass = holderClass;
    }

    protected void addModelAdapter(ModelAdapter<?> modelAdapter) {
        modelAdapters.add(modelAdapter);
    }

    protected void addMigration(int version, BaseMigration migration) {
        if (!migrations.containsKey(version)) {
            migrations.put(version, new ArrayList<BaseMigration>());
        }
        migrations.get(version).add(migration);
    }

    /** The model classes of this database's tables; a plain lookup that opens nothing. */
    public List<Class<?>> getModelClasses() {
        List<Class<?>> classes = new ArrayList<>();
        for (ModelAdapter<?> modelAdapter : modelAdapters) {
            classes.add(modelAdapter.getModelClass());
        }
        return classes;
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (database == null) {
            helper = new SQLiteOpenHelper(FlowManager.context, name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    createTables(db);
                    DatabaseWrapper wrapper = new DatabaseWrapper(db);
                    for (Map.Entry<Integer, List<BaseMigration>> entry : migrations.entrySet()) {
                        if (entry.getKey() > oldVersion && entry.getKey() <= newVersion) {
                            for (BaseMigration migration : entry.getValue()) {
                                migration.migrate(wrapper);
                            }
                        }
                    }
                }
            };
            database = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return database;
    }

    private void createTables(SQLiteDatabase db) {
        for (ModelAdapter<?> modelAdapter : modelAdapters) {
            db.execSQL(modelAdapter.getCreationQuery());
        }
    }

    synchronized void close() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        database = null;
    }

    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(this, transaction);
    }

    /** Runs the transaction on the calling thread and returns when it has committed. */
    public void executeTransaction(ITransaction transaction) {
        new Transaction(this, transaction).execute();
    }

    /**
     * Runs its ITransaction between BEGIN and COMMIT on this database. DBFlow queues it on a
     * background thread; here execute() runs it at once on the calling thread (the callers are
     * already background tasks), so saves made inside join the transaction.
     */
    public static class Transaction {
        private final DatabaseDefinition databaseDefinition;
        private final ITransaction transaction;

        Transaction(DatabaseDefinition databaseDefinition, ITransaction transaction) {
            this.databaseDefinition = databaseDefinition;
            this.transaction = transaction;
        }

        public void execute() {
            DatabaseWrapper wrapper = databaseDefinition.getWritableDatabase();
            wrapper.beginTransaction();
            try {
                transaction.execute(wrapper);
                wrapper.setTransactionSuccessful();
            } finally {
                wrapper.endTransaction();
            }
        }

        public static class Builder {
            private final DatabaseDefinition databaseDefinition;
            private final ITransaction transaction;

            Builder(DatabaseDefinition databaseDefinition, ITransaction transaction) {
                this.databaseDefinition = databaseDefinition;
                this.transaction = transaction;
            }

            public Transaction build() {
                return new Transaction(databaseDefinition, transaction);
            }
        }
    }
}
