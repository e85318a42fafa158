/*
 * Holds one outbound order as received, read-only apart from ysScanQty; Serializable lets it be
 * put in an Intent or Bundle.
 */
package talrovik.tebuwms.bean.db;

import java.io.Serializable;

/**
 * 出库单
 */
public class T_Out implements Serializable {
    private int id;
    private String outJobNo;
    private int qty;
    private String status;
    private int warehouseId;
    private String warehouseName;
    private String remark;
    private int ysScanQty;  //本地已扫数量

    public int getId() {
        return id;
    }

    public String getOutJobNo() {
        return outJobNo;
    }

    public int getQty() {
        return qty;
    }

    public String getStatus() {
        return status;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public String getRemark() {
        return remark;
    }

    public int getYsScanQty() {
        return ysScanQty;
    }

    /**
     * The only setter, so ysScanQty is the one value that can change after the object is built,
     * while qty stays as received.
     */
    public void setYsScanQty(int ysScanQty) {
        this.ysScanQty = ysScanQty;
    }
}
