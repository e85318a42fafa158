/*
 * Request for the stock on one shelf, identified by an int warehouse id and a shelf code string.
 */
package talrovik.tebuwms.bean.request;

public class GetStockNumRequest {
    /**
     * The id defaults to 0 and the shelf code to null until set.
     */
    private int warehouseNameId;//	仓库编码	body	int	true
    private String shelfCode;//	库位编码	body	string	true

    public int getWarehouseNameId() {
        return warehouseNameId;
    }

    public void setWarehouseNameId(int warehouseNameId) {
        this.warehouseNameId = warehouseNameId;
    }

    public String getShelfCode() {
        return shelfCode;
    }

    public void setShelfCode(String shelfCode) {
        this.shelfCode = shelfCode;
    }
}
