/*
 * Stores one storage region as a DBFlow row with an id, a code, a name, a remark and the owning
 * warehouse's id, each column reached through a getter and setter pair.
 */
package talrovik.tebuwms.bean.db;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 库区（从服务器同步）
 */
public class T_Region extends BaseModel {
    @Column
    private int id;
    /**
     * warehouseId is a plain int column with no declared foreign key, so a region row is kept even
     * when no matching warehouse is stored.
     */
    @Column
    private int warehouseId;
    @Column
    private String regionCode;
    @Column
    private String regionName;
    @Column
    private String remark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
