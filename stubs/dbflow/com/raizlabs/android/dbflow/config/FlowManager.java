// Stands in for DBFlow 4 (com.raizlabs.android.dbflow): a small replacement written from this project's callers.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.InvalidDBConfiguration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the databases and table adapters. init loads the registration that DBFlow's annotation
 * processor generates, com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder, whose
 * constructor hands each DatabaseDefinition to addDatabase.
 */
public class FlowManager {
    static Context context;
    private static final Map<String, DatabaseDefinition> databasesByName = new HashMap<>();
    private static final Map<Class<?>, DatabaseDefinition> databasesByHolder = new HashMap<>();
    private static final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();

    /** The database files are opened through this Context (getDatabasePath / openOrCreateDatabase). */
    public static synchronized void init(Context context) {
        // A second init (a new Application) replaces the first one's databases.
        for (DatabaseDefinition databaseDefinition : databasesByName.values()) {
            databaseDefinition.close();
        }
        databasesByName.clear();
        databasesByHolder.clear();
        modelAdapters.clear();
        FlowManager.context = context;
        try {
            Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder").getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new InvalidDBConfiguration("No GeneratedDatabaseHolder: " + e);
        }
    }

    static void addDatabase(DatabaseDefinition databaseDefinition) {
        databasesByName.put(databaseDefinition.name, databaseDefinition);
        databasesByHolder.put(databaseDefinition.holderClass, databaseDefinition);
        for (ModelAdapter<?> modelAdapter : databaseDefinition.modelAdapters) {
            modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
        }
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseHolder) {
        DatabaseDefinition databaseDefinition = databasesByHolder.get(databaseHolder);
        if (databaseDefinition == null) {
            throw new InvalidDBConfiguration("Database " + databaseHolder.getName() + " is not registered");
        }
        return databaseDefinition;
    }

    public static DatabaseDefinition getDatabase(String databaseName) {
        DatabaseDefinition databaseDefinition = databasesByName.get(databaseName);
        if (databaseDefinition == null) {
            throw new InvalidDBConfiguration("Database " + databaseName + " is not registered");
        }
        return databaseDefinition;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> modelAdapter = (ModelAdapter<T>) modelAdapters.get(modelClass);
        if (modelAdapter == null) {
            throw new InvalidDBConfiguration("Model " + modelClass.getName() + " is not registered with a database");
        }
        return modelAdapter;
    }
}
