/*
 * Upload body for an outbound packing job, holding the job id and number, the warehouse id and
 * name, the user account and the list of T_OutPackge rows. id and outJobNo are set separately, so
 * nothing here stops them naming different jobs.
 */
package talrovik.tebuwms.bean.request;

import java.util.List;

import talrovik.tebuwms.bean.db.T_OutPackge;

public class OutPackageUploadRequest {
    private int id;//出库单ID
    private String outJobNo;//出库单号
    private String warehouseName;//仓库名称
    private int warehouseId;//仓库ID
    private String userAccount;//用户账号
    /**
     * Held by reference without a copy; it stays null until setGoodsList is called.
     */
    private List<T_OutPackge> goodsList;//装箱明细

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOutJobNo() {
        return outJobNo;
    }

    public void setOutJobNo(String outJobNo) {
        this.outJobNo = outJobNo;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public List<T_OutPackge> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<T_OutPackge> goodsList) {
        this.goodsList = goodsList;
    }
}
