package talrovik.tebuwms.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import talrovik.tebuwms.bean.db.T_ColorAndSize_Table;
import talrovik.tebuwms.bean.db.T_PackingRules_Table;
import talrovik.tebuwms.bean.db.T_Region_Table;
import talrovik.tebuwms.bean.db.T_Shelf_Table;
import talrovik.tebuwms.bean.db.T_Warehouse_Table;

/**
 * The Pos database as DBFlow's annotation processor generates it from PosDataBase: the master
 * data synced from the server (warehouses, regions, shelves, colours and sizes, packing rules),
 * and DatabaseAutoUpdate as the migration of VERSION.
 */
public final class PosDataBasePos_Database extends DatabaseDefinition {

    public PosDataBasePos_Database() {
        super(PosDataBase.NAME, PosDataBase.VERSION, PosDataBase.class);
        addMigration(PosDataBase.VERSION, new PosDataBase.DatabaseAutoUpdate());
        addModelAdapter(new T_Warehouse_Table(this));
        addModelAdapter(new T_Region_Table(this));
        addModelAdapter(new T_Shelf_Table(this));
        addModelAdapter(new T_ColorAndSize_Table(this));
        addModelAdapter(new T_PackingRules_Table(this));
    }
}
