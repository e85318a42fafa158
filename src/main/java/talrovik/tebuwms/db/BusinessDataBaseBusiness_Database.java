/*
 * Registers the Business database with DBFlow. It takes the name, version and class from
 * BusinessDataBase, adds one migration, and adds one model adapter per table. A table whose
 * adapter is not added here is not part of this database, so a new table class needs its own
 * adapter line.
 */
package talrovik.tebuwms.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import talrovik.tebuwms.bean.db.T_CheckGoodsDetail_Table;
import talrovik.tebuwms.bean.db.T_InGoodsDetail_Table;
import talrovik.tebuwms.bean.db.T_MoveDownBean_Table;
import talrovik.tebuwms.bean.db.T_MoveUpBean_Table;
import talrovik.tebuwms.bean.db.T_OneStepMove_Table;
import talrovik.tebuwms.bean.db.T_OutGoodsDetail_Table;
import talrovik.tebuwms.bean.db.T_OutPackgeBox_Table;
import talrovik.tebuwms.bean.db.T_OutPackge_Table;
import talrovik.tebuwms.bean.db.T_ShiftNoticeDetail_Table;
import talrovik.tebuwms.bean.db.T_SowList_Table;
import talrovik.tebuwms.bean.db.T_SowScan_Table;
import talrovik.tebuwms.bean.db.T_UniqueBarcode_Table;
import talrovik.tebuwms.bean.db.T_ZeroPackage_Table;

/**
 * The Business database as DBFlow's annotation processor generates it from BusinessDataBase: the
 * scan and working tables, and DatabaseAutoUpdate as the migration of VERSION.
 */
public final class BusinessDataBaseBusiness_Database extends DatabaseDefinition {

    public BusinessDataBaseBusiness_Database() {
        super(BusinessDataBase.NAME, BusinessDataBase.VERSION, BusinessDataBase.class);
        // The migration is keyed at VERSION itself, so DBFlow runs it when an older database is
        // upgraded to the current version.
        addMigration(BusinessDataBase.VERSION, new BusinessDataBase.DatabaseAutoUpdate());
        // Each _Table adapter receives this definition, so its queries run against the Business
        // database.
        addModelAdapter(new T_UniqueBarcode_Table(this));
        addModelAdapter(new T_InGoodsDetail_Table(this));
        addModelAdapter(new T_OutGoodsDetail_Table(this));
        addModelAdapter(new T_OutPackge_Table(this));
        addModelAdapter(new T_OutPackgeBox_Table(this));
        addModelAdapter(new T_SowList_Table(this));
        addModelAdapter(new T_SowScan_Table(this));
        addModelAdapter(new T_ShiftNoticeDetail_Table(this));
        addModelAdapter(new T_MoveUpBean_Table(this));
        addModelAdapter(new T_MoveDownBean_Table(this));
        addModelAdapter(new T_OneStepMove_Table(this));
        addModelAdapter(new T_CheckGoodsDetail_Table(this));
        addModelAdapter(new T_ZeroPackage_Table(this));
    }
}
