// Stands in for DBFlow 4 (com.raizlabs.android.dbflow): a small replacement written from this project's callers.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * A migration registered for one database version. It runs inside the upgrade that opens the
 * database, on the connection it is given.
 */
public abstract class BaseMigration {

    public abstract void migrate(DatabaseWrapper database);
}
