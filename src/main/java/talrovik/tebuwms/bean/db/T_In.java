/*
 * Serializable data holder for one inbound record: an id, a notice number, a warehouse id and
 * name, a source warehouse name, a remark and three counts. It does not extend BaseModel, and
 * every setter stores its value exactly as given. Implementing Serializable lets a whole record be
 * put in an Intent or Bundle extra.
 */
package talrovik.tebuwms.bean.db;

import java.io.Serializable;

public class T_In implements Serializable {

    private int id;
    private String injobNoticeNo;
    private int warehouseId;
    private String warehouseName;
    private int qty;
    /**
     * No setter relates unScanQty or ysScanQty to qty, so callers must keep the three counts
     * consistent themselves.
     */
    private int unScanQty;
    private String remark;
    private int ysScanQty;
    private String sourceWarehouseName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInjobNoticeNo() {
        return injobNoticeNo;
    }

    public void setInjobNoticeNo(String injobNoticeNo) {
        this.injobNoticeNo = injobNoticeNo;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getUnScanQty() {
        return unScanQty;
    }

    public void setUnScanQty(int unScanQty) {
        this.unScanQty = unScanQty;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getYsScanQty() {
        return ysScanQty;
    }

    public void setYsScanQty(int ysScanQty) {
        this.ysScanQty = ysScanQty;
    }

    public String getSourceWarehouseName() {
        return sourceWarehouseName;
    }

    public void setSourceWarehouseName(String sourceWarehouseName) {
        this.sourceWarehouseName = sourceWarehouseName;
    }
}
