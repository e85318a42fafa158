/*
 * Holds one warehouse as a DBFlow model with an int org id, a code and a name, and overrides
 * toString so that display code shows the name.
 */
package talrovik.tebuwms.bean.db;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 仓库（从服务器同步），id 为服务器仓库id
 */
public class T_Warehouse extends BaseModel {
    @Column
    private int id;
    /**
     * An int here, while the sowing models keep orgId as a String.
     */
    @Column
    private int orgId;
    @Column
    private String phyWarehouseCode;
    @Column
    private String phyWarehouseName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getPhyWarehouseCode() {
        return phyWarehouseCode;
    }

    public void setPhyWarehouseCode(String phyWarehouseCode) {
        this.phyWarehouseCode = phyWarehouseCode;
    }

    public String getPhyWarehouseName() {
        return phyWarehouseName;
    }

    public void setPhyWarehouseName(String phyWarehouseName) {
        this.phyWarehouseName = phyWarehouseName;
    }

    /**
     * 下拉框显示仓库名称
     */
    @Override
    public String toString() {
        // Returns the field unchanged, so an unset name yields null rather than a fallback such as
        // the code.
        return phyWarehouseName;
    }
}
