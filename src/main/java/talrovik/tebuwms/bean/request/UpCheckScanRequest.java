/*
 * Upload body for count results. It holds the count job id and number, a batch number for this
 * upload, the user's account and name, the warehouse id and name, and the T_CheckGoodsDetail list.
 * All fields are stored as given with no checks. The list is held by reference, so changes made to
 * it before sending show up in the request.
 */
package talrovik.tebuwms.bean.request;

import java.util.List;

import talrovik.tebuwms.bean.db.T_CheckGoodsDetail;

public class UpCheckScanRequest {
    private int id;//盘点单ID
    /**
     * inventoryCheckNo and inventoryNo are both Strings and are set separately, so swapping the
     * two setters compiles without complaint.
     */
    private String inventoryCheckNo;//本次上传批次号
    private String inventoryNo;//盘点单号
    private String userAccount;//用户账号
    private String userName;//用户名
    private int warehouseId;//仓库ID
    private String warehouseName;//仓库名称
    /**
     * Null until set, which is distinct from an empty list of details.
     */
    private List<T_CheckGoodsDetail> inventoryList;//盘点明细

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInventoryCheckNo() {
        return inventoryCheckNo;
    }

    public void setInventoryCheckNo(String inventoryCheckNo) {
        this.inventoryCheckNo = inventoryCheckNo;
    }

    public String getInventoryNo() {
        return inventoryNo;
    }

    public void setInventoryNo(String inventoryNo) {
        this.inventoryNo = inventoryNo;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public List<T_CheckGoodsDetail> getInventoryList() {
        return inventoryList;
    }

    public void setInventoryList(List<T_CheckGoodsDetail> inventoryList) {
        this.inventoryList = inventoryList;
    }
}
