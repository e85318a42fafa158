// Stands in for DBFlow 4 (com.raizlabs.android.dbflow): a small replacement written from this project's callers.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    /** The column as it appears in SQL, e.g. "`shelfCode`". */
    String getQuery();
}
