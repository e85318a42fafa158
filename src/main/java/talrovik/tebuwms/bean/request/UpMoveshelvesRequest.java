/*
 * Request body for uploading put-up rows, holding the warehouse id and name, the user account and
 * a list of T_MoveUpBean entries.
 */
package talrovik.tebuwms.bean.request;

import java.util.List;

import talrovik.tebuwms.bean.db.T_MoveUpBean;

public class UpMoveshelvesRequest {
    private int warehouseId;//仓库ID
    private String warehouseName;//仓库名称
    private String userAccount;//用户账号
    /**
     * Assigned by reference with no copy, so changes made to the list after setGoodsList show up
     * in the request; it stays null until set.
     */
    private List<T_MoveUpBean> goodsList;//上架明细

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

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public List<T_MoveUpBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<T_MoveUpBean> goodsList) {
        this.goodsList = goodsList;
    }
}
