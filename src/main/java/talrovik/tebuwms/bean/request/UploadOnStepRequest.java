/*
 * Upload body pairing a list of T_OneStepMove rows with the user account and warehouse id. The
 * list is held by reference, and warehouseId reads 0 until set.
 */
package talrovik.tebuwms.bean.request;

import java.util.List;

import talrovik.tebuwms.bean.db.T_OneStepMove;

public class UploadOnStepRequest {
    private List<T_OneStepMove> goodsList;//移仓明细
    private String userAccount;//用户账号
    private int warehouseId;//仓库ID

    public List<T_OneStepMove> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<T_OneStepMove> goodsList) {
        this.goodsList = goodsList;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }
}
