package com.raizlabs.android.dbflow.config;

import talrovik.tebuwms.db.BusinessDataBaseBusiness_Database;
import talrovik.tebuwms.db.PosDataBasePos_Database;

/**
 * The registration DBFlow's annotation processor generates for this app: FlowManager.init creates
 * it by name, and it registers the app's two databases.
 */
public final class GeneratedDatabaseHolder {

    public GeneratedDatabaseHolder() {
        FlowManager.addDatabase(new BusinessDataBaseBusiness_Database());
        FlowManager.addDatabase(new PosDataBasePos_Database());
    }
}
