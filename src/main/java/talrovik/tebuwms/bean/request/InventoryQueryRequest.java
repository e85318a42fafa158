/*
 * Query filters for a stock lookup: item, colour, size and shelf codes plus a warehouse id. Unset
 * String filters stay null and the id stays 0, and how null or 0 is treated is left to the
 * receiver.
 */
package talrovik.tebuwms.bean.request;

public class InventoryQueryRequest {
    private String itemCode;//商品编号
    private String colorCode;//颜色编码
    private String sizeCode;//尺码编码
    private String shelfCode;//库位编码
    /**
     * An int despite the String name fields around it; it reads 0 until set.
     */
    private int warehouseNameId;//仓库ID

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getSizeCode() {
        return sizeCode;
    }

    public void setSizeCode(String sizeCode) {
        this.sizeCode = sizeCode;
    }

    public String getShelfCode() {
        return shelfCode;
    }

    public void setShelfCode(String shelfCode) {
        this.shelfCode = shelfCode;
    }

    public int getWarehouseNameId() {
        return warehouseNameId;
    }

    public void setWarehouseNameId(int warehouseNameId) {
        this.warehouseNameId = warehouseNameId;
    }
}
