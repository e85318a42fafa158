/*
 * Holds one stocktaking order as a read-only value: fields have getters but no setters, so only
 * code that writes fields directly, such as reflection, fills them; Serializable lets it be put in
 * an Intent or Bundle.
 */
package talrovik.tebuwms.bean.db;

import java.io.Serializable;

/**
 * 盘点单
 */
public class T_Check implements Serializable {
    private int id;
    private String inventoryNo;
    private int warehouseId;
    private String warehouseName;
    private String type;
    private String remark;
    private int isBoxSplit;  //是否拆箱（1 是）

    public int getId() {
        return id;
    }

    public String getInventoryNo() {
        return inventoryNo;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public String getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }

    public int getIsBoxSplit() {
        return isBoxSplit;
    }
}
