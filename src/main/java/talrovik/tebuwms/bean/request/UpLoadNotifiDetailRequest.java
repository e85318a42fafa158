/*
 * Upload body for a shift notice, holding the notice id, the warehouse id and name, and a list of
 * detail id and qty pairs built from the nested ShiftInfoUploadItem. warehouseId is a long here,
 * while the other request bodies use int.
 */
package talrovik.tebuwms.bean.request;

import java.util.List;

public class UpLoadNotifiDetailRequest {
    private int id;//移仓通知单ID
    private long warehouseId;//仓库ID
    private String warehouseName;//仓库名称
    /**
     * Null until set; each entry stands on its own and nothing here merges entries that share a
     * detailId.
     */
    private List<ShiftInfoUploadItem> itemList;//上传明细

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public List<ShiftInfoUploadItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<ShiftInfoUploadItem> itemList) {
        this.itemList = itemList;
    }

    /**
     * One uploaded line: a detail id with its quantity. Both are ints, so a line left unset reads
     * 0 for each.
     */
    public static class ShiftInfoUploadItem {
        private int detailId;//明细ID
        private int qty;//数量

        public int getDetailId() {
            return detailId;
        }

        public void setDetailId(int detailId) {
            this.detailId = detailId;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }
    }
}
